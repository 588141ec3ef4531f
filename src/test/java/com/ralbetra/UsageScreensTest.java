/*
 * Robolectric tests for three groups of usage screens: app-alytics (most and least used apps with
 * ranks), connected time, and browsing habits with their per-category sites. App-alytics data
 * comes from shadowed usage access, install time and usage stats. The other two screens fetch from
 * a MockWebServer that answers by exact request path, and they store the results in the Room
 * database. A typical fetch test signs a user in, waits for the two requests, waits for the
 * fragments' static update gates to reopen, then reopens the screen through the "ready"
 * notification's intent and reads what it draws from storage. Other tests store models straight
 * into the repository so the screens draw without fetching. setUp resets the database singleton
 * and every static gate, because they outlive a single test.
 */
package com.ralbetra;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.ralbetra.adapters.AppAlyticsAdapter;
import com.ralbetra.apptracking.database.AppsInsights;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.database.PoYRoomDatabase;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.fragment.BottomAppsFagment;
import com.ralbetra.fragment.BottomAppsRefreshListener;
import com.ralbetra.fragment.BrowserDaysFragment;
import com.ralbetra.fragment.BrowserMonthFragment;
import com.ralbetra.fragment.BrowserSitesMonthsFragment;
import com.ralbetra.fragment.ConnectedTimeDaysFragment;
import com.ralbetra.fragment.ConnectedTimeMonthFragment;
import com.ralbetra.fragment.TopAppsFragment;
import com.ralbetra.models.BrowserModel;
import com.ralbetra.models.BrowserSitesModel;
import com.ralbetra.models.PhoneUsageModel;
import com.ralbetra.models.UsageGraphModel;
import com.ralbetra.util.CustomMethods;

import app.fragment.handlers.InsightsFinishedCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralbetra.Phone.userOf;
import static com.ralbetra.Phone.waitFor;

/** Usage screens: app-alytics (top/bottom 12), connected time, browsing habits and their sites. */
@RunWith(RobolectricTestRunner.class)
public class UsageScreensTest {
    private static final long MINUTE = 60_000L;
    /**
     * Usage windows and install times below are built from these two values in epoch milliseconds.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * The application is used to get system-service shadows, the package manager, resources and
     * started-activity records.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a new server; the replies map decides what it answers.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Phone.serving wraps the server as a per-test rule.
     */
    @Rule
    public final TestRule serving = Phone.serving(server);
    /** Replies by request path (with query); anything else gets 404. */
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // The database and the screens' update gates are statics that outlive a test.
        PoYRoomDatabase.INSTANCE = null;
        // An open gate with a zero last-update time lets each screen built in this test start its
        // own fetch, instead of inheriting a closed gate or a recent timestamp from an earlier
        // test.
        ConnectedTimeDaysFragment.updateAllowed = true;
        ConnectedTimeDaysFragment.lastUpdateTime = 0;
        ConnectedTimeMonthFragment.canUpdate = true;
        ConnectedTimeMonthFragment.lastUpdateTime = 0;
        BrowserDaysFragment.canUpdate = true;
        BrowserDaysFragment.lastUpdateTime = 0;
        BrowserMonthFragment.refreshAllowed = true;
        BrowserMonthFragment.lastRefreshTime = 0;
        // Reset together with the gates, since it is also a static that lives across tests.
        BrowserHabitsActivity.showLatestInfo = true;

        // The dispatcher runs on the server's thread while tests fill replies, hence the
        // concurrent map. The key is the full path with its query, so "?type=1" and "?type=2" are
        // separate entries. A request with no entry gets 404 rather than hanging.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse reply = replies.get(request.getPath());
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // App-alytics

    @Test
    @Config(qualifiers = "w360dp-h1000dp") // tall enough for all twelve rows
    public void appAlyticsShowsTheTwelveMostAndLeastUsedAppsWithTheirRanks() throws Exception {
        // Usage access is granted so the screen reads usage stats instead of opening the
        // permission instructions.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Ten days is past the first-three-days window in which the bottom tab shows no figures.
        installedDaysAgo(10);
        long now = System.currentTimeMillis();
        // Fourteen apps, each used i minutes inside the same one-hour window ending two hours ago,
        // so their ranks follow i directly.
        for (int i = 1; i <= 14; i++) {
            addUsage("com.app" + i, now - 3 * 60 * MINUTE, now - 2 * 60 * MINUTE, i * MINUTE);
        }

        AppAlyticsActivity activity = Robolectric.buildActivity(AppAlyticsActivity.class).setup().get();
        // Index 0 of the pager adapter's fragment list is the top tab and index 1 the bottom tab.
        TopAppsFragment top = (TopAppsFragment) activity.pagerAdapter.fragments.get(0);
        BottomAppsFagment bottom = (BottomAppsFagment) activity.pagerAdapter.fragments.get(1);
        // Both grids get their adapters only after the insights work finishes, so the test polls
        // for all three instead of reading right after setup.
        waitFor(() -> top.adapter != null && bottom.appsAdapter != null && bottom.refreshableGridView.getAdapter() != null);

        // Most used first: com.app14 is #1 ... com.app3 is #12; the two least used are left out.
        Map<String, String> expectedTop = new TreeMap<>();
        // i = 14 gives "#1" and i = 3 gives "#12" (15 - i); com.app1 and com.app2 have no top
        // rank.
        for (int i = 14; i >= 3; i--) {
            expectedTop.put("com.app" + i, "#" + (15 - i));
        }
        // ranksShown taps every row so the rank side is shown before its text is read.
        assertEquals(expectedTop, ranksShown(top.grid));
        // 3 + 4 + ... + 14 minutes = 102 minutes.
        assertEquals("01h 42m 00s", top.totalTimeText.getText().toString());

        Map<String, String> expectedBottom = new TreeMap<>();
        // The bottom ranks count up from the least used: com.app1 is #1 and com.app12 is #12;
        // com.app13 and com.app14 are left out.
        for (int i = 1; i <= 12; i++) {
            expectedBottom.put("com.app" + i, "#" + i);
        }
        assertEquals(expectedBottom, ranksShown(bottom.refreshableGridView));
        // Both tabs saved the usage at once: each app is kept once, with its own time.
        try (Cursor kept = ((PoYDao_Impl) new PoYDatabaseRepository(app).dao).__db.query("SELECT COUNT(*), SUM(up_time) FROM app_usage", null)) {
            kept.moveToFirst();
            // Fourteen rows: the same app saved by both tabs must not produce a second row.
            assertEquals(14, kept.getInt(0));
            // 1 + 2 + ... + 14 = 105 minutes in total, stored as 6300, so up_time is kept in
            // seconds.
            assertEquals(105 * 60, kept.getLong(1));
        }
        // No permission screen when usage access is granted.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutUsageAccessAppAlyticsOpensTheInstructionsAndShowsTheNoAccessPanel() {
        // MODE_IGNORED makes the usage-stats op check fail the same way a user refusal would.
        setUsageAccess(AppOpsManager.MODE_IGNORED);

        AppAlyticsActivity activity = Robolectric.buildActivity(AppAlyticsActivity.class).setup().get();

        Intent next = shadowOf(app).getNextStartedActivity();
        // The instructions screen is started instead of any data being loaded.
        assertEquals(AppUsagePermissionInstructionsActivity.class.getName(), next.getComponent().getClassName());
        View topView = activity.pagerAdapter.fragments.get(0).getView();
        // The top tab still inflates, but only its no-access panel is made visible.
        assertEquals(View.VISIBLE, topView.findViewById(R.id.no_access_layout).getVisibility());
    }

    @Test
    public void bottomTwelveShowsNoFiguresInTheFirstThreeDaysAfterInstall() throws Exception {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Installed one day ago, so the bottom tab is still inside its waiting period. The toast
        // is checked only by its prefix, since the remaining time in its text depends on the
        // clock.
        installedDaysAgo(1);
        long now = System.currentTimeMillis();
        addUsage("com.app1", now - 3 * 60 * MINUTE, now - 2 * 60 * MINUTE, 5 * MINUTE);

        AppAlyticsActivity activity = Robolectric.buildActivity(AppAlyticsActivity.class).setup().get();
        // Switching to tab 1 and idling triggers the bottom fragment's install-age check.
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        BottomAppsFagment bottom = (BottomAppsFagment) activity.pagerAdapter.fragments.get(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your insights will be ready in 0"));
        // No total is written while the figures are held back.
        assertEquals("", bottom.totalTimeTextView.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void lastHourFromTheMenuRelaunchesTheScreenForThatRangeOnly() throws Exception {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        installedDaysAgo(10);
        long now = System.currentTimeMillis();
        // Only com.recent falls inside the last hour; com.older is two days old and must drop out
        // of the narrowed range.
        addUsage("com.recent", now - 30 * MINUTE, now - 10 * MINUTE, 20 * MINUTE);
        addUsage("com.older", now - 2 * DAY, now - 2 * DAY + 60 * MINUTE, 50 * MINUTE);

        AppAlyticsActivity first = Robolectric.buildActivity(AppAlyticsActivity.class).setup().get();
        // Choosing the menu item finishes this activity and starts a fresh one whose intent
        // carries the range. The test builds that second activity from the recorded intent, just
        // as the system would.
        shadowOf(first).clickMenuItem(R.id.last_hour);

        assertTrue(first.isFinishing());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(AppAlyticsActivity.class.getName(), relaunch.getComponent().getClassName());
        AppAlyticsActivity activity = Robolectric.buildActivity(AppAlyticsActivity.class, relaunch).setup().get();
        TopAppsFragment top = (TopAppsFragment) activity.pagerAdapter.fragments.get(0);
        waitFor(() -> top.adapter != null);

        // The range label comes from the relaunch intent, not from the first activity's state.
        assertEquals("LAST HOUR", ((TextView) top.getView().findViewById(R.id.time_span_text)).getText().toString());
        // Map equality ignores order, so Map.of can be compared with the sorted map ranksShown
        // returns.
        assertEquals(Map.of("com.recent", "#1"), ranksShown(top.grid));
    }

    @Test
    public void appAlyticsAdapterKeepsAListItIsGivenAgainAndAPendingFlipFitsAShorterList() {
        // Each insight stores its rank in state, which the row shows when flipped.
        List<AppsInsights> apps = new ArrayList<>(Arrays.asList(insight("com.a", 1), insight("com.b", 2), insight("com.c", 3)));
        AppAlyticsAdapter adapter = new AppAlyticsAdapter(app, apps);

        // A refresh that hands back the list the adapter already holds.
        adapter.updateApps(apps);
        // Giving the adapter the same list instance it already holds keeps all three rows.
        assertEquals(3, adapter.getCount());

        // Row 2 flips by itself a second after it is bound (the delay runs here, on this thread);
        // meanwhile the list shrinks to one app.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Marks row 2 so that binding it schedules its self-flip.
        adapter.animatedPositions = new int[]{2, 2, 2};
        // Binding row 2 posts the delayed flip, which refers to position 2.
        adapter.getView(2, null, new GridView(app));
        // The shorter list leaves no position 2 by the time the pending flip runs.
        adapter.updateApps(new ArrayList<>(Arrays.asList(insight("com.a", 1))));
        // Runs the pending flip. Reaching the count check without an exception shows the flip
        // copes with the shrunken list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
    }

    /**
     * There is no assertion: the test passes as long as delivering empty insights to a bottom
     * fragment that was never attached returns without throwing.
     */
    @Test
    public void insightsThatArriveAfterTheBottomTabIsLeftAreDropped() {
        // A pull-down refresh whose result comes once the fragment has no activity.
        new InsightsFinishedCallback(new BottomAppsRefreshListener(new BottomAppsFagment())).onInsightsFinished(new ArrayList<>(), 0L);
    }

    @Test
    public void hoursWithMoreThanTwoDecimalsGiveTheirMinutes() {
        // 1 h 20 m as a float is 1.3333334; 1.5 keeps its 90.
        assertEquals(80, CustomMethods.toMinutes(1 + 20 / 60f));
        // Values with an exact two-decimal form, such as 1.5, must keep their plain result of 90.
        assertEquals(90, CustomMethods.toMinutes(1.5f));
    }

    // ------------------------------------------------------------------------------------------
    // Connected time

    @Test
    public void connectedTimeFetchesBothPeriodsAndTheReopenedScreenDrawsTheWeek() throws Exception {
        // Signing in makes the fetches carry this user, which userOf reads back from the recorded
        // request.
        ApiRepositoryTest.signIn(app, "ct@example.com");
        // Type 1 answers with seven days of minutes and feeds the days tab. Type 2 answers with
        // two days and is stored as the last-month period.
        replies.put("/userInsight/connectedTime?type=1", json(connectedTime(90,
                "2024-01-01", "10", "2024-01-02", "20", "2024-01-03", "30", "2024-01-04", "40",
                "2024-01-05", "50", "2024-01-06", "30", "2024-01-07", "30")));
        replies.put("/userInsight/connectedTime?type=2", json(connectedTime(95, "2024-01-01", "60", "2024-01-02", "70")));

        Robolectric.buildActivity(ConnectedTimeActivity.class).setup();
        // Requests are keyed by path, so the two fetches may arrive in either order.
        Map<String, RecordedRequest> requests = takeRequests(2);
        assertEquals("GET", requests.get("/userInsight/connectedTime?type=1").getMethod());
        assertEquals("ct@example.com", userOf(requests.get("/userInsight/connectedTime?type=1")));
        assertTrue(requests.containsKey("/userInsight/connectedTime?type=2"));
        PoYDatabaseRepository repository = new PoYDatabaseRepository(app);
        // Both gates reopen only after their fetches finish, so this waits until both answers have
        // been handled and stored.
        waitFor(() -> ConnectedTimeDaysFragment.updateAllowed && ConnectedTimeMonthFragment.canUpdate);

        // The user comes back through the "Insights Ready" notification.
        Notification ready = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        // Reads the intent inside the notification's PendingIntent, so the reopened screen starts
        // exactly as a tap on the notification would start it.
        Intent tap = shadowOf(ready.contentIntent).getSavedIntent();
        assertEquals(ConnectedTimeActivity.class.getName(), tap.getComponent().getClassName());
        // One text line per period; a single line would mean the notification was posted after
        // only one fetch.
        assertEquals("both answers arrived together", 2, ready.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        ConnectedTimeActivity screen = Robolectric.buildActivity(ConnectedTimeActivity.class, tap).setup().get();
        ConnectedTimeDaysFragment days = (ConnectedTimeDaysFragment) screen.pagerAdapter.fragments.get(0);

        // 10 + 20 + 30 + 40 + 50 + 30 + 30 = 210 minutes.
        assertEquals("03h 30m 00s", days.valueTextView.getText().toString());
        // The seven stored days become weekday labels in the order they were stored.
        assertEquals(Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"), days.xLabels);
        assertEquals(Arrays.asList(10f, 20f, 30f, 40f, 50f, 30f, 30f), ys(days.chart.getData().getDataSets().get(0).getValues()));
        // The second data set holds the others' 25 minutes a day that connectedTime() writes for
        // every day.
        assertEquals("Others", days.chart.getData().getDataSets().get(1).getLabel());
        ListView list = days.rootView.findViewById(R.id.connected_time_list_view);
        // Phone and Apps take the user and others averages from the reply (120/100 and 90/80).
        // Total adds them: 120 + 90 = 210 and 100 + 80 = 180.
        assertEquals(Arrays.asList("Phone 120 100", "Apps 90 80", "Total 210 180"), rows(list,
                R.id.connected_item_type_text_view, R.id.connected_item_you_text_view, R.id.connected_item_others_text_view));
        // Still two requests: the reopened screen drew from the database without fetching again.
        assertEquals(2, server.getRequestCount());
        // The type 2 answer was stored under LASTMONTH.
        assertNotNull(repository.getPhoneUsage(ConnectedTimeEnum.LASTMONTH));
    }

    @Test
    public void aConnectedTimeReplyWithoutAppTimeShowsTheNoDataDialog() throws Exception {
        ApiRepositoryTest.signIn(app, "ct@example.com");
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // A user app time of 0 in the type 1 answer brings up the no-data dialog, even though type
        // 2 has data.
        replies.put("/userInsight/connectedTime?type=1", json(connectedTime(0, "2024-01-01", "0")));
        replies.put("/userInsight/connectedTime?type=2", json(connectedTime(95, "2024-01-01", "60")));

        Robolectric.buildActivity(ConnectedTimeActivity.class).setup();
        takeRequests(2);
        // The dialog appears only after the answers are handled, so the test polls for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.insights_no_data_title), dialogText(dialog, R.id.defaultTitleTextView));
        assertEquals(app.getString(R.string.connected_time_no_data), dialogText(dialog, R.id.defaultMessageTextView));
    }

    @Test
    public void aFailedConnectedTimeFetchNotifiesAndTheUpdateLinkCanAskAgain() throws Exception {
        ApiRepositoryTest.signIn(app, "ct@example.com");
        // Both fetches fail with 500, so there is nothing to store.
        replies.put("/userInsight/connectedTime?type=1", new MockResponse().setResponseCode(500));
        replies.put("/userInsight/connectedTime?type=2", new MockResponse().setResponseCode(500));

        ConnectedTimeActivity screen = Robolectric.buildActivity(ConnectedTimeActivity.class).setup().get();
        takeRequests(2);
        waitFor(() -> ConnectedTimeDaysFragment.updateAllowed && ConnectedTimeMonthFragment.canUpdate);

        Notification failed = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        // The failure notification is posted in place of the "ready" one.
        assertEquals("Please try again", failed.extras.getString(Notification.EXTRA_TEXT));
        ConnectedTimeDaysFragment days = (ConnectedTimeDaysFragment) screen.pagerAdapter.fragments.get(0);
        // With nothing stored, the days tab keeps its not-yet-updated text.
        assertEquals("not updated yet", days.lastUpdatedTextView.getText().toString());

        // Tapping the update link must start a fresh fetch now that the failed one has reopened
        // the gate.
        days.updateLayout.performClick();
        assertEquals("Your insights will be ready soon", ShadowToast.getTextOfLatestToast());
        // Only type 1 is fetched again from the days tab's link.
        assertTrue(takeRequests(1).containsKey("/userInsight/connectedTime?type=1"));
    }

    @Test
    public void aStoredMinuteValueThatIsNotANumberIsDrawnAsZeroOnBothTabs() {
        PoYDatabaseRepository repository = new PoYDatabaseRepository(app);
        // The second day's minutes are not a number. Both tabs must draw that day as 0 instead of
        // failing to draw the chart.
        repository.savePhoneUsage(usage(ConnectedTimeEnum.SEVENDAYS, "2024-01-01", "10", "2024-01-02", ""));
        repository.savePhoneUsage(usage(ConnectedTimeEnum.LASTMONTH, "2024-01-01", "10", "2024-01-02", ""));

        ConnectedTimeActivity screen = Robolectric.buildActivity(ConnectedTimeActivity.class).setup().get();

        ConnectedTimeDaysFragment days = (ConnectedTimeDaysFragment) screen.pagerAdapter.fragments.get(0);
        ConnectedTimeMonthFragment month = (ConnectedTimeMonthFragment) screen.pagerAdapter.fragments.get(1);
        // On the days tab the user's values are data set 0.
        assertEquals(Arrays.asList(10f, 0f), ys(days.chart.getData().getDataSets().get(0).getValues()));
        // The month tab draws "You" second.
        assertEquals(Arrays.asList(10f, 0f), ys(month.chart.getData().getDataSets().get(1).getValues()));
    }

    // ------------------------------------------------------------------------------------------
    // Browsing habits and sites

    @Test
    public void browsingHabitsFetchesThePieAndAListRowOpensThatCategorysSites() throws Exception {
        ApiRepositoryTest.signIn(app, "bh@example.com");
        // Visits total 60 + 36 + 4 = 100, so each category's visits are also its percentage. Times
        // total 1200 + 600 + 60 = 1860 seconds.
        replies.put("/userInsight/browsingHabits?type=1", json("{\"data\":["
                + category("News", 60, 1200, "news.example", 40, "daily.example", 20) + ","
                + category("Shopping", 36, 600, "shop.example", 36) + ","
                + category("Sports", 4, 60, "ball.example", 4) + "]}"));
        // The type 2 answer feeds the month tab and is not checked here beyond its request.
        replies.put("/userInsight/browsingHabits?type=2", json("{\"data\":["
                + category("News", 10, 100, "news.example", 10) + "]}"));

        Robolectric.buildActivity(BrowserHabitsActivity.class).setup();
        Map<String, RecordedRequest> requests = takeRequests(2);
        assertEquals("bh@example.com", userOf(requests.get("/userInsight/browsingHabits?type=1")));
        assertTrue(requests.containsKey("/userInsight/browsingHabits?type=2"));
        // The same open-gate wait as for connected time, with the browsing fragments' own statics.
        waitFor(() -> BrowserDaysFragment.canUpdate && BrowserMonthFragment.refreshAllowed);

        Notification ready = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        Intent tap = shadowOf(ready.contentIntent).getSavedIntent();
        assertEquals(BrowserHabitsActivity.class.getName(), tap.getComponent().getClassName());
        BrowserHabitsActivity screen = Robolectric.buildActivity(BrowserHabitsActivity.class, tap).setup().get();
        BrowserDaysFragment days = (BrowserDaysFragment) screen.pagerAdapter.fragments.get(0);

        // Shares of 100 visits; the 4% slice keeps its size but loses its label.
        List<String> slices = new ArrayList<>();
        for (PieEntry entry : days.pieChart.getData().getDataSet().getValues()) {
            slices.add(entry.getLabel() + "=" + entry.getY());
        }
        // The Sports slice is 4.0 in size, but its label is blank on the chart.
        assertEquals(Arrays.asList("News=60.0", "Shopping=36.0", "=4.0"), slices);
        // 1860 seconds shown as 31 minutes and 0 seconds.
        assertEquals("31m 00s", days.browsingTimeValue.getText().toString());
        ListView list = days.rootView.findViewById(R.id.activity_b_item_list);
        // Unlike the chart, the list names every category, including the 4% one.
        assertEquals(Arrays.asList("News 60 60%", "Shopping 36 36%", "Sports 4 4%"),
                rows(list, R.id.site_type, R.id.site_visit, R.id.percentage_text_view));

        // Performs the list's item click on row 0 (News), which starts the sites screen for that
        // category.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent sites = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserSitesActivity.class.getName(), sites.getComponent().getClassName());
        BrowserSitesActivity sitesScreen = Robolectric.buildActivity(BrowserSitesActivity.class, sites).setup().get();
        // A row from the days tab opens the sites screen on tab 0.
        assertEquals(0, sitesScreen.viewPager.getCurrentItem());
        // The sites list shows News's top domains in reply order.
        ListView urls = sitesScreen.pagerAdapter.mFragments.get(0).getView().findViewById(R.id.browser_days_list);
        assertEquals(Arrays.asList("news.example 40", "daily.example 20"),
                rows(urls, R.id.item_browser_title, R.id.item_browser_visits));
    }

    @Test
    public void aMonthListRowOpensTheMonthTabOfTheSites() {
        PoYDatabaseRepository repository = new PoYDatabaseRepository(app);
        // Only the month period has a category, so only the month tab has a row to tap.
        repository.saveBrowsers(new ArrayList<>(Arrays.asList(browser("News", "7", ConnectedTimeEnum.LASTMONTH))));
        repository.saveBrowserSites(new ArrayList<>(Arrays.asList(
                site("News", "month.example", "7", ConnectedTimeEnum.LASTMONTH),
                site("News", "week.example", "3", ConnectedTimeEnum.SEVENDAYS))));

        BrowserHabitsActivity screen = Robolectric.buildActivity(BrowserHabitsActivity.class).setup().get();
        // Idling after switching lets the month fragment build its list before the test reads it.
        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView monthList = ((BrowserMonthFragment) screen.pagerAdapter.fragments.get(1)).rootView
                .findViewById(R.id.activity_b_item_list);
        monthList.performItemClick(monthList.getAdapter().getView(0, null, monthList), 0, 0);

        Intent sites = shadowOf(app).getNextStartedActivity();
        // This extra makes the sites screen open on its month tab.
        assertEquals("month", sites.getStringExtra("Fragment"));
        BrowserSitesActivity sitesScreen = Robolectric.buildActivity(BrowserSitesActivity.class, sites).setup().get();
        assertEquals(1, sitesScreen.viewPager.getCurrentItem());
        BrowserSitesMonthsFragment month = (BrowserSitesMonthsFragment) sitesScreen.pagerAdapter.mFragments.get(1);
        // The week-period site for the same category is filtered out of the month tab.
        assertEquals(Arrays.asList("month.example 7"), rows(month.monthsListView, R.id.item_browser_title, R.id.item_browser_visits));
    }

    @Test
    public void browsingCategoriesWithoutBrowsingTimeShowTheNoDataDialog() throws Exception {
        ApiRepositoryTest.signIn(app, "bh@example.com");
        // A category with zero browsing time in the type 1 answer brings up the no-data dialog,
        // even though the month answer has time.
        replies.put("/userInsight/browsingHabits?type=1", json("{\"data\":[" + category("News", 3, 0) + "]}"));
        replies.put("/userInsight/browsingHabits?type=2", json("{\"data\":[" + category("News", 3, 50) + "]}"));

        Robolectric.buildActivity(BrowserHabitsActivity.class).setup();
        takeRequests(2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.insights_no_data_title), dialogText(dialog, R.id.defaultTitleTextView));
        assertEquals(app.getString(R.string.browsing_habits_no_data), dialogText(dialog, R.id.defaultMessageTextView));
    }

    @Test
    public void aVisitCountThatIsNotANumberGetsAZeroShareOnBothTabs() {
        PoYDatabaseRepository repository = new PoYDatabaseRepository(app);
        // "1,200" contains a comma, so it is not a plain number. It gets a 0% share, while its
        // visit text is still shown as stored.
        repository.saveBrowsers(new ArrayList<>(Arrays.asList(
                browser("News", "7", ConnectedTimeEnum.SEVENDAYS), browser("Other", "1,200", ConnectedTimeEnum.SEVENDAYS),
                browser("News", "7", ConnectedTimeEnum.LASTMONTH), browser("Other", "1,200", ConnectedTimeEnum.LASTMONTH))));

        BrowserHabitsActivity screen = Robolectric.buildActivity(BrowserHabitsActivity.class).setup().get();

        // News takes the whole share (7 of 7 counted visits) on both tabs.
        List<String> shown = Arrays.asList("News 7 100%", "Other 1,200 0%");
        assertEquals(shown, rows(((BrowserDaysFragment) screen.pagerAdapter.fragments.get(0)).rootView
                .findViewById(R.id.activity_b_item_list), R.id.site_type, R.id.site_visit, R.id.percentage_text_view));
        assertEquals(shown, rows(((BrowserMonthFragment) screen.pagerAdapter.fragments.get(1)).rootView
                .findViewById(R.id.activity_b_item_list), R.id.site_type, R.id.site_visit, R.id.percentage_text_view));
    }

    @Test
    public void tappingASliceTooSmallToBeLabelledOpensThatCategorysSites() {
        PoYDatabaseRepository repository = new PoYDatabaseRepository(app);
        // Shares are 96 and 4, so Sports is too small to be labelled but still has a slice to hit.
        repository.saveBrowsers(new ArrayList<>(Arrays.asList(
                browser("News", "96", ConnectedTimeEnum.LASTMONTH), browser("Sports", "4", ConnectedTimeEnum.LASTMONTH))));
        repository.saveBrowserSites(new ArrayList<>(Arrays.asList(
                site("News", "news.example", "96", ConnectedTimeEnum.LASTMONTH),
                site("Sports", "ball.example", "4", ConnectedTimeEnum.LASTMONTH))));
        BrowserHabitsActivity screen = Robolectric.buildActivity(BrowserHabitsActivity.class).setup().get();
        PieChart chart = ((BrowserMonthFragment) screen.pagerAdapter.fragments.get(1)).pieChart;
        // The chart needs a laid-out size and one draw before a touch can be mapped to a slice.
        chart.layout(0, 0, 400, 400);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

        // Slices run clockwise from twelve o'clock, so the last 4% lies just left of it.
        chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 190, 100, 0));

        // The touch chose Sports, so the started intent opens the sites for Sports.
        Intent sites = shadowOf(app).getNextStartedActivity();
        BrowserSitesActivity sitesScreen = Robolectric.buildActivity(BrowserSitesActivity.class, sites).setup().get();
        BrowserSitesMonthsFragment month = (BrowserSitesMonthsFragment) sitesScreen.pagerAdapter.mFragments.get(1);
        // Only Sports's site appears on the month tab.
        assertEquals(Arrays.asList("ball.example 4"), rows(month.monthsListView, R.id.item_browser_title, R.id.item_browser_visits));
    }

    @Test
    public void fetchesThatAnswerAfterTheScreensAreLeftStillAllowTheNextFetch() throws Exception {
        ApiRepositoryTest.signIn(app, "bh@example.com");
        // Nothing to show in each answer, which comes after the screens are gone.
        for (String type : Arrays.asList("1", "2")) {
            // Each answer is held back by a second, so it arrives after the activities below are
            // destroyed. Both answers carry no data to show.
            replies.put("/userInsight/connectedTime?type=" + type,
                    json(connectedTime(0, "2024-01-01", "0")).setHeadersDelay(1, TimeUnit.SECONDS));
            replies.put("/userInsight/browsingHabits?type=" + type,
                    json("{\"data\":[" + category("News", 3, 0) + "]}").setHeadersDelay(1, TimeUnit.SECONDS));
        }

        // Builds each screen and tears it down at once, while its two fetches are still in flight.
        Robolectric.buildActivity(ConnectedTimeActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(BrowserHabitsActivity.class).setup().pause().stop().destroy();
        // Four requests: two periods for each of the two screens.
        takeRequests(4);

        // Every gate must reopen even though the screens are gone. Otherwise no later visit could
        // fetch again.
        waitFor(() -> ConnectedTimeDaysFragment.updateAllowed && ConnectedTimeMonthFragment.canUpdate
                && BrowserDaysFragment.canUpdate && BrowserMonthFragment.refreshAllowed);
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    private void setUsageAccess(int mode) {
        // Sets the usage-stats op for this app's own uid and package, which is the pair the
        // screens check.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private void installedDaysAgo(int days) {
        // Writes the install time straight into the shadowed package info, so the screens read it
        // as if the system had recorded it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - days * DAY;
    }

    private void addUsage(String packageName, long from, long to, long foregroundMillis) {
        // Stats go into the INTERVAL_BEST bucket, with last-used set to the window's end and
        // foreground time given separately from the window length.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(from)
                        .setLastTimeStamp(to).setLastTimeUsed(to).setTotalTimeInForeground(foregroundMillis).build());
    }

    /** Each grid row's app name and the rank it flips to when tapped. */
    private static AppsInsights insight(String packageName, int rank) {
        AppsInsights insight = new AppsInsights();
        insight.packageName = packageName;
        insight.appName = packageName;
        // Every row gets the same life time, so only state tells the rows apart.
        insight.lifeTime = 60;
        insight.state = rank;
        return insight;
    }

    private static Map<String, String> ranksShown(GridView grid) {
        // Idling for 100 ms lets the grid lay out its children. The count check then requires
        // every adapter item to have an on-screen row, which is why the tall screen qualifier is
        // needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
        Map<String, String> ranks = new TreeMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            // Tapping flips the row to its rank side before the rank text is read.
            row.performClick();
            // Keyed by app name in a TreeMap, so the result does not depend on grid order.
            ranks.put(((TextView) row.findViewById(R.id.app_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.app_rank)).getText().toString());
        }
        return ranks;
    }

    /** The given text views of each list row, joined by spaces. */
    private static List<String> rows(ListView list, int... textIds) {
        // Builds each row from the adapter with no recycled view, so rows are read whether or not
        // the list has laid them out.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : textIds) {
                // Texts are joined with single spaces, giving strings such as "News 60 60%".
                text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static List<Float> ys(List<Entry> entries) {
        // Keeps only each entry's y value, in data-set order.
        List<Float> ys = new ArrayList<>();
        for (Entry entry : entries) {
            ys.add(entry.getY());
        }
        return ys;
    }

    private static String dialogText(AlertDialog dialog, int id) {
        // Looks the view up in the dialog's own layout, so the id must exist there.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static MockResponse json(String body) {
        // Sets a JSON content type with the given body; callers can still add delays to the
        // returned reply.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** A connected-time reply: the user's app time, then date / minutes pairs (others 25 a day). */
    private static String connectedTime(int userAppTime, String... days) {
        // Phone times are fixed at 120 for the user and 100 for others, and others' app time at
        // 80. Only the user's app time varies, since it decides between data and the no-data
        // dialog.
        StringBuilder graph = new StringBuilder();
        for (int i = 0; i < days.length; i += 2) {
            // Arguments come in pairs (day, minutes), so an odd count would fail on days[i + 1].
            // Minutes are written as JSON strings.
            graph.append(i == 0 ? "" : ",").append("{\"Date\":\"").append(days[i]).append("\",\"AvgMinute\":\"")
                    .append(days[i + 1]).append("\",\"OthersAvgMinute\":\"25\"}");
        }
        return "{\"data\":{\"UserAveragePhoneTime\":120,\"UserAverageAppTime\":" + userAppTime
                + ",\"OthersAveragePhoneTime\":100,\"OthersAverageAppTime\":80},\"graphdata\":[" + graph + "]}";
    }

    /** A stored connected-time period, as its fetch saves it: date / minutes pairs (others 25 a day). */
    private static PhoneUsageModel usage(ConnectedTimeEnum period, String... days) {
        // Uses the same fixed figures as the fetched reply, with the user's app time set to 90.
        PhoneUsageModel model = new PhoneUsageModel();
        model.setUserAveragePhoneTime("120");
        model.setUserAverageAppTime("90");
        model.setOthersAveragePhoneTime("100");
        model.setOthersAverageAppTime("80");
        // The period's enum name is stored on both the model and each day, so each tab reads only
        // its own period.
        model.setDataType(period.name());
        ArrayList<UsageGraphModel> graphs = new ArrayList<>();
        for (int i = 0; i < days.length; i += 2) {
            UsageGraphModel graph = new UsageGraphModel();
            graph.setDate(days[i]);
            graph.setAvgMinute(days[i + 1]);
            graph.setOthersAvgMinute("25");
            graph.setDataType(period.name());
            graphs.add(graph);
        }
        model.setArrUsageGraphs(graphs);
        return model;
    }

    /** A browsing category with its top domains as domain / visits pairs. */
    private static String category(String name, int visits, int seconds, Object... domains) {
        // Domain arguments come in (name, visits) pairs. Category visits are written as a string,
        // while time and domain visits are numbers.
        StringBuilder top = new StringBuilder();
        for (int i = 0; i < domains.length; i += 2) {
            top.append(i == 0 ? "" : ",").append("{\"Domain\":\"").append(domains[i]).append("\",\"Visits\":")
                    .append(domains[i + 1]).append("}");
        }
        return "{\"Category\":\"" + name + "\",\"Visits\":\"" + visits + "\",\"Time\":" + seconds
                + ",\"TopDomains\":[" + top + "]}";
    }

    private static BrowserModel browser(String type, String visits, ConnectedTimeEnum period) {
        BrowserModel model = new BrowserModel();
        model.setType(type);
        model.setVisits(visits);
        // Browsing time is the same for every category, so only visits change the shares.
        model.setBrowsingTime("60");
        model.setDataType(period.name());
        return model;
    }

    private static BrowserSitesModel site(String type, String url, String visits, ConnectedTimeEnum period) {
        BrowserSitesModel model = new BrowserSitesModel();
        model.setType(type);
        model.setTitle("");
        model.setUrl(url);
        model.setVisits(visits);
        model.setDataType(period.name());
        return model;
    }

    /** Takes the given number of requests, keyed by path, failing if they do not come. */
    private Map<String, RecordedRequest> takeRequests(int count) throws InterruptedException {
        // Each request gets up to 200 rounds of 50 ms, about ten seconds. The main looper is idled
        // each round, so work posted after one answer can send the next request. Keying by path
        // means two requests to the same path keep only the later one.
        Map<String, RecordedRequest> requests = new HashMap<>();
        for (int i = 0; i < count; i++) {
            RecordedRequest request = null;
            for (int wait = 0; wait < 200 && request == null; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            }
            assertNotNull("request " + (i + 1) + " of " + count, request);
            requests.put(request.getPath(), request);
        }
        return requests;
    }
}
