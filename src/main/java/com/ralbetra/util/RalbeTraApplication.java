/*
 * Sets up process-wide state when the app starts. attachBaseContext installs MultiDex. onCreate
 * builds the Dagger AppComponent, initializes the Branch and Twitter SDKs and resets the
 * StrictMode VM policy. It then starts the data upload job, location tracking and the usage job,
 * each only when its check says it is not already scheduled or running. Last, it registers four
 * broadcast receivers on the application context: one for music player events, one for screen off,
 * and one each for low and recovered battery.
 */
package com.ralbetra.util;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.ralbetra.dagger.AppComponent;
import com.ralbetra.dagger.CognitoUserPoolModule;
import com.ralbetra.dagger.ContextModule;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.OkHttpModule;
import com.ralbetra.dagger.SharedPreferencesModule;
import com.ralbetra.location.LocationTracking;
import com.ralbetra.receivers.LowBatteryStatusReceiver;
import com.ralbetra.receivers.MusicReceiver;
import com.ralbetra.receivers.OkayBatteryStatusReceiver;
import com.ralbetra.receivers.ScreenChangeReceiver;
import com.twitter.sdk.android.core.Twitter;

import io.branch.referral.Branch;

public class RalbeTraApplication extends Application {

    /**
     * Null until onCreate runs; it is the only AppComponent this class builds, so code that
     * reaches it through the application shares one graph.
     */
    public AppComponent appComponent;

    @Override
    public void attachBaseContext(Context base) {
        // super comes first because MultiDex needs the base context attached.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Built first in onCreate, so the component exists before any later step in this method
        // runs.
        appComponent = new DaggerAppComponent(new SharedPreferencesModule(),
                new ContextModule(getApplicationContext()),
                new OkHttpModule(),
                new CognitoUserPoolModule());

        /** Branch Initialization BEGIN**/
        Branch.getAutoInstance(this);
        /** Branch Initialization END**/

        Twitter.initialize(this);

        // A builder with no detect or penalty calls gives an empty policy, so this replaces any
        // earlier VM policy with one that flags nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Job IDs 100002 and 100001 are checked before scheduling, so starting the app again does
        // not queue a second copy; location tracking is checked through its running service
        // instead of a job ID.
        if (!CustomMethods.isJobScheduled(this, 100002))
            JobScheduling.scheduleDataUploadJob(this);
        if (!new LocationTracking(this).isServiceRunning())
            JobScheduling.startLocationTracking(this);
        if (!CustomMethods.isJobScheduled(this, 100001))
            JobScheduling.scheduleUsageJob(this);

        // Music Picker Receiver
        MusicReceiver mMusicReceiver = new MusicReceiver();
        // One filter collects the metadata, play state, queue and playback actions broadcast by
        // many music players, so a single MusicReceiver handles them all; to support another
        // player, add its actions here.
        IntentFilter musicCommandFilter = new IntentFilter();

        // Music commands
        musicCommandFilter.addAction("com.android.music.metachanged");
        musicCommandFilter.addAction("com.android.music.playstatechanged");
        musicCommandFilter.addAction("com.android.music.playbackcomplete");
        musicCommandFilter.addAction("com.android.music.queuechanged");

        // IntentFilter matches action strings exactly, so each vendor prefix and each suffix
        // spelling, such as metachanged and metadatachanged, must be listed on its own.
        musicCommandFilter.addAction("com.spotify.music.playbackstatechanged");
        musicCommandFilter.addAction("com.spotify.music.metadatachanged");
        musicCommandFilter.addAction("com.spotify.music.queuechanged");

        musicCommandFilter.addAction("com.htc.music.metachanged");
        musicCommandFilter.addAction("com.htc.music.playstatechanged");
        musicCommandFilter.addAction("com.htc.music.queuechanged");
        musicCommandFilter.addAction("com.htc.music.playbackstatechanged");

        musicCommandFilter.addAction("com.amazon.mp3.playstatechanged");
        musicCommandFilter.addAction("com.amazon.mp3.queuechanged");
        musicCommandFilter.addAction("com.amazon.mp3.metachanged");

        musicCommandFilter.addAction("com.tbig.playerpro.metachanged");
        musicCommandFilter.addAction("com.tbig.playerpro.playstatechanged");
        musicCommandFilter.addAction("com.tbig.playerpro.queuechanged");
        musicCommandFilter.addAction("com.tbig.playerpro.playbackstatechanged");

        musicCommandFilter.addAction("com.soundcloud.android.metadatachanged");
        musicCommandFilter.addAction("com.soundcloud.android.playstatechanged");
        musicCommandFilter.addAction("com.soundcloud.android.queuechanged");
        musicCommandFilter.addAction("com.soundcloud.android.playbackstatechanged");

        musicCommandFilter.addAction("com.sonyericsson.music.metadatachanged");
        musicCommandFilter.addAction("com.sonyericsson.music.playstatechanged");
        musicCommandFilter.addAction("com.sonyericsson.music.queuechanged");
        musicCommandFilter.addAction("com.sonyericsson.music.playbackstatechanged");

        musicCommandFilter.addAction("deezer.android.app.metadatachanged");
        musicCommandFilter.addAction("deezer.android.app.metachanged");
        musicCommandFilter.addAction("deezer.android.app.playstatechanged");
        musicCommandFilter.addAction("tdeezer.android.app.queuechanged");
        musicCommandFilter.addAction("deezer.android.app.playbackstatechanged");

        musicCommandFilter.addAction("com.jetappfactory.jetaudio.metadatachanged");
        musicCommandFilter.addAction("com.jetappfactory.jetaudio.metachanged");
        musicCommandFilter.addAction("com.jetappfactory.jetaudio.playstatechanged");
        musicCommandFilter.addAction("com.jetappfactory.jetaudio.queuechanged");
        musicCommandFilter.addAction("com.jetappfactory.jetaudio.playbackstatechanged");

        musicCommandFilter.addAction("com.doubleTwist.androidPlayer.metadatachanged");
        musicCommandFilter.addAction("com.doubleTwist.androidPlayer.metachanged");
        musicCommandFilter.addAction("com.doubleTwist.androidPlayer.playstatechanged");
        musicCommandFilter.addAction("com.doubleTwist.androidPlayer.queuechanged");
        musicCommandFilter.addAction("com.doubleTwist.androidPlayer.playbackstatechanged");

        musicCommandFilter.addAction("com.n7mobile.nplayer.metadatachanged");
        musicCommandFilter.addAction("com.n7mobile.nplayer.metachanged");
        musicCommandFilter.addAction("com.n7mobile.nplayer.playstatechanged");
        musicCommandFilter.addAction("com.n7mobile.nplayer.queuechanged");
        musicCommandFilter.addAction("com.n7mobile.nplayer.playbackstatechanged");

        musicCommandFilter.addAction("com.kodarkooperativet.blackplayerfree.metadatachanged");
        musicCommandFilter.addAction("com.kodarkooperativet.blackplayerfree.metachanged");
        musicCommandFilter.addAction("com.kodarkooperativet.blackplayerfree.playstatechanged");
        musicCommandFilter.addAction("com.kodarkooperativet.blackplayerfree.queuechanged");
        musicCommandFilter.addAction("com.kodarkooperativet.blackplayerfree.playbackstatechanged");

        musicCommandFilter.addAction("com.maxmpz.audioplayer.metadatachanged");
        musicCommandFilter.addAction("com.maxmpz.audioplayer.metachanged");
        musicCommandFilter.addAction("com.maxmpz.audioplayer.playstatechanged");
        musicCommandFilter.addAction("com.maxmpz.audioplayer.queuechanged");
        musicCommandFilter.addAction("com.maxmpz.audioplayer.playbackstatechanged");

        // Registered on the Application itself, so it is tied to no activity and stays active for
        // the life of the process.
        registerReceiver(mMusicReceiver, musicCommandFilter);

        // Screen Change Receiver
        ScreenChangeReceiver mScreenChangeReceiver = new ScreenChangeReceiver();
        // Only SCREEN_OFF is added, so ScreenChangeReceiver gets no screen-on events from this
        // registration.
        IntentFilter screenOnCommandFilter = new IntentFilter();
        screenOnCommandFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(mScreenChangeReceiver, screenOnCommandFilter);

        // Low Battery Receiver
        LowBatteryStatusReceiver mLowBatteryStatusReceiver = new LowBatteryStatusReceiver();
        // Low and okay battery use separate receivers and filters, so each receiver gets only its
        // own action.
        IntentFilter lowBatteryCommandFilter = new IntentFilter();
        lowBatteryCommandFilter.addAction("android.intent.action.BATTERY_LOW");
        registerReceiver(mLowBatteryStatusReceiver, lowBatteryCommandFilter);

        // Back To Normal Battery Receiver
        OkayBatteryStatusReceiver mOkayBatteryStatusReceiver = new OkayBatteryStatusReceiver();
        IntentFilter okayBatteryCommandFilter = new IntentFilter();
        okayBatteryCommandFilter.addAction("android.intent.action.BATTERY_OKAY");
        registerReceiver(mOkayBatteryStatusReceiver, okayBatteryCommandFilter);
    }

}
