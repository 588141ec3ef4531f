/*
 * Drives the sign-up, log-in, resend-verification and password-reset screens under Robolectric.
 * Each helper fills fields and clicks buttons, then idles the main looper so posted callbacks run
 * before anything is asserted. Results are read from three places: toasts, started intents, and
 * the shared preferences where the pool keeps accounts, sign-ins and reset codes. A MockWebServer
 * answers each path from the replies map. The system property cognito.autoConfirm is cleared
 * before every test, so a test wanting a confirmed account must set it before calling account(). A
 * successful log-in is expected to send an account GET, then a device-info PUT, both with the
 * user's ID token, and only then open the main screen.
 */
package com.ralbetra.cognito;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.Phone;
import com.ralbetra.R;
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
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ralbetra.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up, log in (account GET, device-info PUT, main screen), resend verification, forgot password, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Account reply body used by the log-in tests. Its validAccounts.facebook=true is what later
     * becomes the facebook_valid preference, and hasRequestedDelete is flipped by string replace
     * in the deletion test.
     */
    private static final String ACCOUNT = "{\"validAccounts\":{\"facebook\":true,\"twitter\":false,\"browser\":false},"
            + "\"disconnectedAccounts\":{\"facebook\":false},\"rewards\":{\"currency\":\"£\"},"
            + "\"connectingAccountsRules\":[true,false,true,true,false],\"hasRequestedDelete\":false}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bound to the test's lifetime by the serving rule below, so each test gets a fresh server and
     * request count.
     */
    private final MockWebServer server = new MockWebServer();
    @Rule
    public final TestRule serving = Phone.serving(server);
    /** Path -> reply; any other path gets 404. */
    private final Map<String, MockResponse> replies = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // A dispatcher rather than an enqueued queue lets replies match by path regardless of the
        // order or number of requests. A test that fills nothing gets 404 for every call.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse reply = replies.get(request.getPath());
                // Any unregistered path, for example /account in the sign-up tests, gets a 404
                // instead of hanging the client.
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        // Set per test by the log-in and reset tests; clearing here keeps one test's setting from
        // leaking into the next in the same JVM.
        System.clearProperty("cognito.autoConfirm"); // a new account waits for the e-mailed link
    }

    private static void idle() {
        // Runs every task posted to the main looper, which is where the sign-in callbacks and
        // toasts land; without it, assertions would see the screen before the result arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences poolStore() {
        // Preferences file the pool uses, named by the pool id. Tests read keys of the form
        // user.<email>, signedIn.<email> and resetCode.<email> from it.
        return app.getSharedPreferences("CognitoUserPool." + app.getString(R.string.user_pool_id), 0);
    }

    private String storedEmail() {
        // The email saved by a completed log-in; null means no log-in has finished, or the user
        // was signed out again.
        return PreferenceManager.getDefaultSharedPreferences(app).getString("email", null);
    }

    /** An account made straight in the sign-in stand-in (confirmed when cognito.autoConfirm is set). */
    private void account(String email, String password) {
        // Built with the same pool id, client id, secret and region the app uses, so the account
        // lands in the same store the screens read.
        new CognitoUserPool(app, app.getString(R.string.user_pool_id), app.getString(R.string.client_id),
                app.getString(R.string.client_secret), APIRepository.region)
                .signUpInBackground(email, password, new CognitoUserAttributes(), null, new SignUpHandler() {
                    public void onSuccess(CognitoUser user, boolean confirmed, CognitoUserCodeDeliveryDetails d) { }
                    // Throwing from the handler makes a failed setup fail the test instead of
                    // silently leaving no account.
                    public void onFailure(Exception e) { throw new AssertionError(e); }
                });
        // The sign-up callback runs on the main looper, so the account only exists after this
        // idle.
        idle();
    }

    /** The email claim of the ID token in the request's Authorization header. */
    private static String tokenEmail(RecordedRequest request) throws Exception {
        // Takes the middle of the three dot-separated parts of the JWT, which is its payload. This
        // works with or without a scheme prefix before the first part. A request without the
        // header makes this throw.
        String payload = request.getHeader("Authorization").split("\\.")[1];
        // The payload is base64url without padding, hence the URL decoder rather than the basic
        // one.
        return new JSONObject(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8)).getString("email");
    }

    private static LoginActivity logIn(String email, String password) {
        // setup() runs create, start, resume and visible, so the views are laid out and clickable.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login._emailText.setText(email);
        login._passwordText.setText(password);
        // Clicking the real button goes through the activity's own validation and sign-in path
        // rather than calling its methods directly.
        login.findViewById(R.id.btn_login).performClick();
        idle();
        return login;
    }

    private static SignupActivity filledSignUp() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.firstName.setText("Ann");
        signup.lastName.setText("Lee");
        signup.gender.performClick();
        // Gender is chosen through the popup menu the field opens; picking the male item is what
        // later stores custom:gender as "1".
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.gender_male, 0);
        signup.birthdate.setText("1990-05-01");
        // The false argument stops the autocomplete field from filtering and showing its dropdown.
        signup.city.setText("Leeds", false);
        signup.state.setText("England", false);
        signup.country.setText("United Kingdom", false);
        signup._emailText.setText("Ann.Lee@Example.com");
        signup._passwordText.setText("Secret1!");
        signup._reEnterPasswordText.setText("Secret1!");
        // With every field valid and terms accepted, a test can break exactly one rule at a time.
        signup._tosCheckBox.setChecked(true);
        return signup;
    }

    // ---- sign up ----

    @Test
    public void signUpCreatesTheAccountAndLeadsToLogInWithTheVerifyNotice() throws Exception {
        SignupActivity signup = filledSignUp();
        signup.findViewById(R.id.btn_signup).performClick();
        idle();

        // Sign-up is expected to lead back to the log-in screen rather than sign the user in,
        // since the account still needs its emailed verification.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Please check your inbox to verify your email.", ShadowToast.getTextOfLatestToast());
        assertTrue(signup.isFinishing());
        // Attributes are read back from the pool store under the lower-cased email key; "{}" as
        // default would make getJSONObject throw if no account was written.
        JSONObject attributes = new JSONObject(poolStore().getString("user.ann.lee@example.com", "{}"))
                .getJSONObject("attributes");
        assertEquals("Ann", attributes.getString("custom:firstName"));
        assertEquals("1", attributes.getString("custom:gender"));
        assertEquals("1990-05-01", attributes.getString("custom:birthdate"));
        assertEquals("Leeds", attributes.getString("custom:city"));
        // The device tag is added by the screen itself; none of the filled fields carry it.
        assertEquals("app_and", attributes.getString("custom:signupDevice"));
    }

    @Test
    public void signUpOfATakenEmailShowsTheMessageAndAllowsAnotherTry() {
        // The taken email differs from the form's only in case, so the duplicate check must
        // compare case-insensitively.
        account("ann.lee@example.com", "Other1!x");
        SignupActivity signup = filledSignUp();
        signup.findViewById(R.id.btn_signup).performClick();
        idle();

        // The trailing space is part of the expected message.
        assertEquals("User already exists ", ShadowToast.getTextOfLatestToast());
        // The button must be enabled again after a failure, or the user could not retry.
        assertTrue(signup._signupButton.isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachSignUpRuleStopsTheSignUpAndMarksItsField() {
        SignupActivity signup = filledSignUp();
        // Each case: field, bad value, the error it must show.
        Object[][] cases = {
                {signup.firstName, "", R.string.general_error}, {signup.lastName, "", R.string.general_error},
                {signup.gender, "", R.string.general_error}, {signup.birthdate, "", R.string.general_error},
                {signup.city, "", R.string.general_error}, {signup.state, "", R.string.general_error},
                {signup.country, "", R.string.general_error}, {signup._emailText, "ann@example", R.string.email_error}};
        // Each case breaks one field, clicks sign-up and checks the field's error. It then
        // restores the good value, so the next case fails only on its own rule.
        for (Object[] c : cases) {
            EditText field = (EditText) c[0];
            String name = app.getResources().getResourceEntryName(field.getId());
            String good = field.getText().toString();
            field.setText((String) c[1]);
            signup.findViewById(R.id.btn_signup).performClick();
            idle();
            // The field's resource name is the assertion message, so a failure says which field
            // broke.
            assertEquals(name, signup.getString((Integer) c[2]), String.valueOf(field.getError()));
            assertTrue(name, signup._signupButton.isEnabled());
            field.setText(good);
        }
        // The password needs 8+ characters without spaces, a digit, a lower- and an upper-case letter and a symbol.
        for (String weak : new String[]{"secret1!", "SECRET1!", "Secret!!", "Secret12", "Sec1!", "Secret 1!"}) {
            signup._passwordText.setText(weak);
            // Both fields get the weak value so that the mismatch check cannot be the error that
            // fires.
            signup._reEnterPasswordText.setText(weak);
            signup.findViewById(R.id.btn_signup).performClick();
            idle();
            assertEquals(weak, signup.getString(R.string.password_error), String.valueOf(signup._passwordText.getError()));
        }
        signup._passwordText.setText("Secret1!");
        signup._reEnterPasswordText.setText("Secret2!");
        signup.findViewById(R.id.btn_signup).performClick();
        idle();
        // Matching fails on the re-entry field, not the first password field.
        assertEquals("Passwords Do not match", String.valueOf(signup._reEnterPasswordText.getError()));
        signup._reEnterPasswordText.setText("Secret1!");
        signup._tosCheckBox.setChecked(false);
        signup.findViewById(R.id.btn_signup).performClick();
        idle();
        // An unchecked terms box is reported by toast, not by a field error.
        assertEquals(signup.getString(R.string.tos_accept), ShadowToast.getTextOfLatestToast());

        // After every refused attempt, no account may exist and no screen may have opened.
        assertFalse(poolStore().contains("user.ann.lee@example.com"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- log in ----

    @Test
    public void logInStoresTheEmailUploadsTheDeviceAndOpensTheMainScreen() throws Exception {
        // The account must be confirmed for the log-in to get past the verification dialog.
        System.setProperty("cognito.autoConfirm", "true");
        account("ann@example.com", "Secret1!");
        replies.put("/account", new MockResponse().setBody(ACCOUNT));
        replies.put("/account/deviceInfo/mobile", new MockResponse().setBody("{}"));
        LoginActivity login = logIn("ann@example.com", "Secret1!");

        // The two API calls run off the main thread, so the test polls until both have arrived
        // before taking them.
        waitFor(() -> server.getRequestCount() == 2);
        // takeRequest returns requests in arrival order, so the account GET must precede the
        // device PUT.
        RecordedRequest account = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("GET /account", account.getMethod() + " " + account.getPath());
        assertEquals("ann@example.com", tokenEmail(account));
        RecordedRequest device = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("PUT /account/deviceInfo/mobile", device.getMethod() + " " + device.getPath());
        assertEquals("ann@example.com", tokenEmail(device));
        JSONObject deviceInfo = new JSONObject(device.getBody().readUtf8());
        assertEquals("android", deviceInfo.getString("mobileType"));
        assertEquals("2.1.2", deviceInfo.getString("appVersion"));

        // The main screen is started only after the device upload answers, hence another wait.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(NavDrawerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("ann@example.com", storedEmail());
        // Comes from validAccounts.facebook=true in ACCOUNT, showing the account reply is saved
        // into preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("facebook_valid", false));
    }

    @Test
    public void anAccountAwaitingDeletionIsAnnouncedAtLogIn() throws Exception {
        System.setProperty("cognito.autoConfirm", "true");
        account("ann@example.com", "Secret1!");
        // Same account reply with only the deletion flag set to true.
        replies.put("/account", new MockResponse().setBody(ACCOUNT.replace("\"hasRequestedDelete\":false", "\"hasRequestedDelete\":true")));
        replies.put("/account/deviceInfo/mobile", new MockResponse().setBody("{}"));
        logIn("ann@example.com", "Secret1!");

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The deletion notice is expected as a toast while the log-in still goes on to start a
        // screen.
        assertEquals(app.getString(R.string.account_deletion_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedDeviceUploadSignsTheUserOutAndStaysOnLogIn() throws Exception {
        System.setProperty("cognito.autoConfirm", "true");
        account("ann@example.com", "Secret1!");
        replies.put("/account", new MockResponse().setBody(ACCOUNT));
        replies.put("/account/deviceInfo/mobile", new MockResponse().setResponseCode(500));
        LoginActivity login = logIn("ann@example.com", "Secret1!");

        // A 500 on the device upload must undo the sign-in: the stored email is cleared after both
        // requests were made.
        waitFor(() -> server.getRequestCount() == 2 && storedEmail() == null);
        waitFor(() -> "Sign-in could not be completed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The pool's signed-in marker for the user must be removed too, not just the app's stored
        // email.
        assertFalse(poolStore().contains("signedIn.ann@example.com"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheMessageAndSignsNobodyIn() {
        System.setProperty("cognito.autoConfirm", "true");
        account("ann@example.com", "Secret1!");
        // Wrong123 passes the screen's password rules, so the refusal comes from the sign-in
        // itself.
        LoginActivity login = logIn("ann@example.com", "Wrong123");

        assertEquals("Incorrect username or password. ", ShadowToast.getTextOfLatestToast());
        assertNull(storedEmail());
        assertTrue(login._loginButton.isEnabled());
        assertFalse(login.progressDialog.isShowing());
        // A refused sign-in must make no API call at all.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void logInRulesStopBadInputBeforeAnySignIn() {
        // Each row is email, password and which field must show the error. The bad passwords are 7
        // characters, without upper case, and without lower case.
        String[][] cases = {{"ann@example", "Secret1!", "email"}, {"ann@example.com", "Secre1!", "password"},
                {"ann@example.com", "secret12", "password"}, {"ann@example.com", "SECRET12", "password"}};
        for (String[] c : cases) {
            // A new activity per case, so errors from one case never remain on the next.
            LoginActivity login = logIn(c[0], c[1]);
            TextView marked = "email".equals(c[2]) ? login._emailText : login._passwordText;
            int error = "email".equals(c[2]) ? R.string.email_error : R.string.password_error;
            assertEquals(c[0] + " / " + c[1], login.getString(error), String.valueOf(marked.getError()));
            assertFalse(login.progressDialog.isShowing());
            assertTrue(login._loginButton.isEnabled());
        }
        // Input errors are shown on the fields only; no toast and no sign-in attempt happens.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ---- resend verification ----

    @Test
    public void anUnconfirmedUserIsAskedToVerifyAndCanHaveTheEmailResent() {
        // autoConfirm is not set, so this account stays unconfirmed.
        account("ann@example.com", "Secret1!");
        logIn("ann@example.com", "Secret1!");
        // Log-in of an unconfirmed user shows a dialog instead of signing in, and nothing is
        // stored.
        AlertDialog verify = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(verify.isShowing());
        assertNull(storedEmail());

        // The positive button asks for the verification email to be sent again.
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Email sent!", ShadowToast.getTextOfLatestToast());
    }

    // ---- forgot / reset password ----

    private static void typeCode(String code, String newPassword) {
        // The code dialog's views are reached through the root of its confirm button, from the
        // static dialog the activity keeps.
        View codeView = LoginActivity.dialog.findViewById(R.id.btn_confirm).getRootView();
        int[] digits = {R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6};
        // One digit per box across the six boxes; the code must have at least six characters, and
        // a null code throws here.
        for (int i = 0; i < 6; i++) {
            ((EditText) codeView.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        ((EditText) codeView.findViewById(R.id.input_password)).setText(newPassword);
        codeView.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    private LoginActivity askForACode(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link opens a dialog asking for the email.
        login.forgotPassword.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.input_email)).setText(email);
        // Sending with a valid email stores a reset code under resetCode.<email> and opens the
        // code dialog.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return login;
    }

    @Test
    public void forgotPasswordSendsACodeAndTheCodeSetsTheNewPassword() {
        System.setProperty("cognito.autoConfirm", "true");
        account("ann@example.com", "Secret1!");
        LoginActivity login = askForACode("ann@example.com");
        assertTrue(LoginActivity.dialog.isShowing());

        // The test reads the code from the pool store, where an emailed code would otherwise be
        // needed.
        typeCode(poolStore().getString("resetCode.ann@example.com", null), "Newpass1!");
        assertEquals(login.getString(R.string.password_updated), ShadowToast.getTextOfLatestToast());
        // Success closes both the code dialog and the progress dialog.
        assertFalse(LoginActivity.dialog.isShowing());
        assertFalse(login.progressDialog.isShowing());

        // No replies are registered here, yet the log-in with the new password is still expected
        // to store the email.
        logIn("ann@example.com", "Newpass1!");
        assertEquals("ann@example.com", storedEmail());
    }

    @Test
    public void forgotPasswordRefusesABadEmailAndAWrongCode() {
        System.setProperty("cognito.autoConfirm", "true");
        account("ann@example.com", "Secret1!");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forgotPassword.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText email = ask.findViewById(R.id.input_email);
        // An email without a domain after the @ is refused on the field, the dialog stays open and
        // no code is stored.
        email.setText("ann@");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(login.getString(R.string.email_error), String.valueOf(email.getError()));
        assertTrue(ask.isShowing());
        assertFalse(poolStore().contains("resetCode.ann@example.com"));

        askForACode("ann@example.com");
        String code = poolStore().getString("resetCode.ann@example.com", null);
        int toasts = ShadowToast.shownToastCount();
        // Picks a six-digit code that surely differs from the stored one: "111111" if the stored
        // code is "000000", else "000000".
        typeCode(code.equals("000000") ? "111111" : "000000", "Newpass1!");
        // Exactly one toast must follow the wrong code, and it must not be the success message.
        assertEquals("an error toast", toasts + 1, ShadowToast.shownToastCount());
        assertNotEquals(login.getString(R.string.password_updated), ShadowToast.getTextOfLatestToast());
    }
}
