/*
 * Checks the setup instruction screens that the main screen's checklist opens, and the
 * missing-data screens that lead to the contact form. @Before makes the phone look unprepared:
 * usage access ignored, location off, and ten 404 replies queued for whatever the main screen asks
 * the server. Tests either tap a checklist row with tapThrough, which opens the screen and presses
 * its button, or build a screen directly with open; they then check the intent the screen started,
 * the preference it wrote, or that it finished itself once its step was done. defaultBrowser and
 * resolveInfo give the package manager handlers for the service link.
 */
package com.ralbetra;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetra.browsingtracking.MyAccessibilityService;
import com.ralbetra.fragment.HelpContactUsFragment;
import com.ralbetra.sharedpreferences.SharedPrefrence;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11, part two: the instruction screens the home checklist and the test connection open (usage
 * access, browser permission, enable browser and location, location permission under and over Q,
 * Spotify broadcast, and the browser, location and app data missing screens).
 */
@RunWith(RobolectricTestRunner.class)
public class InstructionScreensTest {
    /**
     * The browser screens are expected to open exactly this link, and defaultBrowser and the
     * second-browser test register their handlers only for this Uri.
     */
    private static final Uri SERVICE_LINK = Uri.parse("https://user.service.example/");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A shadow of the same application's package manager, used to register activities, launcher
     * filters and link handlers.
     */
    private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    private final MockWebServer server = new MockWebServer();
    @Rule
    public final TestRule serving = Phone.serving(server);

    @Before
    public void pointTheAppAtTheServerWithNothingSetUp() throws Exception {
        // MockWebServer answers queued replies in order, so a test making more than ten requests
        // would find the queue empty.
        for (int i = 0; i < 10; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
        // A phone where none of the steps is done yet.
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Ignored mode for this app's uid and package makes usage access read as not granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
    }

    @Test
    public void eachChecklistRowOpensItsInstructionsWhoseButtonTakesTheUserThere() throws Exception {
        // Through defaultBrowser this becomes a handler in package org.example.chrome; the last
        // step of this test expects this default to pass the browser check.
        defaultBrowser("Chrome");
        ComponentName spotify = new ComponentName("com.spotify.music", "com.spotify.music.MainActivity");
        // The component gets a main launcher filter so that a launch lookup for the package finds
        // it; the spotifyButton intent must name this component.
        packages.addActivityIfNotPresent(spotify);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(spotify, launcher);

        ApiRepositoryTest.signIn(app, "ann@example.com");
        NavDrawerActivity main = Robolectric.buildActivity(NavDrawerActivity.class).setup().get();
        // Idles so the checklist rows reflect the unprepared state before any of them is tapped.
        idle();

        Intent settings = tapThrough(main, R.id.welcomeAppUsageTextView, AppUsagePermissionInstructionsActivity.class, R.id.appButton);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());

        settings = tapThrough(main, R.id.welcomeBrowserTextView, BrowserPermissionInstructionsActivity.class, R.id.browserPermissionsButton);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());

        settings = tapThrough(main, R.id.welcomeLocationEnabledTextView, EnableLocationInstructions.class, R.id.enableLocationButton);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // At the test's default SDK this row leads to the over-Q screen; the under-Q screen is
        // reached in the version test by lowering SDK_INT.
        settings = tapThrough(main, R.id.welcomeLocationPermissionTextView, LocationPermissionOverQInstructionsActivity.class, R.id.btnEnable);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        Intent spotifyLaunch = tapThrough(main, R.id.welcomeSpotifyTextView, SpotifyBroadcastInstructionsActivity.class, R.id.spotifyButton);
        assertEquals(spotify, spotifyLaunch.getComponent());
        // The flag is stored as a long with the value 1, read through the app's SharedPrefrence
        // wrapper.
        assertEquals(1, new SharedPrefrence(app).sharedPreferences.getLong("SpotifyBroadcastStatusEnabled", 0));

        // The default browser opens the service page and the browser step counts as done.
        Intent page = tapThrough(main, R.id.welcomeEnableBrowserTextView, EnableBrowserInstructionsActivity.class, R.id.enableBrowserButton);
        assertEquals(SERVICE_LINK, page.getData());
        // The browser step is recorded in the default preferences and confirmed with a success
        // toast.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("IsChromeEnabled", false));
        assertEquals(app.getString(R.string.successfull_browser_test), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensCloseThemselvesOnceTheirStepIsDone() {
        // Each step is made done here: usage access allowed, location on, fine and background
        // location granted, the browser flag set and the app's accessibility service enabled.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IsChromeEnabled", true).commit();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Enabled services are listed as package name, a slash and the service's class name.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName());

        List<Class<? extends Activity>> screens = Arrays.asList(AppUsagePermissionInstructionsActivity.class, BrowserPermissionInstructionsActivity.class,
                EnableLocationInstructions.class, LocationPermissionOverQInstructionsActivity.class, EnableBrowserInstructionsActivity.class);
        for (Class<? extends Activity> screen : screens) {
            // Each screen is built with a plain intent, and its simple name labels the assertion
            // when one stays open.
            assertTrue(screen.getSimpleName(), open(screen, null).isFinishing());
        }
    }

    @Test
    public void locationPermissionInstructionsFollowTheAndroidVersion() {
        // Only fine location granted: enough below Android 10, not from 10 on (background too).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationPermissionOverQInstructionsActivity overQ = open(LocationPermissionOverQInstructionsActivity.class, null);
        // Fine location alone does not close the over-Q screen.
        assertFalse(overQ.isFinishing());

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered through reflection, and the finally block restores it so later tests
        // see the real version.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            ApiRepositoryTest.signIn(app, "ann@example.com");
            NavDrawerActivity main = Robolectric.buildActivity(NavDrawerActivity.class).setup().get();
            idle();
            main.findViewById(R.id.welcomeLocationPermissionTextView).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(LocationPermissionUnderQInstructionsActivity.class.getName(), next.getComponent().getClassName());
            // Below Q, fine location is enough, so the under-Q screen opened from the row closes
            // itself.
            assertTrue(open(LocationPermissionUnderQInstructionsActivity.class, next).isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // With fine location denied, the under-Q screen stays open and its button sends the user
        // to this app's details page.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationPermissionUnderQInstructionsActivity underQ = open(LocationPermissionUnderQInstructionsActivity.class, null);
        underQ.btnEnable.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void anotherDefaultBrowserGetsTheChromeAndSamsungButtonsWhichOnlyCountAnInstalledOne() {
        defaultBrowser("Firefox");
        // With activity checking on, intents to browsers that are not registered cannot start.
        shadowOf(app).checkActivities(true);
        EnableBrowserInstructionsActivity screen = open(EnableBrowserInstructionsActivity.class, null);
        screen.findViewById(R.id.enableBrowserButton).performClick();
        // Under a default browser other than the expected one, the enable button hides itself,
        // shows the row of browser buttons and starts nothing.
        assertEquals(View.GONE, screen.findViewById(R.id.enableBrowserButton).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonsLinearLayout).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        screen.findViewById(R.id.enableChromeBrowserButton).performClick();
        assertEquals(app.getString(R.string.chrome_missing), ShadowToast.getTextOfLatestToast());
        // The missing-browser toast must leave the flag unset.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("IsChromeEnabled", false));

        // The Samsung browser under its other package name.
        Intent samsung = new Intent(Intent.ACTION_VIEW, SERVICE_LINK).setPackage("com.sec.android.app.sbrowser.browser");
        // Registers a handler only for the link sent to that package, so the second button can
        // start and the flag is then set.
        packages.addResolveInfoForIntent(samsung, resolveInfo("com.sec.android.app.sbrowser.browser", "Samsung Internet"));
        screen.findViewById(R.id.enableSamsungBrowserButton).performClick();
        assertEquals("com.sec.android.app.sbrowser.browser", shadowOf(app).getNextStartedActivity().getPackage());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("IsChromeEnabled", false));
    }

    @Test
    public void spotifyIsNotMarkedWhenItIsNotInstalled() {
        SpotifyBroadcastInstructionsActivity screen = open(SpotifyBroadcastInstructionsActivity.class, null);
        screen.findViewById(R.id.spotifyButton).performClick();
        // No launcher is registered for the music package here, so the key must be absent, not
        // merely zero.
        assertFalse(new SharedPrefrence(app).sharedPreferences.contains("SpotifyBroadcastStatusEnabled"));
    }

    @Test
    public void missingDataScreensNameTheDaysAndSendTheUserToContactUsWithAMessage() {
        BrowserMissingInstructionsActivity browser = open(BrowserMissingInstructionsActivity.class,
                new Intent(app, BrowserMissingInstructionsActivity.class).putExtra("Days", 3));
        // The Days extra is put into both the message and the second reason, for example 3 gives
        // "3 day(s)".
        assertEquals("Looks like your browsing data usage is 3 day(s) old.", text(browser, R.id.browserMissingMessageTextView));
        assertEquals("You have not been browsing on your phone in the last 3 day(s)", text(browser, R.id.secondRadioButton));
        // Each reason shows only its own message and button; the first two just go back.
        browser.findViewById(R.id.thirdRadioButton).performClick();
        assertEquals(View.VISIBLE, browser.findViewById(R.id.browserMissingThirdButton).getVisibility());
        browser.findViewById(R.id.firstRadioButton).performClick();
        assertEquals(View.GONE, browser.findViewById(R.id.browserMissingThirdButton).getVisibility());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.browserMissingFirstMessageTextView).getVisibility());
        browser.findViewById(R.id.browserMissingFirstButton).performClick();
        assertTrue(browser.isFinishing());

        browser = open(BrowserMissingInstructionsActivity.class, new Intent(app, BrowserMissingInstructionsActivity.class)
                .putExtra("Days", Integer.MAX_VALUE));
        // Integer.MAX_VALUE makes the message leave out the day count.
        assertEquals("Looks like your browsing data usage is old.", text(browser, R.id.browserMissingMessageTextView));
        browser.findViewById(R.id.thirdRadioButton).performClick();
        browser.findViewById(R.id.browserMissingThirdButton).performClick();
        // The third reason's button closes this screen and opens help with its own prefilled
        // message.
        assertContactFormHolds(browser, R.string.browser_missing_help_message);

        LocationMissingInstructionsActivity location = open(LocationMissingInstructionsActivity.class,
                new Intent(app, LocationMissingInstructionsActivity.class).putExtra("Days", 5));
        assertEquals("Looks like your location data usage is 5 day(s) old.", text(location, R.id.locationMissingMessageTextView));
        location.findViewById(R.id.thirdRadioButton).performClick();
        location.findViewById(R.id.locationMissingThirdButton).performClick();
        assertContactFormHolds(location, R.string.location_missing_help_message);

        AppsMissingInstructionsActivity apps = open(AppsMissingInstructionsActivity.class, null);
        apps.findViewById(R.id.appsMissingMessageButton).performClick();
        // The apps screen has a single message button and no Days extra.
        assertContactFormHolds(apps, R.string.apps_missing_help_message);
    }

    // ---------------------------------------------------------------- helpers

    /** Taps a checklist row, opens the screen it starts, taps its button and returns what that started. */
    private Intent tapThrough(NavDrawerActivity main, int row, Class<? extends Activity> screen, int button) {
        main.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity instructions = open(screen, next);
        // A screen that finished at once would mean its step already counted as done, so the tap
        // below would test nothing.
        assertFalse(screen.getSimpleName() + " closed at once", instructions.isFinishing());
        instructions.findViewById(button).performClick();
        // Consumes the intent the button started and hands it back to the caller's assertions.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " started nothing", started);
        return started;
    }

    /** The screen closed and opened the help screen on its contact tab, the form holding the message. */
    private void assertContactFormHolds(Activity screen, int message) {
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpSettingsActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so its extras choose the contact tab and the message.
        HelpSettingsActivity help = open(HelpSettingsActivity.class, next);
        assertEquals(1, ((TabLayout) help.findViewById(R.id.tabs)).getSelectedTabPosition());
        HelpContactUsFragment contact = (HelpContactUsFragment) help.adapter.getItem(1);
        assertEquals(app.getString(message), contact.commentInput.getText().toString());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent means a plain intent for the class, with no extras.
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
        idle();
        return activity;
    }

    /** Makes the browser called label the phone's handler of the service link. */
    private void defaultBrowser(String label) {
        // The label is lowercased into the package name, so "Firefox" becomes org.example.firefox.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, SERVICE_LINK), resolveInfo("org.example." + label.toLowerCase(), label));
    }

    private static ResolveInfo resolveInfo(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        // Marked as default, and given an activity whose name is the package name with ".Main"
        // added.
        info.isDefault = true;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // Gives the handler an application info, borrowed from this app.
        info.activityInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        return info;
    }

    private static String text(Activity activity, int id) {
        // Returns the text of the view with that id, which the caller expects to be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper so far, so screens finish their posted setup
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
