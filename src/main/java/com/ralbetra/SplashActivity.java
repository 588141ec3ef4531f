package com.ralbetra;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig$$Lambda$6;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig$$Lambda$7;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig$$Lambda$9;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler$$Lambda$1;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.RalbeTraApplication;
import com.ralbetra.views.KenBurnsView;

import app.listeners.BranchInitListener;
import app.listeners.RemoteConfigCompleteListener;
import app.listeners.PaymentTokenCallback;

import io.branch.referral.Branch;
import io.branch.referral.Defines$Jsonkey;
import io.branch.referral.ServerRequestIdentifyUserRequest;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class make splash Activity
 */
public class SplashActivity extends Activity {
    /**
     * firstLaunch starts true for every new instance of this activity.
     */
    public boolean firstLaunch = true;
    public FirebaseRemoteConfig remoteConfig;
    public MySharedPreferences preferences;

    /**
     * Sets up the splash screen. It loads the Remote Config defaults, starts a fetch, identifies
     * the device with Branch and runs the logo animation. The fetch and Branch results arrive
     * later through listeners that receive this activity.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the application context to be a RalbeTraApplication. Preferences are
        // taken first so the logout flag can be cleared at the end of this method.
        preferences = ((DaggerAppComponent) ((RalbeTraApplication) getApplicationContext()).appComponent)
                .mySharedPreferencesProvider.get();

        // This must run before setContentView. Android throws AndroidRuntimeException if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        final KenBurnsView splashView = findViewById(R.id.ken_burns_images);
        final ImageView logoImageView = findViewById(R.id.logo);

        final FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.a();
        remoteConfig = firebaseApp.d.a(RemoteConfigComponent.class).c();
        final FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings(new FirebaseRemoteConfigSettings.Builder(), null);
        com.google.android.gms.common.R$string.c(remoteConfig.c,
                new FirebaseRemoteConfig$$Lambda$7(remoteConfig, configSettings));

        // Read the in-app defaults (key/value entries) from the XML resource
        final Context configContext = remoteConfig.a;
        // A duplicate key in the XML keeps its last value, because put overwrites the earlier one.
        final HashMap<String, String> defaults = new HashMap<>();
        try {
            final Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                final XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                String tagName = null;
                String key = null;
                String value = null;
                // tagName holds the tag just opened, so text is filed under key or value. Both are
                // reset when an entry closes, so one entry never reuses the other's key or value.
                for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry is stored only when both key and value were seen. Otherwise it
                        // is logged and dropped.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing tagName on every end tag means text between tags is not filed
                        // under the previous key or value.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        if (tagName.equals("key")) {
                            key = xml.getText();
                        } else if (tagName.equals("value")) {
                            value = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
            }
        } catch (final XmlPullParserException | IOException e) {
            // Entries read before a parse error stay in defaults and are still applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        ConfigContainer defaultsContainer;
        try {
            final Date defaultFetchTime = ConfigContainer.f;
            new JSONObject();
            // If this throws, defaultsContainer becomes null and no defaults are applied.
            defaultsContainer = new ConfigContainer(new JSONObject(defaults), ConfigContainer.f,
                    new JSONArray(), new JSONObject());
        } catch (final JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            com.google.android.gms.common.R$string.x(null);
            defaultsContainer = null;
        }
        if (defaultsContainer != null) {
            remoteConfig.f.c(defaultsContainer).o(FirebaseRemoteConfig$$Lambda$9.a);
        }

        final ConfigMetadataClient metadataClient = remoteConfig.i;
        // intervalInSeconds is 0 when the stored minimum is 0. Any other stored value gives 3600,
        // so 43200 also yields 3600.
        final long intervalInSeconds;
        // Both stored values are read inside one synchronized block on metadataClient.b.
        synchronized (metadataClient.b) {
            metadataClient.a.getLong("last_fetch_time_in_millis", -1L);
            metadataClient.a.getInt("last_fetch_status", 0);
            final long fetchTimeoutInSeconds = metadataClient.a.getLong("fetch_timeout_in_seconds", 60L);
            // A negative stored timeout or interval throws IllegalArgumentException, which escapes
            // onCreate.
            if (fetchTimeoutInSeconds < 0L) {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument",
                        Long.valueOf(fetchTimeoutInSeconds)));
            }
            final long minimumFetchInterval = metadataClient.a.getLong("minimum_fetch_interval_in_seconds",
                    ConfigFetchHandler.i);
            if (minimumFetchInterval < 0L) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + minimumFetchInterval + " is an invalid argument");
            }
            // A zero minimum interval disables caching of fetched values
            intervalInSeconds = minimumFetchInterval != 0L ? 3600L : 0L;
        }
        final ConfigFetchHandler fetchHandler = remoteConfig.g;
        // The fetch result goes to RemoteConfigCompleteListener, which is given this activity.
        fetchHandler.e.b().h(fetchHandler.c, new ConfigFetchHandler$$Lambda$1(fetchHandler, intervalInSeconds))
                .o(FirebaseRemoteConfig$$Lambda$6.a)
                .b(this, new RemoteConfigCompleteListener(this));

        //Register the user with Branch.
        final Branch branch = Branch.h(getApplicationContext(), true, null);

        // ANDROID_ID is used as the Branch identity for this device.
        final String uniqueID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        final ServerRequestIdentifyUserRequest request = new ServerRequestIdentifyUserRequest(branch.d_3, null, uniqueID);
        if (request.g || request.q(branch.d_3)) {
            boolean userIdentified = false;
            try {
                final String id = request.a_2.getString(Defines$Jsonkey.Identity.b);

                // A JSONException leaves userIdentified false, so no referring params are
                // delivered.
                if (id != null && id.equals(request.c.n())) {
                    userIdentified = true;
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            if (userIdentified) {
                Branch branchRef = Branch.v;
                if (null != request.h) {
                    JSONObject latestInstallReferringParams =
                            branchRef.g(branchRef.b.p());
                    request.h.a(latestInstallReferringParams,null);
                }
            }
        } else {
            // The request goes to branch.n whenever the condition above is false.
            branch.n(request);
        }

        final Branch.BranchReferralInitListener referralInitListener = new BranchInitListener(this);
        // Branch reads the current intent's data here, so onNewIntent must update the stored
        // intent.
        branch.p(referralInitListener, getIntent().getData(), this);

        // The repository gets the account endpoint, and its results go to PaymentTokenCallback
        // bound to this activity.
        final UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder("https://api.user.service.example/account", this)
                .build();
        final PaymentTokenCallback tokenCallback = new PaymentTokenCallback(this);
        final APIRepository apiRepository = new APIRepository(uploadInfoModel, tokenCallback);

        splashView.setImageResource(R.drawable.splash_background);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The logo shrinks from 5x to 1x and fades from 0 to 1 over 1200 ms. All three animations
        // run together after a 500 ms delay, so the logo settles at 1700 ms.
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(logoImageView, "scaleX", 5f, 1f);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleX.setDuration(1200);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(logoImageView, "scaleY", 5f, 1f);
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY.setDuration(1200);

        final ObjectAnimator fadeLogo = ObjectAnimator.ofFloat(logoImageView, "alpha", 0f, 1f);
        fadeLogo.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeLogo.setDuration(1200);

        final AnimatorSet set = new AnimatorSet();
        set
                .play(scaleX)
                .with(scaleY)
                .with(fadeLogo);
        set.setStartDelay(500);
        set.start();

        //Clear the pending logout notification flag.
        preferences.sharedPreferences.edit().remove("log_out_notification").apply();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // Without this, getIntent keeps returning the intent that created the activity and ignores
        // newer link data.
        this.setIntent(intent);
    }

}
