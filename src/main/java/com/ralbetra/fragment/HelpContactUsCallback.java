/*
 * Reports the outcome of the contact-us HTTP request to the user through toasts and hides the
 * progress indicator after a response.
 */
package com.ralbetra.fragment;

import androidx.fragment.app.FragmentActivity;

import app.fragment.handlers.ContactFailToastRunnable;
import app.fragment.handlers.ContactNetworkFailToastRunnable;
import app.fragment.handlers.ContactSucceedToastRunnable;
import app.fragment.handlers.HideContactProgressRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp calls these methods off the UI thread, so each UI change is posted with runOnUiThread.
 * Once the user has left the screen (getActivity() null), nothing is posted.
 */
public class HelpContactUsCallback implements Callback {
    public final HelpContactUsFragment fragment;

    public HelpContactUsCallback(HelpContactUsFragment helpContactUsFragment) {
        this.fragment = helpContactUsFragment;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // The stack trace is printed before the activity check, so it is logged even after the
        // screen is gone.
        iOException.printStackTrace();
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            // Only the network-failure toast is posted on this path.
            activity.runOnUiThread(new ContactNetworkFailToastRunnable(this));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is not read; closing the response frees its connection.
        response.close();
        // Checked after the close, because the branch below reads only the status code, which is
        // still available on a closed response.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        // isSuccessful is true for status codes 200 to 299, so a 404, for example, posts the
        // failure toast.
        if (response.isSuccessful()) {
            activity.runOnUiThread(new ContactSucceedToastRunnable(this));
        } else {
            activity.runOnUiThread(new ContactFailToastRunnable(this));
        }
        // The progress bar is hidden after any HTTP response, successful or not.
        activity.runOnUiThread(new HideContactProgressRunnable(this));
    }
}
