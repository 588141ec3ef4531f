/*
 * Signs the user whose email is stored into Cognito and then sends GET, POST and PUT requests to
 * one base URL. The constructor starts a background session request only when the device is online
 * and an email is stored. The session's result arrives at authHandler. On success it stores the ID
 * token and email and passes this repository and the token to jwtCallback, which then calls get,
 * post or put. On failure it signs the user out and posts a logged-out notification, at most once
 * while the log_out_notification flag stays set. Each request method wraps its call in a holder
 * object and runs it on a fresh single-thread executor.
 */
package com.ralbetra.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.regions.Regions;
import com.ralbetra.R;
import com.ralbetra.SplashActivity;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.sharedpreferences.SharedPrefrence;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;

import network.tasks.GetApiCallRunnable;
import network.tasks.PostApiCallRunnable;
import network.tasks.PutApiCallRunnable;
import app.text.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gets a Cognito ID token for the user whose email is stored, then issues GET, POST and PUT
 * requests against a base URL. The token is handed to jwtCallback and kept as "AuthToken" for the
 * requests that carry CustomMethods.buildAuthHeaders, and with the email for the portal pages.
 */
public class APIRepository {


  /**
   * RalbeTraMessagingService builds its user pool with this region too, so both must stay the
   * same.
   */
  public static final Regions region = Regions.EU_WEST_1;
  /**
   * Set only in the constructor's online-with-email branch. Otherwise it stays null, as does
   * jwtCallback.
   */
  public String url;

  public MySharedPreferences preferences;

  /**
   * Read only in onSuccess. It is assigned in the same branch that starts the session, so it is
   * set before any result can arrive.
   */
  public IJWTToken jwtCallback;
  public Context context;

  /**
   * Created in a field initializer, before the constructor body runs. Its methods read context and
   * preferences, which the constructor assigns before getSessionInBackground is called.
   */
  public AuthenticationHandler authHandler = new AuthenticationHandler() {
    @Override
    public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
      SharedPrefrence store = new SharedPrefrence(context);
      store.putEncodedString("AuthToken", cognitoUserSession.getIdToken().getJWTToken());
      // The portal pages' headers (DashboardActivity, WebBrowsingHabits, SurveyWebViewActivity).
      store.putEncodedString("LOGIN_APIKEY", cognitoUserSession.getIdToken().getJWTToken());
      store.putEncodedString("EMAIL_USER_NEW", preferences.sharedPreferences.getString("email", ""));
      // Passes this instance so the receiver can issue get, post or put with the fresh token.
      jwtCallback.onTokenReceived(APIRepository.this, cognitoUserSession.getIdToken().getJWTToken());
    }

    @Override
    public void getAuthenticationDetails(
        AuthenticationContinuation authenticationContinuation, String UserId) {
      // Continues without supplying any credentials here.
      authenticationContinuation.continueTask();
    }

    @Override
    public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
      // Continues without supplying an MFA code.
      continuation.continueTask();
    }

    @Override
    public void authenticationChallenge(ChallengeContinuation continuation) {
    }

    @Override
    public void onFailure(Exception exception) {
      // Sign-out happens on every failure, whatever the flag below says.
      CustomMethods.signOutUser(context, preferences);
      // Once the flag is true, later failures still sign out but post no notification.
      if (!preferences.sharedPreferences.getBoolean("log_out_notification", false)) {
        CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "log_out_notification", true);

        String title = context.getString(R.string.notification_logged_out_title);
        String message = context.getString(R.string.notification_logged_out_body);

        // NEW_TASK is needed because the context may not be an activity. CLEAR_TASK makes the
        // splash screen start a fresh task.
        Intent notificationIntent = new Intent(context, SplashActivity.class);
        notificationIntent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
            notificationIntent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
            context.getString(R.string.default_notification_channel_id));
        notificationBuilder.setSmallIcon(R.drawable.notifications_icon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Notification notification = notificationBuilder.build();
        // The fixed id 1001 means a repeat posting replaces the earlier notification instead of
        // adding another.
        NotificationManagerCompat.from(context).notify(1001, notification);
      }

    }
  };

  /**
   * Context and preferences are always set. The URL, the callback and the sign-in only follow when
   * both conditions below hold.
   */
  public APIRepository(UploadInfoModel uploadInfoModel, IJWTToken jwtCallback) {
    context = uploadInfoModel.getContext();
    preferences =
        ((DaggerAppComponent) ((RalbeTraApplication) this.context.getApplicationContext()).appComponent).mySharedPreferencesProvider.get();

    // Without network or without a stored email, the constructor does nothing more and no callback
    // ever fires.
    if (CustomMethods.isNetworkConnected(this.context) &&
        !TextUtils.isEmpty(preferences.sharedPreferences.getString("email", ""))) {
      this.url = uploadInfoModel.getUrl();
      this.jwtCallback = jwtCallback;

      CognitoUserPool userPool = new CognitoUserPool(context, context.getString(R.string.user_pool_id),
          context.getString(R.string.client_id), context.getString(R.string.client_secret), region);
      CognitoUser cognitoUser = userPool.getUser(preferences.sharedPreferences.getString("email", ""));
      // The result comes back through authHandler, not through this constructor.
      cognitoUser.getSessionInBackground(authHandler);
    }
  }

  /**
   * Each call creates a new single-thread executor, shut down once its request is sent. The request
   * runs off the caller's thread, and the result arrives through callback.
   */
  public void get(String idToken, APIResponseInterface callback) {
    // The holder takes the same URL for every request this instance makes, together with the
    // caller's token.
    GetAPICall getAPICall = new GetAPICall(context, url, idToken);
    getAPICall.callback = callback;
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new GetApiCallRunnable(getAPICall));
    // Shutdown lets the single queued runnable finish and then ends the thread. The executor is
    // never reused.
    executor.shutdown();
  }

  /**
   * Same as get, with jsonString sent as the body.
   */
  public void post(String idToken, APIResponseInterface callback, String jsonString) {
    PostAPICall postAPICall = new PostAPICall(context, url, idToken);
    postAPICall.callback = callback;
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new PostApiCallRunnable(postAPICall, jsonString));
    executor.shutdown();
  }

  /**
   * Same as post, but the body is sent with PUT.
   */
  public void put(String idToken, APIResponseInterface callback, String jsonString) {
    PutAPICall putAPICall = new PutAPICall(context, url, idToken);
    putAPICall.callback = callback;
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new PutApiCallRunnable(putAPICall, jsonString));
    executor.shutdown();
  }
}
