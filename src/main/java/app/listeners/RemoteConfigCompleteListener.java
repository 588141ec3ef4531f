package app.listeners;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.ralbetra.R;
import com.ralbetra.SplashActivity;
import com.ralbetra.models.AppInfo;

import java.util.Objects;

public final class RemoteConfigCompleteListener implements OnCompleteListener {
    public final SplashActivity activity;

    @Override
    public final void onComplete(Task task) {
        AlertDialog.Builder builder;
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        // When the task failed, nothing below runs: no dialog appears and no navigation happens.
        if (task.isSuccessful()) {
            // Fetch the remote config again, honouring the stored minimum fetch interval, then activate it.
            // Nothing below waits for it, so the reads that follow do not depend on its outcome.
            splashActivity.remoteConfig.fetchAndActivate();
            Gson gson = new Gson();
            String appInfoJson = splashActivity.remoteConfig.getString("appInfo");
            AppInfo appInfo = gson.fromJson(appInfoJson, AppInfo.class);
            // "2.1.2" without dots becomes 212.0. A remote version of 213 with forced set shows
            // the dialog, and 212 does not. A missing or empty appInfo parses to null and shows none.
            if (appInfo != null && Float.parseFloat("2.1.2".replace(".", "")) < appInfo.getVersion() && appInfo.isForced()) {
                // Clearing firstLaunch stops the delayed info tour below, so the user stays on
                // this non-cancelable dialog.
                splashActivity.firstLaunch = false;
                builder = new AlertDialog.Builder(splashActivity);
                View updateView = splashActivity.getLayoutInflater().inflate(R.layout.default_dialogue_layout, null);
                ((TextView) updateView.findViewById(R.id.defaultTitleTextView)).setText(splashActivity.getResources().getString(R.string.update_title));
                ((TextView) updateView.findViewById(R.id.defaultMessageTextView)).setText(splashActivity.getResources().getString(R.string.update_message));
                builder.setView(updateView);
                builder.setCancelable(false).setPositiveButton(R.string.update_now, new RateAppDialogListener(splashActivity));
                AlertDialog updateDialog = builder.create();
                updateDialog.show();
                // Buttons exist only after show(), which is
                // why this follows show() and is null-checked.
                Button button = updateDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null) {
                    button.setTextColor(splashActivity.getResources().getColor(R.color.dark_green));
                    button.setTypeface(null, Typeface.BOLD);
                }
            }
            // Maintenance is true only when the value reads as true; a missing value gives false.
            boolean maintenance = splashActivity.remoteConfig.getBoolean("maintenanceAndroid");
            // Both dialogs can be shown in one call when a forced update and maintenance apply
            // together.
            if (maintenance) {
                splashActivity.firstLaunch = false;
                builder = new AlertDialog.Builder(splashActivity);
                View maintenanceView = splashActivity.getLayoutInflater().inflate(R.layout.default_dialogue_layout, null);
                ((TextView) maintenanceView.findViewById(R.id.defaultTitleTextView)).setText(splashActivity.getResources().getString(R.string.maintenance_message_title));
                ((TextView) maintenanceView.findViewById(R.id.defaultMessageTextView)).setText(splashActivity.getResources().getString(R.string.maintenance_message_body));
                builder.setView(maintenanceView);
                builder.setCancelable(false).setPositiveButton("OK", new ExitAppDialogListener(splashActivity));
                AlertDialog maintenanceDialog = builder.create();
                maintenanceDialog.show();
                Button button2 = maintenanceDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button2 != null) {
                    button2.setTextColor(splashActivity.getResources().getColor(R.color.dark_green));
                    button2.setTypeface(null, Typeface.BOLD);
                }
            }
            // Reached as true only when firstLaunch was true on entry and neither dialog cleared
            // it.
            if (splashActivity.firstLaunch) {
                // new Handler() binds to the looper of the thread running onComplete. The tour
                // opens after 1000 ms.
                new Handler().postDelayed(new OpenInfoTourRunnable(splashActivity), 1000);
            }
        }
    }

    public RemoteConfigCompleteListener(SplashActivity activity) {
        this.activity = activity;
    }
}
