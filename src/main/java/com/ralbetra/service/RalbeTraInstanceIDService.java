/*
 * Handles FCM token refreshes by posting a FirebaseIdRunnable on the main thread. The new token is
 * not passed to it.
 */
package com.ralbetra.service;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import network.tasks.FirebaseIdRunnable;

public class RalbeTraInstanceIDService extends FirebaseMessagingService {

  @Override
  public void onNewToken(final String fireBaseRefreshToken) {
    // Handler is bound to the main looper, so the runnable runs on the UI thread, not the FCM
    // worker thread.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new FirebaseIdRunnable(this));
  }
}
