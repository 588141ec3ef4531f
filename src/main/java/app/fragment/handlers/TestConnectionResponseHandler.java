package app.fragment.handlers;

import android.app.Activity;

import com.ralbetra.fragment.TestConnectionFragment;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;

import okhttp3.Response;

public final class TestConnectionResponseHandler implements APIResponseInterface {
    public final TestConnectionFragment fragment;

    public TestConnectionResponseHandler(TestConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Response response) throws IOException {
        // The body is read once up front. Parsing is queued only on success, but hiding the
        // progress indicator is always queued after it, in that order, while the screen is shown.
        String strResponse = response.body().string();
        // Null once the user has left the screen: nothing is shown then.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (response.isSuccessful()) {
            activity.runOnUiThread(new ParseTestConnectionRunnable(fragment, strResponse));
        }
        activity.runOnUiThread(new HideTestProgressRunnable(fragment));
    }
}
