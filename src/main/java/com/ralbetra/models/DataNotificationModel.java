/*
 * Serializable bean for a notification: ID, description, section and type, all strings.
 */
package com.ralbetra.models;

import java.io.Serializable;

public class DataNotificationModel implements Serializable {

    /**
     * A fixed ID, so compatible field edits still read earlier serialized copies.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The ID and description start as empty strings, while section and type start as null. The
     * setters accept null for any of them.
     */
    private String notificationID = "";
    private String notificationDesc = "";
    private String section;
    private String type;

    public String getNotificationDesc() {
        return notificationDesc;
    }

    public String getNotificationID() {
        return notificationID;
    }

    public String getSection() {
        return section;
    }

    public String getType() {
        return type;
    }

    public void setNotificationDesc(String notificationDesc) {
        this.notificationDesc = notificationDesc;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setType(String type) {
        this.type = type;
    }
}
