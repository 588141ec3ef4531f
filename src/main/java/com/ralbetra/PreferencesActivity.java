/*
 * Loads the user's notification settings from the server into eight checkboxes, sends them back on
 * save, and keeps a local data usage level behind three radio buttons. onCreate wires the views,
 * shows the stored level before attaching the listeners, then shows the progress bar and starts
 * the load. Saving also shows the bar and posts a JSON object built from the boxes. onBackPressed
 * compares the boxes with the values stored under capitalised keys and asks before leaving only
 * when something differs.
 */
package com.ralbetra;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.RalbeTraApplication;

import app.listeners.DataUsageOneListener;
import app.listeners.DataUsageTwoListener;
import app.listeners.DataUsageZeroListener;
import app.listeners.DismissDialogListener;
import app.listeners.PreferencesEmailDialogListener;
import app.listeners.PreferencesSaveTokenCallback;
import app.listeners.PreferencesTokenCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification preferences and data usage (Settings "data usage" row, and the welcome checklist's
 * notification item, which also passes the extra "Notifications").
 * - Notifications: eight checkboxes, four kinds (the server's rewards, personalInsights,
 *   poyUpdates and accountUpdates) by two channels (Mobile, Email). They are loaded from the
 *   server on open (PreferencesTokenCallback, PreferencesLoadRunnable) and sent back with the save
 *   button (PreferencesSaveTokenCallback, NotificationPrefsResponseHandler, which stores them and
 *   closes the screen). Leaving with boxes that differ from the stored values asks first.
 * - Data usage: three radio buttons (levels 0, 1, 2), kept on this device only as "data_usage" by
 *   the DataUsage*Listener classes.
 */
public class PreferencesActivity extends AppCompatActivity {
    /** The notification-preferences endpoint: GET loads them, POST saves them. */
    public static final String URL = "https://api.user.example/account/notificationPreferences";
    /** The data usage level used until the user picks one. */
    public static final int DEFAULT_DATA_USAGE = 1;

    /**
     * Taken from the app component in onCreate. It holds the stored checkbox values that
     * onBackPressed compares against, and the "data_usage" level.
     */
    public MySharedPreferences preferences;
    public ProgressBar progressBar;
    /**
     * The field names do not match the server keys. As saveNotificationSettings maps them, the
     * insights boxes hold rewards, newsletter holds personalInsights, updates holds poyUpdates and
     * tips holds accountUpdates.
     */
    public CheckBox insightsPhoneCheckBox, insightsEmailCheckBox, newsletterPhoneCheckBox, newsletterEmailCheckBox,
            updatesPhoneCheckBox, updatesEmailCheckBox, tipsPhoneCheckBox, tipsEmailCheckBox;
    /**
     * Indexed by level (element 0 is level 0, and so on), so applyDataUsage uses the level
     * directly as the index.
     */
    public RadioButton[] dataUsageButtons;
    public TextView dataUsageDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        preferences = ((DaggerAppComponent) ((RalbeTraApplication) getApplication()).appComponent).mySharedPreferencesProvider.get();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.preferences_title));
        }

        progressBar = findViewById(R.id.progress_bar);
        insightsPhoneCheckBox = findViewById(R.id.insights_phone_check_box);
        insightsEmailCheckBox = findViewById(R.id.insights_email_check_box);
        newsletterPhoneCheckBox = findViewById(R.id.newsletter_phone_check_box);
        newsletterEmailCheckBox = findViewById(R.id.newsletter_email_check_box);
        updatesPhoneCheckBox = findViewById(R.id.updates_phone_check_box);
        updatesEmailCheckBox = findViewById(R.id.updates_email_check_box);
        tipsPhoneCheckBox = findViewById(R.id.tips_phone_check_box);
        tipsEmailCheckBox = findViewById(R.id.tips_email_check_box);
        findViewById(R.id.save_button).setOnClickListener(v -> saveNotificationSettings());

        dataUsageDescription = findViewById(R.id.data_usage_description);
        dataUsageButtons = new RadioButton[]{findViewById(R.id.data_usage_zero), findViewById(R.id.data_usage_one),
                findViewById(R.id.data_usage_two)};
        // The stored level is shown before the listeners are set, so opening the screen writes nothing.
        applyDataUsage(preferences.sharedPreferences.getInt("data_usage", DEFAULT_DATA_USAGE));
        dataUsageButtons[0].setOnCheckedChangeListener(new DataUsageZeroListener(this));
        dataUsageButtons[1].setOnCheckedChangeListener(new DataUsageOneListener(this));
        dataUsageButtons[2].setOnCheckedChangeListener(new DataUsageTwoListener(this));

        progressBar.setVisibility(View.VISIBLE);
        // PreferencesTokenCallback is given this activity, which is how the loaded values reach
        // the checkbox fields.
        new APIRepository(new UploadInfoModel.Builder(URL, this).build(), new PreferencesTokenCallback(this));
    }

    /**
     * Shows data usage level 0, 1 or 2: checks its radio button and shows its description.
     */
    public void applyDataUsage(int dataUsage) {
        // dataUsage must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException. For
        // level 1 this checks data_usage_one and shows the second entry of
        // data_usage_descriptions, which therefore needs at least three entries.
        dataUsageButtons[dataUsage].setChecked(true);
        dataUsageDescription.setText(getResources().getStringArray(R.array.data_usage_descriptions)[dataUsage]);
    }

    /**
     * Sends the checkbox states, named as PreferencesLoadRunnable reads them. The states are stored
     * only once the server accepts them (NotificationPrefsResponseHandler).
     */
    public void saveNotificationSettings() {
        // These keys are the server's camel-case names, not the capitalised preference keys that
        // onBackPressed reads.
        JSONObject json = new JSONObject();
        try {
            json.put("rewardsMobile", insightsPhoneCheckBox.isChecked());
            json.put("rewardsEmail", insightsEmailCheckBox.isChecked());
            json.put("personalInsightsMobile", newsletterPhoneCheckBox.isChecked());
            json.put("personalInsightsEmail", newsletterEmailCheckBox.isChecked());
            json.put("poyUpdatesMobile", updatesPhoneCheckBox.isChecked());
            json.put("poyUpdatesEmail", updatesEmailCheckBox.isChecked());
            json.put("accountUpdatesMobile", tipsPhoneCheckBox.isChecked());
            json.put("accountUpdatesEmail", tipsEmailCheckBox.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.VISIBLE);
        // Each press builds a new repository and callback carrying its own copy of the checkbox
        // states.
        new APIRepository(new UploadInfoModel.Builder(URL, this).build(), new PreferencesSaveTokenCallback(this, json));
    }

    @Override
    public void onBackPressed() {
        // Checkboxes that differ from the stored values are unsaved: "Save" saves and closes, "Cancel"
        // stays, "Discard" leaves them unsaved.
        CheckBox[] boxes = {insightsPhoneCheckBox, insightsEmailCheckBox, newsletterPhoneCheckBox, newsletterEmailCheckBox,
                updatesPhoneCheckBox, updatesEmailCheckBox, tipsPhoneCheckBox, tipsEmailCheckBox};
        // Each key belongs to the box at the same index in boxes, so the two arrays must keep the
        // same order. A key that was never stored reads as false.
        String[] keys = {"RewardsMobile", "RewardsEmail", "PersonalInsightsMobile", "PersonalInsightsEmail",
                "PoYUpdatesMobile", "PoYUpdatesEmail", "AccountUpdatesMobile", "AccountUpdatesEmail"};
        boolean changed = false;
        for (int i = 0; i < boxes.length; i++) {
            // A single differing box is enough to ask. With nothing stored yet and only
            // insightsEmailCheckBox ticked, changed becomes true.
            changed |= boxes[i].isChecked() != preferences.sharedPreferences.getBoolean(keys[i], false);
        }
        if (!changed) {
            super.onBackPressed();
            return;
        }
        // Save goes through PreferencesEmailDialogListener with this activity. Discard calls
        // finish() directly, so this check is not repeated.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.preferences_unsaved))
                .setPositiveButton("Save", new PreferencesEmailDialogListener(this))
                .setNegativeButton("Cancel", DismissDialogListener.instance)
                .setNeutralButton("Discard", (dialog, which) -> finish())
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so it gets the same unsaved-changes check as
        // Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
