/*
 * Serializable record of one usage data point: a date, a data type, the user's average minutes and
 * others' average minutes, all kept as strings.
 */
package com.ralbetra.models;

import java.io.Serializable;

public class UsageGraphModel implements Serializable{

    /**
     * Fixed at 1 so Java serialization keeps the same stream id while the class is recompiled.
     */
    private static final long serialVersionUID = 1L;
    private String AvgMinute;
    private String DataType;
    private String Date;
    private String othersAvgMinute;

    public String getAvgMinute() {
        return AvgMinute;
    }

    public String getDataType() {
        return DataType;
    }

    public String getDate() {
        return Date;
    }

    public String getOthersAvgMinute() {
        return othersAvgMinute;
    }

    /**
     * Setters assign directly with no parsing, so numeric text is stored exactly as given.
     */
    public void setAvgMinute(String avgMinute) {
        AvgMinute = avgMinute;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setOthersAvgMinute(String othersAvgMinute) {
        this.othersAvgMinute = othersAvgMinute;
    }
}
