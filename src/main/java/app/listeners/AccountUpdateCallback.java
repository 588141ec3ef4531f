/*
 * Handles an HTTP response for the splash screen. It reads the whole body, and on a 2xx status
 * Gson parses it into an AccountModel that writes itself into the activity's preferences. A failed
 * status leaves preferences unchanged.
 */
package app.listeners;

import com.google.gson.Gson;
import com.ralbetra.SplashActivity;
import com.ralbetra.models.AccountModel;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AccountUpdateCallback implements APIResponseInterface {
    public final SplashActivity activity;

    @Override
    public final void handleResponse(Response response) throws IOException {
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        ResponseBody body = response.body();
        Objects.requireNonNull(body);
        // The body is read before the status check, so it is consumed even on failure; an OkHttp
        // body can be read with string() only once.
        String responseBody = body.string();
        if (response.isSuccessful()) {
            new Gson().fromJson(responseBody, AccountModel.class).updatePreferences(splashActivity.preferences);
        }
    }

    public AccountUpdateCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
