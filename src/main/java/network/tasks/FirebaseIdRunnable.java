package network.tasks;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.ralbetra.async.SetMobileDetailsAsyncTask;
import com.ralbetra.sharedpreferences.SharedPrefrence;

/**
 * Posted by RalbeTraInstanceIDService when the token changes: sends the current token as the
 * mobile detail "firebaseInstanceId" unless it is the one already stored as sent.
 */
public final class FirebaseIdRunnable implements Runnable {
    public final FirebaseMessagingService service;

    public FirebaseIdRunnable(FirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null
                && !token.equals(new SharedPrefrence(service).getDecodedString("FirebaseInstanceId", ""))) {
            new SetMobileDetailsAsyncTask(service, "firebaseInstanceId", token);
        }
    }
}
