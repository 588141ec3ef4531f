/*
 * Stands in for CognitoUser of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: sign-in, resend, forgot/change password and sign-out
 * work on the users CognitoUserPool (the stand-in) keeps on this device; no AWS call. Handlers are
 * called on the main looper. Failures carry the service's messages ("User does not exist.",
 * "Incorrect username or password.", "User is not confirmed.", ...).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;

import org.json.JSONObject;

public class CognitoUser {
    private final CognitoUserPool pool;
    private final String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    /**
     * Asks the handler for the sign-in details. A continuation continued with details checks the
     * password; one continued without details gives the session of this user if it is signed in on
     * this device (until signOut), as the SDK does from its token cache.
     */
    public void getSessionInBackground(final AuthenticationHandler handler) {
        // The SDK first returns a valid cached session straight to onSuccess, or refreshes it, and
        // calls getAuthenticationDetails only when it has none; this stub always asks the handler,
        // and every check runs on the main looper rather than on a background thread.
        pool.post(new Runnable() {
            @Override
            public void run() {
                handler.getAuthenticationDetails(new AuthenticationContinuation(
                        new java.util.function.Consumer<AuthenticationDetails>() {
                            @Override
                            public void accept(final AuthenticationDetails details) {
                                pool.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startSession(details, handler);
                                    }
                                });
                            }
                        }), userId);
            }
        });
    }

    private void startSession(AuthenticationDetails details, AuthenticationHandler handler) {
        if (details == null) {
            JSONObject user = pool.readUser(userId);
            if (user != null && pool.isSignedIn(userId)) {
                handler.onSuccess(pool.newSession(userId, user), null);
            } else {
                handler.onFailure(new Exception("User is not authenticated"));
            }
            return;
        }
        String id = details.getUserId() != null ? details.getUserId() : userId;
        JSONObject user = pool.readUser(id);
        if (user == null) {
            handler.onFailure(CognitoUserPool.serviceException("User does not exist.", "UserNotFoundException"));
        } else if (!CognitoUserPool.passwordMatches(user, details.getPassword())) {
            handler.onFailure(CognitoUserPool.serviceException("Incorrect username or password.",
                    "NotAuthorizedException"));
        } else if (!user.optBoolean("confirmed")) {
            handler.onFailure(CognitoUserPool.serviceException("User is not confirmed.", "UserNotConfirmedException"));
        } else {
            pool.setSignedIn(id, true);
            handler.onSuccess(pool.newSession(id, user), null);
        }
    }

    /** Sends the verification message again (to the log); see CognitoUserPool for cognito.autoConfirm. */
    public void resendConfirmationCodeInBackground(final VerificationHandler callback) {
        pool.post(new Runnable() {
            @Override
            public void run() {
                JSONObject user = pool.readUser(userId);
                if (user == null) {
                    callback.onFailure(CognitoUserPool.serviceException("Username/client id combination not found.",
                            "UserNotFoundException"));
                } else if (user.optBoolean("confirmed")) {
                    callback.onFailure(CognitoUserPool.serviceException("User is already confirmed.",
                            "InvalidParameterException"));
                } else {
                    CognitoUserCodeDeliveryDetails details = pool.deliverVerification(userId, user);
                    pool.writeUser(userId, user);
                    callback.onSuccess(details);
                }
            }
        });
    }

    /**
     * Sends a six-digit reset code (to the log) and hands the handler a continuation; continuing it
     * with that code and a new password sets the password.
     */
    public void forgotPasswordInBackground(final ForgotPasswordHandler callback) {
        pool.post(new Runnable() {
            @Override
            public void run() {
                JSONObject user = pool.readUser(userId);
                if (user == null) {
                    callback.onFailure(CognitoUserPool.serviceException("Username/client id combination not found.",
                            "UserNotFoundException"));
                    return;
                }
                if (!user.optBoolean("confirmed")) {
                    callback.onFailure(CognitoUserPool.serviceException("Cannot reset password for the user as there "
                            + "is no registered/verified email or phone_number", "InvalidParameterException"));
                    return;
                }
                pool.sendResetCode(userId);
                callback.getResetCode(new ForgotPasswordContinuation(
                        new java.util.function.BiConsumer<String, String>() {
                            @Override
                            public void accept(final String code, final String password) {
                                pool.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        confirmPassword(code, password, callback);
                                    }
                                });
                            }
                        }));
            }
        });
    }

    private void confirmPassword(String code, String password, ForgotPasswordHandler callback) {
        JSONObject user = pool.readUser(userId);
        String expected = pool.getResetCode(userId);
        // The service lets a reset code expire; here the code stays stored until a successful
        // reset clears it or a new forgot-password request replaces it.
        if (user == null || expected == null || !expected.equals(code)) {
            callback.onFailure(CognitoUserPool.serviceException("Invalid verification code provided, please try again.",
                    "CodeMismatchException"));
            return;
        }
        Exception invalid = CognitoUserPool.checkPassword(password);
        if (invalid != null) {
            callback.onFailure(invalid);
            return;
        }
        CognitoUserPool.setPassword(user, password);
        pool.writeUser(userId, user);
        pool.setResetCode(userId, null);
        callback.onSuccess();
    }

    /** Needs this user signed in on this device and the right old password. */
    public void changePasswordInBackground(final String oldUserPassword, final String newUserPassword,
                                           final GenericHandler callback) {
        pool.post(new Runnable() {
            @Override
            public void run() {
                JSONObject user = pool.readUser(userId);
                // The SDK needs a valid or refreshable cached session here; this stub only checks
                // the signed-in flag, which stays set until signOut even after the one-hour ID
                // token has expired.
                if (user == null || !pool.isSignedIn(userId)) {
                    callback.onFailure(new Exception("User is not authenticated"));
                    return;
                }
                if (!CognitoUserPool.passwordMatches(user, oldUserPassword)) {
                    callback.onFailure(CognitoUserPool.serviceException("Incorrect username or password.",
                            "NotAuthorizedException"));
                    return;
                }
                Exception invalid = CognitoUserPool.checkPassword(newUserPassword);
                if (invalid != null) {
                    callback.onFailure(invalid);
                    return;
                }
                CognitoUserPool.setPassword(user, newUserPassword);
                pool.writeUser(userId, user);
                callback.onSuccess();
            }
        });
    }

    /** Forgets this user's session on this device. */
    public void signOut() {
        pool.setSignedIn(userId, false);
    }
}
