package app.fragment.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.fragment.ConnectingFragment;

/**
 * The Class ToggleSectionClickListener.
 */
public final class ToggleSectionClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final ConnectingFragment fragment;
    
    /** The details view */
    public final TextView detailsView;
    
    /** The details arrow */
    public final ImageView detailsArrow;
    
    /** The extra details view */
    public final TextView extraDetailsView;
    
    /** The extra details arrow */
    public final ImageView extraDetailsArrow;
    
    /**
     * Instantiates a new toggle section click listener.
     *
     * @param fragment          the fragment
     * @param detailsView       the details view
     * @param detailsArrow      the details arrow
     * @param extraDetailsView  the extra details view
     * @param extraDetailsArrow the extra details arrow
     */
    public ToggleSectionClickListener(final ConnectingFragment fragment,
                                      final TextView detailsView,
                                      final ImageView detailsArrow,
                                      final TextView extraDetailsView,
                                      final ImageView extraDetailsArrow) {
        this.fragment = fragment;
        this.detailsView = detailsView;
        this.detailsArrow = detailsArrow;
        this.extraDetailsView = extraDetailsView;
        this.extraDetailsArrow = extraDetailsArrow;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        // Collapsing this section sets the down arrow; expanding sets the up arrow.
        if (detailsView.getVisibility() == View.VISIBLE) {
            detailsView.setVisibility(View.GONE);
            detailsArrow.setImageDrawable(fragment.getResources().getDrawable(R.drawable.connecting_down_arrow));
        } else {
            detailsView.setVisibility(View.VISIBLE);
            detailsArrow.setImageDrawable(fragment.getResources().getDrawable(R.drawable.connecting_up_arrow));
            
            // The other section is collapsed only when this one expands, so one click never leaves
            // both open. Collapsing leaves the other section as it is.
            if (extraDetailsView.getVisibility() == View.VISIBLE) {
                extraDetailsView.setVisibility(View.GONE);
                extraDetailsArrow.setImageDrawable(fragment.getResources().getDrawable(R.drawable.connecting_down_arrow));
            }
        }
    }
}
