package app.fragment.handlers;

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
        // progress indicator is always queued after it, in that order.
        String strResponse = response.body().string();
        if (response.isSuccessful()) {
            fragment.getActivity().runOnUiThread(new ParseTestConnectionRunnable(fragment, strResponse));
        }
        fragment.getActivity().runOnUiThread(new HideTestProgressRunnable(fragment));
    }
}
