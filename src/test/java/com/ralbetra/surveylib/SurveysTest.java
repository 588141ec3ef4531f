/*
 * Robolectric tests for the surveys screens, run against a MockWebServer that the rule passes to
 * Phone.serving. Each test signs in first, queues canned replies, drives a fragment or activity,
 * then checks both the requests the server recorded and what the screens show or start. The list
 * tests go through NavDrawerActivity and its surveyFragment. The submit tests build
 * SurveyDescriptionActivity straight from an intent. The web view tests call the WebViewClient and
 * WebChromeClient callbacks by hand instead of loading real pages.
 */
package com.ralbetra.surveylib;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetra.HelpSettingsActivity;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.ApiRepositoryTest;
import com.ralbetra.Phone;
import com.ralbetra.R;
import com.ralbetra.SurveyDescriptionActivity;
import com.ralbetra.SurveyWebViewActivity;
import com.ralbetra.fragment.SurveyFragment;
import com.ralbetra.sharedpreferences.SharedPrefrence;
import com.ralbetra.surveylib.models.SurveyModel;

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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralbetra.Phone.userOf;
import static com.ralbetra.Phone.waitFor;

/** Surveys: the list (rewards and archive tabs), the description and its submit, the survey web view. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {
    /**
     * One active survey, used throughout. SurveyReward 2.5 shows as "$2.5" in the list,
     * SurveyNumber 12 returns as survey_id 12 in the POST and as the string "12" in the in-app
     * survey intent, and "lucid" appears only in Source, so survey() can swap the source alone.
     */
    static final String SURVEY = "{\"SurveySID\":\"s1\",\"SurveyReward\":2.5,\"Link\":\"https://survey.example/s1\","
            + "\"SurveyName\":\"Daily habits\",\"SurveyNumber\":12,\"SurveyDuration\":\"10 min\",\"Source\":\"lucid\",\"SurveyGroupExists\":1}";
    /**
     * The archived entry's success of 1 is what the archive row shows as "Successful". The info
     * block reports lucid as not blocked, so the active list shows its row and not the blocked
     * text.
     */
    static final String LIST = "{\"active\":[" + SURVEY + "],"
            + "\"archived\":[{\"date\":1600000000000,\"success\":1,\"survey_name\":\"Old one\"}],"
            + "\"info\":{\"lucid\":{\"blocked\":false,\"permanent\":false}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    @Rule
    public final TestRule serving = Phone.serving(server);

    @Before
    public void signedInWithTheServer() throws Exception {
        // The address given here is the one each test later expects userOf(request) to return for
        // the app's requests.
        ApiRepositoryTest.signIn(app, "sue@example.com");
    }

    /**
     * The "Survey" extra asks NavDrawerActivity for its survey section. Idling the main looper
     * runs the posted work, so surveyFragment and its pager pages exist before the caller reads
     * them.
     */
    private SurveyFragment openSurveys() {
        NavDrawerActivity main = Robolectric.buildActivity(NavDrawerActivity.class,
                new Intent(app, NavDrawerActivity.class).putExtra("Survey", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main.surveyFragment;
    }

    private static View page(SurveyFragment surveys, int index) {
        // Index 0 is the REWARDS page and index 1 the ARCHIVE page, as the tab texts checked below
        // confirm.
        return surveys.pagerAdapter.fragments.get(index).getView();
    }

    private static SurveyModel survey(String source) {
        // The same survey with another Source, e.g. "poy" for a survey taken inside the app.
        return new Gson().fromJson(SURVEY.replace("lucid", source), SurveyModel.class);
    }

    private SurveyDescriptionActivity describe(String source) {
        // The survey goes in as a Serializable extra keyed by the class name, the same key the
        // list uses when it opens the description.
        Intent intent = new Intent(app, SurveyDescriptionActivity.class).putExtra(SurveyModel.class.getName(), survey(source));
        return Robolectric.buildActivity(SurveyDescriptionActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsActiveAndArchivedSurveysAndASurveyOpensItsDescription() throws Exception {
        // Opening the screen sends GET /surveys twice (the blocked test waits for a request count
        // of 2), so both requests need a reply. Only the first one is checked.
        server.enqueue(new MockResponse().setBody(LIST));
        server.enqueue(new MockResponse().setBody(LIST));
        SurveyFragment surveys = openSurveys();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("GET /surveys", request.getMethod() + " " + request.getPath());
        assertEquals("sue@example.com", userOf(request));

        ListView active = page(surveys, 0).findViewById(R.id.mainListView);
        ListView archive = page(surveys, 1).findViewById(R.id.mainListView);
        // Replies arrive off the main thread, so the test polls until each list has drawn its
        // single row.
        waitFor(() -> active.getChildCount() == 1 && archive.getChildCount() == 1);
        assertEquals("REWARDS", surveys.tabLayout.getTabAt(0).getText());
        assertEquals("ARCHIVE", surveys.tabLayout.getTabAt(1).getText());
        assertEquals(View.GONE, surveys.progressBar.getVisibility());
        View row = active.getChildAt(0);
        // The reward is shown with a dollar sign and as parsed, 2.5 and not 2.50.
        assertEquals("$2.5", ((TextView) row.findViewById(R.id.title_price)).getText().toString());
        assertEquals("Daily habits", ((TextView) row.findViewById(R.id.title_from_address)).getText().toString());
        assertEquals("10 min", ((TextView) row.findViewById(R.id.title_duration_label)).getText().toString());
        View done = archive.getChildAt(0);
        assertEquals("Old one", ((TextView) done.findViewById(R.id.title_from_address)).getText().toString());
        assertEquals("Successful", ((TextView) done.findViewById(R.id.value_result)).getText().toString());

        row.findViewById(R.id.take_survey_button).performClick();
        // Clicking take_survey_button must start the description with the tapped row's survey, s1
        // here.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SurveyDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", ((SurveyModel) next.getSerializableExtra(SurveyModel.class.getName())).getSurveySID());
    }

    @Test
    public void anEmptyActiveListTellsWhetherThePartnerBlockedTheUserForGoodOrForNow() throws Exception {
        // %s fills "permanent": "true" must give the lucid_perm_blocked text and "false" the
        // lucid_temp_blocked text. Both lists are empty, so both empty views show.
        String blocked = "{\"active\":[],\"archived\":[],\"info\":{\"lucid\":{\"blocked\":true,\"permanent\":%s}}}";
        server.enqueue(new MockResponse().setBody(String.format(blocked, "true")));
        server.enqueue(new MockResponse().setBody(String.format(blocked, "true")));
        SurveyFragment surveys = openSurveys();
        TextView activeEmpty = page(surveys, 0).findViewById(R.id.no_survey_text_view);
        TextView archiveEmpty = page(surveys, 1).findViewById(R.id.no_survey_text_view);
        // The empty text is set only after the replies are handled, so the test waits for both
        // requests and for the loader to hide before reading it.
        waitFor(() -> server.getRequestCount() == 2 && surveys.progressBar.getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.lucid_perm_blocked), activeEmpty.getText().toString());
        assertEquals(View.VISIBLE, activeEmpty.getVisibility());
        assertEquals(View.VISIBLE, archiveEmpty.getVisibility());

        server.enqueue(new MockResponse().setBody(String.format(blocked, "false")));
        // Refresh sends one more GET /surveys (hence the count of 3). Its reply, now not
        // permanent, replaces the empty text.
        shadowOf(surveys.getActivity()).clickMenuItem(R.id.action_refresh);
        waitFor(() -> app.getString(R.string.lucid_temp_blocked).equals(activeEmpty.getText().toString()));
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void aFailedListReplyShowsTheErrorAndHidesTheLoader() throws Exception {
        // Both list requests fail with 500, so the first one to be handled already produces the
        // error.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        SurveyFragment surveys = openSurveys();
        // The error is shown as a toast. Only its appearance is checked, not its text.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        waitFor(() -> surveys.progressBar.getVisibility() == View.GONE);
        // A failed reply must leave the active list with no rows at all.
        assertEquals(0, ((ListView) page(surveys, 0).findViewById(R.id.mainListView)).getCount());
    }

    @Test
    public void submittingASurveyPostsItThenOpensTheListAndTheSurveyLink() throws Exception {
        SurveyDescriptionActivity description = describe("lucid");
        // surdes_one is formatted with the survey's source.
        assertEquals(app.getString(R.string.surdes_one, "lucid"), description.surdesOneTextView.getText().toString());
        // An empty JSON object is enough of a reply for a source other than "poy".
        server.enqueue(new MockResponse().setBody("{}"));
        description.surveyDescriptionPositiveButton.performClick();
        // The loader shows as soon as the button is clicked, before the main looper has run
        // anything.
        assertEquals(View.VISIBLE, description.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST /surveys", request.getMethod() + " " + request.getPath());
        assertEquals("sue@example.com", userOf(request));
        // The body uses snake_case keys, and the integers keep their JSON types:
        // survey_group_exists 1 and survey_id 12 come from SurveyGroupExists and SurveyNumber.
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("lucid", body.get("source").getAsString());
        assertEquals("s1", body.get("sid").getAsString());
        assertEquals(1, body.get("survey_group_exists").getAsInt());
        assertEquals("Daily habits", body.get("survey_name").getAsString());
        assertEquals("android", body.get("platform").getAsString());
        assertEquals(12, body.get("survey_id").getAsInt());

        // The description closes itself only after handling the reply, so everything started is in
        // the queue once this wait ends.
        waitFor(description::isFinishing);
        // the link is started last, over the surveys list
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://survey.example/s1", link.getDataString());
        // The surveys list is reopened with the same "Survey" extra that openSurveys uses.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(NavDrawerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("Survey", false));
        waitFor(() -> description.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void aSurveyOfTheAppsOwnSourceIsTakenInTheApp() throws Exception {
        // The smallest survey the app accepts as pages: one page holding one comment question. It
        // must reach SurveyActivity unchanged.
        String surveyJson = "{\"pages\":[{\"questions\":[{\"name\":\"q\",\"title\":\"T\",\"type\":\"comment\"}]}]}";
        SurveyDescriptionActivity description = describe("poy");
        server.enqueue(new MockResponse().setBody(surveyJson));
        description.surveyDescriptionPositiveButton.performClick();
        waitFor(description::isFinishing);
        Intent survey = shadowOf(app).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(surveyJson, survey.getStringExtra("JsonSurvey"));
        // The survey number goes on as a string, "12", and not as an int.
        assertEquals("12", survey.getStringExtra("surveyID"));
        assertEquals(NavDrawerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedSubmitShowsTheServersMessageAndStays() throws Exception {
        SurveyDescriptionActivity description = describe("lucid");
        // A 409 body is plain text. The app shows it verbatim in a toast.
        server.enqueue(new MockResponse().setResponseCode(409).setBody("You already took this survey"));
        description.surveyDescriptionPositiveButton.performClick();
        waitFor(() -> "You already took this survey".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> description.progressBar.getVisibility() == View.GONE);
        assertFalse(description.isFinishing());
        // A refused submit starts nothing, neither the link nor the list.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void decliningClosesTheDescriptionWithoutSendingAnything() throws Exception {
        SurveyDescriptionActivity description = describe("lucid");
        description.surveyDescriptionNegativeButton.performClick();
        assertTrue(description.isFinishing());
        // Gives any background request time to reach the server before the count of zero is
        // trusted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequestCount());
    }

    private SurveyWebViewActivity openWebView() {
        Intent intent = new Intent(app, SurveyWebViewActivity.class)
                .putExtra("URL", "https://user.portal.example/survey/7").putExtra("Survey", true);
        return Robolectric.buildActivity(SurveyWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theSurveyWebViewLoadsItsUrlWithTheUsersHeaders() {
        // The web view reads the key and the e-mail address from these encoded preferences and
        // sends them as the access_token and user_email headers.
        SharedPrefrence prefs = new SharedPrefrence(app);
        prefs.putEncodedString("LOGIN_APIKEY", "key-1");
        prefs.putEncodedString("EMAIL_USER_NEW", "sue@example.com");
        SurveyWebViewActivity web = openWebView();
        assertEquals("SURVEY", web.getSupportActionBar().getTitle());
        assertEquals("https://user.portal.example/survey/7", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("key-1", shadowOf(web.webView).getLastAdditionalHttpHeaders().get("access_token"));
        assertEquals("sue@example.com", shadowOf(web.webView).getLastAdditionalHttpHeaders().get("user_email"));
    }

    /** The screen a survey page with this title leads to; the web view closes. */
    private Intent afterTitle(String title) {
        // Each call opens a fresh web view, so the three titles below do not interfere. Reporting
        // the title through the chrome client must finish the activity and start the next screen.
        SurveyWebViewActivity web = openWebView();
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, title);
        assertTrue(web.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void thePagesTitleLeadsBackToTheSurveysOrToHelp() {
        Intent dashboard = afterTitle("My Dashboard");
        assertEquals(NavDrawerActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(dashboard.getBooleanExtra("Survey", false));
        Intent faq = afterTitle("FAQ");
        assertEquals(HelpSettingsActivity.class.getName(), faq.getComponent().getClassName());
        // FAQ opens help without a "Contact" extra, while a title starting "Help" opens it with
        // Contact set to true.
        assertFalse(faq.hasExtra("Contact"));
        Intent help = afterTitle("Help centre");
        assertEquals(HelpSettingsActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("Contact", false));
    }

    @Test
    public void offlineTheSurveyWebViewShowsTheNoNetworkLayout() {
        // No active network info counts as offline. The page is then never loaded, and the
        // no-network layout takes the web view's place.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SurveyWebViewActivity web = openWebView();
        assertEquals(View.GONE, web.webView.getVisibility());
        assertEquals(View.VISIBLE, web.noNetworkLayout.getVisibility());
        assertNull(shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void aFailedLoadIsNotRetriedWhileOnline() {
        SurveyWebViewActivity web = openWebView();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        String next = "https://user.portal.example/survey/7/2";
        // The last loaded URL can only be `next` if shouldOverrideUrlLoading loads that URL
        // itself. After the error it must stay `next`, meaning nothing else, such as a retry, was
        // loaded while online.
        client.shouldOverrideUrlLoading(web.webView, next);
        client.onReceivedError(web.webView, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", next);
        assertEquals(next, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void backAsksBeforeLeavingTheSurvey() {
        SurveyWebViewActivity web = openWebView();
        // Back must not leave straight away. It raises a confirmation dialog, and only its
        // positive button finishes the activity.
        web.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(web.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click handler runs as posted main-thread work, so the looper is idled before
        // checking isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }
}
