/*
 * Drives the insight screens under Robolectric with a signed-in test user and a MockWebServer
 * whose replies are queued in request order. Each test starts on a fresh Room database, so it can
 * count the rows a fetch stores through the generated DAO. Screens are built with setup() and the
 * main looper is idled so fetch callbacks and UI updates run. Network work happens off the main
 * thread, so tests wait on conditions before asserting. The covered screens are the insight cards,
 * the Facebook top posts list with its filter panel and one-day cache, the useless-info list, the
 * browsing-habits web view, and the local notifications with their launcher badge broadcasts.
 */
package com.ralbetra.insights;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetra.AppAlyticsActivity;
import com.ralbetra.BrowserHabitsActivity;
import com.ralbetra.BrowserPermissionInstructionsActivity;
import com.ralbetra.ConnectedTimeActivity;
import com.ralbetra.DashboardActivity;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.ApiRepositoryTest;
import com.ralbetra.Phone;
import com.ralbetra.R;
import com.ralbetra.WebBrowsingHabits;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.database.PoYRoomDatabase;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.insights.adapters.FacebookPostsAdapter;
import com.ralbetra.insights.model.FacebookPostsDataModel;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.CustomMethods;
import com.ramotion.foldingcell.FoldingCell;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralbetra.Phone.userOf;
import static com.ralbetra.Phone.waitFor;

/**
 * Insights: the insight cards, Facebook best-of posts, useless info, web browsing habits, and the
 * local insight notifications with the launcher badge.
 */
@RunWith(RobolectricTestRunner.class)
public class InsightsTest {
    /**
     * One day in milliseconds; used to age the sample posts relative to now.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Ties the server's lifetime to each test, so enqueued replies and request counts never carry
     * over.
     */
    @Rule
    public final TestRule serving = Phone.serving(server);

    @Before
    public void signedInWithTheServer() throws Exception {
        // the database is a process-wide singleton: each test starts on its own (empty) one
        PoYRoomDatabase.INSTANCE = null;
        // Every API call in these tests is then made as this signed-in user, which the requests'
        // user checks rely on.
        ApiRepositoryTest.signIn(app, "ivy@example.com");
    }

    private int rows(String table) {
        // The DAO is cast to its generated Room implementation only to reach its database for a
        // raw row count.
        PoYDao_Impl dao = (PoYDao_Impl) new PoYDatabaseRepository(app).dao;
        // The table name is concatenated in, so only the fixed table names used below belong here.
        // The cursor is closed by try-with-resources.
        try (Cursor c = dao.__db.query("SELECT * FROM " + table, null)) {
            return c.getCount();
        }
    }

    private static View ancestorWithClickListener(View view) {
        // Card titles are not clickable themselves, so the walk climbs to the view that handles
        // the tap. It must find one: otherwise it reaches a parent that is not a View and the cast
        // fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theInsightsSectionShowsEveryCardAndEachOpensItsScreenOrTheConnectPrompt() {
        // Reply for a request made when the main screen opens on the insights section.
        server.enqueue(new MockResponse().setBody("{\"active\":[],\"archived\":[],\"info\":{}}"));
        NavDrawerActivity main = Robolectric.buildActivity(NavDrawerActivity.class,
                new Intent(app, NavDrawerActivity.class).putExtra("Insights", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is the first child of the pager container.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.ec_pager_element)).getChildAt(0);
        assertEquals("What apps are you obsessed with vs what apps should you uninstall?",
                ((TextView) pager.findViewById(R.id.message)).getText().toString());
        // card, the screen it opens or (signed in without Facebook or Twitter) its connect prompt
        String[][] cards = {{"App-alytics", AppAlyticsActivity.class.getName()},
                {"Connected Time", ConnectedTimeActivity.class.getName()},
                {"Browsing Habits", BrowserPermissionInstructionsActivity.class.getName()}, // no accessibility yet
                {"Dashboard", DashboardActivity.class.getName()},
                {"Social Insights", app.getString(R.string.insights_top_posts_prompt)},
                {"Useless info", app.getString(R.string.insights_useless_info_prompt)}};
        // The pager must hold exactly the six listed cards.
        assertEquals(cards.length, pager.getAdapter().getCount());
        for (int i = 0; i < cards.length; i++) {
            // No smooth scroll, so the page is current at once; the idle lets the pager lay out
            // its pages.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            TextView title = null;
            // The pager keeps neighbouring pages as children too, so the card is found by its
            // title text rather than by child index.
            for (int child = 0; child < pager.getChildCount(); child++) {
                TextView shown = pager.getChildAt(child).findViewById(R.id.title);
                if (cards[i][0].equals(shown.getText().toString())) {
                    title = shown;
                }
            }
            ancestorWithClickListener(title).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            // The first four cards open a screen. The last two need Facebook or Twitter, which
            // this user lacks, so they start nothing and show their connect prompt instead.
            if (i < 4) {
                assertEquals(cards[i][0], cards[i][1], next.getComponent().getClassName());
            } else {
                assertNull(next);
                assertEquals(cards[i][1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            }
        }
    }

    // ---- Facebook best-of posts ----

    private static String post(String type, String message, String postLink, long age, int comments, int total) {
        // postLink is reused to fill the picture, the link and the post id. createdTime is now
        // minus age, so the age filters work at any run time.
        return String.format("{\"type\":\"%s\",\"message\":\"%s\",\"description\":\"about it\",\"picture\":\"https://img.example/%s.jpg\","
                        + "\"link\":\"https://news.example/%s\",\"postLink\":\"%s\",\"createdTime\":%d,"
                        + "\"postComments\":%d,\"postReactions\":3,\"postShares\":2,\"postTotal\":%d}",
                type, message, postLink, postLink, postLink, System.currentTimeMillis() - age, comments, total);
    }

    /**
     * Five posts of four types. With the default 30-day filter, Old clip (40 days) drops out.
     * Sorting the rest by total gives Hello 100, Read this 50, Monday 25, Sunset 10.
     */
    private static final String POSTS = "[" + post("link", "Read this", "111_1", 2 * DAY, 1, 50) + ","
            + post("photo", "Sunset", "111_2", 2 * DAY, 30, 10) + ","
            + post("status", "Hello", "111_3", 20 * DAY, 5, 100) + ","
            + post("status", "Monday", "111_4", 3 * DAY, 20, 25) + ","
            + post("video", "Old clip", "111_5", 40 * DAY, 90, 900) + "]";

    private FacebookBestOfPostsActivity openPosts() {
        FacebookBestOfPostsActivity posts = Robolectric.buildActivity(FacebookBestOfPostsActivity.class).setup().get();
        // Idling lets the screen start its fetch or cache read.
        shadowOf(Looper.getMainLooper()).idle();
        return posts;
    }

    /** The first line of each shown post card, top to bottom. */
    private static List<String> shownPosts(FacebookBestOfPostsActivity posts) {
        RecyclerView list = posts.findViewById(R.id.rv);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only the rows it lays out, so each position is scrolled to and
            // idled before its holder is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            // Only the first line of the post text is compared; it holds the message.
            shown.add(((TextView) card.findViewById(R.id.post_text)).getText().toString().split("\n")[0]);
        }
        return shown;
    }

    private static View card(FacebookBestOfPostsActivity posts, int position) {
        RecyclerView list = posts.findViewById(R.id.rv);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the position is still not laid out after scrolling.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void facebookPostsAreFetchedStoredAndShownMostEngagingFirst() throws Exception {
        server.enqueue(new MockResponse().setBody(POSTS));
        FacebookBestOfPostsActivity posts = openPosts();
        // takeRequest waits up to ten seconds, so it also syncs with the screen's background
        // fetch.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("GET /userInsight/social/topPosts", request.getMethod() + " " + request.getPath());
        assertEquals("ivy@example.com", userOf(request));

        RecyclerView list = posts.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // All five posts are stored, including the 40-day-old one that the default period hides.
        assertEquals(5, rows("facebook_posts"));
        // the last 30 days, every type, by total engagement
        assertEquals(Arrays.asList("Hello", "Read this", "Monday", "Sunset"), shownPosts(posts));
        assertEquals(View.GONE, posts.findViewById(R.id.progress_bar).getVisibility());

        // Position 1 is Read this, a link post, so its link view is shown.
        View link = card(posts, 1).findViewById(R.id.linkTextView);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The opened address is built from the post id in postLink.
        assertEquals("https://www.facebook.com/111_1", open.getDataString());
    }

    @Test
    public void theFiltersPickTypesOrderAndPeriodWhenThePanelCloses() throws Exception {
        server.enqueue(new MockResponse().setBody(POSTS));
        FacebookBestOfPostsActivity posts = openPosts();
        RecyclerView list = posts.findViewById(R.id.rv);
        // Four items means the default filters have been applied to the five fetched posts.
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        posts.findViewById(R.id.fab_open).performClick();
        assertEquals(View.VISIBLE, posts.findViewById(R.id.filter_menu).getVisibility());
        // While the panel is open, card taps are ignored.
        card(posts, 1).findViewById(R.id.linkTextView).performClick();
        assertNull("cards do not open while the panel is open", shadowOf(app).getNextStartedActivity());
        posts.findViewById(R.id.photo_chip).performClick();
        posts.findViewById(R.id.comments_chip).performClick();
        posts.findViewById(R.id.week_check_box).performClick();
        // Chip and period changes do nothing until the panel closes.
        assertEquals(4, list.getAdapter().getItemCount());

        posts.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, posts.findViewById(R.id.filter_menu).getVisibility());
        // no photos, the last 7 days, by comments
        assertEquals(Arrays.asList("Monday", "Read this"), shownPosts(posts));
    }

    @Test
    public void postsFetchedWithinADayAreShownAgainWithoutAskingTheServer() throws Exception {
        // Only one reply is queued; a second request would get no answer and show up in the count.
        server.enqueue(new MockResponse().setBody(POSTS));
        FacebookBestOfPostsActivity first = openPosts();
        RecyclerView firstList = first.findViewById(R.id.rv);
        waitFor(() -> firstList.getAdapter().getItemCount() == 4);

        FacebookBestOfPostsActivity again = openPosts();
        // Gives a background request, if one were wrongly made, time to reach the server before
        // the count is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
        // The cached posts go through the same default filters and order as the first fetch.
        assertEquals(Arrays.asList("Hello", "Read this", "Monday", "Sunset"), shownPosts(again));
    }

    @Test
    public void aFailedPostsFetchShowsTheErrorText() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        FacebookBestOfPostsActivity posts = openPosts();
        // The error text and the hidden spinner may be set at different times, hence two waits.
        waitFor(() -> posts.findViewById(R.id.posts_call_error_text_view).getVisibility() == View.VISIBLE);
        waitFor(() -> posts.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) posts.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void aCardReboundBeforeItsPhotoArrivesKeepsItsNewPicture() throws Exception {
        server.enqueue(new MockResponse().setBody(POSTS));
        FacebookBestOfPostsActivity posts = openPosts();
        RecyclerView list = posts.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A real 8×8 PNG is queued so the image download succeeds and gives a decodable bitmap.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));

        // The photo post's picture is fetched from the mock server through postLink.
        FacebookPostsDataModel photo = new FacebookPostsDataModel();
        photo.setType("photo");
        photo.setPostLink(server.url("/sunset.png").toString());
        FacebookPostsDataModel status = new FacebookPostsDataModel();
        status.setType("status");
        FacebookPostsAdapter adapter = new FacebookPostsAdapter(Arrays.asList(photo, status), posts);
        FacebookPostsAdapter.FacebookPostsViewHolder card = adapter.onCreateViewHolder(list, 0);
        // Binding the same holder to the photo and then at once to the status post starts a
        // download whose result arrives after the holder was rebound.
        adapter.onBindViewHolder(card, 0);
        adapter.onBindViewHolder(card, 1);
        // the photo's download, then Picasso's 200 ms batch, which waits for the clock
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The late photo must not replace the shape set for the status post.
        assertTrue("the status picture (a shape) stays", card.postImage.getDrawable() instanceof GradientDrawable);
    }

    // ---- useless info ----

    private static final String FACTS = "["
            + "{\"id\":1,\"question\":\"How many posts did you like?\",\"answerBefore\":\"You liked\",\"answerNumber\":12.8,"
            + "\"answerAfter\":\"posts\",\"source\":\"facebook\",\"updatedDate\":1700000000000},"
            + "{\"id\":2,\"question\":\"How many tweets did you send?\",\"answerBefore\":\"You sent\",\"answerNumber\":0,"
            + "\"answerAfter\":\"tweets\",\"source\":\"twitter\",\"updatedDate\":-1},"
            + "{\"id\":3,\"question\":\"How many nights were you online?\",\"answerBefore\":\"You were online\",\"answerNumber\":0.37,"
            + "\"answerAfter\":\"of nights\",\"source\":\"browser\",\"updatedDate\":1700000000000}]";

    private UselessInfoInsightsActivity openFacts() {
        UselessInfoInsightsActivity facts = Robolectric.buildActivity(UselessInfoInsightsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return facts;
    }

    @Test
    public void uselessInfoIsFetchedStoredAndShownWithoutUndatedEntries() throws Exception {
        server.enqueue(new MockResponse().setBody(FACTS));
        UselessInfoInsightsActivity facts = openFacts();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("GET /userInsight/social/uselessInfo", request.getMethod() + " " + request.getPath());
        assertEquals("ivy@example.com", userOf(request));

        ListView list = facts.findViewById(R.id.mainListView);
        // Two rows appear once the undated entry is filtered out; the wait covers the background
        // fetch.
        waitFor(() -> list.getChildCount() == 2);
        // Undated entries are dropped before saving, not only when shown.
        assertEquals(2, rows("useless_info"));
        assertEquals("How many posts did you like?", ((TextView) list.getChildAt(0).findViewById(R.id.question)).getText().toString());
        assertEquals("How many nights were you online?", ((TextView) list.getChildAt(1).findViewById(R.id.question)).getText().toString());
        assertEquals(View.GONE, facts.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void tappingAnEntryUnfoldsItAndCountsUpToItsNumber() throws Exception {
        server.enqueue(new MockResponse().setBody(FACTS));
        UselessInfoInsightsActivity facts = openFacts();
        ListView list = facts.findViewById(R.id.mainListView);
        waitFor(() -> list.getChildCount() == 2);

        for (int position = 0; position < 2; position++) {
            View row = list.getChildAt(position);
            // Tapping goes through the list's item click handler, as a user tap would.
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            // Three seconds of looper time let the fold animation and the count-up finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertTrue(((FoldingCell) list.getChildAt(0)).isUnfolded());
        // A number of 12.8 is expected to end as "12", while 0.37 below one keeps its decimals as
        // "0.37".
        assertEquals("12", ((TextView) list.getChildAt(0).findViewById(R.id.answer_number)).getText().toString());
        assertEquals("0.37", ((TextView) list.getChildAt(1).findViewById(R.id.answer_number)).getText().toString());
    }

    @Test
    public void aCellScrolledOutAndReusedShowsItsNewEntry() throws Exception {
        server.enqueue(new MockResponse().setBody(FACTS));
        UselessInfoInsightsActivity facts = openFacts();
        ListView list = facts.findViewById(R.id.mainListView);
        waitFor(() -> list.getChildCount() == 2);
        // The view built for entry 0 is passed back as the convertView for entry 1, as the list
        // does when it recycles a row.
        View cell = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("How many nights were you online?", ((TextView) cell.findViewById(R.id.question)).getText().toString());
        // Every text in the reused cell must be replaced, including the answer's trailing words.
        assertEquals("of nights", ((TextView) cell.findViewById(R.id.answer_after)).getText().toString());
    }

    @Test
    public void aFailedUselessInfoFetchSaysSo() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        UselessInfoInsightsActivity facts = openFacts();
        waitFor(() -> facts.findViewById(R.id.no_result_text).getVisibility() == View.VISIBLE);
        // A failed fetch shows the no-result text and exactly one toast.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(0, ((ListView) facts.findViewById(R.id.mainListView)).getCount());
    }

    // ---- web browsing habits ----

    @Test
    public void webBrowsingHabitsLoadsThePortalWithTheUsersHeaders() {
        // the session that any request of the app opens keeps them
        String[] token = new String[1];
        // Any API request made through the repository opens the session; the callback captures the
        // token that session keeps.
        new APIRepository(new UploadInfoModel.Builder("https://api.user.service.example/account", app).build(),
                (repo, jwt) -> token[0] = jwt);
        // The token callback runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        WebBrowsingHabits habits = Robolectric.buildActivity(WebBrowsingHabits.class).setup().get();
        assertEquals("WEB BROWSING HABITS", habits.getSupportActionBar().getTitle());
        // The portal page is loaded with the user's session headers attached.
        assertEquals("https://user.portal.example/BrowsingHabits", shadowOf(habits.webView).getLastLoadedUrl());
        // The web view's access_token header must equal the token the session handed out.
        assertEquals(token[0], shadowOf(habits.webView).getLastAdditionalHttpHeaders().get("access_token"));
        assertEquals("ivy@example.com", shadowOf(habits.webView).getLastAdditionalHttpHeaders().get("user_email"));
    }

    @Test
    public void aPortalPageThatFailsWhileOnlineIsNotLoadedAgain() {
        WebBrowsingHabits habits = Robolectric.buildActivity(WebBrowsingHabits.class).setup().get();
        WebView web = habits.webView;
        // The client is driven directly, as the web view would call it on navigation and on a
        // failed load.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String sites = "https://user.portal.example/BrowsingHabits/sites";
        // The navigation is handled by loading the link in this same web view.
        client.shouldOverrideUrlLoading(web, sites);
        // The host lookup error comes while the device is online, so the page is neither reloaded
        // nor hidden.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", sites);
        assertEquals(sites, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void offlineWebBrowsingHabitsShowsTheNoNetworkLayout() {
        // No active network makes the screen count as offline before it builds.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebBrowsingHabits habits = Robolectric.buildActivity(WebBrowsingHabits.class).setup().get();
        assertEquals(View.GONE, habits.webView.getVisibility());
        assertEquals(View.VISIBLE, habits.noNetworkLayout.getVisibility());
        // Offline, nothing is loaded at all.
        assertNull(shadowOf(habits.webView).getLastLoadedUrl());
    }

    // ---- insight notifications and the launcher badge ----

    /** The count of the last launcher badge broadcast. */
    private int badge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Broadcasts are scanned from newest to oldest, so only the latest badge count matters.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                // A badge broadcast without a count extra also returns -1.
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        // -1 means no badge broadcast was ever sent, which differs from a cleared badge of 0.
        return -1;
    }

    private Notification shown() {
        // Single and summary notifications are both expected under id 0, so a summary replaces the
        // single one.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    private static Intent target(Notification notification) {
        // The intent the notification's tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void anInsightNotificationIsStoredPostedAndBadgedUntilItsScreenIsSeen() {
        CustomMethods.saveAndShowInsightNotification(app, "Insights Ready", "7 Days Connected Time insights are ready",
                ConnectedTimeActivity.class, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME, NotificationsEnum.INSIGHT_TYPE.DAYS);
        // One stored row; the badge count below follows the stored rows.
        assertEquals(1, new PoYDatabaseRepository(app).getNotifications().size());
        Notification notification = shown();
        assertEquals("Insights Ready", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("7 Days Connected Time insights are ready", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        assertEquals(ConnectedTimeActivity.class.getName(), target(notification).getComponent().getClassName());
        // The insight type becomes the Tab extra, so the screen opens on that tab.
        assertEquals("DAYS", target(notification).getStringExtra("Tab"));
        assertEquals(1, badge());

        // Seeing the section and type named here removes the stored row, cancels the notification
        // and clears the badge.
        CustomMethods.refreshNotifications(app, "CONNECTEDTIME", "DAYS");
        assertEquals(0, new PoYDatabaseRepository(app).getNotifications().size());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals(0, badge());
    }

    @Test
    public void severalInsightsShareOneSummaryAndSeeingOneLeavesTheOthers() throws Exception {
        CustomMethods.saveAndShowInsightNotification(app, "Insights Ready", "Connected time is ready",
                ConnectedTimeActivity.class, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME, NotificationsEnum.INSIGHT_TYPE.DAYS);
        Thread.sleep(5); // the stored id is the time in ms
        CustomMethods.saveAndShowInsightNotification(app, "Insights Ready", "Browsing habits are ready",
                BrowserHabitsActivity.class, NotificationsEnum.INSIGHT_SECTION.BROWSER, NotificationsEnum.INSIGHT_TYPE.MONTH);
        // A second stored insight turns the notification into a summary titled with the channel
        // name, with one line per insight.
        Notification summary = shown();
        assertEquals(CustomMethods.channelName, summary.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(2, summary.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES).length);
        assertEquals(2, badge());

        // Seeing one insight leaves the other, now shown as a plain notification again with its
        // own target, tab and text.
        CustomMethods.refreshNotifications(app, "CONNECTEDTIME", "DAYS");
        Notification left = shown();
        assertEquals(BrowserHabitsActivity.class.getName(), target(left).getComponent().getClassName());
        assertEquals("MONTH", target(left).getStringExtra("Tab"));
        assertEquals("Browsing habits are ready", left.extras.getString(NotificationCompat.EXTRA_TEXT));
        // The badge drops from 2 to 1, matching the rows left.
        assertEquals(1, badge());
    }

    @Test
    public void aNotificationOfTypeNoneIsPostedButNotKept() {
        CustomMethods.saveAndShowInsightNotification(app, "Log in", "Please log in again",
                NavDrawerActivity.class, NotificationsEnum.INSIGHT_SECTION.INSIGHTS, NotificationsEnum.INSIGHT_TYPE.NONE);
        // A NONE type is posted but not stored, so it never adds to the badge.
        assertEquals(0, new PoYDatabaseRepository(app).getNotifications().size());
        Notification notification = shown();
        assertEquals("Please log in again", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        // A notification aimed at the main screen's insights section sets the Insights extra,
        // which the cards test also uses to open that section.
        assertTrue(target(notification).getBooleanExtra("Insights", false));
        assertEquals("NONE", target(notification).getStringExtra("Tab"));
        assertEquals(0, badge());
    }
}
