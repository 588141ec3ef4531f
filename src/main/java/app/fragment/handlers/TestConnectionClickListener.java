/*
 * Starts a connection test from the test screen: when online, it clears the warning, shows the
 * progress bar and creates a repository for the test endpoint, and the token and response handlers
 * carry the request on from there. When offline, it writes a warning and sends nothing.
 */
package app.fragment.handlers;

import android.view.View;
import android.widget.TextView;

import com.ralbetra.fragment.TestConnectionFragment;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.CustomMethods;

/**
 * The test connection circle. It asks the server how old the app, browsing and location data it
 * last received are: TestConnectionTokenHandler sends the GET, TestConnectionResponseHandler parses
 * the answer into the checklist and hides the progress bar.
 */
public final class TestConnectionClickListener implements View.OnClickListener {
    /**
     * Endpoint of the test; the builder pairs it with the fragment's activity.
     */
    public static final String TEST_CONNECTION_URL = "https://api.user.example/account/mobile/testConnection";

    public final TestConnectionFragment fragment;
    public final TextView warningMessage;

    public TestConnectionClickListener(TestConnectionFragment fragment, TextView warningMessage) {
        this.fragment = fragment;
        this.warningMessage = warningMessage;
    }

    @Override
    public void onClick(View view) {
        // Without a network connection nothing is sent; the warning line says why.
        if (!CustomMethods.isNetworkConnected(fragment.getActivity())) {
            warningMessage.setText("You are offline. Connect to the internet and tap the circle again.");
            return;
        }
        // Cleared first, so an offline warning from an earlier tap does not stay over a test that
        // is now running.
        warningMessage.setText("");
        // Shown here and hidden only by the response handler, so every request that is sent has to
        // end in that handler or the bar stays up.
        fragment.progressBar.setVisibility(View.VISIBLE);
        UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder(TEST_CONNECTION_URL, fragment.getActivity()).build();
        // Nothing keeps the repository; the work goes on through TestConnectionTokenHandler, and a
        // second tap while one test runs starts a second request.
        new APIRepository(uploadInfoModel, new TestConnectionTokenHandler(fragment));
    }
}
