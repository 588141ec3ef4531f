package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralbetra.SplashActivity;

import app.text.CommonUtils;

/*
Dialog listener that opens the app's Play Store page and then closes the app
 */
public final class RateAppDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public RateAppDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Opens the app page on the google play store
        try {
            // The market: URI opens the Play Store app. If no activity can handle it, the web page
            // is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonUtils.newBuilder("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString())));
        }
        // The dialog is dismissed and the app is closed whichever store page opened.
        dialog.dismiss();
        activity.finishAffinity();
    }
}
