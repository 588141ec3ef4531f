/*
 * Drives the rewards screens under Robolectric against a local MockWebServer. Each test signs in,
 * opens a screen the way the app would, answers the app's requests with canned JSON or error
 * codes, and then checks views, dialogs, toasts, stored preferences and the requests that were
 * sent. The rewards section is reached through a rewards_update push notification, the
 * your-rewards screen through a Gson-parsed RewardsModel, and payment preferences directly.
 * Replies are either queued in order or routed by a dispatcher. nextRequest and the taken counter
 * consume recorded requests one at a time, and waitFor covers replies that land on background
 * threads.
 */
package com.ralbetra;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ralbetra.fragment.RewardsFragment;
import com.ralbetra.models.RewardsModel;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.RalbeTraMessagingService;
import com.ralbetra.sharedpreferences.SharedPrefrence;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralbetra.Phone.userOf;
import static com.ralbetra.Phone.waitFor;

/**
 * Rewards (job 6): the rewards section, your rewards and the payment request, new rewards, and the
 * payment preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private static final String EMAIL = "ann@example.com";
    private static final String PAYPAL = "ann.pay@example.com";
    private static final String AMAZON = "ann.shop@example.com";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Answers every request the app makes in these tests: a test either enqueues replies, which
     * are served in arrival order, or installs a Dispatcher that routes by path.
     */
    private final MockWebServer server = new MockWebServer();
    @Rule
    public final TestRule serving = Phone.serving(server);
    /**
     * Counts the requests nextRequest has already consumed, so each call waits for a request
     * beyond this count rather than for any request at all.
     */
    private int taken;

    @Before
    public void signInAgainstTheServer() throws Exception {
        // Every test starts signed in as EMAIL; userOf later reads that user back out of recorded
        // requests to prove each call carried it.
        ApiRepositoryTest.signIn(app, EMAIL);
    }

    /** The rewards reply: GBP and INR available as given, min 5, INR counted 80 to 1. */
    private static String rewards(float availableGbp, float earnedGbp, float availableInr) {
        // Earned USD is 2.5 only when earnedGbp is positive, so rewards(0, 0, 0) earns nothing in
        // any currency. rewards(12.5f, 20, 0) yields the header "£20.00, $2.50". INR counts 80 to
        // 1 against the minimum of 5, so INR passes the minimum only above 400.
        return "{\"available\":{\"GBP\":" + availableGbp + ",\"USD\":0,\"EUR\":0,\"INR\":" + availableInr + "},"
                + "\"earned\":{\"GBP\":" + earnedGbp + ",\"USD\":" + (earnedGbp > 0 ? 2.5 : 0) + ",\"EUR\":0,\"INR\":0},"
                + "\"inReview\":{\"GBP\":5,\"USD\":0,\"EUR\":0,\"INR\":0},"
                + "\"paid\":{\"GBP\":2.5,\"USD\":2.5,\"EUR\":0,\"INR\":0},"
                + "\"currency\":\"£\",\"minRewardRedemption\":5,\"multiplier\":1,"
                + "\"rewardsMultiplier\":{\"EUR\":1,\"GBP\":1,\"INR\":80,\"USD\":1}}";
    }

    // ---- rewards section ----

    @Test
    public void rewardsSectionShowsTheEarnedAmountsAndOpensItsThreeRows() throws Exception {
        // The dispatcher runs on the server's thread, so the reference carries the recorded GET
        // back to the test thread.
        AtomicReference<RecordedRequest> request = new AtomicReference<>();
        RewardsFragment fragment = openRewardsSection(new MockResponse().setBody(rewards(12.5f, 20, 0)), request);

        assertEquals("GET", request.get().getMethod());
        assertEquals(EMAIL, userOf(request.get()));
        assertEquals("You have earned £20.00, $2.50 so far.", fragment.header.getText().toString());
        // A successful load also stores the reply's currency symbol in the default preferences.
        assertEquals("£", prefs.getString("currency", ""));

        // Clicking this row hands the parsed model to YourRewardScreen as a serializable extra;
        // the next assertions read it back from the started intent.
        fragment.emojiLayout.performClick();
        Intent yours = shadowOf(app).getNextStartedActivity();
        assertEquals(YourRewardScreen.class.getName(), yours.getComponent().getClassName());
        RewardsModel model = (RewardsModel) yours.getSerializableExtra(RewardsModel.class.getName());
        assertEquals(12.5f, model.getAvailable().getGBP(), 0);
        fragment.imagePlusLayout.performClick();
        assertEquals(NewrewardsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        fragment.userLayout.performClick();
        assertEquals(PaymentPreferanceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRewardsLoadKeepsTheHeaderAndYourRewardsClosed() throws Exception {
        // With a 500 reply no model is ever loaded, so the header keeps its resource text and the
        // row that needs the model starts nothing.
        RewardsFragment fragment = openRewardsSection(new MockResponse().setResponseCode(500), new AtomicReference<>());
        assertEquals(app.getString(R.string.rewards_header), fragment.header.getText().toString());
        fragment.emojiLayout.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withNothingEarnedTheHeaderStays() throws Exception {
        // A successful reply with nothing earned leaves the default header, yet the model exists,
        // so the row still opens the next screen.
        RewardsFragment fragment = openRewardsSection(new MockResponse().setBody(rewards(0, 0, 0)), new AtomicReference<>());
        assertEquals(app.getString(R.string.rewards_header), fragment.header.getText().toString());
        fragment.emojiLayout.performClick();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRewardsReplyAfterTheUserLeftTheSectionIsStillSaved() {
        // Holds back the rewards reply until the test has moved away from the section, so the
        // reply arrives after the fragment is no longer shown.
        CountDownLatch left = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) throws InterruptedException {
                if (!"/account/rewards".equals(recorded.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                // The 5-second timeout keeps the server thread from blocking forever if the test
                // fails before countDown.
                left.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody(rewards(12.5f, 20, 0));
            }
        });
        NavDrawerActivity activity = Robolectric.buildActivity(NavDrawerActivity.class,
                new Intent(app, NavDrawerActivity.class).putExtra("Rewards", true)).setup().get();
        // Switching to the home section is what leaves the rewards section while its request is
        // still pending.
        activity.showSection(R.id.nav_home);
        idle();
        left.countDown();
        // Passes only if the late reply is still processed and its currency saved, even though the
        // fragment has left.
        waitFor(() -> "£".equals(prefs.getString("currency", "")));
    }

    // ---- your rewards and the payment request ----

    @Test
    public void yourRewardsShowsTheAmountsAndRequestsThePayment() throws Exception {
        YourRewardScreen screen = openYourRewards(rewards(12.5f, 20, 0));
        // Amounts in several currencies are joined by the platform line separator, one currency
        // per line.
        String nl = System.lineSeparator();
        assertEquals("You can request a payment once your available rewards pass £5.00.", text(screen, R.id.minimumTextView));
        assertEquals("£20.00" + nl + "$2.50", text(screen, R.id.earned_text_view));
        assertEquals("£5.00", text(screen, R.id.in_review_text_view));
        assertEquals("£2.50" + nl + "$2.50", text(screen, R.id.paid_text_view));
        assertEquals("£12.50", text(screen, R.id.available_text_view));

        // One empty JSON reply is enough for the payment request to count as accepted.
        server.enqueue(new MockResponse().setBody("{}"));
        screen.findViewById(R.id.btn_payme).performClick();
        RecordedRequest post = nextRequest();
        assertEquals("POST /account/rewards/requestPayment", post.getMethod() + " " + post.getPath());
        // The payment request carries no body; the user is identified only by the sign-in, as
        // userOf shows.
        assertEquals(0, post.getBodySize());
        assertEquals(EMAIL, userOf(post));
        // The reply is handled off the main thread, so the confirmation dialog appears only some
        // time after the click.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.payment_confirmation, EMAIL), shadowOf(confirmation).getMessage().toString());
        // Accepting the confirmation returns to the main screen with the Rewards extra set, which
        // reopens the rewards section.
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NavDrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("Rewards", false));
    }

    @Test
    public void paymentCanBeRequestedOnlyOnceAnAvailableAmountPassesItsMinimum() {
        // GBP 5 only equals the minimum of 5, and INR 399 is below 5 × 80 = 400, so nothing
        // passes: the button is gone and the available text stays empty.
        YourRewardScreen atTheMinimum = openYourRewards(rewards(5, 20, 399));
        assertEquals(View.GONE, atTheMinimum.findViewById(R.id.btn_payme).getVisibility());
        assertEquals("", text(atTheMinimum, R.id.available_text_view));

        // INR 401 is above 400, so the button shows and only the passing amount is listed in
        // rupees.
        YourRewardScreen past = openYourRewards(rewards(5, 20, 401));
        assertEquals(View.VISIBLE, past.findViewById(R.id.btn_payme).getVisibility());
        assertEquals("₹401.00", text(past, R.id.available_text_view));
    }

    @Test
    public void aRefusedPaymentRequestShowsTheServersReason() throws Exception {
        YourRewardScreen screen = openYourRewards(rewards(12.5f, 20, 0));
        String reason = "Your available rewards have not reached the minimum of £5.00 yet.";
        // A 400 reply's plain-text body is shown unchanged as a toast, and no confirmation dialog
        // opens.
        server.enqueue(new MockResponse().setResponseCode(400).setBody(reason));
        screen.findViewById(R.id.btn_payme).performClick();
        nextRequest();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(reason, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- new rewards ----

    @Test
    public void aNewRewardFlagTurnsOnWithThanksAndOffQuietly() {
        NewrewardsActivity activity = Robolectric.buildActivity(NewrewardsActivity.class).setup().get();
        ImageView flag = activity.findViewById(R.id.btn_flag1);
        // Turning the flag on swaps its image to btn_yes and shows a thanks dialog with the strdia
        // text.
        flag.performClick();
        assertEquals(R.drawable.btn_yes, shadowOf(flag.getDrawable()).getCreatedFromResId());
        android.app.Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertEquals(app.getString(R.string.strdia), ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        thanks.dismiss();

        // Turning it off swaps back to btn_no without another dialog, so the shown-dialog count
        // stays at 1; the second flag is untouched and stays btn_no.
        flag.performClick();
        assertEquals(R.drawable.btn_no, shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(R.drawable.btn_no,
                shadowOf(((ImageView) activity.findViewById(R.id.btn_flag2)).getDrawable()).getCreatedFromResId());
    }

    // ---- payment preferences ----

    @Test
    public void addingAPayPalAddressSavesItAndMakesItPrimary() throws Exception {
        // The screen opens from the rewards section, whose request has already given the app its token.
        new APIRepository(new UploadInfoModel.Builder("https://api.user.app.example/account/rewards", app).build(), (repo, jwt) -> { });
        // Lets the repository's request complete so the token is in place before the screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        PaymentPreferanceActivity activity = Robolectric.buildActivity(PaymentPreferanceActivity.class).setup().get();
        activity.addPaymentLinearLayout.performClick();
        androidx.appcompat.app.AlertDialog add = activity.alertDialogDisplay;
        assertTrue(add.isShowing());
        add.findViewById(R.id.btn_paypal).performClick();
        // Choosing this method first opens a fees dialog, which must be accepted before the
        // address is typed.
        AlertDialog fees = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("PayPal Fees", ((TextView) fees.findViewById(R.id.defaultTitleTextView)).getText().toString());
        fees.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) add.findViewById(R.id.ed_dialouge)).setText(PAYPAL);
        // Two replies: one for saving the address and one for the primary-method request that
        // follows because this is the first method.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        add.findViewById(R.id.btn_ok).performClick();

        RecordedRequest save = nextRequest();
        assertEquals("POST /account/account/saverewardpreferences", save.getMethod() + " " + save.getPath());
        assertEquals("{\"type\":\"Paypal\",\"email\":\"" + PAYPAL + "\"}", save.getBody().readUtf8());
        // The save names the method type "Paypal", while the primary request carries the row's
        // name "PayPal" in its email field.
        assertEquals("{\"type\":\"PrimaryReward\",\"email\":\"PayPal\"}", nextRequest().getBody().readUtf8());
        // The row is added only after the replies arrive on a background thread, hence the wait;
        // the add dialog has closed by then.
        waitFor(() -> activity.container.getChildCount() == 1);
        assertFalse(add.isShowing());
        View row = activity.container.getChildAt(0);
        assertEquals(PAYPAL, ((TextView) row.findViewById(R.id.txt_email)).getText().toString());
        SharedPrefrence stored = new SharedPrefrence(app);
        // The address and primary method are stored encoded, so they are read back through
        // getDecodedString.
        assertEquals(PAYPAL, stored.getDecodedString("RewardPreferencesPaypalEmail", ""));
        assertEquals("PayPal", stored.getDecodedString("PrimaryReward", ""));
        assertEquals(EMAIL, userOf(save));
    }

    @Test
    public void theAddDialogOffersOnlyMissingMethodsAndChecksTheAddress() throws Exception {
        // A stored address makes the screen list that method as a row and hide its button in the
        // add dialog (INVISIBLE, not GONE).
        new SharedPrefrence(app).putEncodedString("RewardPreferencesPaypalEmail", PAYPAL);
        PaymentPreferanceActivity activity = Robolectric.buildActivity(PaymentPreferanceActivity.class).setup().get();
        assertEquals(1, activity.container.getChildCount());
        activity.addPaymentLinearLayout.performClick();
        androidx.appcompat.app.AlertDialog add = activity.alertDialogDisplay;
        assertEquals(View.INVISIBLE, add.findViewById(R.id.btn_paypal).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.btn_amazon).getVisibility());

        // OK without a chosen method is refused with a toast before any input is checked.
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please select payment method", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.btn_amazon).performClick();
        // This method opens no fees dialog when chosen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) add.findViewById(R.id.ed_dialouge)).setText("ann@shop");
        // An address without a valid domain is rejected on the TextInputLayout, and the dialog
        // stays open.
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please enter a valid e-mail address",
                ((TextInputLayout) add.findViewById(R.id.input_layout_email)).getError().toString());
        // The sleep and idle give any stray request time to arrive, so a zero request count means
        // none was sent.
        Thread.sleep(200);
        idle();
        assertEquals(0, server.getRequestCount());
        assertTrue(add.isShowing());
    }

    @Test
    public void withBothMethodsSavedAddingIsRefused() {
        SharedPrefrence stored = new SharedPrefrence(app);
        stored.putEncodedString("RewardPreferencesPaypalEmail", PAYPAL);
        stored.putEncodedString("RewardPreferencesAmazonEmail", AMAZON);
        PaymentPreferanceActivity activity = Robolectric.buildActivity(PaymentPreferanceActivity.class).setup().get();
        assertEquals(2, activity.container.getChildCount());
        activity.addPaymentLinearLayout.performClick();
        // With both methods stored, the add button refuses with a toast and opens no dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You've already specified preferred Amazon and PayPal"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void makingAmazonPrimaryThenDeletingItMovesThePrimaryToPayPal() throws Exception {
        SharedPrefrence stored = new SharedPrefrence(app);
        stored.putEncodedString("RewardPreferencesPaypalEmail", PAYPAL);
        stored.putEncodedString("RewardPreferencesAmazonEmail", AMAZON);
        stored.putEncodedString("PrimaryReward", "PayPal");
        PaymentPreferanceActivity activity = Robolectric.buildActivity(PaymentPreferanceActivity.class).setup().get();
        // Rows are tagged with their method name, which is how these lookups find them.
        View paypal = activity.container.findViewWithTag("PayPal");
        View amazon = activity.container.findViewWithTag("Amazon");
        assertEquals(View.VISIBLE, paypal.findViewById(R.id.primary_text_view).getVisibility());
        // The primary row shows its primary label; the other row offers make-primary instead.
        assertEquals(View.VISIBLE, amazon.findViewById(R.id.make_primary_text_view).getVisibility());

        server.enqueue(new MockResponse().setBody("{}"));
        // Making a method primary sends one request and flips both rows' labels at once; the
        // stored primary is written later, hence the waitFor.
        amazon.findViewById(R.id.make_primary_text_view).performClick();
        assertEquals("{\"type\":\"PrimaryReward\",\"email\":\"Amazon\"}", nextRequest().getBody().readUtf8());
        assertEquals(View.VISIBLE, amazon.findViewById(R.id.primary_text_view).getVisibility());
        assertEquals(View.GONE, amazon.findViewById(R.id.make_primary_text_view).getVisibility());
        assertEquals(View.GONE, paypal.findViewById(R.id.primary_text_view).getVisibility());
        assertEquals(View.VISIBLE, paypal.findViewById(R.id.make_primary_text_view).getVisibility());
        waitFor(() -> stored.getDecodedString("PrimaryReward", "").equals("Amazon"));

        // Deleting sends two requests whose order is not fixed, so they are compared as a set: the
        // primary moves to the remaining method, and the deleted method's email is blanked.
        assertEquals(bodies("{\"type\":\"PrimaryReward\",\"email\":\"PayPal\"}", "{\"type\":\"Amazon\",\"email\":\"\"}"),
                deletionBodies(activity, amazon));
        assertEquals(1, activity.container.getChildCount());
        // The "?" default shows the key was written as empty rather than removed.
        assertEquals("", stored.getDecodedString("RewardPreferencesAmazonEmail", "?"));
        assertEquals("PayPal", stored.getDecodedString("PrimaryReward", ""));
    }

    @Test
    public void deletingTheOnlyMethodClearsThePrimary() throws Exception {
        SharedPrefrence stored = new SharedPrefrence(app);
        stored.putEncodedString("RewardPreferencesPaypalEmail", PAYPAL);
        stored.putEncodedString("PrimaryReward", "PayPal");
        PaymentPreferanceActivity activity = Robolectric.buildActivity(PaymentPreferanceActivity.class).setup().get();

        // Removing the last method clears the primary to an empty name, since there is nothing
        // left to move it to.
        assertEquals(bodies("{\"type\":\"PrimaryReward\",\"email\":\"\"}", "{\"type\":\"Paypal\",\"email\":\"\"}"),
                deletionBodies(activity, activity.container.findViewWithTag("PayPal")));
        assertEquals(0, activity.container.getChildCount());
        assertEquals("", stored.getDecodedString("PrimaryReward", "?"));
        assertFalse(activity.isPaypalNeeded);
    }

    @Test
    public void aRefusedSaveAddsNothingAndSaysSo() throws Exception {
        PaymentPreferanceActivity activity = Robolectric.buildActivity(PaymentPreferanceActivity.class).setup().get();
        activity.addPaymentLinearLayout.performClick();
        androidx.appcompat.app.AlertDialog add = activity.alertDialogDisplay;
        add.findViewById(R.id.btn_amazon).performClick();
        ((EditText) add.findViewById(R.id.ed_dialouge)).setText(AMAZON);
        // A 500 on the save leaves no row and no stored address, and the toast text differs from
        // the general error string.
        server.enqueue(new MockResponse().setResponseCode(500));
        add.findViewById(R.id.btn_ok).performClick();
        nextRequest();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(0, activity.container.getChildCount());
        assertEquals("", new SharedPrefrence(app).getDecodedString("RewardPreferencesAmazonEmail", ""));
        assertNotEquals(app.getString(R.string.general_error), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Opens the main screen's rewards section with the given reply to GET .../account/rewards. */
    private RewardsFragment openRewardsSection(MockResponse reply, AtomicReference<RecordedRequest> request) {
        // Only the rewards path is answered; any other request gets a 404 so it cannot be mistaken
        // for the rewards reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                if (!"/account/rewards".equals(recorded.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                request.set(recorded);
                return reply;
            }
        });
        // opened as the notification of a rewards_update push opens it
        Robolectric.buildService(RalbeTraMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder(
                "sender@fcm.googleapis.com").addData("type", "rewards_update").addData("title", "t").addData("message", "m").build());
        // The test reads the notification the push posted and starts the activity with its saved
        // content intent, exactly as the notification would.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        NavDrawerActivity activity = Robolectric.buildActivity(NavDrawerActivity.class, intent).setup().get();
        idle();
        // The section lives in the framework fragment manager's content frame.
        RewardsFragment fragment = (RewardsFragment) activity.getFragmentManager().findFragmentById(R.id.nav_content_frame);
        // The progress bar hides once the load ends, whether it succeeded or failed, so every
        // caller can assert right after this returns.
        waitFor(() -> fragment.progressBar.getVisibility() == View.GONE);
        return fragment;
    }

    private YourRewardScreen openYourRewards(String rewardsJson) {
        // Parsing the JSON with Gson gives the screen a model shaped as the app's parser would
        // produce it.
        RewardsModel model = new Gson().fromJson(rewardsJson, RewardsModel.class);
        Intent intent = new Intent(app, YourRewardScreen.class).putExtra(RewardsModel.class.getName(), model);
        return Robolectric.buildActivity(YourRewardScreen.class, intent).setup().get();
    }

    /** Deletes a payment method's row through its confirmation ("Yes") and returns the bodies sent. */
    private Set<String> deletionBodies(PaymentPreferanceActivity activity, View row) throws Exception {
        // One reply for each of the two requests a deletion sends.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        row.findViewById(R.id.removeLinearLayout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want delete?", shadowOf(confirm).getMessage().toString());
        // The negative button is the "Yes" that confirms the delete.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The two bodies come back as a set, since the requests may arrive in either order.
        return bodies(nextRequest().getBody().readUtf8(), nextRequest().getBody().readUtf8());
    }

    private static Set<String> bodies(String... bodies) {
        return new HashSet<>(Arrays.asList(bodies));
    }

    private static String text(YourRewardScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the server has seen one more request than already taken, then takes it. Requests
     * come back in arrival order, and the 5-second limit returns null instead of hanging.
     */
    private RecordedRequest nextRequest() throws InterruptedException {
        waitFor(() -> server.getRequestCount() > taken);
        taken++;
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    private static void idle() {
        // Runs every task queued on the main looper, including posts made by the click just
        // performed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
