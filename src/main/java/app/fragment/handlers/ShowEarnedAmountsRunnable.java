/*
 * Runnable that writes a formatted earned-amounts line into the fragment's header; it keeps the
 * fragment and the text it was built with.
 */
package app.fragment.handlers;

import com.ralbetra.R;
import com.ralbetra.fragment.RewardsFragment;

/**
 * Puts the earned amounts (e.g. "£5.00, $2.50") in the rewards header. With nothing earned the
 * layout's own header text stays.
 */
public final class ShowEarnedAmountsRunnable implements Runnable {
    public final RewardsFragment fragment;
    public final String amounts;

    public ShowEarnedAmountsRunnable(RewardsFragment fragment, String amounts) {
        this.fragment = fragment;
        this.amounts = amounts;
    }

    @Override
    public void run() {
        // amounts must not be null, because isEmpty would throw; an empty string is how nothing
        // earned is signalled.
        if (!amounts.isEmpty()) {
            // getString puts amounts into the resource's format placeholder and the result
            // replaces the header text.
            fragment.header.setText(fragment.getString(R.string.rewards_earned_header, amounts));
        }
    }
}
