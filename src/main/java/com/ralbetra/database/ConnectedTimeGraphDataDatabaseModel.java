/*
 * One usage-graph point, copied from a UsageGraphModel by saveUsageGraphs.
 */
package com.ralbetra.database;

public class ConnectedTimeGraphDataDatabaseModel {
    public String date;
    public String othersAvgMinute;
    public String avgMinute;
    public String dataType;

}
