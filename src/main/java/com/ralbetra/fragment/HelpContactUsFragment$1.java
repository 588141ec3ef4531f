package com.ralbetra.fragment;

import app.fragment.handlers.ContactFailToastRunnable;
import app.fragment.handlers.ContactFailToastRunnable2;
import app.fragment.handlers.ContactSucceedToastRunnable;
import app.fragment.handlers.HideContactProgressRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp calls these methods off the UI thread, so each UI change is posted with runOnUiThread.
 */
public class HelpContactUsFragment$1 implements Callback {
    public final HelpContactUsFragment fragment;

    public HelpContactUsFragment$1(HelpContactUsFragment helpContactUsFragment) {
        this.fragment = helpContactUsFragment;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        this.fragment.getActivity().runOnUiThread(new ContactFailToastRunnable2(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            this.fragment.getActivity().runOnUiThread(new ContactSucceedToastRunnable(this));
        } else {
            this.fragment.getActivity().runOnUiThread(new ContactFailToastRunnable(this));
        }
        // The progress bar is hidden after any HTTP response, successful or not.
        this.fragment.getActivity().runOnUiThread(new HideContactProgressRunnable(this));
    }
}
