/*
 * Plain holder of a notification's id, description, section and type, all as strings.
 */
package com.ralbetra.database;

public class NotificationsDatabaseModel {

    public String notificationId;
    public String notificationDesc;
    public String section;
    public String type;
}
