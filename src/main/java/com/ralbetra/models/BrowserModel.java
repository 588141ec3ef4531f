/*
 * Serializable bean for browsing stats, with five string fields set and read through plain getters
 * and setters.
 */
package com.ralbetra.models;

import java.io.Serializable;

public class BrowserModel implements Serializable {
    /**
     * Fixing the ID at 1L keeps compatible field edits readable from earlier serialized copies.
     * Changing it makes those copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Visits and time values are strings here too, stored as given with no parsing.
     */
    private String browsingTime, dataType, lastBrowsingUpdateDate, type, visits;

    public String getBrowsingTime() {
        return browsingTime;
    }

    public String getDataType() {
        return dataType;
    }

    public String getLastBrowsingUpdateDate() {
        return lastBrowsingUpdateDate;
    }

    public String getType() {
        return type;
    }

    public String getVisits() {
        return visits;
    }

    public void setBrowsingTime(String strBrowsingTime) {
        this.browsingTime = strBrowsingTime;
    }

    public void setDataType(String strDataType) {
        this.dataType = strDataType;
    }

    public void setLastBrowsingUpdateDate(String lastBrowsingUpdateDate) {
        this.lastBrowsingUpdateDate = lastBrowsingUpdateDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisits(String visits) {
        this.visits = visits;
    }
}
