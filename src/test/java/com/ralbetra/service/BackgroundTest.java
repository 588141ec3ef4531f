package com.ralbetra.service;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.preference.PreferenceManager;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.ralbetra.ApiRepositoryTest;
import com.ralbetra.InfoTourHomeActivity;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.Phone;
import com.ralbetra.R;
import com.ralbetra.browsingtracking.MyAccessibilityService;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.database.PoYRoomDatabase;
import com.ralbetra.location.LocationService;
import com.ralbetra.models.BrowsingModel;
import com.ralbetra.sharedpreferences.SharedPrefrence;
import com.ralbetra.util.JobScheduling;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralbetra.Phone.userOf;
import static com.ralbetra.Phone.waitFor;

/**
 * Background work: data upload job, job 100001, location tracking, the browsing accessibility
 * service, music and screen/battery receivers, boot receiver, login reminder job, push messages,
 * token refresh and the mobile details upload.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private static final long MINUTE = 60_000L;
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    @Rule
    public final TestRule serving = Phone.serving(server);

    @Before
    public void setUp() throws Exception {
        PoYRoomDatabase.INSTANCE = null; // a static that outlives a test
    }

    // ------------------------------------------------------------------------------------------
    // Data upload job (100002)

    @Test
    public void dataUploadJobPostsTheStoredRowsAndArmsItselfAgain() throws Exception {
        signIn("up@example.com");
        PoYDatabaseRepository repository = new PoYDatabaseRepository(app);
        repository.saveBrowsing(visit("https://news.example/a"));
        sql("INSERT INTO location_data (longitude, latitude, locationDayTime) VALUES ('2.35', '48.85', '1700000000000')");
        sql("INSERT INTO table_music_data (album_name, track_name, music_player, artist_name, song_duration, time_started, time_played)"
                + " VALUES ('Sky', 'Blue', 'com.spotify.music', 'Ann', 200000, 1700000000000, 90000)");
        repository.saveAppAnalytics("com.maps", "Maps", 60, 60);
        server.enqueue(new MockResponse());

        JobService job = scheduledJob(100002); // scheduled by the app's start
        scheduler().cancelAll();
        assertFalse("the job holds nothing while the upload runs", job.onStartJob(null));

        RecordedRequest post = takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("/dataUpload/", post.getPath());
        assertEquals("up@example.com", userOf(post));
        JSONObject body = new JSONObject(post.getBody().readUtf8());
        assertEquals("https://news.example/a", body.getJSONArray("browsing_data_table").getJSONObject(0).getString("url"));
        assertEquals("48.85", body.getJSONArray("location_data").getJSONObject(0).getString("latitude"));
        assertEquals(90000, body.getJSONArray("table_music_data").getJSONObject(0).getLong("time_played"));
        assertEquals("com.maps", body.getJSONArray("app_usage").getJSONObject(0).getString("package_name"));
        JobInfo again = scheduler().getPendingJob(100002);
        assertEquals(DataUploadJobService.class.getName(), again.getService().getClassName());
        assertEquals(TimeUnit.HOURS.toMillis(1), again.getMinLatencyMillis());
    }

    @Test
    public void uploadResendsRowsUntilTheServerTakesThemAndHoldsBackAPlayingTrack() throws Exception {
        signIn("up@example.com");
        PoYDatabaseRepository repository = new PoYDatabaseRepository(app);
        repository.saveBrowsing(visit("https://a.example/"));
        sql("INSERT INTO table_music_data (album_name, track_name, music_player, artist_name, song_duration, time_started, time_played)"
                + " VALUES ('Sky', 'Blue', 'com.spotify.music', 'Ann', 200000, 1700000000000, 0)");
        JobService job = scheduledJob(100002);

        server.enqueue(new MockResponse().setResponseCode(500));
        job.onStartJob(null);
        JSONObject refused = new JSONObject(takeRequest().getBody().readUtf8());
        assertEquals(Arrays.asList("https://a.example/"), urls(refused));
        assertEquals(0, refused.getJSONArray("table_music_data").length());

        server.enqueue(new MockResponse());
        job.onStartJob(null);
        assertEquals(Arrays.asList("https://a.example/"), urls(new JSONObject(takeRequest().getBody().readUtf8())));
        waitFor(() -> repository.getSharedValue("UploadedId_browsing_data_table") == 1);

        repository.saveBrowsing(visit("https://b.example/"));
        server.enqueue(new MockResponse());
        job.onStartJob(null);
        assertEquals(Arrays.asList("https://b.example/"), urls(new JSONObject(takeRequest().getBody().readUtf8())));
        waitFor(() -> repository.getSharedValue("UploadedId_browsing_data_table") == 2);

        job.onStartJob(null);
        idleFor(500);
        assertNull("nothing new, nothing sent", server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    // ------------------------------------------------------------------------------------------
    // Job 100001 (app usage)

    @Test
    public void appUsageJobWritesEachAppsTimeSinceInstall() throws Exception {
        installedDaysAgo(10);
        addUsage("com.maps", 20 * MINUTE, 2);
        addUsage("com.mail", 5 * MINUTE, 2);

        assertTrue(scheduler().getPendingJob(100001).isPeriodic()); // scheduled by the app's start
        JobService job = scheduledJob(100001);
        job.onStartJob(null);
        waitFor(() -> shadowOf(job).getIsJobFinished());

        assertEquals(Arrays.asList("com.mail 300", "com.maps 1200"),
                rows("SELECT package_name, up_time FROM app_usage ORDER BY package_name"));
    }

    @Test
    public void aLaterAppUsageRunRaisesTheTotalInsteadOfAddingARow() throws Exception {
        installedDaysAgo(10);
        addUsage("com.maps", 20 * MINUTE, 3);
        JobService first = scheduledJob(100001);
        first.onStartJob(null);
        waitFor(() -> shadowOf(first).getIsJobFinished());

        addUsage("com.maps", 10 * MINUTE, 1);
        JobService second = scheduledJob(100001);
        second.onStartJob(null);
        waitFor(() -> shadowOf(second).getIsJobFinished());

        assertEquals(Arrays.asList("com.maps 1800"), rows("SELECT package_name, up_time FROM app_usage"));
    }

    // ------------------------------------------------------------------------------------------
    // Location tracking

    @Test
    public void locationServiceStartedByTheAppStoresEachFix() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent start = startedService(LocationService.class); // started by the app's start
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);

        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(48.8566, 2.3522));
        idle();

        assertEquals(Arrays.asList("48.8566 2.3522 1700000000000"),
                rows("SELECT latitude, longitude, locationDayTime FROM location_data"));
    }

    @Test
    public void withoutLocationPermissionTheServiceStopsAndStoresNothing() throws Exception {
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();

        assertTrue(shadowOf(service).isStoppedBySelf());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(48.8566, 2.3522));
        idle();
        assertEquals(Collections.emptyList(), rows("SELECT latitude FROM location_data"));
    }

    // ------------------------------------------------------------------------------------------
    // Browsing accessibility service

    @Test
    public void accessibilityServiceStoresEachPageReadFromTheBrowsersUrlBar() throws Exception {
        ServiceController<MyAccessibilityService> controller = Robolectric.buildService(MyAccessibilityService.class).create();
        MyAccessibilityService service = controller.get();

        showPage(service, "com.android.chrome", "com.android.chrome:id/url_bar", "news.example/today", false);
        Thread.sleep(20);
        showPage(service, "com.android.chrome", "com.android.chrome:id/url_bar", "shop.example/cart", false);
        assertEquals(Arrays.asList("news.example/today android"), rows("SELECT url, mobile_type FROM browsing_data_table"));
        assertTrue(Long.parseLong(rows("SELECT duration FROM browsing_data_table").get(0)) >= 20);

        controller.destroy();
        assertEquals(Arrays.asList("news.example/today android", "shop.example/cart android"),
                rows("SELECT url, mobile_type FROM browsing_data_table ORDER BY id"));
    }

    @Test
    public void anEditedUrlBarOtherAppsAndTheSamePageAgainStoreNothing() throws Exception {
        MyAccessibilityService service = Robolectric.buildService(MyAccessibilityService.class).create().get();

        showPage(service, "com.android.chrome", "com.android.chrome:id/url_bar", "news.example/today", false);
        showPage(service, "com.android.chrome", "com.android.chrome:id/url_bar", "what the user types", true);
        showPage(service, "com.whatsapp", "com.whatsapp:id/url_bar", "chat.example", false);
        showPage(service, "com.android.chrome", "com.android.chrome:id/url_bar", "news.example/today", false);
        assertEquals(Collections.emptyList(), rows("SELECT url FROM browsing_data_table"));

        showPage(service, "com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser:id/location_bar_edit_text",
                "samsung.example", false);
        assertEquals(Arrays.asList("news.example/today"), rows("SELECT url FROM browsing_data_table"));
    }

    // ------------------------------------------------------------------------------------------
    // Music, screen and battery receivers (registered by the app's start)

    @Test
    public void musicReceiverStoresATrackAndItsTimePlayed() throws Exception {
        app.sendBroadcast(new Intent("com.spotify.music.metadatachanged").putExtra("track", "Blue")
                .putExtra("artist", "Ann").putExtra("album", "Sky").putExtra("length", 200000).putExtra("playing", true));
        idle();
        assertEquals(Arrays.asList("Blue Ann Sky com.spotify.music 200000 0"), rows(
                "SELECT track_name, artist_name, album_name, music_player, song_duration, time_played FROM table_music_data"));

        Thread.sleep(30);
        app.sendBroadcast(new Intent("com.spotify.music.playbackstatechanged").putExtra("playing", false));
        idle();
        assertTrue(Long.parseLong(rows("SELECT time_played FROM table_music_data").get(0)) >= 30);
    }

    @Test
    public void aNewTrackWhilePlayingClosesThePreviousOne() throws Exception {
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "One").putExtra("artist", "Ann"));
        idle();
        assertEquals("metadata alone is not playing", Collections.emptyList(), rows("SELECT track_name FROM table_music_data"));

        app.sendBroadcast(new Intent("com.android.music.playstatechanged").putExtra("playing", true));
        idle();
        Thread.sleep(20);
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Two").putExtra("artist", "Ann"));
        idle();

        List<String> tracks = rows("SELECT track_name, time_played > 0 FROM table_music_data ORDER BY id");
        assertEquals(Arrays.asList("One 1", "Two 0"), tracks);
    }

    @Test
    public void screenOffAndBatteryBroadcastsAreStoredAsEvents() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
        idle();

        assertEquals(Arrays.asList("ScreenOff  1", "BatteryLow  1", "BatteryOkay  1"),
                rows("SELECT mobile_type, url, visit_time > 0 FROM browsing_data_table ORDER BY id"));
    }

    // ------------------------------------------------------------------------------------------
    // Boot receiver

    @Test
    public void bootForASignedInUserSchedulesTheWorkAndSendsTheOsVersion() throws Exception {
        signIn("boot@example.com");
        scheduler().cancelAll();
        drainStartedServices();
        server.enqueue(new MockResponse());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        assertEquals(Arrays.asList(100001, 100002), pendingJobIds());
        assertNotNull(startedService(LocationService.class));
        RecordedRequest put = takeRequest();
        assertEquals("PUT", put.getMethod());
        assertEquals("/account/deviceInfo/mobile", put.getPath());
        assertEquals("{\"osVersion\":\"" + Build.VERSION.SDK_INT + "\"}", put.getBody().readUtf8());
        assertEquals("" + Build.VERSION.SDK_INT, new SharedPrefrence(app).getDecodedString("BuildVersion", ""));
    }

    @Test
    public void bootWithTheSameOsVersionSendsNothing() throws Exception {
        signIn("boot@example.com");
        new SharedPrefrence(app).putEncodedString("BuildVersion", "" + Build.VERSION.SDK_INT);
        scheduler().cancelAll();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleFor(500);

        assertEquals(Arrays.asList(100001, 100002), pendingJobIds());
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    // ------------------------------------------------------------------------------------------
    // Login reminder job (100003)

    @Test
    public void bootWithoutAUserArmsTheReminderWhichNotifiesThreeDaysAfterInstall() throws Exception {
        installedDaysAgo(4);
        scheduler().cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(Arrays.asList(100003), pendingJobIds());

        JobService job = scheduledJob(100003);
        scheduler().cancelAll();
        job.onStartJob(null);
        assertTrue("the run is over", shadowOf(job).getIsJobFinished());

        Notification reminder = shownNotification();
        assertEquals(app.getString(R.string.log_in_notification_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(InfoTourHomeActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull("armed again", scheduler().getPendingJob(100003));
    }

    @Test
    public void theReminderWaitsThreeDaysAfterInstallThenFiveDaysBetweenReminders() throws Exception {
        JobService job = Robolectric.buildService(MyLogInJobService.class).create().get();

        installedDaysAgo(1);
        job.onStartJob(null);
        assertEquals(0, shadowOf(notifications()).size());

        installedDaysAgo(4);
        job.onStartJob(null); // the first reminder, checked in the boot test
        notifications().cancelAll();

        job.onStartJob(null);
        assertEquals(0, shadowOf(notifications()).size());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("LOGIN_NOTIFICATION_TIMER", System.currentTimeMillis() - 6 * DAY).commit();
        job.onStartJob(null);
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void aSignedInUserGetsNoReminderAndTheJobStops() throws Exception {
        installedDaysAgo(4);
        signIn("in@example.com");
        JobScheduling.scheduleLogInReminderJob(app);

        scheduledJob(100003).onStartJob(null);

        assertNull(scheduler().getPendingJob(100003));
        assertEquals(0, shadowOf(notifications()).size());
    }

    // ------------------------------------------------------------------------------------------
    // Push messages

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        signIn("push@example.com");
        RalbeTraMessagingService service = Robolectric.buildService(RalbeTraMessagingService.class).create().get();
        String[][] cases = {
                // type, screen, Tab, extra set to true
                {"rewards_update", NavDrawerActivity.class.getName(), "REWARDS", "Rewards"},
                {"home", NavDrawerActivity.class.getName(), "HOME", null},
                {"insights", NavDrawerActivity.class.getName(), "INSIGHTS", "Insights"},
                {"connect", NavDrawerActivity.class.getName(), "CONNECT", "Connecting"},
                {"test_connection", NavDrawerActivity.class.getName(), "TEST_CONNECTION", "ToTestConnection"},
                {"survey", NavDrawerActivity.class.getName(), "SURVEY_REWARDS", "SurveyRewards"}};
        for (String[] c : cases) {
            service.onMessageReceived(push(c[0], "New " + c[0], "Earn 2 dollars"));
            Intent tap = shadowOf(shownNotification().contentIntent).getSavedIntent();
            assertEquals(c[0], c[1], tap.getComponent().getClassName());
            assertEquals(c[0], c[2], tap.getStringExtra("Tab"));
            assertTrue(c[0], c[3] == null || tap.getBooleanExtra(c[3], false));
        }
        // The last one, the survey push: its title, text and the survey type it opens.
        Notification survey = shownNotification();
        assertEquals("New survey", survey.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Earn 2 dollars", survey.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Rewards", shadowOf(survey.contentIntent).getSavedIntent().getStringExtra("SurveyType"));

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "link")
                .addData("title", "Read").addData("message", "m").addData("link", "https://blog.example/post").build());
        Intent link = shadowOf(shownNotification().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://blog.example/post", link.getDataString());
    }

    @Test
    public void withoutASignedInUserAPushOpensItsScreenWithoutTheSectionExtras() throws Exception {
        RalbeTraMessagingService service = Robolectric.buildService(RalbeTraMessagingService.class).create().get();

        service.onMessageReceived(push("insights", "t", "m"));

        Intent tap = shadowOf(shownNotification().contentIntent).getSavedIntent();
        assertEquals("NONE", tap.getStringExtra("Tab"));
        assertFalse(tap.hasExtra("Insights"));
    }

    @Test
    public void aPushWithoutATypeIsDropped() throws Exception {
        RalbeTraMessagingService service = Robolectric.buildService(RalbeTraMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "t").addData("message", "m").build());

        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void accountDeletedSignsTheUserOutAndOpensTheLogin() throws Exception {
        signIn("gone@example.com");
        RalbeTraMessagingService service = Robolectric.buildService(RalbeTraMessagingService.class).create().get();

        service.onMessageReceived(push("account_deleted", "Account deleted", "Bye"));

        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("email"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals(InfoTourHomeActivity.class.getName(),
                shadowOf(shownNotification().contentIntent).getSavedIntent().getComponent().getClassName());
        assertFalse("the Cognito session is gone", hasSession("gone@example.com"));
    }

    // ------------------------------------------------------------------------------------------
    // Token refresh and the mobile details upload

    @Test
    public void aRefusedTokenIsSentAgainAndAKeptOneIsNot() throws Exception {
        signIn("tok@example.com");
        firebaseHasToken("tok-1");
        RalbeTraMessagingService service = Robolectric.buildService(RalbeTraMessagingService.class).create().get();

        server.enqueue(new MockResponse().setResponseCode(500));
        service.onNewToken("tok-1");
        takeRequest();
        idleFor(300);
        assertEquals("", new SharedPrefrence(app).getDecodedString("FirebaseInstanceId", ""));

        server.enqueue(new MockResponse());
        service.onNewToken("tok-1");
        RecordedRequest put = takeRequest();
        assertEquals("PUT", put.getMethod());
        assertEquals("/account/deviceInfo/mobile", put.getPath());
        assertEquals("tok@example.com", userOf(put));
        assertEquals("{\"firebaseInstanceId\":\"tok-1\"}", put.getBody().readUtf8());
        waitFor(() -> "tok-1".equals(new SharedPrefrence(app).getDecodedString("FirebaseInstanceId", "")));

        service.onNewToken("tok-1");
        idleFor(300);
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    /** Signs up and in, and stores "email" as the login screen does. */
    private void signIn(String email) {
        ApiRepositoryTest.signIn(app, email);
    }

    /** Whether the sign-in service still gives this user a session without a password. */
    private boolean hasSession(String email) {
        boolean[] result = new boolean[1];
        new CognitoUserPool(app, app.getString(R.string.user_pool_id), app.getString(R.string.client_id),
                app.getString(R.string.client_secret), APIRepository.region).getUser(email)
                .getSessionInBackground(new AuthenticationHandler() {
                    public void onSuccess(CognitoUserSession session, CognitoDevice device) { result[0] = true; }
                    public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) { continuation.continueTask(); }
                    public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
                    public void authenticationChallenge(ChallengeContinuation continuation) { }
                    public void onFailure(Exception exception) { result[0] = false; }
                });
        idle();
        return result[0];
    }

    /**
     * Puts a token in firebase-iid's own store, where a phone has it when onNewToken is called
     * (there is no Google server here): default app, sender gcm_defaultSenderId, scope "*". The
     * store is a static of FirebaseInstanceId made with the first test's context (Firebase's
     * statics outlive a Robolectric test), so its preferences are taken from it.
     */
    private void firebaseHasToken(String token) throws Exception {
        FirebaseInstanceId.getInstance();
        SharedPreferences store = null;
        for (Field field : FirebaseInstanceId.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                Object value = field.get(null);
                for (Field inner : value == null ? new Field[0] : value.getClass().getDeclaredFields()) {
                    if (SharedPreferences.class.isAssignableFrom(inner.getType())) {
                        inner.setAccessible(true);
                        store = (SharedPreferences) inner.get(value);
                    }
                }
            }
        }
        assertNotNull("firebase-iid's token store", store);
        store.edit().putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", new JSONObject()
                .put("token", token).put("appVersion", "212").put("timestamp", System.currentTimeMillis()).toString())
                .commit();
    }

    private static RemoteMessage push(String type, String title, String message) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", type).addData("title", title).addData("message", message).build();
    }

    /** Shows a window whose url bar (view id, text, being edited or not) the service reads on the app's event. */
    private static void showPage(MyAccessibilityService service, String packageName, String barId, String url, boolean editing) {
        AccessibilityNodeInfo bar = AccessibilityNodeInfo.obtain();
        bar.setViewIdResourceName(barId);
        bar.setText(url);
        bar.setFocused(editing);
        shadowOf(service).setRootInActiveWindow(new AccessibilityNodeInfo() {
            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String viewId) {
                return viewId.equals(barId) ? Collections.singletonList(bar) : Collections.emptyList();
            }
        });
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(1700000000000L);
        return location;
    }

    private static BrowsingModel visit(String url) {
        BrowsingModel visit = new BrowsingModel();
        visit.setUrl(url);
        visit.setMobileType("android");
        visit.setVisitTime(1700000000000L);
        visit.setVisitTimeUtc(1700000000000L);
        visit.setDuration(5000L);
        return visit;
    }

    private static List<String> urls(JSONObject upload) throws Exception {
        List<String> urls = new ArrayList<>();
        JSONArray rows = upload.getJSONArray("browsing_data_table");
        for (int i = 0; i < rows.length(); i++) {
            urls.add(rows.getJSONObject(i).getString("url"));
        }
        return urls;
    }

    private void installedDaysAgo(int days) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - days * DAY;
    }

    /** Foreground time used in the given number of hours before now. */
    private void addUsage(String packageName, long foregroundMillis, int hoursAgo) {
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(now - hoursAgo * 60 * MINUTE)
                        .setLastTimeStamp(now - (hoursAgo - 1) * 60 * MINUTE).setTotalTimeInForeground(foregroundMillis).build());
    }

    private JobScheduler scheduler() {
        return app.getSystemService(JobScheduler.class);
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    /** The notification the app posts under its shared id 0. */
    private Notification shownNotification() {
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertNotNull("a notification is shown", notification);
        return notification;
    }

    private List<Integer> pendingJobIds() {
        List<Integer> ids = new ArrayList<>();
        for (JobInfo job : scheduler().getAllPendingJobs()) {
            ids.add(job.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    /** The service the pending job names, created as the system does before running the job. */
    @SuppressWarnings("unchecked")
    private JobService scheduledJob(int id) throws Exception {
        JobInfo job = scheduler().getPendingJob(id);
        assertNotNull("job " + id + " is scheduled", job);
        return Robolectric.buildService((Class<? extends JobService>) Class.forName(job.getService().getClassName()))
                .create().get();
    }

    private Intent startedService(Class<?> service) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    private void drainStartedServices() {
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the services the app's start launched
        }
    }

    private void sql(String statement) {
        ((PoYDao_Impl) new PoYDatabaseRepository(app).dao).__db.getOpenHelper().getWritableDatabase().execSQL(statement);
    }

    /** Each row's columns as text, joined by spaces. */
    private List<String> rows(String query) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = ((PoYDao_Impl) new PoYDatabaseRepository(app).dao).__db.query(query, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : " ").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private RecordedRequest takeRequest() throws InterruptedException {
        for (int wait = 0; wait < 200; wait++) {
            idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
        }
        throw new AssertionError("no request reached the server");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads run for a while, with the main looper turning. */
    private static void idleFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            idle();
            Thread.sleep(50);
        }
    }
}
