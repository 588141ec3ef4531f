package app.fragment.handlers;

import com.ralbetra.R;
import com.ralbetra.fragment.BottomAppsFagment;
import com.ralbetra.util.CustomMethods;

/**
 * The Class NotEnoughDataToastRunnable.
 */
public final class NotEnoughDataToastRunnable implements Runnable {
    
    /** The fragment */
    public final BottomAppsFagment fragment;
    
    /**
     * Instantiates a new not enough data toast runnable.
     *
     * @param fragment the fragment
     */
    public NotEnoughDataToastRunnable(final BottomAppsFagment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // getString requires the fragment to be attached, or it throws IllegalStateException. It
        // shows a long toast.
        CustomMethods.showLongToast(fragment.getActivity(), fragment.getString(R.string.apps_not_enough_data));
    }
}
