/*
 * Uses the same request flow as BrowsingCategoryDataAsyncTask, but the caller passes the numeric
 * period type. The constructor builds the connectedTime request. APIRepository, once it has a
 * token, calls onTokenReceived, which sends the GET with ConnectedTimeCallback wrapping this
 * object.
 */
package com.ralbetra.async;

import android.content.Context;

import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.models.PhoneUsageModel;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

import app.usage.callbacks.ConnectedTimeCallback;

/**
 * Fetches the user's and others' average connected time for a period. The constructor starts the
 * request; ConnectedTimeCallback fills phoneUsage and answers callback.
 */
public class ConnectedTimeAsyncTask implements IJWTToken {

    /**
     * Created up front, so it is never null when the callback writes to it.
     */
    public PhoneUsageModel phoneUsage = new PhoneUsageModel();
    /**
     * Kept for the callers to tell which period answered. The int type parameter, not this field,
     * chooses the request.
     */
    public ConnectedTimeEnum connectedTimeType;
    public InterfaceGetAssyncTask callback;

    /**
     * @param type 1 = last 7 days, 2 = last month
     */
    public ConnectedTimeAsyncTask(Context context, ConnectedTimeEnum connectedTimeType, int type,
                                  InterfaceGetAssyncTask callback) {
        this.connectedTimeType = connectedTimeType;
        this.callback = callback;
        UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder(
                "https://api.insights.example/userInsight/connectedTime?type=" + type, context).build();
        new APIRepository(uploadInfoModel, this);
    }

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        apiRepository.get(jwtToken, new ConnectedTimeCallback(this));
    }
}
