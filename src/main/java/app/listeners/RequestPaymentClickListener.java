package app.listeners;

import android.view.View;

import com.ralbetra.SendRewardMessageActivity;
import com.ralbetra.service.PostCall;
import com.ralbetra.util.CustomMethods;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.tasks.PostCallRunnable;

public final class RequestPaymentClickListener implements View.OnClickListener {
    public final SendRewardMessageActivity activity;

    @Override
    public final void onClick(View view) {
        SendRewardMessageActivity sendRewardMessageActivity = this.activity;
        // The progress bar is made visible before the connectivity check, and hidden again without
        // a connection.
        sendRewardMessageActivity.progressBar.setVisibility(View.VISIBLE);
        if (!CustomMethods.isNetworkConnected(sendRewardMessageActivity)) {
            sendRewardMessageActivity.progressBar.setVisibility(View.GONE);
            CustomMethods.showNoConnectionDialog(sendRewardMessageActivity);
            return;
        }
        PostCall postCall = new PostCall(sendRewardMessageActivity, "https://api.user.rewards-app.example/offering/rewards/requestpayment");
        // The callback is set before the request is submitted, so the response reaches
        // RewardPaymentCallback.
        postCall.callback = new RewardPaymentCallback(sendRewardMessageActivity);
        // Each tap creates a new executor and sends a separate request; the executor's thread ends
        // once the request is handed on.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new PostCallRunnable(postCall, ""));
        executor.shutdown();
    }

    public RequestPaymentClickListener(SendRewardMessageActivity activity) {
        this.activity = activity;
    }
}
