/*
 * Mutable bean describing one app's usage: a list position, the app's display and package names,
 * and four time values, all of them kept as strings. Values are stored exactly as the setters
 * receive them.
 */
package com.ralbetra.models;

import java.io.Serializable;

public class AppUsageModel implements Serializable {
    /**
     * An int, so it is 0 until setPosition is called.
     */
    private int position;
    private String AppName;
    private String AppPackageName;
    /**
     * Sec, totalTime, UpTime and UpdatedTime are plain strings; nothing here parses them or checks
     * their format.
     */
    private String Sec;
    private String totalTime;
    private String UpTime;
    private String UpdatedTime;

    public String getAppName() {
        return AppName;
    }

    public String getAppPackageName() {
        return AppPackageName;
    }

    public int getPosition() { return position; }

    public String getSec() {
        return Sec;
    }

    public String getTotalTime() { return totalTime; }

    public String getUpTime() {
        return UpTime;
    }

    public String getUpdatedTime() {
        return UpdatedTime;
    }

    /**
     * The setter parameter names differ from the capitalised field names, so the assignment needs
     * this.
     */
    public void setAppName(String strAppName) {
        this.AppName = strAppName;
    }

    public void setAppPackageName(String strAppPackageName) {
        this.AppPackageName = strAppPackageName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSec(String sec) {
        this.Sec = sec;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setUpTime(String upTime) { this.UpTime = upTime; }

    public void setUpdatedTime(String updatedTime) {
        this.UpdatedTime = updatedTime;
    }

}
