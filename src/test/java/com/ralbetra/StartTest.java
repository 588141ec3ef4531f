/*
 * Robolectric tests follow the app from its launcher intent into SplashActivity. They check the
 * remote-config gate there, which either finishes the splash and opens InfoTourHomeActivity or
 * shows the update dialog and stays. They also step through the tour pages to
 * PreLoginSwipeActivity. Providers are started before each test and the fake remote values are
 * cleared after it, so one test's remote-config values never reach the next splash. launch() is
 * the shared entry point and returns only after the splash's delayed work has had time to run.
 */
package com.ralbetra;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

import static com.ralbetra.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: launcher, splash with its remote-config gate, the intro tour. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The Robolectric application supplies the package manager, string resources and the shadow
     * that records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startTheProviders() throws Exception {
        // Runs before any activity is built, so every splash and tour starts with Phone's
        // providers in place.
        Phone.startProviders();
    }

    @After
    public void clearRemoteValues() {
        // Resets to no remote values, so a forced-update value set in one test cannot hold the
        // next test's splash at the gate.
        FirebaseRemoteConfig.setRemoteValues(Collections.emptyMap());
    }

    /**
     * Resolves the real launcher intent and asserts it targets SplashActivity, so a manifest
     * change that moves the launcher fails here first. It then builds the splash with that intent
     * and advances the main looper's clock by two seconds, letting anything the splash posts with
     * a delay run before the caller asserts.
     */
    private SplashActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void launcherPassesTheGateWithTheShippedDefaultsAndOpensTheTour() {
        SplashActivity splash = launch();
        // getNextStartedActivity pops the intent the splash started, so each test can read it only
        // once.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoTourHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialogAndStaysThere() {
        // An appInfo value marked forced must stop the launch at the update dialog.
        FirebaseRemoteConfig.setRemoteValues(Collections.singletonMap("appInfo", "{\"version\":213,\"forced\":true}"));
        SplashActivity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.update_title),
                ((TextView) dialog.findViewById(R.id.defaultTitleTextView)).getText().toString());
        // Null here means the gate started nothing, so the user cannot get past the dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void anEmptyAppInfoStillOpensTheTour() {
        FirebaseRemoteConfig.setRemoteValues(Collections.singletonMap("appInfo", ""));
        launch();
        // Same result as the default launch: the gate does not block on this appInfo value.
        assertEquals(InfoTourHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnALaterTourPageGoesBackOnePage() {
        InfoTourHomeActivity tour = Robolectric.buildActivity(InfoTourHomeActivity.class).setup().get();
        // Jumps without animation; idling lets the page-change callbacks run before the back text
        // is pressed.
        tour.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        tour.backText.performClick();
        assertFalse(tour.isFinishing());
        // The step back may be posted or animated, so the page is polled rather than read at once.
        waitFor(() -> tour.viewPager.getCurrentItem() == 1);
    }

    @Test
    public void lastTourPageLeadsToThePreLoginScreen() {
        InfoTourHomeActivity tour = Robolectric.buildActivity(InfoTourHomeActivity.class).setup().get();
        // Moves one page at a time up to page 4, so each page change is reported in order before
        // the get-started button is pressed.
        for (int page = 1; page <= 4; page++) {
            tour.viewPager.setCurrentItem(page, false);
        }
        shadowOf(Looper.getMainLooper()).idle();
        tour.getStartedButton.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PreLoginSwipeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tour.isFinishing());
    }
}
