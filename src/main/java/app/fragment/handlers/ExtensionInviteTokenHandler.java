/*
 * Posts an empty JSON object with the token, then queues a success or error message and, after it,
 * the hiding of the progress bar on the UI thread.
 */
package app.fragment.handlers;

import android.app.Activity;
import android.view.View;

import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

import java.util.Objects;

/**
 * Once the JWT arrives, asks the server to e-mail the browser extension invite (the repository's
 * URL is .../account/mobile/extensionInvite). Success shows RequestSuccessRunnable, an error shows
 * the body; the progress bar ExtensionInviteConfirmListener showed is hidden in both cases. Once
 * the user has left the screen, nothing is shown.
 */
public final class ExtensionInviteTokenHandler implements IJWTToken {
    public final ConnectingFragment fragment;

    public ExtensionInviteTokenHandler(ConnectingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        apiRepository.post(jwtToken, response -> {
            // The body is read before the activity check, so it is consumed even when the screen
            // is gone; requireNonNull throws if the response has no body.
            String content = Objects.requireNonNull(response.body()).string();
            Activity activity = fragment.getActivity();
            // Returning here also leaves the progress bar as it is.
            if (activity == null) {
                return;
            }
            // An error reply's raw body text is shown to the user as it is.
            if (response.isSuccessful()) {
                activity.runOnUiThread(new RequestSuccessRunnable(fragment));
            } else {
                activity.runOnUiThread(new ShowMessageRunnable(fragment, content));
            }
            // This is posted after the message runnable, so in both branches the bar hides after
            // the message is queued.
            activity.runOnUiThread(() -> fragment.progressBar.setVisibility(View.GONE));
        }, "{}");
    }
}
