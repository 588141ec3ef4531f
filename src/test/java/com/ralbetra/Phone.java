/*
 * Static helpers every Robolectric test shares. The serving rule starts a MockWebServer, points
 * the app at it through system properties and creates the manifest's content providers; waitFor
 * polls a condition while turning the main looper; userOf reads the user e-mail from a request's
 * token. A rule's before() runs ahead of each test's @Before, so providers exist before any
 * activity opens. after() clears the properties so they do not leak into the next test.
 */
package com.ralbetra;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves out: a phone creates the content providers that the
 * manifest declares when the app's process starts (Firebase starts from its provider). Also what
 * the tests share: the app pointed at a MockWebServer, waiting for the app's threads, and the user
 * a request comes from.
 */
public final class Phone {
    private Phone() {
    }

    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider class named in the manifest is instantiated, and create passes it the
            // manifest info, which also runs its onCreate; a class missing from the classpath
            // throws ClassNotFoundException.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    /**
     * For each test: starts server, sends the app's requests to it (ralbetra.api.url), lets the
     * sign-in stand-in confirm new accounts at once (cognito.autoConfirm) and starts the providers.
     */
    public static TestRule serving(MockWebServer server) {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                server.start();
                // Set after start, because url() needs the port the server has bound.
                System.setProperty("ralbetra.api.url", server.url("/").toString());
                System.setProperty("cognito.autoConfirm", "true");
                startProviders();
            }

            @Override
            protected void after() {
                System.clearProperty("ralbetra.api.url");
                System.clearProperty("cognito.autoConfirm");
                try {
                    server.shutdown();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
    }

    /** Turns the main looper while the app's threads run, until condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of a 50 ms sleep. The idle and check after the loop give a condition
        // that turned true during the last sleep one more chance.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The e-mail in the ID token (from the sign-in stand-in) that a request carries, bare or as a Bearer token. */
    public static String userOf(RecordedRequest request) throws JSONException {
        // String.valueOf turns a missing header into the text null, which then fails the split.
        // The second dot-separated part of the token is the payload, decoded as URL-safe Base64.
        String jwt = String.valueOf(request.getHeader("Authorization")).replaceFirst("^Bearer ", "");
        return new JSONObject(new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), StandardCharsets.UTF_8))
                .getString("email");
    }
}
