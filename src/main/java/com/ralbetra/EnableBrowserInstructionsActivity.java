/*
 * Screen that checks which browser opens a test link and records the result in shared preferences.
 * The enable button resolves the default handler for the link. A label containing chrome or
 * samsung saves the flags and opens the link; any other label reveals explicit Chrome and Samsung
 * buttons with instructions. Those buttons target a fixed browser package and save the same flags
 * only when the launch does not throw. onResume closes the screen once "IsChromeEnabled" is true,
 * so coming back from a successful launch dismisses it.
 */
package com.ralbetra;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;

import app.text.CommonUtils;

/**
 * Holds no state of its own beyond the two fields; the browser outcome lives in shared
 * preferences, where onResume reads it.
 */
public class EnableBrowserInstructionsActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate so the anonymous click listeners can use it for toasts and
     * launches.
     */
    public Activity activity;
    /**
     * Shared preferences wrapper that holds the browser flags, read by onResume and written by the
     * click handlers.
     */
    public MySharedPreferences preferences;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences come from the application's component, so the application context must be a
        // RalbeTraApplication.
        preferences = ((DaggerAppComponent) ((RalbeTraApplication) getApplicationContext()).appComponent).mySharedPreferencesProvider.get();


        setContentView(R.layout.activity_enable_browser_instructions);
        activity = this;
        Toolbar toolbar =  findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("TEST BROWSER CONNECTION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final TextView message = findViewById(R.id.enableBrowserMessageTextView);
        final TextView instructions = findViewById(R.id.enableBrowserInstructionsMessageTextView);
        final TextView attention = findViewById(R.id.enableAttentionMessageTextView);
        final LinearLayout moreButtons = findViewById(R.id.buttonsLinearLayout);
        final Button enableButton = findViewById(R.id.enableBrowserButton);
        final Button chromeButton = findViewById(R.id.enableChromeBrowserButton);
        final Button samsungButton = findViewById(R.id.enableSamsungBrowserButton);
        final LinearLayout browserSuggestionLinearLayout = findViewById(R.id.browserSuggestionLinearLayout);
        final RelativeLayout sugButtonRl = findViewById(R.id.suggestionButtonRelativeLayout);
        final Button sugButton = findViewById(R.id.suggestionSubmitButton);
        final AppCompatEditText moreInsightsEditText = findViewById(R.id.moreInsightsEditText);
        final TextView otherBrowsersTextView = findViewById(R.id.otherBrowserTextView);


        // Suggestion box: an empty field gets a prompt toast, and any other text is only echoed
        // back in a toast, not saved by this code.
        sugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = moreInsightsEditText.getText().toString();
                if (!text.isEmpty()) {
                    Toast.makeText(activity, "We will try and implement " + text, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activity, "Please enter a suggestion", Toast.LENGTH_SHORT).show();

                }
            }
        });
        enableButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The same test link is used by all three buttons, so the default-handler check
                // and the explicit launches open the same page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://user.service.example/"));
                // The default handler's label tells which browser opens the link
                ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Matching is case-insensitive on the handler's display label, so "Chrome" or
                // "Samsung Internet" both match. Chrome is tested first, so a label containing
                // both words takes the Chrome branch.
                String browserLabel = resolveInfo.loadLabel(getPackageManager()).toString();
                if (browserLabel.toLowerCase().contains("chrome")) {
                    // Both recognised branches set "IsChromeEnabled", the flag onResume checks,
                    // even for Samsung. Only the incognito key differs per browser. Here the flags
                    // are written before the link is opened.
                    CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "IsChromeEnabled", true);
                    CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "chromeIncognito", false);
                    activity.startActivity(intent);
                    CustomMethods.showLongToast(activity, getString(R.string.successfull_browser_test));
                } else if (browserLabel.toLowerCase().contains("samsung")) {
                    CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "IsChromeEnabled", true);
                    CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "samsungIncognito", false);
                    activity.startActivity(intent);
                    CustomMethods.showLongToast(activity, getString(R.string.successfull_browser_test));
                } else {
                    // Unknown default browser: offer the explicit browser buttons
                    enableButton.setVisibility(View.GONE);
                    moreButtons.setVisibility(View.VISIBLE);
                    instructions.setVisibility(View.VISIBLE);
                    attention.setVisibility(View.VISIBLE);

                }


            }


        });


        // setPackage restricts the launch to Chrome. If Chrome is not installed, startActivity
        // throws before the preference writes run, so no flag is saved and only the
        // missing-browser toast is shown.
        chromeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://user.service.example/"));
                    intent.setPackage("com.android.chrome");
                    activity.startActivity(intent);
                    // Each flag is written with its own editor and apply call, so they are saved
                    // independently of each other.
                    preferences.sharedPreferences.edit().putBoolean("IsChromeEnabled", true).apply();
                    preferences.sharedPreferences.edit().putBoolean("chromeIncognito", false).apply();
                    CustomMethods.showLongToast(activity, getString(R.string.successfull_browser_test));
                } catch (ActivityNotFoundException e) {
                    CustomMethods.showLongToast(activity, getString(R.string.chrome_missing));
                }
            }
        });

        // The same intent is reused: a failed launch with the first package falls through to a
        // second package set on it. Flags are saved only after whichever launch succeeds.
        samsungButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://user.service.example/"));
                try {
                    intent.setPackage("com.sec.android.app.sbrowser");
                    activity.startActivity(intent);
                    CustomMethods.showLongToast(activity, getString(R.string.successfull_browser_test));
                    preferences.sharedPreferences.edit().putBoolean("IsChromeEnabled", true).apply();
                    preferences.sharedPreferences.edit().putBoolean("samsungIncognito", false).apply();
                } catch (ActivityNotFoundException e) {
                    // Fall back to the alternative Samsung browser package
                    try {
                        intent.setPackage("com.sec.android.app.sbrowser.browser");
                        activity.startActivity(intent);
                        CustomMethods.showLongToast(activity, getString(R.string.successfull_browser_test));
                        preferences.sharedPreferences.edit().putBoolean("IsChromeEnabled", true).apply();
                        preferences.sharedPreferences.edit().putBoolean("samsungIncognito", false).apply();
                    } catch (ActivityNotFoundException e1) {
                        // Reached only when neither Samsung package can handle the link; no
                        // preferences are changed.
                        CustomMethods.showLongToast(activity, getString(R.string.samsung_browser_missing));

                    }
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * The toolbar's up arrow (android.R.id.home) behaves like the back button; any other item goes
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The flag is checked on every resume, including the first one. If a browser was set up on an
     * earlier visit, the screen finishes as soon as it opens. After a successful launch, returning
     * from the browser closes it.
     */
    @Override
    public void onResume() {
        if(preferences.sharedPreferences.getBoolean("IsChromeEnabled",false)) {
            this.finish();
        }
        super.onResume();
    }
}
