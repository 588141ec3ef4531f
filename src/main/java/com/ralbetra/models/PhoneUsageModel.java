/*
 * Serializable bean for phone usage stats: a data type, a last-update time, and averages for the
 * user and for others as strings, plus a list of graph entries. The list field starts as an empty
 * ArrayList, and the getter returns that same list.
 */
package com.ralbetra.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneUsageModel implements Serializable {

    /**
     * A fixed ID, so compatible field edits still read earlier serialized copies.
     */
    private static final long serialVersionUID = 1L;
    private String DataType;
    private String LastTimeUpdated;
    /**
     * All four averages are strings, so comparing user with others needs parsing by the caller.
     */
    private String OthersAverageAppTime;
    private String OthersAveragePhoneTime;
    private String UserAverageAppTime;
    private String UserAveragePhoneTime;
    /**
     * Serializing this object also serializes each UsageGraphModel in the list, which fails with
     * NotSerializableException if that type is not Serializable.
     */
    private ArrayList<UsageGraphModel> arrUsageGraphs = new ArrayList<>();

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this model.
     */
    public ArrayList<UsageGraphModel> getArrUsageGraphs() {
        return arrUsageGraphs;
    }

    public String getDataType() {
        return DataType;
    }

    public String getLastTimeUpdated() {
        return LastTimeUpdated;
    }

    public String getOthersAverageAppTime() {
        return OthersAverageAppTime;
    }

    public String getOthersAveragePhoneTime() {
        return OthersAveragePhoneTime;
    }

    public String getUserAverageAppTime() {
        return UserAverageAppTime;
    }

    public String getUserAveragePhoneTime() {
        return UserAveragePhoneTime;
    }

    /**
     * Stores the reference passed in rather than a copy. Passing null replaces the empty default,
     * and later getters then return null.
     */
    public void setArrUsageGraphs(ArrayList<UsageGraphModel> arrUsageGraph) {
        this.arrUsageGraphs = arrUsageGraph;
    }

    public void setDataType(String strDataType) {
        this.DataType = strDataType;
    }

    public void setLastTimeUpdated(String strLastTimeUpdated) {
        this.LastTimeUpdated = strLastTimeUpdated;
    }

    public void setOthersAverageAppTime(String strOthersAverageAppTime) {
        this.OthersAverageAppTime = strOthersAverageAppTime;
    }

    public void setOthersAveragePhoneTime(String strOthersAveragePhoneTime) {
        this.OthersAveragePhoneTime = strOthersAveragePhoneTime;
    }

    public void setUserAverageAppTime(String strUserAverageAppTime) {
        this.UserAverageAppTime = strUserAverageAppTime;
    }

    public void setUserAveragePhoneTime(String strUserAveragePhoneTime) {
        this.UserAveragePhoneTime = strUserAveragePhoneTime;
    }

}
