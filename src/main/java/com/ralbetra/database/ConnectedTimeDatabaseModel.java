/*
 * Text row of phone-usage averages. savePhoneUsage fills it and stamps lastTimeUpdated with the
 * current epoch milliseconds.
 */
package com.ralbetra.database;

public class ConnectedTimeDatabaseModel {
    public String userAveragePhoneTime;
    public String userAverageAppTime;
    public String othersAveragePhoneTime;
    public String othersAverageAppTime;
    public String lastTimeUpdated;
    public String dataType;

}
