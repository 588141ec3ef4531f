/*
 * Sets up the launch screen. It builds the Firebase Remote Config defaults and starts a fetch,
 * identifies the device to Branch and opens a Branch session from the launch intent's data, and
 * builds an API repository for the account endpoint. It also plays a logo animation over the
 * background image and clears a stored flag. The remote config, Branch and token listeners each
 * receive this activity, so its public fields are open to them.
 */
package com.ralbetra;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.RalbeTraApplication;
import com.ralbetra.views.KenBurnsView;

import app.listeners.BranchInitListener;
import app.listeners.RemoteConfigCompleteListener;
import app.listeners.AccountTokenCallback;

import io.branch.referral.Branch;

/**
 * This class make splash Activity
 */
public class SplashActivity extends Activity {
    /**
     * Public, like the two fields below, so the listener objects handed this activity can reach
     * it; it starts true.
     */
    public boolean firstLaunch = true;
    public FirebaseRemoteConfig remoteConfig;
    public MySharedPreferences preferences;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the application context to be a RalbeTraApplication. Preferences are
        // taken first so the logout flag can be cleared at the end of this method.
        preferences = ((DaggerAppComponent) ((RalbeTraApplication) getApplicationContext()).appComponent)
                .mySharedPreferencesProvider.get();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        final KenBurnsView splashView = findViewById(R.id.ken_burns_images);
        final ImageView logoImageView = findViewById(R.id.logo);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A builder with nothing set gives the library's default settings, which the interval
        // check below reads back.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
        // Read the in-app defaults (key/value entries) from the XML resource
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Chooses how old cached values may be before a network fetch. With the default settings
        // the minimum interval is nonzero, so 3600 seconds is used and values under an hour old
        // are reused. If the configured minimum is 0, every fetch goes to the server.
        final long intervalInSeconds =
                remoteConfig.getInfo().getConfigSettings().getMinimumFetchIntervalInSeconds() != 0L ? 3600L : 0L;
        // The fetch only downloads values; applying them is left to the listener. Because it is
        // registered with this activity, the listener is removed when the activity stops.
        remoteConfig.fetch(intervalInSeconds).addOnCompleteListener(this, new RemoteConfigCompleteListener(this));

        //Register the user with Branch.
        final Branch branch = Branch.getInstance(getApplicationContext());

        // The Settings.Secure ANDROID_ID value becomes the Branch identity, so the same device
        // reports under the same id across launches.
        final String uniqueID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        branch.setIdentity(uniqueID);

        final Branch.BranchReferralInitListener referralInitListener = new BranchInitListener(this);
        // The intent's data URI is null when the app is opened without a link, such as from the
        // launcher.
        branch.initSession(referralInitListener, getIntent().getData(), this);

        // The repository gets the account endpoint, and its results go to AccountTokenCallback
        // bound to this activity.
        final UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder("https://api.user.service.example/account", this)
                .build();
        final AccountTokenCallback tokenCallback = new AccountTokenCallback(this);
        final APIRepository apiRepository = new APIRepository(uploadInfoModel, tokenCallback);

        splashView.setImageResource(R.drawable.splash_background);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The logo starts five times its size and shrinks to 1, in step with the matching Y scale
        // below.
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(logoImageView, "scaleX", 5f, 1f);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleX.setDuration(1200);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(logoImageView, "scaleY", 5f, 1f);
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY.setDuration(1200);

        // Fades the logo from fully transparent to opaque while it shrinks.
        final ObjectAnimator fadeLogo = ObjectAnimator.ofFloat(logoImageView, "alpha", 0f, 1f);
        fadeLogo.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeLogo.setDuration(1200);

        // All three animators start together and each lasts 1200 ms, so after the 500 ms delay the
        // logo settles about 1700 ms after this call.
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

    /**
     * Only replaces the stored intent, so later getIntent calls see the newest launch data; the
     * Branch session started in onCreate is not opened again here.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        this.setIntent(intent);
    }

}
