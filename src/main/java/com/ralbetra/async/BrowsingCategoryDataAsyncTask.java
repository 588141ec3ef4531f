/*
 * Starts a browsing-habits request from its constructor. It builds the request model for the
 * period type and creates an APIRepository with itself as the token listener. APIRepository then
 * calls onTokenReceived with a token and with itself, and that call sends the GET with this object
 * wrapped in a BrowsingCategoryCallback. The callback writes into the fields here and answers
 * callback.
 */
package com.ralbetra.async;

import android.content.Context;

import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.models.BrowserModel;
import com.ralbetra.models.BrowserSitesModel;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

import app.usage.callbacks.BrowsingCategoryCallback;

import java.util.ArrayList;

/**
 * Fetches the browsing categories of the last 7 days or the last month. The constructor starts the
 * request; BrowsingCategoryCallback fills the lists below and answers callback.
 */
public class BrowsingCategoryDataAsyncTask implements IJWTToken {

    /** Set by BrowsingCategoryCallback; index 0 holds the summed browsing time. */
    public ArrayList<Integer> totalBrowsingTime;
    public ArrayList<BrowserModel> browsers = new ArrayList<>();
    public ArrayList<BrowserSitesModel> browserSites = new ArrayList<>();
    /** 0 browsers, 1 browserSites, 2 totalBrowsingTime, as the callers read it. */
    public ArrayList<Object> categoryValues = new ArrayList<>();
    public ConnectedTimeEnum connectedTimeType;
    public InterfaceGetAssyncTask callback;

    public BrowsingCategoryDataAsyncTask(Context context, ConnectedTimeEnum connectedTimeType,
                                         InterfaceGetAssyncTask callback) {
        this.connectedTimeType = connectedTimeType;
        this.callback = callback;
        // Same period types as ConnectedTimeAsyncTask: 1 = last 7 days, 2 = last month.
        int type = connectedTimeType == ConnectedTimeEnum.SEVENDAYS ? 1 : 2;
        UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder(
                "https://api.insights.example/userInsight/browsingHabits?type=" + type, context).build();
        // The repository is not stored here; it passes itself back through onTokenReceived, which
        // is how this object reaches it again.
        new APIRepository(uploadInfoModel, this);
    }

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        // The token goes straight into the GET, and this object goes to the callback so it can
        // fill the lists above.
        apiRepository.get(jwtToken, new BrowsingCategoryCallback(this));
    }
}
