package com.ralbetra;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Authenticated requests through APIRepository, and the failed-session path. */
@RunWith(RobolectricTestRunner.class)
public class ApiRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    @Rule
    public final TestRule serving = Phone.serving(server);

    /** Signs a user up and in through the sign-in stand-in, as the login screen does, and stores its email. */
    public static String[] signIn(Application app, String email) {
        CognitoUserPool pool = new CognitoUserPool(app, app.getString(R.string.user_pool_id),
                app.getString(R.string.client_id), app.getString(R.string.client_secret), APIRepository.region);
        final String[] token = new String[1];
        pool.signUpInBackground(email, "Secret1!", new CognitoUserAttributes(), new HashMap<>(), new SignUpHandler() {
            public void onSuccess(CognitoUser user, boolean confirmed, CognitoUserCodeDeliveryDetails details) { }
            public void onFailure(Exception e) { throw new AssertionError(e); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        pool.getUser(email).getSessionInBackground(new AuthenticationHandler() {
            public void onSuccess(CognitoUserSession session, CognitoDevice device) { token[0] = session.getIdToken().getJWTToken(); }
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                continuation.setAuthenticationDetails(new AuthenticationDetails(userId, "Secret1!", null));
                continuation.continueTask();
            }
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
            public void authenticationChallenge(ChallengeContinuation continuation) { }
            public void onFailure(Exception e) { throw new AssertionError(e); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("email", email).commit();
        return token;
    }

    @Test
    public void authenticatedGetReachesTheServerWithTheTokenAndTheHandlerGetsTheBody() throws Exception {
        String token = signIn(app, "ann@example.com")[0];
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        new APIRepository(new UploadInfoModel.Builder("https://api.user.service.example/account", app).build(),
                (repo, jwt) -> repo.get(jwt, response -> bodies.add(response.body().string())));
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/account", request.getPath());
        assertEquals(token, request.getHeader("Authorization"));
        assertEquals("{\"ok\":true}", bodies.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void aRequestThatCannotReachTheServerReachesTheHandlerAsAFailure() throws Exception {
        signIn(app, "ann@example.com");
        server.shutdown(); // nothing listens: each request fails before any reply
        BlockingQueue<Boolean> successes = new ArrayBlockingQueue<>(3);
        new APIRepository(new UploadInfoModel.Builder("https://api.user.service.example/account", app).build(), (repo, jwt) -> {
            repo.get(jwt, response -> successes.add(response.isSuccessful()));
            repo.post(jwt, response -> successes.add(response.isSuccessful()), "{}");
            repo.put(jwt, response -> successes.add(response.isSuccessful()), "{}");
        });
        shadowOf(Looper.getMainLooper()).idle();

        for (String method : new String[] {"GET", "POST", "PUT"}) {
            assertEquals(method, Boolean.FALSE, successes.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void aFailedSessionSignsTheUserOutAndPostsTheNoticeOnce() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (int attempt = 0; attempt < 2; attempt++) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("email", "nobody@example.com").commit();
            new APIRepository(new UploadInfoModel.Builder("https://api.user.service.example/account", app).build(),
                    (repo, jwt) -> { throw new AssertionError("no token for an unknown user"); });
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("email"));
            assertEquals(attempt == 0 ? 1 : 0, shadowOf(notifications).size());
            assertTrue(attempt == 1 || shadowOf(notifications).getNotification(1001) != null);
            notifications.cancelAll();
        }
        assertEquals(0, server.getRequestCount());
    }
}
