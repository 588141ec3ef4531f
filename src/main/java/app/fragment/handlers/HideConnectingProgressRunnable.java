package app.fragment.handlers;

import android.view.View;

import com.ralbetra.fragment.ConnectingFragment;

/**
 * The Class HideConnectingProgressRunnable.
 */
public final class HideConnectingProgressRunnable implements Runnable {
    
    /** The fragment */
    public final ConnectingFragment fragment;
    
    /**
     * Instantiates a new hide connecting progress runnable.
     *
     * @param fragment the fragment
     */
    public HideConnectingProgressRunnable(final ConnectingFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // GONE, not INVISIBLE, so the layout frees the space. This touches a view, so
        // ThirdPartyResponseCallback posts it to the UI thread.
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
