/*
 * Drives the challenge, help and contact-us, about-us, like-us, legal and project-info screens end
 * to end under Robolectric, against a MockWebServer that the rule from Phone.serving wraps around
 * each test. A test builds its first activity, clicks views, then calls follow, which consumes the
 * intent the app last started, checks its class and builds that activity with the same intent. The
 * @Before dispatcher decides every server reply: contact-us posts get contactReply, either team
 * path gets TEAM, and anything else gets a 404. Posted UI work runs through idle, requests are
 * read back with takeRequestTo, and replies from background threads are awaited with
 * Phone.waitFor.
 */
package com.ralbetra;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetra.fragment.HelpContactUsFragment;
import com.ralbetra.fragment.HelpContactUsCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ralbetra.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11, part one: the challenges (from the main screen's challenges section to the result
 * screen), help and contact us, about us and the team, like us, legal pages and project info.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengesAndHelpTest {
    /**
     * Two members in a fixed order; the about-us test expects exactly two rows, with the first
     * row's name taken from entry 0 and the second row's position from entry 1.
     */
    private static final String TEAM = "[{\"name\":\"Ada Lovelace\",\"position\":\"Engineer\",\"photo\":\"ada.jpg\"},"
            + "{\"name\":\"Alan Turing\",\"position\":\"Scientist\",\"photo\":\"alan.jpg\"}]";

    /**
     * Every started intent, toast and dialog the tests check is read through this application's
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test object for each test, so each test gets its own server and its own
     * contactReply.
     */
    private final MockWebServer server = new MockWebServer();
    @Rule
    public final TestRule serving = Phone.serving(server);
    /** The reply to POST /account/contactUs; every other path the screens call gets the team or a 404. */
    private volatile MockResponse contactReply = new MockResponse().setBody("{}");

    /**
     * Runs inside the rule for every test, so the dispatcher is in place before any screen makes a
     * call.
     */
    @Before
    public void pointTheAppAtTheServer() throws Exception {
        // Matches on the exact request path, so a call carrying a query string would not match and
        // would fall through to the 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/account/contactUs")) {
                    // The field is read when the request arrives, not when the dispatcher is made,
                    // so a test that replaces contactReply before submitting, as the
                    // refused-message test does, changes the reply.
                    return contactReply;
                }
                // Both team paths get the same body, so the screen may call either one; the
                // about-us test then asserts that the first path was used.
                if (path.equals("/siteContent/team") || path.equals("/references/sitecontent/team")) {
                    return new MockResponse().setBody(TEAM);
                }
                // Any other call fails at once with a 404, so screens that load other data in the
                // background get an answer instead of waiting.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    // ---------------------------------------------------------------- challenges

    @Test
    public void takeABreakRunsFromTheChallengesSectionToTheResultScreen() {
        // With activity checking on, starting an intent that no declared activity resolves makes
        // the start throw, so every screen in the chain must be reachable through the app's
        // manifest.
        shadowOf(app).checkActivities(true);
        NavDrawerActivity main = openSection(R.id.nav_challenges);
        GridView grid = main.findViewById(R.id.grid);
        // A null view and position 0 fire the grid's item listener for the first tile, which must
        // be the take-a-break challenge for the next follow to pass.
        grid.performItemClick(null, 0, 0);

        Take_breakActivity intro = follow(Take_breakActivity.class);
        intro.findViewById(R.id.btn_start).performClick();
        Challengesnameactivity names = follow(Challengesnameactivity.class);
        assertEquals("TAKE A BREAK", names.getSupportActionBar().getTitle());
        // Row 0 is ticked first because send refuses to start anything without a picked contact.
        pickContact(names, 0);
        names.findViewById(R.id.iv_send).performClick();

        Take_break_subscreen1 chat = follow(Take_break_subscreen1.class);
        EditText input = chat.findViewById(R.id.ed_takebreak);
        input.setText("Off the phone till noon");
        chat.findViewById(R.id.iv_send).performClick();
        LinearLayout messages = chat.findViewById(R.id.container);
        // A single send must add exactly one message row holding the typed text, and must empty
        // the input afterwards.
        assertEquals(1, messages.getChildCount());
        assertEquals("Off the phone till noon", ((TextView) messages.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("", input.getText().toString());

        TextView challenge = chat.findViewById(R.id.challenge);
        Spanned text = (Spanned) challenge.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans does not promise any order, so the span that starts earlier in the text is
        // taken as the link; for example, if links[0] starts at 40 and links[1] at 12, links[1] is
        // chosen.
        ClickableSpan completed = text.getSpanStart(links[0]) < text.getSpanStart(links[1]) ? links[0] : links[1];
        assertEquals("completed the challenge", text.subSequence(text.getSpanStart(completed), text.getSpanEnd(completed)).toString());
        // Calls the span's handler directly with the text view, instead of finding a touch
        // position on the text.
        completed.onClick(challenge);
        ResultScreenActivity result = follow(ResultScreenActivity.class);
        assertEquals("RESULT", result.getSupportActionBar().getTitle());
    }

    @Test
    public void sendNeedsAPickedContactAndEachChallengeLeadsToItsOwnConversation() {
        shadowOf(app).checkActivities(true);
        // Built straight from an intent with the "spring" extra, skipping the intro screen, so
        // only the send rules are tested here.
        Challengesnameactivity names = Robolectric.buildActivity(Challengesnameactivity.class,
                new Intent(app, Challengesnameactivity.class).putExtra("spring", "spring")).setup().get();
        names.findViewById(R.id.iv_send).performClick();
        assertEquals("Please select any one", ShadowToast.getTextOfLatestToast());
        // The refused send must start nothing, not just show the toast.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Picking a contact and taking it back again leaves nobody to send to.
        pickContact(names, 1);
        // The second click on the same row clears the tick again, so the picked set is back to
        // empty; the selection must therefore be kept outside the row view, since pickContact
        // makes a fresh row each time.
        pickContact(names, 1);
        // Clears the earlier toast so the next assertion can only pass on a new one.
        ShadowToast.reset();
        names.findViewById(R.id.iv_send).performClick();
        assertEquals("Please select any one", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Each intro screen's start button names its challenge, and send opens that challenge's screen.
        Object[][] challenges = {
                {Spring_cleaningActivity.class, "SPRING CLEANING", Spring_cleaning_subScreen1.class},
                {CheckLessactivity.class, "CHECK LESS", Checkless_activity_subscreen.class},
                {Read_Upactivity.class, "READUP", Readup_subscreenactivity.class}};
        // Each row holds the intro class, the title the contacts screen must show, and the
        // conversation class that send must start; the cast below is unchecked because the array
        // is typed Object.
        for (Object[] challenge : challenges) {
            @SuppressWarnings("unchecked")
            Activity intro = Robolectric.buildActivity((Class<Activity>) challenge[0]).setup().get();
            intro.findViewById(R.id.btn_start).performClick();
            names = follow(Challengesnameactivity.class);
            assertEquals(challenge[1], names.getSupportActionBar().getTitle());
            pickContact(names, 2);
            names.findViewById(R.id.iv_send).performClick();
            // Only the class of the started intent is compared; the conversation itself is not
            // built here.
            assertEquals(((Class<?>) challenge[2]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theConversationSendsOnlyTypedTextAndItsMenuOpensTheResults() {
        // Built with a plain intent, so the conversation has no challenge extras.
        Take_break_subscreen1 chat = Robolectric.buildActivity(Take_break_subscreen1.class).setup().get();
        // Sending with an empty input must add no message row but must still show some toast; its
        // text is not checked.
        chat.findViewById(R.id.iv_send).performClick();
        assertEquals(0, ((LinearLayout) chat.findViewById(R.id.container)).getChildCount());
        assertNotNull(ShadowToast.getLatestToast());

        shadowOf(chat).clickMenuItem(R.id.action_menu);
        // The menu item opens a dialog on the main looper, so idling comes before getLatestDialog.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_moreresult).performClick();
        follow(ResultScreenActivity.class);
    }

    // ---------------------------------------------------------------- help and contact us

    @Test
    public void contactUsFromSettingsPostsTheEmailAndMessageAndThanksTheUser() throws Exception {
        NavDrawerActivity main = openSection(R.id.nav_settings);
        main.findViewById(R.id.hlp_text).performClick();
        HelpSettingsActivity help = follow(HelpSettingsActivity.class);
        ((TabLayout) help.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        HelpContactUsFragment contact = (HelpContactUsFragment) help.adapter.getItem(1);
        // The email field starts filled from the signed-in account, with no typing by the test.
        assertEquals("ann@example.com", contact.emailInput.getText().toString());

        contact.commentInput.setText("The app stopped counting my steps.");
        contact.getView().findViewById(R.id.submit_contact_us).performClick();
        // The progress bar shows as soon as submit is clicked, before any reply has arrived.
        assertEquals(View.VISIBLE, contact.progressBar.getVisibility());
        RecordedRequest request = takeRequestTo("/account/contactUs");
        assertEquals("POST", request.getMethod());
        // The POST body is JSON with an email and a message field that match the form.
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("ann@example.com", body.getString("email"));
        assertEquals("The app stopped counting my steps.", body.getString("message"));

        String thanks = app.getString(R.string.contact_succeed);
        // The reply comes back on OkHttp's thread, so the test polls for the thanks toast and then
        // for the progress bar to hide.
        waitFor(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> contact.progressBar.getVisibility() != View.VISIBLE);
        // Success clears the message; the failure test checks that a refusal keeps it.
        assertEquals("", contact.commentInput.getText().toString());
    }

    @Test
    public void aRefusedMessageKeepsTheTextAndSaysItFailed() throws Exception {
        // Set before the form opens so that the dispatcher hands a 500 with a JSON body to the
        // submit.
        contactReply = new MockResponse().setResponseCode(500).setBody("{\"message\":\"down\"}");
        HelpContactUsFragment contact = openContactForm("bob@example.com");
        contact.commentInput.setText("Where are my rewards?");
        contact.getView().findViewById(R.id.submit_contact_us).performClick();

        // Waits up to ten seconds for the post itself, so a failure toast cannot be mistaken for
        // one shown before any request was made.
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        String failed = app.getString(R.string.contact_fail);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> contact.progressBar.getVisibility() != View.VISIBLE);
        assertEquals("Where are my rewards?", contact.commentInput.getText().toString());
        // If every pooled connection is idle, the response body was closed; for example, one
        // connection with one idle passes, while one connection with none idle fails.
        ConnectionPool pool = contact.httpClient.client.connectionPool();
        assertEquals("the reply's connection is given back", pool.connectionCount(), pool.idleConnectionCount());
    }

    @Test
    public void aReplyThatComesAfterTheUserLeftTheFormIsDropped() {
        HelpContactUsFragment contact = openContactForm("bob@example.com");
        // commitNow removes the fragment synchronously, so it is already gone when the callbacks
        // below run.
        contact.getParentFragmentManager().beginTransaction().remove(contact).commitNow();
        // Built by hand around the removed fragment and given a null call, so these paths would
        // throw here if they touched the call.
        HelpContactUsCallback callback = new HelpContactUsCallback(contact);
        callback.onFailure(null, new IOException("timeout"));
        // A complete 200 reply with an empty JSON object body, made without the network; neither
        // it nor the failure above may show a toast.
        callback.onResponse(null, new Response.Builder().request(new Request.Builder().url("https://api.user.example/account/contactUs").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, "{}")).build());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theFormNeedsAMessageAndAValidEmailBeforeItSends() {
        HelpContactUsFragment contact = openContactForm("bob@example.com");
        View submit = contact.getView().findViewById(R.id.submit_contact_us);
        // Whitespace counts as no message, so only the comment error is set, while the valid
        // stored email keeps no error.
        contact.commentInput.setText("   ");
        submit.performClick();
        assertNotNull(contact.commentLayout.getError());
        assertNull(contact.emailLayout.getError());

        contact.commentInput.setText("Hello");
        // An email with nothing after the @ is refused, and fixing the comment clears its earlier
        // error.
        contact.emailInput.setText("bob@");
        submit.performClick();
        assertNotNull(contact.emailLayout.getError());
        assertNull(contact.commentLayout.getError());

        // Idles so that anything posted could still run, then checks that neither attempt reached
        // the server or showed progress.
        idle();
        assertEquals(0, server.getRequestCount());
        assertTrue(contact.progressBar.getVisibility() != View.VISIBLE);
    }

    // ---------------------------------------------------------------- about us, the team, like us

    @Test
    public void aboutUsShowsTheTeamTheServerSendsAndLikeUsOpensTheStorePage() throws Exception {
        NavDrawerActivity main = openSection(R.id.nav_settings);
        main.findViewById(R.id.about_text_view).performClick();
        AboutUsActivity about = follow(AboutUsActivity.class);
        TextView aboutText = about.findViewById(R.id.textView2);
        assertTrue(aboutText.getText().toString().startsWith("Powr of You"));

        ((TabLayout) about.findViewById(R.id.tabs)).getTabAt(1).select();
        // The Authorization header holds three dot-separated parts; the middle one, decoded as
        // URL-safe Base64, is JSON carrying the signed-in account's email.
        RecordedRequest team = takeRequestTo("/siteContent/team");
        String token = team.getHeader("Authorization");
        assertEquals("ann@example.com", new JSONObject(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]))).getString("email"));
        LinearLayout members = about.findViewById(R.id.team_members_layout);
        // Rows are added after the reply arrives on another thread, so the test waits for one row
        // per TEAM entry.
        waitFor(() -> members.getChildCount() == 2);
        assertEquals("Ada Lovelace", ((TextView) members.getChildAt(0).findViewById(R.id.member_name_text_view)).getText().toString());
        assertEquals("Scientist", ((TextView) members.getChildAt(1).findViewById(R.id.member_position_text_view)).getText().toString());

        shadowOf(about).clickMenuItem(R.id.action_like);
        LikeUsActivity like = follow(LikeUsActivity.class);
        like.findViewById(R.id.rate_button).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate button's first choice is a market-scheme view intent for this app's package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void likeUsOpensTheWebStorePageWhenNoStoreAppTakesTheLink() {
        // With activity checking on, nothing handles the market link, so the screen must fall back
        // to the web link, which is the only link given a handler below.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        LikeUsActivity like = Robolectric.buildActivity(LikeUsActivity.class).setup().get();
        like.findViewById(R.id.rate_button).performClick();
        // Only the data of the started intent is compared, not its package or component.
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    // ---------------------------------------------------------------- legal and project info

    @Test
    public void legalPagesLoadTheirAddressesAsAMobileClient() {
        NavDrawerActivity main = openSection(R.id.nav_settings);
        main.findViewById(R.id.legal_text_view).performClick();
        LegalAndPrivacyActivity legal = follow(LegalAndPrivacyActivity.class);
        TabLayout tabs = legal.findViewById(R.id.tabs);
        // Page 0 must already have loaded its address with an IsMobile header set to "true".
        WebView home = assertLoads(legal, 0, "https://user.app.example/legal");
        assertLoads(legal, 1, "https://user.app.example/legal/terms");
        // A link followed inside a page is loaded again with the header.
        assertTrue(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "https://user.app.example/legal/cookies"));
        assertEquals("https://user.app.example/legal/cookies", shadowOf(home).getLastLoadedUrl());
        assertEquals("true", shadowOf(home).getLastAdditionalHttpHeaders().get("IsMobile"));

        // Pages are made as their neighbour shows.
        tabs.getTabAt(1).select();
        idle();
        // Page 2 exists only once tab 1 has been selected.
        assertLoads(legal, 2, "https://user.app.example/legal/privacy");
        tabs.getTabAt(3).select();
        idle();
        // The pages are platform android.app.Fragment objects, not androidx ones, and page 3 is a
        // text page rather than a web page.
        View credits = ((android.app.Fragment) legal.adapter.getItem(3)).getView();
        assertTrue(((TextView) credits.findViewById(R.id.vectors_text_view)).getText().toString().contains("Free Vectors by vecteezy.com"));
    }

    /**
     * Needs the page's view to exist already; returns the web view so the caller can check links
     * followed inside it.
     */
    private static WebView assertLoads(LegalAndPrivacyActivity legal, int page, String address) {
        WebView webView = ((android.app.Fragment) legal.adapter.getItem(page)).getView().findViewById(R.id.webView);
        assertEquals(address, shadowOf(webView).getLastLoadedUrl());
        assertEquals("true", shadowOf(webView).getLastAdditionalHttpHeaders().get("IsMobile"));
        return webView;
    }

    @Test
    public void projectInfoIsOfferedOnlyForASharedProjectAndOpensItsPage() {
        NavDrawerActivity main = openSection(R.id.nav_settings);
        // Without the stored sign-up source and sharing flag, the project row stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.projectDocsLinearLayout).getVisibility());

        // Branch keeps the sign-up source, the share-member request its result, in the app's preferences.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("SignUpSource", "acme").putBoolean("ShareMemberId", true).commit();
        // The section is shown again so that it reads the newly written preferences, and idling
        // lets the row update.
        main.showSection(R.id.nav_settings);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.projectDocsLinearLayout).getVisibility());
        main.findViewById(R.id.projectDocsTextView).performClick();
        ProjectInfoWebViewActivity project = follow(ProjectInfoWebViewActivity.class);
        // The project address ends with the stored sign-up source value.
        assertEquals("https://user.app.example/project/acme", shadowOf(project.webView).getLastLoadedUrl());
        assertEquals("true", shadowOf(project.webView).getLastAdditionalHttpHeaders().get("IsMobile"));
    }

    // ---------------------------------------------------------------- helpers

    /** The main screen of a signed-in ann@example.com with the drawer item's section shown. */
    private NavDrawerActivity openSection(int navItem) {
        // Sign-in is done before the activity is built, so the main screen starts already signed
        // in.
        ApiRepositoryTest.signIn(app, "ann@example.com");
        NavDrawerActivity main = Robolectric.buildActivity(NavDrawerActivity.class).setup().get();
        // Fires the drawer's selection handler the way a tap would, and idling then runs whatever
        // the handler posted.
        main.navigationView.getMenu().performIdentifierAction(navItem, 0);
        idle();
        return main;
    }

    private HelpContactUsFragment openContactForm(String email) {
        // Stores the email in the default preferences before the screen is built, so the form
        // starts filled with it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("email", email).commit();
        HelpSettingsActivity help = Robolectric.buildActivity(HelpSettingsActivity.class,
                new Intent(app, HelpSettingsActivity.class).putExtra("Contact", true)).setup().get();
        idle();
        return (HelpContactUsFragment) help.adapter.getItem(1);
    }

    /** Ticks the check box of a row of the contacts page, as a tap does. */
    private static void pickContact(Challengesnameactivity names, int row) {
        ListView list = names.findViewById(R.id.list_view);
        // The adapter makes a new row view instead of using the one on screen, and the click runs
        // the check box's listener on it.
        View rowView = list.getAdapter().getView(row, null, list);
        ((CheckBox) rowView.findViewById(R.id.contact_check_box)).performClick();
    }

    /** The activity the app started last, asserted to be of the class, brought up as the phone would. */
    private <T extends Activity> T follow(Class<T> type) {
        // Consumes one recorded intent; a null result means the app started nothing since the last
        // one was taken.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The started intent is passed on so the new activity receives its extras.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private RecordedRequest takeRequestTo(String path) throws InterruptedException {
        // Skips up to four requests to other paths, waiting up to ten seconds for each; for
        // example, a screen that first calls another path and then the team path has its first
        // request dropped.
        for (int i = 0; i < 5; i++) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
            if (request.getPath().equals(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    private static void idle() {
        // Runs every task queued on the main looper so far, which is how posted UI work and
        // fragment changes complete in these tests.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
