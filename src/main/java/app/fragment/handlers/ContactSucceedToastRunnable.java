package app.fragment.handlers;

import com.ralbetra.R;
import com.ralbetra.fragment.HelpContactUsCallback;
import com.ralbetra.util.CustomMethods;

/**
 * The Class ContactSucceedToastRunnable.
 */
public final class ContactSucceedToastRunnable implements Runnable {
    
    /** The outer */
    public final HelpContactUsCallback outer;
    
    /**
     * Instantiates a new contact succeed toast runnable.
     *
     * @param outer the outer
     */
    public ContactSucceedToastRunnable(final HelpContactUsCallback outer) {
        this.outer = outer;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // The toast comes first, then the input is cleared. Only success clears it, so failure
        // toasts keep the user's text.
        CustomMethods.showLongToast(outer.fragment.getActivity(), outer.fragment.getString(R.string.contact_succeed));
        outer.fragment.commentInput.setText("");
    }
}
