/*
 * Robolectric tests that drive NavDrawerActivity against a MockWebServer. Each test signs a user
 * in if it needs one, puts canned replies into a path-keyed map and opens the activity through a
 * controller. It then checks which fragment sits in the content frame, what the server received
 * and what the screen shows. One dispatcher answers every request from the replies map and counts
 * hits per path, while request() moves recorded requests off the server into a local list so a
 * test can find one by method and path whatever their order. The app works on its own threads, so
 * tests turn the main looper with idle() or waitFor() before asserting, and tearDown resets static
 * fragment flags that would otherwise carry into the next test.
 */
package com.ralbetra;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.ralbetra.browsingtracking.MyAccessibilityService;
import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.fragment.ChallangescreenFragment;
import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.fragment.RewardsFragment;
import com.ralbetra.fragment.SettingsFragment;
import com.ralbetra.fragment.SurveyFragment;
import com.ralbetra.fragment.TestConnectionFragment;
import com.ralbetra.fragment.WelcomeScreenFragment;
import com.ralbetra.insights.InsightsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ralbetra.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: sections and extras, menu counts, permission dialog, home checklist, test connection, connect accounts. */
@RunWith(RobolectricTestRunner.class)
public class NavDrawerTest {
    /**
     * The e-mail that signIn hands to ApiRepositoryTest.signIn, so requests carry a token for this
     * user.
     */
    private static final String EMAIL = "ann@example.com";

    /**
     * The activity and its fragments read and write the default preferences too, so tests seed
     * flags here and read back what the app saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * A new server for each test instance; the serving rule starts it before each test and shuts
     * it down after.
     */
    private final MockWebServer server = new MockWebServer();
    @Rule
    public final TestRule serving = Phone.serving(server);
    /** Path -> reply; any other path gets 404. */
    private final Map<String, MockResponse> replies = new HashMap<>();
    /**
     * takeRequest removes a request from the server's queue, so requests taken while looking for
     * another one are kept here for later lookups.
     */
    private final List<RecordedRequest> seen = new ArrayList<>();
    /** Path -> requests served so far. */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    /**
     * The serving rule's before() has already started the server when this runs, and requests only
     * arrive once a test opens the activity.
     */
    @Before
    public void setUp() throws Exception {
        // Replaces the server's queue-based dispatcher, so every request is looked up by path and
        // a test may change replies between requests; the next request sees the new entry.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Counted before the lookup, so 404 answers also show in hits; merge starts an
                // unseen path at 1 and adds 1 after that. The path includes any query string, so
                // it must match a key exactly.
                hits.merge(request.getPath(), 1, Integer::sum);
                MockResponse reply = replies.get(request.getPath());
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // These static flags outlive the activity and the test instance. A failed test connection
        // sets skipInsights, and without this reset the next test's home insights row would behave
        // differently.
        WelcomeScreenFragment.skipInsights = false;
        TestConnectionFragment.needsRefresh = false;
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so posted UI work such as fragment
        // transactions finishes before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request with this method and path, whatever order the requests came in. */
    private RecordedRequest request(String method, String path) throws InterruptedException {
        // Up to 200 rounds: each first scans seen, then waits 50 ms for one more request, so a
        // request that never arrives fails after about 10 s. When nothing arrives the main looper
        // is idled, because the app may only send once posted main-thread work has run.
        for (int i = 0; i < 200; i++) {
            for (RecordedRequest r : seen) {
                if (r.getMethod().equals(method) && r.getPath().equals(path)) {
                    return r;
                }
            }
            RecordedRequest next = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (next != null) {
                seen.add(next);
            } else {
                idle();
            }
        }
        throw new AssertionError("no " + method + " " + path);
    }

    private void signIn() {
        ApiRepositoryTest.signIn(app, EMAIL);
    }

    private static ActivityController<NavDrawerActivity> open(Intent extras) {
        // Extras are copied into an explicit intent so the activity finds them in its launch
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavDrawerActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start, postCreate, resume and visible; the
        // idle after it lets the first section's fragment transaction and posted work run.
        ActivityController<NavDrawerActivity> controller = Robolectric.buildActivity(NavDrawerActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static Fragment shown(NavDrawerActivity a) {
        // Looks the fragment up in the framework fragment manager, matching android.app.Fragment,
        // not the androidx one.
        return a.getFragmentManager().findFragmentById(R.id.nav_content_frame);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Each call pops one intent from the application's shadow. A second call for the same
        // click finds nothing and fails assertNotNull.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    // ---- sections, extras, menu counts, permission dialog ----

    @Test
    public void mainScreenOpensHomeAndCountsTheSurveysFromTheServer() throws Exception {
        signIn();
        // Two active entries and one archived entry: the toolbar item counts only the active ones,
        // giving Surveys (2), while the drawer item shows both counts.
        replies.put("/surveys", new MockResponse().setBody("{\"active\":[{},{}],\"archived\":[{}],\"info\":{}}"));
        NavDrawerActivity a = open(null).get();
        assertTrue(shown(a) instanceof WelcomeScreenFragment);

        // Sent on open without any tap; its Authorization header shows it went out as the
        // signed-in user.
        RecordedRequest surveys = request("GET", "/surveys");
        assertNotNull(surveys.getHeader("Authorization"));
        // NavDrawerActivity.menu is static and is updated when the reply comes in, so the title is
        // polled rather than asserted at once.
        waitFor(() -> "Surveys (2)".equals(NavDrawerActivity.menu.getItem(0).getTitle().toString()));
        assertEquals("Surveys (2 active, 1 archived)", a.navigationView.getMenu().findItem(R.id.nav_surveys).getTitle().toString());
    }

    @Test
    public void drawerItemsAndExtrasOpenTheirSections() {
        ActivityController<NavDrawerActivity> controller = open(null);
        NavDrawerActivity a = controller.get();
        // Pairs of drawer item id and the fragment class it must show. Home comes last so the loop
        // ends back on the start section, and each step also checks that the drawer marks that
        // item as checked.
        Object[][] drawer = {
                {R.id.nav_connect, ConnectingFragment.class}, {R.id.nav_test_connection, TestConnectionFragment.class},
                {R.id.nav_insights, InsightsFragment.class}, {R.id.nav_surveys, SurveyFragment.class},
                {R.id.nav_rewards, RewardsFragment.class}, {R.id.nav_challenges, ChallangescreenFragment.class},
                {R.id.nav_settings, SettingsFragment.class}, {R.id.nav_home, WelcomeScreenFragment.class}};
        for (Object[] item : drawer) {
            // performIdentifierAction runs the item's handler as a tap would, without opening the
            // drawer.
            a.navigationView.getMenu().performIdentifierAction((Integer) item[0], 0);
            idle();
            assertEquals(item[1], shown(a).getClass());
            assertEquals(item[0], a.navigationView.getCheckedItem().getItemId());
        }
        // The toolbar's surveys action leads to the same fragment as the drawer item.
        shadowOf(a).clickMenuItem(R.id.action_surveys);
        idle();
        assertTrue(shown(a) instanceof SurveyFragment);

        // Boolean extras sent through newIntent, which calls onNewIntent on the running activity
        // instead of creating another. Each key selects its section, and FromSignUp leads home.
        Object[][] extras = {
                {"Insights", InsightsFragment.class}, {"Connecting", ConnectingFragment.class},
                {"ToTestConnection", TestConnectionFragment.class}, {"Survey", SurveyFragment.class},
                {"Rewards", RewardsFragment.class}, {"FromSignUp", WelcomeScreenFragment.class}};
        for (Object[] extra : extras) {
            controller.newIntent(new Intent(app, NavDrawerActivity.class).putExtra((String) extra[0], true));
            idle();
            assertEquals((String) extra[0], extra[1], shown(a).getClass());
        }
        // The Tab extra carries a section name; a value that names no section, here NONE, shows
        // the home fragment.
        String[][] tabs = {{"INSIGHTS", "InsightsFragment"}, {"CONNECT", "ConnectingFragment"},
                {"TEST_CONNECTION", "TestConnectionFragment"}, {"NONE", "WelcomeScreenFragment"}};
        for (String[] tab : tabs) {
            controller.newIntent(new Intent(app, NavDrawerActivity.class).putExtra("Tab", tab[0]));
            idle();
            assertEquals(tab[0], tab[1], shown(a).getClass().getSimpleName());
        }
        // SurveyRewards opens a fragment that receives SurveyType as an argument, read back
        // through getArguments.
        controller.newIntent(new Intent(app, NavDrawerActivity.class).putExtra("SurveyRewards", true).putExtra("SurveyType", "Rewards"));
        idle();
        assertEquals("Rewards", shown(a).getArguments().getString("SurveyType"));
    }

    @Test
    public void backReturnsToTheSectionThatOpenedThisOne() {
        ActivityController<NavDrawerActivity> controller = open(null);
        NavDrawerActivity a = controller.get();
        // The extras record where each section was opened from: back from connecting returns to
        // test connection, and a further back finishes the activity instead of showing home.
        controller.newIntent(new Intent(app, NavDrawerActivity.class).putExtra("ToTestConnection", true).putExtra("Home", true));
        idle();
        controller.newIntent(new Intent(app, NavDrawerActivity.class).putExtra("Connecting", true).putExtra("TestConnection", true));
        idle();
        assertTrue(shown(a) instanceof ConnectingFragment);
        a.onBackPressed();
        idle();
        assertTrue(shown(a) instanceof TestConnectionFragment);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theSignUpSourcesPermissionMessageIsShownOnce() throws Exception {
        signIn();
        // Seeds the sign-up source, member id and source that the app sends once as the utm body,
        // under the utm_campaign, utm_content and source fields, and the member id it shares.
        prefs.edit().putString("SignUpSource", "campaignA").putString("MemberId", "m1").putString("source", "branch").commit();
        replies.put("/account/utm", new MockResponse().setBody(
                "{\"data\":[{\"permissiontitle\":\"Allow location\",\"permissionmessage\":\"Your project asks for it.\"}]}"));
        replies.put("/account/shareMemberId", new MockResponse().setBody("{}"));
        // Opening the main screen sends both requests. The first entry of the utm reply's data
        // array supplies the permission dialog's title and message.
        open(null);

        JSONObject utm = new JSONObject(request("PUT", "/account/utm").getBody().readUtf8());
        assertEquals("campaignA", utm.getString("utm_campaign"));
        assertEquals("m1", utm.getString("utm_content"));
        assertEquals("branch", utm.getString("source"));
        assertEquals("m1", new JSONObject(request("POST", "/account/shareMemberId").getBody().readUtf8()).getString("memberId"));
        // The dialog is built after the reply is handled, so it is polled for.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow location", text(dialog.getWindow().getDecorView(), R.id.defaultTitleTextView));
        assertEquals("Your project asks for it.", text(dialog.getWindow().getDecorView(), R.id.defaultMessageTextView));
        // The flags that record each completed send are saved once the replies are handled.
        waitFor(() -> prefs.getBoolean("UpdatedUtm", false) && prefs.getBoolean("ShareMemberId", false));

        // A second open sends surveys and the member id again, so both reach two hits, but not
        // utm: UpdatedUtm stops it, so its count stays at one. Waiting for the surveys count makes
        // sure the second open's requests went out before utm is checked.
        open(null);
        waitFor(() -> hits("/surveys") == 2 && hits("/account/shareMemberId") == 2);
        assertEquals(1, hits("/account/utm"));
    }

    @Test
    public void anEmptyPermissionTitleShowsNoDialog() throws Exception {
        signIn();
        prefs.edit().putString("SignUpSource", "campaignA").commit();
        // A null permission title means no dialog, yet the utm request still completes and sets
        // UpdatedUtm.
        replies.put("/account/utm", new MockResponse().setBody("{\"data\":[{\"permissiontitle\":null,\"permissionmessage\":\"x\"}]}"));
        open(null);
        request("PUT", "/account/utm");
        waitFor(() -> prefs.getBoolean("UpdatedUtm", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- home welcome checklist ----

    @Test
    public void homeChecklistRowsLeadWhereTheySay() {
        // nextStarted pops one intent per tap, so an extra start from one row would show up as the
        // next row's intent.
        NavDrawerActivity a = open(null).get();
        // The instruction rows are tapped in InstructionScreensTest.
        a.findViewById(R.id.welcomeDetailsTextView).performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());

        a.findViewById(R.id.welcomeNotificationsTextView).performClick();
        Intent notifications = nextStarted();
        assertEquals(PreferencesActivity.class.getName(), notifications.getComponent().getClassName());
        assertTrue(notifications.getBooleanExtra("Notifications", false));
        // Tapping the row also records in preferences that the step was visited.
        assertTrue(prefs.getBoolean("UpdateNotificationsEmail", false));

        a.findViewById(R.id.welcomeConnectTextView).performClick();
        Intent connect = nextStarted();
        assertEquals(NavDrawerActivity.class.getName(), connect.getComponent().getClassName());
        // The connect row starts this same activity with Connecting and Home; Home is the marker
        // the back test relies on.
        assertTrue(connect.getBooleanExtra("Connecting", false) && connect.getBooleanExtra("Home", false));
        assertTrue(prefs.getBoolean("HasConnectedAccounts", false));

        a.findViewById(R.id.welcomeTestConnectionTextView).performClick();
        Intent test = nextStarted();
        assertTrue(test.getBooleanExtra("ToTestConnection", false) && test.getBooleanExtra("Home", false));
    }

    @Test
    public void insightsRowRecommendsATestConnectionUntilOnePassed() {
        // No test connection has passed yet, so the insights row shows a recommendation dialog and
        // starts nothing. Its positive button then starts insights anyway and dismisses the
        // dialog.
        NavDrawerActivity a = open(null).get();
        a.findViewById(R.id.welcomeInsightsTextView).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("We recommend you test connection first"));
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(nextStarted().getBooleanExtra("Insights", false));
        assertFalse(dialog.isShowing());

        // A passing result is stored and home is shown again so the row reads it. skipInsights,
        // which a failed test connection sets, still blocks the row with a different message. Only
        // once that flag is cleared does the row start insights directly.
        prefs.edit().putBoolean("TestConnectionResult", true).commit();
        a.showSection(R.id.nav_home);
        idle();
        WelcomeScreenFragment.skipInsights = true;
        a.findViewById(R.id.welcomeInsightsTextView).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("The last test connection step failed."));
        assertNull(shadowOf(app).getNextStartedActivity());

        WelcomeScreenFragment.skipInsights = false;
        a.findViewById(R.id.welcomeInsightsTextView).performClick();
        assertTrue(nextStarted().getBooleanExtra("Insights", false));
    }

    @Test
    public void browserRowAsksToUpdateAnOldSamsungBrowser() {
        // An installed browser package with an old versionName makes the browser row show an
        // upgrade dialog instead of starting an activity.
        PackageInfo samsung = new PackageInfo();
        samsung.packageName = "com.sec.android.app.sbrowser";
        samsung.versionName = "3.2.1";
        shadowOf(app.getPackageManager()).installPackage(samsung);
        NavDrawerActivity a = open(null).get();
        a.findViewById(R.id.welcomeBrowserTextView).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.samsung_browser_upgrade_message_title),
                text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.defaultTitleTextView));
    }

    // ---- test connection ----

    private static final String TEST_PATH = "/account/mobile/testConnection";

    /**
     * Zero for a path never requested, so a check can run before the first request arrives.
     */
    private int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    private TestConnectionFragment openTestConnection() {
        NavDrawerActivity a = open(null).get();
        // Opens home first, then switches the running activity to test connection.
        a.showSection(R.id.nav_test_connection);
        idle();
        return (TestConnectionFragment) shown(a);
    }

    private void runTest(TestConnectionFragment f, String reply) throws InterruptedException {
        replies.put(TEST_PATH, new MockResponse().setBody(reply));
        // The count is taken before the tap, so the wait needs a new request and the progress bar
        // hidden again. Waiting for the hit alone could assert before the reply reaches the views.
        int before = hits(TEST_PATH);
        f.rootView.findViewById(R.id.test_connection_circle).performClick();
        waitFor(() -> hits(TEST_PATH) > before && f.progressBar.getVisibility() == View.GONE);
    }

    /** A phone that passes every on-device check: accounts and details done, usage, browser and location allowed. */
    private void passDeviceChecks() {
        // The accessibility setting plus the enabled-services entry, in package/class form, make
        // the browsing service count as on. Location is granted both fine and background.
        prefs.edit().putBoolean("HasConnectedAccounts", true).putBoolean("HasDetails", true)
                .putBoolean("IsChromeEnabled", true).commit();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @Test
    public void testConnectionAsksTheServerAndNumbersWhatIsLeftToFix() throws Exception {
        signIn();
        TestConnectionFragment f = openTestConnection();
        // The reply gives ages in days per data kind; mAppA 5 yields the text App data is 5 days
        // old.
        runTest(f, "{\"mAppA\":5,\"mBrowsing\":-1,\"mLocation\":1}");

        RecordedRequest test = request("GET", TEST_PATH);
        assertNotNull(test.getHeader("Authorization"));
        assertEquals(View.VISIBLE, f.appsMissingLayout.getVisibility());
        assertEquals("App data is 5 days old", f.appsMissingText.getText().toString());
        // Fresh phone: accounts, details, browser access and location permission are still to do.
        View[] steps = {f.connectLayout, f.detailsLayout, f.locationPermissionLayout, f.browserLayout, f.appsMissingLayout};
        for (int i = 0; i < steps.length; i++) {
            assertEquals(View.VISIBLE, steps[i].getVisibility());
            assertEquals(String.valueOf(i + 1), ((TextView) ((android.view.ViewGroup) steps[i]).getChildAt(0)).getText().toString());
        }
        assertEquals(View.GONE, f.appUsageLayout.getVisibility());
        assertEquals(View.GONE, f.locationEnabledLayout.getVisibility());
        assertEquals(View.VISIBLE, f.failTitle.getVisibility());
        // A failed test sets the static skipInsights flag that the home insights row checks.
        assertTrue(WelcomeScreenFragment.skipInsights);
    }

    @Test
    public void oldAndMissingDataShowRowsAndFreshDataPasses() throws Exception {
        signIn();
        passDeviceChecks();
        TestConnectionFragment f = openTestConnection();
        // With every device check passed, only the data ages decide. -1 reads as missing, browsing
        // at 4 days and location at 3 days each show a row, and the stored result stays false.
        runTest(f, "{\"mAppA\":-1,\"mBrowsing\":4,\"mLocation\":3}");
        assertEquals("App data is missing", f.appsMissingText.getText().toString());
        assertEquals("Mobile browsing data is 4 days old", f.browserMissingText.getText().toString());
        assertEquals("Location data is 3 days old", f.locationMissingText.getText().toString());
        for (View row : new View[]{f.appsMissingLayout, f.browserMissingLayout, f.locationMissingLayout}) {
            assertEquals(View.VISIBLE, row.getVisibility());
        }
        assertEquals(View.VISIBLE, f.failTitle.getVisibility());
        assertEquals(View.GONE, f.browserEnableLayout.getVisibility());
        assertFalse(prefs.getBoolean("TestConnectionResult", false));

        // The data caught up: the test, opened again, passes.
        f = openTestConnection();
        runTest(f, "{\"mAppA\":0,\"mBrowsing\":2,\"mLocation\":1}");
        for (View row : new View[]{f.appsMissingLayout, f.browserMissingLayout, f.locationMissingLayout}) {
            assertEquals(View.GONE, row.getVisibility());
        }
        assertEquals(View.VISIBLE, f.successTitle.getVisibility());
        assertEquals(View.GONE, f.failTitle.getVisibility());
        assertTrue(prefs.getBoolean("TestConnectionResult", false));
        assertFalse(WelcomeScreenFragment.skipInsights);
    }

    @Test
    public void aFixedStepIsGoneWhenTheUserComesBackFromFixingIt() throws Exception {
        signIn();
        // Starts straight on test connection through the extra. An empty reply still lists the
        // on-device steps, the connect step among them.
        ActivityController<NavDrawerActivity> controller = open(new Intent().putExtra("ToTestConnection", true));
        TestConnectionFragment f = (TestConnectionFragment) shown(controller.get());
        runTest(f, "{}");
        assertEquals(View.VISIBLE, f.connectLayout.getVisibility());
        // The fix-it link starts this activity with an intent; passing that intent to newIntent
        // mimics the running activity receiving it.
        f.rootView.findViewById(R.id.welcomeConnectFixItTextView).performClick();
        controller.newIntent(nextStarted());
        idle();
        assertTrue(shown(controller.get()) instanceof ConnectingFragment);

        // Back shows test connection again with the connect step gone and the numbering restarted,
        // so details is now 1.
        controller.get().onBackPressed();
        idle();
        TestConnectionFragment back = (TestConnectionFragment) shown(controller.get());
        assertEquals(View.GONE, back.connectLayout.getVisibility());
        assertEquals("1", ((TextView) back.detailsLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void testConnectionOfflineWarnsAndAFailedReplyOnlyStopsTheProgress() throws Exception {
        signIn();
        TestConnectionFragment f = openTestConnection();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network is saved so it can be restored. With none, the tap shows an offline
        // warning and sends nothing.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        f.rootView.findViewById(R.id.test_connection_circle).performClick();
        idle();
        assertTrue(text(f.rootView, R.id.warning_message_text).startsWith("You are offline."));
        assertEquals(0, hits(TEST_PATH));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // On the next tap the warning is cleared at once, before any reply. The 500 reply then
        // stops the progress bar and shows neither result title.
        replies.put(TEST_PATH, new MockResponse().setResponseCode(500));
        f.rootView.findViewById(R.id.test_connection_circle).performClick();
        assertEquals("", text(f.rootView, R.id.warning_message_text));
        // One hit, because the offline tap never reached the server.
        waitFor(() -> hits(TEST_PATH) == 1 && f.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, f.failTitle.getVisibility());
        assertEquals(View.GONE, f.successTitle.getVisibility());
    }

    // ---- connect accounts ----

    private static final String STATE = "{\"validAccounts\":{\"facebook\":true,\"twitter\":false,\"browser\":true},"
            + "\"disconnectedAccounts\":{\"facebook\":false,\"twitter\":false,\"browser\":false}}";

    private ConnectingFragment openConnect() throws InterruptedException {
        // Registered before opening, because connecting loads its state with a POST on start and
        // hides the progress layout once the reply is applied.
        replies.put("/account/connections", new MockResponse().setBody(STATE));
        ConnectingFragment f = (ConnectingFragment) shown(open(new Intent().putExtra("Connecting", true)).get());
        waitFor(() -> f.progressLayout.getVisibility() == View.GONE);
        return f;
    }

    @Test
    public void connectAccountsShowsTheServerStateThenConnectsAndDisconnects() throws Exception {
        signIn();
        ConnectingFragment f = openConnect();
        assertNotNull(request("POST", "/account/connections").getHeader("Authorization"));
        assertEquals("Connected", f.facebookStatus.getText().toString());
        assertEquals("Disconnect", f.facebookButton.getText().toString());
        assertEquals("Not connected", f.twitterStatus.getText().toString());
        assertEquals("Connect", f.twitterButton.getText().toString());
        assertEquals("Connected", f.browserStatus.getText().toString());

        // Connecting replies with the full state again, now with the second account valid; the
        // fragment redraws its rows from that reply.
        replies.put("/account/thirdParty", new MockResponse().setBody(STATE.replace("\"twitter\":false,\"browser\":true", "\"twitter\":true,\"browser\":true")));
        f.twitterButton.performClick();
        // The body names only the account. Status and button text change after the reply and the
        // progress layout then hides, so the test waits for both.
        assertEquals("{\"account\":\"twitter\"}", request("PUT", "/account/thirdParty").getBody().readUtf8());
        waitFor(() -> "Disconnect".equals(f.twitterButton.getText().toString()) && f.progressLayout.getVisibility() == View.GONE);
        assertEquals("Connected", f.twitterStatus.getText().toString());

        // An empty reply is enough for the first account to show as not connected.
        replies.put("/account/disconnect", new MockResponse().setBody("{}"));
        f.facebookButton.performClick();
        assertEquals("{\"account\":\"facebook\"}", request("POST", "/account/disconnect").getBody().readUtf8());
        waitFor(() -> "Connect".equals(f.facebookButton.getText().toString()) && f.progressLayout.getVisibility() == View.GONE);
        assertEquals("Not connected", f.facebookStatus.getText().toString());
    }

    @Test
    public void aRefusedConnectShowsTheServersMessageAndOfflineSendsNothing() throws Exception {
        signIn();
        ConnectingFragment f = openConnect();
        // A 400 reply's plain-text body becomes the toast, and the button keeps Connect.
        replies.put("/account/thirdParty", new MockResponse().setResponseCode(400).setBody("Twitter is not available"));
        f.twitterButton.performClick();
        request("PUT", "/account/thirdParty");
        waitFor(() -> "Twitter is not available".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> f.progressLayout.getVisibility() == View.GONE);
        assertEquals("Connect", f.twitterButton.getText().toString());

        // The first account is connected, so its tap would be a disconnect. Comparing both paths'
        // counts shows that offline nothing goes out, only the Network Connection dialog.
        int connects = hits("/account/thirdParty");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        f.facebookButton.performClick();
        idle();
        assertEquals("Network Connection",
                text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.defaultTitleTextView));
        assertEquals(View.GONE, f.progressLayout.getVisibility());
        assertEquals(connects, hits("/account/thirdParty"));
        assertEquals(0, hits("/account/disconnect"));
    }

    @Test
    public void theChooserConnectsAnAccountOrInvitesToTheBrowserExtension() throws Exception {
        signIn();
        ConnectingFragment f = openConnect();
        // Picking an account closes the chooser and sends the same connect request as the row
        // button.
        f.rootView.findViewById(R.id.connect_account_button).performClick();
        assertTrue(f.accountChooserDialog.isShowing());
        f.accountChooserDialog.findViewById(R.id.connect_twitter_text).performClick();
        assertFalse(f.accountChooserDialog.isShowing());
        assertEquals("{\"account\":\"twitter\"}", request("PUT", "/account/thirdParty").getBody().readUtf8());

        // The browser choice asks for confirmation in a second dialog. Its positive button posts
        // an extension invite, and a success toast follows.
        replies.put("/account/mobile/extensionInvite", new MockResponse().setBody("{}"));
        f.rootView.findViewById(R.id.connect_account_button).performClick();
        f.accountChooserDialog.findViewById(R.id.connect_browser_text).performClick();
        f.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(request("POST", "/account/mobile/extensionInvite").getHeader("Authorization"));
        waitFor(() -> app.getString(R.string.got_request_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> f.progressBar.getVisibility() == View.GONE);
    }
}
