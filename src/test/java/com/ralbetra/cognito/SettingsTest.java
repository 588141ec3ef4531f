/*
 * Robolectric tests drive the app's settings screens against a local MockWebServer: the account
 * settings dialogs for changing the password and deleting the account, the profile editor with its
 * bottom-navigation pages, and the notification and data-usage screen. Each test starts signed in,
 * queues canned JSON replies, clicks real views and dialogs, then checks the recorded requests,
 * toasts, started intents and the default SharedPreferences. The taken counter pairs each
 * nextRequest call with exactly one recorded request, so requests are read in the order they were
 * sent. The main looper is idled after clicks so posted UI work runs before assertions, and
 * waitFor is used where results arrive asynchronously.
 */
package com.ralbetra.cognito;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.google.android.material.textfield.TextInputLayout;
import com.ralbetra.PreferencesActivity;
import com.ralbetra.ApiRepositoryTest;
import com.ralbetra.Phone;
import com.ralbetra.R;
import com.ralbetra.cognito.profile.ui.household.HouseholdFragment;
import com.ralbetra.cognito.profile.ui.you.YouFragment;
import com.ralbetra.service.APIRepository;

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

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.ralbetra.Phone.userOf;
import static com.ralbetra.Phone.waitFor;

/**
 * Settings (job 5): account settings (change password, delete account), edit profile (You,
 * Household, Professional pages) and notification preferences with data usage.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The signed-in account for every test. Requests are checked to carry it through userOf, and
     * the delete dialog compares the typed text against it.
     */
    private static final String EMAIL = "ann@example.com";
    /**
     * Reply to GET /profile with seven fields. The save test expects exactly these seven back, all
     * unchanged except children_total. b2b_decision_maker is a comma-joined multi-choice value.
     */
    private static final String PROFILE = "{\"first_name\":\"Ann\",\"city\":\"London\",\"country\":\"United Kingdom\","
            + "\"gender\":2,\"ethnicity\":3,\"children_total\":1,\"b2b_decision_maker\":\"2,4\"}";
    /**
     * Eight boolean flags plus lastUpdatedDate as a string. The load test expects the date stored
     * as a long, and the save test expects only the eight flags posted back. Traced onto the
     * checkboxes: rewardsMobile true checks insightsPhone, rewardsEmail false leaves insightsEmail
     * clear, personalInsightsEmail true checks newsletterEmail, poyUpdatesEmail false leaves
     * updatesEmail clear, and accountUpdatesEmail true checks tipsEmail.
     */
    private static final String NOTIFICATIONS = "{\"rewardsMobile\":true,\"rewardsEmail\":false,"
            + "\"personalInsightsMobile\":false,\"personalInsightsEmail\":true,\"poyUpdatesMobile\":false,"
            + "\"poyUpdatesEmail\":false,\"accountUpdatesMobile\":true,\"accountUpdatesEmail\":true,"
            + "\"lastUpdatedDate\":\"1700000000000\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default store the screens themselves write, so tests read saved choices straight from
     * it.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * JUnit creates a new instance for each test, so every test gets its own server with an empty
     * queue and a request count of zero.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Every request the screens make is expected to reach this server, so the rule built around it
     * has to wrap each test.
     */
    @Rule
    public final TestRule serving = Phone.serving(server);
    /**
     * Number of recorded requests already consumed by nextRequest. It starts at zero for each
     * test, like the server's own count.
     */
    private int taken;

    @Before
    public void signInAgainstTheServer() throws Exception {
        // Runs before every test so each screen opens for a signed-in user whose requests carry
        // EMAIL.
        ApiRepositoryTest.signIn(app, EMAIL);
    }

    // ---- account settings ----

    @Test
    public void changePasswordFromItsRowLetsTheUserSignInWithTheNewOne() throws Exception {
        // The settings fragment is fetched only after the activity is set up and the looper has
        // idled, so its preference list exists when the test clicks a row.
        SettingsActivity.SettingsFragment fragment = openAccountSettings();
        clickRow(fragment, "password");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog, R.id.input_old_password, "Secret1!");
        type(dialog, R.id.input_password, "NewSecret2!");
        type(dialog, R.id.input_confirm_password, "NewSecret2!");
        // The positive button is clicked directly; validation and the password change are
        // triggered from it, not from the dialog closing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the change's callbacks run, which close the dialog and show the toast.
        idle();

        assertFalse(dialog.isShowing());
        assertEquals("Updated!", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password returns null, meaning success.
        assertNull(signInWith("NewSecret2!"));
        // The old password must now fail, which shows the change reached the sign-in service and
        // did more than close the dialog.
        assertNotNull(signInWith("Secret1!"));
    }

    @Test
    public void changePasswordChecksTheFieldsAndShowsTheServiceRefusal() {
        SettingsActivity.SettingsFragment fragment = openAccountSettings();
        clickRow(fragment, "password");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The old password is left empty, the new one lacks the required characters, and the
        // confirmation differs, so all three checks fail at once.
        type(dialog, R.id.input_password, "newsecret2");
        type(dialog, R.id.input_confirm_password, "other");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A failed check keeps the dialog open and puts a separate error on each field.
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.general_error), error(dialog, R.id.input_old_password));
        assertEquals(app.getString(R.string.password_error), error(dialog, R.id.input_password));
        assertEquals("Passwords Do not match", error(dialog, R.id.input_confirm_password));
        // No toast means nothing was sent to the service.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Valid new fields with a wrong old password pass local checks, so the refusal comes from
        // the service and is shown as a toast.
        type(dialog, R.id.input_old_password, "Wrong1!x");
        type(dialog, R.id.input_password, "NewSecret2!");
        type(dialog, R.id.input_confirm_password, "NewSecret2!");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The service message is trimmed before comparing, so surrounding whitespace does not
        // matter.
        assertEquals("Incorrect username or password.", ShadowToast.getTextOfLatestToast().trim());
    }

    @Test
    public void deleteAccountSendsTheReasonThenSignsOutToTheLoginScreen() throws Exception {
        SettingsActivity.SettingsFragment fragment = openAccountSettings();
        clickRow(fragment, "delete");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The email field's hint shows the signed-in address the user has to retype.
        assertEquals(EMAIL, ((TextInputLayout) dialog.findViewById(R.id.account_verification)).getHint().toString());
        // Reason index 2 is chosen on the spinner before confirming.
        select(dialog, 2);
        ((TextInputLayout) dialog.findViewById(R.id.account_verification)).getEditText().setText(EMAIL);
        // The reply is queued before the click because the PUT is sent as soon as the button is
        // pressed.
        server.enqueue(new MockResponse().setBody("{}"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RecordedRequest put = nextRequest();
        assertEquals("PUT", put.getMethod());
        assertEquals("/account/delete", put.getPath());
        assertEquals(EMAIL, userOf(put));
        JSONObject body = new JSONObject(put.getBody().readUtf8());
        // The reason is sent as the spinner index, and the explanation is that entry's label.
        assertEquals(2, body.getInt("reason"));
        assertEquals("Confused about what Lumora does", body.getString("explanation"));
        Intent next = waitForStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login screen
        // cannot return to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The stored email is removed as part of signing out.
        assertFalse(prefs.contains("email"));
        assertEquals(app.getString(R.string.account_deletion_message), ShadowToast.getTextOfLatestToast());
        // A session request without a password must now fail, proving the cached session was
        // cleared.
        assertNotNull("the session is gone", sessionFailure());
    }

    @Test
    public void deleteAccountNeedsTheSameEmailAndAReasonAndTheOtherReasonText() throws Exception {
        SettingsActivity.SettingsFragment fragment = openAccountSettings();
        clickRow(fragment, "delete");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputLayout email = dialog.findViewById(R.id.account_verification);
        TextInputLayout other = dialog.findViewById(R.id.other_reason);
        View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Masking with TYPE_MASK_CLASS keeps only the input class, so the field must be plain text
        // whatever variation flags it has.
        assertEquals(InputType.TYPE_CLASS_TEXT, email.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);

        // Clicking with everything empty shows the warning on the email field and the no-selection
        // notice.
        ok.performClick();
        assertEquals("All data will be deleted. This step is irreversible", email.getError().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.no_value_selected).getVisibility());

        // This address differs from EMAIL only in letter case, and the test expects a mismatch, so
        // the comparison is case-sensitive.
        email.getEditText().setText("Ann@example.com");
        // Reason 5 hides the no-selection notice and shows the free-text other-reason field.
        select(dialog, 5);
        assertEquals(View.GONE, dialog.findViewById(R.id.no_value_selected).getVisibility());
        assertEquals(View.VISIBLE, other.getVisibility());
        ok.performClick();
        assertEquals("Emails do not match", email.getError().toString());
        assertEquals(app.getString(R.string.no_input), other.getError().toString());
        // While any field is in error, no request is made.
        assertEquals(0, server.getRequestCount());

        email.getEditText().setText(EMAIL);
        other.getEditText().setText("Too many emails");
        server.enqueue(new MockResponse().setBody("{}"));
        ok.performClick();
        JSONObject body = new JSONObject(nextRequest().getBody().readUtf8());
        // With reason 5, the explanation is the typed text instead of the entry label.
        assertEquals(5, body.getInt("reason"));
        assertEquals("Too many emails", body.getString("explanation"));
    }

    @Test
    public void aRefusedDeletionKeepsTheUserSignedInWithTheDialogOpen() throws Exception {
        SettingsActivity.SettingsFragment fragment = openAccountSettings();
        clickRow(fragment, "delete");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        select(dialog, 4);
        ((TextInputLayout) dialog.findViewById(R.id.account_verification)).getEditText().setText(EMAIL);
        // A 500 reply makes the deletion fail on the service side after the request is sent.
        server.enqueue(new MockResponse().setResponseCode(500));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request is consumed first so the toast check below follows the reply.
        nextRequest();
        // The failure toast is shown asynchronously, so the test waits for it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.delete_account_failed), ShadowToast.getTextOfLatestToast());
        // After a refusal the stored email remains, no activity is started, and the dialog stays
        // open for another try.
        assertEquals(EMAIL, prefs.getString("email", ""));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- edit profile ----

    @Test
    public void profileLoadsThenSavesAnEditedValueWithTheLoadedOnes() throws Exception {
        server.enqueue(new MockResponse().setBody(PROFILE));
        ProfileActivity activity = openProfile();
        RecordedRequest get = nextRequest();
        assertEquals("GET /profile", get.getMethod() + " " + get.getPath());
        assertEquals(EMAIL, userOf(get));
        // The test waits until busy turns true and treats that as loading being done, since the
        // progress bar is gone at that point.
        waitFor(() -> activity.busy);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The first page shown is YouFragment, and its city summary comes from the loaded profile.
        assertEquals("London", ((YouFragment) page(activity)).cityPreference.getSummary().toString());

        HouseholdFragment household = (HouseholdFragment) showPage(activity, R.id.navigation_household);
        // With the loaded children_total of 1, the first child-detail row is hidden.
        assertFalse(household.childDetail1Preference.isVisible());
        // List index 2 stores the string "3". With "3", detail row 2 is shown and row 3 stays
        // hidden.
        chooseFromList(household, "children_total", 2);
        assertEquals("3", prefs.getString("children_total", ""));
        assertTrue(household.childDetail2Preference.isVisible());
        assertFalse(household.childDetail3Preference.isVisible());

        // The save reply carries a currency, which is expected to be stored under "currency".
        server.enqueue(new MockResponse().setBody("{\"currency\":\"£\"}"));
        activity.findViewById(R.id.update_button).performClick();
        RecordedRequest post = nextRequest();
        assertEquals("POST /profile", post.getMethod() + " " + post.getPath());
        assertEquals(EMAIL, userOf(post));
        JSONObject body = new JSONObject(post.getBody().readUtf8());
        assertEquals("profile", body.getString("source"));
        JSONObject data = body.getJSONObject("data");
        // Exactly seven fields are posted: the loaded values with the one edit, and nothing else.
        assertEquals(7, data.length());
        assertEquals("Ann", data.get("first_name"));
        assertEquals("London", data.get("city"));
        assertEquals("United Kingdom", data.get("country"));
        assertEquals(2, data.get("gender"));
        assertEquals(3, data.get("ethnicity"));
        // children_total is stored as the string "3" but posted as the number 3.
        assertEquals(3, data.get("children_total"));
        // The multi-choice values are compared as sets, so their order in the joined string does
        // not matter.
        assertEquals(new HashSet<>(Arrays.asList("2", "4")),
                new HashSet<>(Arrays.asList(data.getString("b2b_decision_maker").split(","))));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Updated successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("£", prefs.getString("currency", ""));
    }

    @Test
    public void loadedValuesAreNotChangesSoSaveAndBackDoNothingMore() {
        server.enqueue(new MockResponse().setBody(PROFILE));
        ProfileActivity activity = openProfile();
        waitFor(() -> activity.busy);
        // Loaded values are not treated as edits, so Save only shows a toast and sends nothing.
        activity.findViewById(R.id.update_button).performClick();
        assertEquals("No changes made", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The one request is the initial GET. Back finished the activity without asking.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void backWithUnsavedChangesAsksThenSavesOrLeaves() throws Exception {
        server.enqueue(new MockResponse().setBody(PROFILE));
        ProfileActivity activity = openProfile();
        nextRequest();
        waitFor(() -> activity.busy);
        HouseholdFragment household = (HouseholdFragment) showPage(activity, R.id.navigation_household);
        // List index 3 stores "4", which the later POST carries as 4.
        chooseFromList(household, "children_total", 3);

        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save profile changes?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Back with unsaved changes shows the question instead of finishing.
        assertFalse(activity.isFinishing());
        server.enqueue(new MockResponse().setBody("{\"currency\":\"$\"}"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecordedRequest post = nextRequest();
        assertEquals("POST", post.getMethod());
        assertEquals(4, new JSONObject(post.getBody().readUtf8()).getJSONObject("data").getInt("children_total"));
        // Waiting for the success toast ensures the first save is complete before the next edit.
        waitFor(() -> "Updated successfully!".equals(ShadowToast.getTextOfLatestToast()));

        // Index 0 is a fresh unsaved change, so Back asks again.
        chooseFromList(household, "children_total", 0);
        activity.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer leaves without saving: the count of two is the GET and the first
        // POST only.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aNewCountryFromThePlacesLookupAsksForTheEthnicityAgainBeforeSaving() throws Exception {
        server.enqueue(new MockResponse().setBody(PROFILE));
        ProfileActivity activity = openProfile();
        waitFor(() -> activity.busy);
        YouFragment you = (YouFragment) page(activity);
        clickRow(you, "country");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AutoCompleteTextView place = dialog.findViewById(R.id.location);
        // The place lookup answers asynchronously, so the test waits until exactly one suggestion
        // is listed.
        place.setText("Mumbai");
        ListAdapter suggestions = place.getAdapter();
        waitFor(() -> suggestions.getCount() == 1);
        // The item listener is called for position 0, as a user tap on the first suggestion would.
        place.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // locationKeys becomes non-null once the chosen place's details are resolved. Confirming
        // before that point would save nothing new.
        waitFor(() -> you.locationKeys != null);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        // Confirming fills country, city and postcode from the chosen place.
        assertEquals("India", prefs.getString("country", ""));
        assertEquals("Mumbai", prefs.getString("city", ""));
        assertEquals("400001", you.postcodePreference.getSummary().toString());
        // A new country clears the stored ethnicity and switches its choices to the general list.
        assertTrue(prefs.getString("ethnicity", "").isEmpty());
        assertArrayEquals(app.getResources().getStringArray(R.array.ethnicity_entries_gen), you.ethnicityPreference.getEntries());
        activity.findViewById(R.id.update_button).performClick();
        idle();
        // Save is then blocked with the ethnicity prompt, and the count of one shows no POST was
        // sent.
        assertEquals(app.getString(R.string.ethnicity_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void pagesOfferTheChoicesOfTheUsersCountryAndCurrency() {
        // commit writes synchronously, so the currency is stored before the activity reads it.
        prefs.edit().putString("currency", "₹").commit();
        // The profile reply holds only a country. That country, with the stored currency, decides
        // the choice lists checked below.
        server.enqueue(new MockResponse().setBody("{\"country\":\"India\"}"));
        ProfileActivity activity = openProfile();
        waitFor(() -> activity.busy);

        HouseholdFragment household = (HouseholdFragment) showPage(activity, R.id.navigation_household);
        assertArrayEquals(app.getResources().getStringArray(R.array.hh_income_entries_ind),
                household.householdIncomePreference.getEntries());
        // The income question's title also changes for this country.
        assertEquals("What is your current yearly family income after paying taxes?",
                household.afterTaxIncomePreference.getTitle().toString());

        PreferenceFragmentCompat professional = (PreferenceFragmentCompat) showPage(activity, R.id.navigation_professional);
        assertArrayEquals(app.getResources().getStringArray(R.array.education_entries_india),
                ((androidx.preference.ListPreference) professional.findPreference("education")).getEntries());
        assertArrayEquals(app.getResources().getStringArray(R.array.emp_revenue_entries_india),
                ((androidx.preference.ListPreference) professional.findPreference("emp_revenue")).getEntries());
    }

    // ---- notification preferences and data usage ----

    @Test
    public void notificationPreferencesLoadThenSaveTheToggledBox() throws Exception {
        server.enqueue(new MockResponse().setBody(NOTIFICATIONS));
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        RecordedRequest get = nextRequest();
        assertEquals("GET /account/notificationPreferences", get.getMethod() + " " + get.getPath());
        assertEquals(EMAIL, userOf(get));
        // The progress bar being gone marks the end of loading.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertTrue(activity.insightsPhoneCheckBox.isChecked());
        assertFalse(activity.insightsEmailCheckBox.isChecked());
        assertTrue(activity.newsletterEmailCheckBox.isChecked());
        assertFalse(activity.updatesEmailCheckBox.isChecked());
        assertTrue(activity.tipsEmailCheckBox.isChecked());
        // The date arrives as a string but is stored as a long.
        assertEquals(1700000000000L, prefs.getLong("NotificationLastUpdatedDate", 0));

        // Toggling updatesEmail turns poyUpdatesEmail from false to true in the posted body.
        activity.updatesEmailCheckBox.performClick();
        server.enqueue(new MockResponse().setBody("{}"));
        activity.findViewById(R.id.save_button).performClick();
        RecordedRequest post = nextRequest();
        assertEquals("POST /account/notificationPreferences", post.getMethod() + " " + post.getPath());
        assertEquals(EMAIL, userOf(post));
        JSONObject body = new JSONObject(post.getBody().readUtf8());
        // Only the eight flags are posted; lastUpdatedDate is not sent back.
        assertEquals(8, body.length());
        assertTrue(body.getBoolean("rewardsMobile"));
        assertTrue(body.getBoolean("poyUpdatesEmail"));
        assertFalse(body.getBoolean("poyUpdatesMobile"));
        assertTrue(body.getBoolean("accountUpdatesEmail"));
        // The screen finishes after a successful save, and only then is the local flag checked.
        waitFor(activity::isFinishing);
        assertTrue(prefs.getBoolean("PoYUpdatesEmail", false));
    }

    @Test
    public void aRefusedSaveKeepsTheScreenAndTheStoredChoicesAndSaysSo() throws Exception {
        server.enqueue(new MockResponse().setBody(NOTIFICATIONS));
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        nextRequest();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        activity.updatesEmailCheckBox.performClick();
        // A 500 reply makes the save fail.
        server.enqueue(new MockResponse().setResponseCode(500));
        activity.findViewById(R.id.save_button).performClick();
        nextRequest();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE && ShadowToast.getTextOfLatestToast() != null);

        assertFalse(activity.isFinishing());
        // The default passed here is true, so reading false proves the loaded false is still
        // stored and the toggled value was not written.
        assertFalse(prefs.getBoolean("PoYUpdatesEmail", true));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The failure toast has its own text, not the general error.
        assertNotEquals(app.getString(R.string.general_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithAChangedBoxAsksAndItsSaveButtonSaves() throws Exception {
        server.enqueue(new MockResponse().setBody(NOTIFICATIONS));
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        nextRequest();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        // Toggling insightsEmail changes rewardsEmail, the flag checked in the eventual POST.
        activity.insightsEmailCheckBox.performClick();

        activity.onBackPressed();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.preferences_unsaved), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ask).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        server.enqueue(new MockResponse().setBody("{}"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive answer finishes the screen at once, before the save's reply is handled.
        assertTrue(activity.isFinishing());
        assertTrue(new JSONObject(nextRequest().getBody().readUtf8()).getBoolean("rewardsEmail"));
        // UpdateNotificationsEmail is already true right after the click, while RewardsEmail is
        // written later, so the test waits for it.
        assertTrue(prefs.getBoolean("UpdateNotificationsEmail", false));
        waitFor(() -> prefs.getBoolean("RewardsEmail", false));
    }

    @Test
    public void dataUsageIsKeptOnTheDeviceAndShownAgain() {
        server.enqueue(new MockResponse().setBody(NOTIFICATIONS));
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        RadioButton one = activity.findViewById(R.id.data_usage_one);
        // With no stored data_usage key, option one is checked by default.
        assertTrue(one.isChecked());
        assertFalse(prefs.contains("data_usage"));

        activity.findViewById(R.id.data_usage_zero).performClick();
        // A click stores the choice at once as an int and shows the description at index 0,
        // without needing Save.
        assertEquals(0, prefs.getInt("data_usage", -1));
        assertFalse(one.isChecked());
        String[] descriptions = app.getResources().getStringArray(R.array.data_usage_descriptions);
        assertEquals(descriptions[0], ((TextView) activity.findViewById(R.id.data_usage_description)).getText().toString());
        // The test waits for loading to finish before Back so no request is still pending.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A data-usage change does not count as unsaved, so Back finishes without asking.
        assertNull(ShadowDialog.getLatestDialog());

        server.enqueue(new MockResponse().setBody(NOTIFICATIONS));
        PreferencesActivity again = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        // A new activity reads the stored 0 and restores both the radio choice and its
        // description.
        assertTrue(((RadioButton) again.findViewById(R.id.data_usage_zero)).isChecked());
        assertEquals(descriptions[0], ((TextView) again.findViewById(R.id.data_usage_description)).getText().toString());
        waitFor(() -> again.progressBar.getVisibility() == View.GONE);
    }

    // ---- helpers ----

    private SettingsActivity.SettingsFragment openAccountSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the fragment transaction commit so findFragmentById can find the settings
        // fragment.
        idle();
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private ProfileActivity openProfile() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /** The page the profile's navigation host shows. */
    private static Fragment page(ProfileActivity activity) {
        // The navigation host holds the current page as its first child fragment.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getFragments().get(0);
    }

    private static Fragment showPage(ProfileActivity activity, int item) {
        // Clicking a bottom-navigation item swaps the page. The looper is idled so the new
        // fragment exists before it is read.
        activity.bottomNavigation.findViewById(item).performClick();
        idle();
        return page(activity);
    }

    /** Taps the list row of a preference, as the user does. */
    private static void clickRow(PreferenceFragmentCompat fragment, String key) {
        // Idling first lets the preference list lay out its rows. Only rows currently laid out are
        // searched.
        idle();
        Preference preference = fragment.findPreference(key);
        RecyclerView list = fragment.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(android.R.id.title);
            // Rows carry no key, so the preference's title is matched. Two preferences with the
            // same title would hit the first one on screen.
            if (title != null && title.getText().toString().equals(preference.getTitle().toString())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // The test fails when the row is not on screen, for example when it is hidden or scrolled
        // out of view.
        fail("no row shown for " + key);
    }

    /** Opens a list preference's row and picks the entry at index. */
    private static void chooseFromList(PreferenceFragmentCompat fragment, String key, int index) {
        clickRow(fragment, key);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The index is used as the child view, the position and the id. It must name a row already
        // laid out in the dialog's list.
        list.getListView().performItemClick(list.getListView().getChildAt(index), index, index);
        idle();
    }

    private static void select(AlertDialog dialog, int reason) {
        ((Spinner) dialog.findViewById(R.id.delete_reasons_spinner)).setSelection(reason);
        idle();
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String error(AlertDialog dialog, int id) {
        CharSequence error = ((EditText) dialog.findViewById(id)).getError();
        // Returns null when the field shows no error.
        return error == null ? null : error.toString();
    }

    /** Null when the stand-in sign-in service accepts the password, else its message. */
    private String signInWith(String password) {
        // The result starts as "no answer", so a call with no callback before idle counts as a
        // failure rather than a success.
        final String[] result = {"no answer"};
        pool().getUser(EMAIL).getSessionInBackground(new AuthenticationHandler() {
            public void onSuccess(CognitoUserSession session, CognitoDevice device) { result[0] = null; }
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                // The password is supplied only when the pool asks for credentials, then the task
                // continues.
                continuation.setAuthenticationDetails(new AuthenticationDetails(userId, password, null));
                continuation.continueTask();
            }
            // MFA and challenge requests are ignored, leaving the result at "no answer".
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
            public void authenticationChallenge(ChallengeContinuation continuation) { }
            public void onFailure(Exception e) { result[0] = e.getMessage(); }
        });
        // The result is read right after idling the main looper. If no callback ran by then, "no
        // answer" is returned.
        idle();
        return result[0];
    }

    /** The failure of a session asked for without a password (as APIRepository does), or null when one is given. */
    private Exception sessionFailure() {
        final Exception[] failure = {null};
        final boolean[] answered = {false};
        pool().getUser(EMAIL).getSessionInBackground(new AuthenticationHandler() {
            public void onSuccess(CognitoUserSession session, CognitoDevice device) { answered[0] = true; }
            // Continuing without credentials succeeds only if a session is still cached. Otherwise
            // onFailure records the exception.
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) { continuation.continueTask(); }
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
            public void authenticationChallenge(ChallengeContinuation continuation) { }
            public void onFailure(Exception e) { failure[0] = e; answered[0] = true; }
        });
        idle();
        // Without this check, a call that never answered would look like a success (null).
        assertTrue("the sign-in service answered", answered[0]);
        return failure[0];
    }

    private CognitoUserPool pool() {
        // A new pool is built on each call from the app's resources and APIRepository.region, so
        // it sees whatever the app has cached for EMAIL.
        return new CognitoUserPool(app, app.getString(R.string.user_pool_id), app.getString(R.string.client_id),
                app.getString(R.string.client_secret), APIRepository.region);
    }

    private RecordedRequest nextRequest() throws InterruptedException {
        // Waits until the server has seen more requests than were consumed. For example, after the
        // GET, taken is 1, and a POST raises the count to 2.
        waitFor(() -> server.getRequestCount() > taken);
        taken++;
        // Returns null if no request arrives within five seconds.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    private Intent waitForStartedActivity() {
        // Peeking leaves the intent in place. getNextStartedActivity then removes and returns it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including posted callbacks and dialog
        // handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
