/*
 * Wraps the JSON "data" object as a ConnectingAccountsModel; @Expose marks the field for Gson
 * setups that only handle exposed fields.
 */
package com.ralbetra.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerData implements Serializable {

    @SerializedName("data")
    @Expose
    private ConnectingAccountsModel connectingData;

    public ConnectingAccountsModel getConnectingData() {
        return connectingData;
    }

    public void setConnectingData(ConnectingAccountsModel connectingData) {
        this.connectingData = connectingData;
    }
}
