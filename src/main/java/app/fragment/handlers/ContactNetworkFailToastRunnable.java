/*
 * Shows the contact-failure toast on the UI thread on behalf of HelpContactUsCallback.
 */
package app.fragment.handlers;

import com.ralbetra.R;
import com.ralbetra.fragment.HelpContactUsCallback;
import com.ralbetra.util.CustomMethods;

/**
 * The Class ContactNetworkFailToastRunnable.
 */
public final class ContactNetworkFailToastRunnable implements Runnable {
    
    /** The outer */
    public final HelpContactUsCallback outer;
    
    /**
     * Instantiates a new contact network fail toast runnable.
     *
     * @param outer the outer
     */
    public ContactNetworkFailToastRunnable(final HelpContactUsCallback outer) {
        // outer gives access to the fragment, which supplies both the activity for the toast and
        // the string.
        this.outer = outer;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // getString requires the fragment attached. It shows the same contact_fail toast as
        // ContactFailToastRunnable.
        CustomMethods.showLongToast(outer.fragment.getActivity(), outer.fragment.getString(R.string.contact_fail));
    }
}
