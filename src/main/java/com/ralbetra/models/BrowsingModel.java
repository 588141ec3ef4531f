/*
 * Mutable bean for one browsing visit: a URL, a mobile type and three long time values.
 */
package com.ralbetra.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field edit
 * breaks reading earlier serialized copies.
 */
public class BrowsingModel implements Serializable {

    private String url;
    /**
     * All three default to 0. visitTime and visitTimeUtc are set separately, and nothing here
     * converts one into the other.
     */
    private long visitTime, visitTimeUtc, duration;
    private String mobileType;

    public long getDuration() {
        return duration;
    }

    public String getMobileType() {
        return mobileType;
    }

    public String getUrl() {
        return url;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public long getVisitTimeUtc() {
        return visitTimeUtc;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    public void setVisitTimeUtc(long visitTimeUtc) {
        this.visitTimeUtc = visitTimeUtc;
    }

}
