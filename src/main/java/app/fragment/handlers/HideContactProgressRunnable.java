package app.fragment.handlers;

import android.view.View;

import com.ralbetra.fragment.HelpContactUsCallback;

/**
 * The Class HideContactProgressRunnable.
 */
public final class HideContactProgressRunnable implements Runnable {
    
    /** The outer */
    public final HelpContactUsCallback outer;
    
    /**
     * Instantiates a new hide contact progress runnable.
     *
     * @param outer the outer
     */
    public HideContactProgressRunnable(final HelpContactUsCallback outer) {
        this.outer = outer;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // GONE frees the layout space. It changes a view, so it must run on the UI thread.
        outer.fragment.progressBar.setVisibility(View.GONE);
    }
}
