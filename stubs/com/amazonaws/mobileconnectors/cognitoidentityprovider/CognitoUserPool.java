/*
 * Stands in for CognitoUserPool of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: it makes no AWS call and keeps the pool's users on this
 * device, in a private SharedPreferences file named "CognitoUserPool.<pool id>", so they persist
 * between runs of the app.
 *
 * Each user is one JSON entry "user.<user id>": sub, salted SHA-256 password hash, confirmed flag
 * and the sign-up attributes. "signedIn.<user id>" marks the user signed in on this device (set by
 * a successful sign-in, removed by signOut) and "resetCode.<user id>" holds a pending
 * forgot-password code.
 *
 * Messages that Cognito would e-mail are written to the log (tag "CognitoUserPool") instead:
 * the verification link of sign-up / resend, and the forgot-password code.
 * Confirmation: the app has no confirmSignUp call (users confirm by the e-mailed link), so the
 * system property -Dcognito.autoConfirm=true stands for "the user followed the link": with it set,
 * a user is confirmed as soon as the verification message is delivered (at sign-up, whose reply
 * still says unconfirmed since the link is followed afterwards, or at resend). Without it, users
 * stay unconfirmed and sign-in fails with "User is not confirmed.".
 *
 * ID tokens are JWT-shaped (base64url header.payload.signature) with the claims Cognito puts in an
 * ID token (sub, email, cognito:username, aud, iss, token_use, auth_time, iat, exp,
 * email_verified and the user's attributes), signed with HMAC-SHA256 keyed by
 * "<pool id>:<client id>:<client secret>".
 *
 * Every handler is called on the main looper, as the SDK does for its ...InBackground calls.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.regions.Regions;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CognitoUserPool {
    static final String TAG = "CognitoUserPool";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String userPoolId;
    private final String clientId;
    private final String clientSecret;
    private final Regions region;
    private final SharedPreferences store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret, Regions region) {
        this.userPoolId = userPoolId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.region = region;
        this.store = context.getApplicationContext()
                .getSharedPreferences("CognitoUserPool." + userPoolId, Context.MODE_PRIVATE);
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(this, userId);
    }

    /**
     * Registers the user, unconfirmed, with its attributes; validationData is not used.
     */
    public void signUpInBackground(final String userId, final String password,
                                   final CognitoUserAttributes userAttributes,
                                   final Map<String, String> validationData, final SignUpHandler callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (readUser(userId) != null) {
                    callback.onFailure(serviceException("User already exists", "UsernameExistsException"));
                    return;
                }
                Exception invalid = checkPassword(password);
                if (invalid != null) {
                    callback.onFailure(invalid);
                    return;
                }
                JSONObject user = new JSONObject();
                JSONObject attributes = new JSONObject();
                try {
                    if (userAttributes != null) {
                        for (Map.Entry<String, String> e : userAttributes.getAttributes().entrySet()) {
                            attributes.put(e.getKey(), e.getValue());
                        }
                    }
                    user.put("sub", UUID.randomUUID().toString());
                    user.put("confirmed", false);
                    user.put("attributes", attributes);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                setPassword(user, password);
                CognitoUserCodeDeliveryDetails details = deliverVerification(userId, user);
                writeUser(userId, user);
                // The reply tells the state at sign-up: a verification link was sent, not yet followed.
                callback.onSuccess(getUser(userId), false, details);
            }
        });
    }

    // ---- used by CognitoUser ----

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    JSONObject readUser(String userId) {
        String json = store.getString("user." + userId, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException("Corrupt user entry for " + userId, e);
        }
    }

    void writeUser(String userId, JSONObject user) {
        store.edit().putString("user." + userId, user.toString()).apply();
    }

    boolean isSignedIn(String userId) {
        return store.getBoolean("signedIn." + userId, false);
    }

    void setSignedIn(String userId, boolean signedIn) {
        if (signedIn) {
            store.edit().putBoolean("signedIn." + userId, true).apply();
        } else {
            store.edit().remove("signedIn." + userId).apply();
        }
    }

    String getResetCode(String userId) {
        return store.getString("resetCode." + userId, null);
    }

    void setResetCode(String userId, String code) {
        if (code != null) {
            store.edit().putString("resetCode." + userId, code).apply();
        } else {
            store.edit().remove("resetCode." + userId).apply();
        }
    }

    /** Writes the verification message to the log; with -Dcognito.autoConfirm=true the user is confirmed. */
    CognitoUserCodeDeliveryDetails deliverVerification(String userId, JSONObject user) {
        Log.i(TAG, "Verification link sent to " + userId + " (pool " + userPoolId + ")");
        if (Boolean.getBoolean("cognito.autoConfirm")) {
            try {
                user.put("confirmed", true);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Log.i(TAG, "Verification link followed: " + userId + " is confirmed");
        }
        // The service masks the destination address in these details; here it is the plain user
        // id.
        return new CognitoUserCodeDeliveryDetails(userId, "EMAIL", "email");
    }

    /** Six random digits, written to the log in place of the e-mail. */
    String sendResetCode(String userId) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        setResetCode(userId, code);
        Log.i(TAG, "Password reset code for " + userId + ": " + code);
        return code;
    }

    static Exception checkPassword(String password) {
        // The service checks the pool's password policy, such as its minimum length, and answers
        // InvalidPasswordException; this stub rejects only a null or empty password and accepts
        // any other.
        if (password == null || password.isEmpty()) {
            return serviceException("1 validation error detected: Value at 'password' failed to satisfy constraint: "
                    + "Member must not be null", "InvalidParameterException");
        }
        return null;
    }

    static void setPassword(JSONObject user, String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        try {
            user.put("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
            user.put("hash", hash(salt, password));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean passwordMatches(JSONObject user, String password) {
        if (password == null) {
            return false;
        }
        byte[] salt = Base64.decode(user.optString("salt"), Base64.NO_WRAP);
        return hash(salt, password).equals(user.optString("hash"));
    }

    private static String hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return Base64.encodeToString(digest.digest(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new session with a fresh one-hour ID token for the user. */
    CognitoUserSession newSession(String userId, JSONObject user) {
        long now = System.currentTimeMillis() / 1000L;
        try {
            JSONObject claims = new JSONObject();
            JSONObject attributes = user.optJSONObject("attributes");
            if (attributes != null) {
                for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    claims.put(key, attributes.get(key));
                }
            }
            claims.put("sub", user.getString("sub"));
            // The email claim is always the user id here and replaces any email attribute copied
            // in above, whereas the service takes it from the user's email attribute.
            claims.put("email", userId);
            claims.put("email_verified", user.optBoolean("confirmed"));
            claims.put("cognito:username", userId);
            claims.put("aud", clientId);
            claims.put("iss", "https://cognito-idp." + region.getName() + ".amazonaws.com/" + userPoolId);
            claims.put("token_use", "id");
            claims.put("auth_time", now);
            claims.put("iat", now);
            claims.put("exp", now + 3600L);
            // Cognito signs ID tokens with RS256 and a key published for the pool, so they verify
            // against that key; these use HS256 with a key built from the pool id, client id and
            // secret, which a standard Cognito token check does not accept.
            String header = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            String payload = base64Url(claims.toString().getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            String key = userPoolId + ":" + clientId + ":" + clientSecret;
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String signature = base64Url(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
            // The SDK session also holds an access token and a refresh token; this one is built
            // from the user id and the ID token alone.
            return new CognitoUserSession(userId, new com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens
                    .CognitoIdToken(header + "." + payload + "." + signature));
        } catch (Exception e) {
            throw new IllegalStateException("Could not build the ID token", e);
        }
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** An exception whose message has the service's form: "<message> (Service: ...; Error Code: <code>)". */
    static Exception serviceException(String message, String errorCode) {
        // The SDK throws typed service exceptions, such as UserNotFoundException, whose message
        // also ends with a request ID; this is a plain Exception with a fixed status 400, so
        // callers can tell errors apart only by the message text.
        return new Exception(message + " (Service: AmazonCognitoIdentityProvider; Status Code: 400; Error Code: "
                + errorCode + ")");
    }
}
