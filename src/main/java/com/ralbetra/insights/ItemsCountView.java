package com.ralbetra.insights;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows which insight card is selected, as "position / count" (e.g. "2 / 5"). InsightsFragment
 * calls update from the pager's card-selected listener.
 */
public class ItemsCountView extends TextView {

    public ItemsCountView(Context context) {
        super(context);
    }

    public ItemsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param pos         the selected card, 0-based
     * @param currentPage the card selected before
     * @param pageCount   the number of cards
     */
    public void update(int pos, int currentPage, int pageCount) {
        setText((pos + 1) + " / " + pageCount);
    }
}
