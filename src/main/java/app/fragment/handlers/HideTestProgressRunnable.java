package app.fragment.handlers;

import android.view.View;

import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The Class HideTestProgressRunnable.
 */
public final class HideTestProgressRunnable implements Runnable {
    
    /** The fragment */
    public final TestConnectionFragment fragment;
    
    /**
     * Instantiates a new hide test progress runnable.
     *
     * @param fragment the fragment
     */
    public HideTestProgressRunnable(final TestConnectionFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // GONE removes the bar from layout. It changes a view, so it must run on the UI thread.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
