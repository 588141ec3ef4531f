package app.fragment.handlers;

import com.ralbetra.R;
import com.ralbetra.fragment.HelpContactUsFragment$1;
import com.ralbetra.util.CustomMethods;

/**
 * The Class ContactFailToastRunnable2.
 */
public final class ContactFailToastRunnable2 implements Runnable {
    
    /** The outer */
    public final HelpContactUsFragment$1 outer;
    
    /**
     * Instantiates a new contact fail toast runnable2.
     *
     * @param outer the outer
     */
    public ContactFailToastRunnable2(final HelpContactUsFragment$1 outer) {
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
