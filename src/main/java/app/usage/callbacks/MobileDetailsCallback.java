/*
 * Stores one device detail, chosen by task.key, in the task's preferences once the server answers
 * with a success status. Each value is written with putEncodedString. A failed response or an
 * unknown key writes nothing, and no outcome is passed back to the task.
 */
package app.usage.callbacks;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralbetra.async.SetMobileDetailsAsyncTask;
import com.ralbetra.service.APIResponseInterface;
import com.ralbetra.sharedpreferences.SharedPrefrence;

import okhttp3.Response;

public final class MobileDetailsCallback implements APIResponseInterface {
    public final SetMobileDetailsAsyncTask task;

    @Override
    public final void handleResponse(Response response) {
        SetMobileDetailsAsyncTask task = this.task;
        if (response.isSuccessful()) {
            // Only one detail is written per response, so each key needs its own request.
            switch (task.key) {
                case "model":
                    task.prefs.putEncodedString("DeviceModel", Build.MODEL);
                    break;
                case "carrier":
                    SharedPrefrence prefs = task.prefs;
                    Context context = task.context;
                    // getSystemService may return null; that case and a null operator name both
                    // store "No value".
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String carrier;
                    if (telephonyManager == null
                            || (carrier = telephonyManager.getNetworkOperatorName()) == null) {
                        carrier = "No value";
                    }

                    prefs.putEncodedString("Carrier", carrier);
                    break;
                case "manufacturer":
                    task.prefs.putEncodedString("Manufacturer", Build.MANUFACTURER);
                    break;
                case "firebaseInstanceId":
                    // A null result (no token at hand) stores nothing.
                    String token = FirebaseInstanceId.getInstance().getToken();
                    if (token != null) {
                        task.prefs.putEncodedString("FirebaseInstanceId", token);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public MobileDetailsCallback(SetMobileDetailsAsyncTask task) {
        this.task = task;
    }
}
