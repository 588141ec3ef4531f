/*
 * One archived survey, read with its name from "survey_name". The date is in milliseconds and the
 * success flag is an integer.
 */
package com.ralbetra.surveylib.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArchivedSurveyModel implements Serializable {

    private long date;
    private int success;
    @SerializedName("survey_name")
    private String surveyName;

    /**
     * Formats in the default locale as day, full month name and year.
     */
    public String getDate() {
        return new SimpleDateFormat("dd MMMM yyyy").format(new Date(date));
    }

    public String getSurveyName() {
        return surveyName;
    }

    public boolean isSuccess() {
        // Only the value 1 counts as success; 0, 2 or any other value gives false.
        return success == 1;
    }
}
