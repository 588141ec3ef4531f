/*
 * Shows a centred toast telling the user how long remains until insights are ready, measured from
 * the fragment's installTime against Constants.THREE_DAYS_MILLIS.
 */
package app.fragment.handlers;

import app.text.CommonUtils;
import com.ralbetra.fragment.BottomAppsFagment;
import com.ralbetra.util.Constants;
import com.ralbetra.util.CustomMethods;

/**
 * The Class InsightsCountdownToastRunnable.
 */
public final class InsightsCountdownToastRunnable implements Runnable {
    
    /** The fragment */
    public final BottomAppsFagment fragment;
    
    /**
     * Instantiates a new insights countdown toast runnable.
     *
     * @param fragment the fragment
     */
    public InsightsCountdownToastRunnable(final BottomAppsFagment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // The cast narrows the remaining milliseconds to int before dividing, giving whole
        // seconds: with a constant of 259,200,000 and 86,400,000 ms elapsed since installTime,
        // 172,800,000 / 1000 = 172,800; once more time than the constant has passed, the value is
        // negative.
        final int duration = (int) (Constants.THREE_DAYS_MILLIS - (System.currentTimeMillis() - fragment.installTime)) / 1000;
        final String toastMessage = CommonUtils.newBuilder("Your insights will be ready in ")
                .append(CustomMethods.formatDuration(duration)).toString();
        // The application context is used, so the toast is not bound to the current activity's
        // lifetime.
        CustomMethods.showCenteredToast(fragment.getActivity().getApplicationContext(), toastMessage);
    }
}
