package app.fragment.handlers;

import com.ralbetra.service.APIResponseInterface;

import okhttp3.Response;

/**
 * One shared stateless instance for requests whose reply is ignored. The body is never read; the
 * response is closed to free its connection.
 */
public final class NoOpResponseHandler implements APIResponseInterface {
    public static final NoOpResponseHandler INSTANCE = new NoOpResponseHandler();

    @Override
    public void handleResponse(Response response) {
        response.close();
    }
}
