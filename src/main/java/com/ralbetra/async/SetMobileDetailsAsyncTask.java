/*
 * Wraps one key and value in a JSONObject and hands it, together with this object, to
 * MobileDetailsTokenCallback, which APIRepository calls once it has a token. context, key and
 * prefs are kept so that the rest of the chain can store the value after success.
 */
package com.ralbetra.async;

import android.content.Context;

import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.sharedpreferences.SharedPrefrence;

import org.json.JSONException;
import org.json.JSONObject;

import app.usage.callbacks.MobileDetailsTokenCallback;

/**
 * Sends one device detail ({key: value}, the DeviceInfo field names) as a PUT to the device-info
 * endpoint. The constructor starts the work; MobileDetailsCallback stores the value once the
 * server accepts it.
 */
public class SetMobileDetailsAsyncTask {

    public final Context context;
    public final String key;
    public final SharedPrefrence prefs;

    public SetMobileDetailsAsyncTask(Context context, String key, String value) {
        this.context = context;
        this.key = key;
        this.prefs = new SharedPrefrence(context);

        JSONObject params = new JSONObject();
        // If the put fails, params stays empty and is still handed on to the callback.
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UploadInfoModel uploadInfoModel =
                new UploadInfoModel.Builder("https://api.user.example/account/deviceInfo/mobile", context).build();
        new APIRepository(uploadInfoModel, new MobileDetailsTokenCallback(this, params));
    }
}
