package app.fragment.handlers;

import com.ralbetra.R;
import com.ralbetra.fragment.HelpContactUsCallback;
import com.ralbetra.util.CustomMethods;

/**
 * The Class ContactFailToastRunnable.
 */
public final class ContactFailToastRunnable implements Runnable {
    
    /** The outer */
    public final HelpContactUsCallback outer;
    
    /**
     * Instantiates a new contact fail toast runnable.
     *
     * @param outer the outer
     */
    public ContactFailToastRunnable(final HelpContactUsCallback outer) {
        this.outer = outer;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // getString needs the fragment attached, or it throws IllegalStateException. The message
        // is left as typed.
        CustomMethods.showLongToast(outer.fragment.getActivity(), outer.fragment.getString(R.string.contact_fail));
    }
}
