/*
 * Read-only Gson model of one active survey, with each field mapped from a capitalised JSON key
 * such as "SurveySID" or "SurveyReward". It has no setters. The source, name and group-exists
 * values have the same types as the matching setters of PostSurveyModel. The reward is a double
 * and the duration is kept as text.
 */
package com.ralbetra.surveylib.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyModel implements Serializable {
    @SerializedName("SurveySID")
    private String surveySID;

    @SerializedName("SurveyReward")
    private double surveyReward;

    @SerializedName("Link")
    private String link;

    @SerializedName("SurveyName")
    private String surveyName;

    @SerializedName("SurveyNumber")
    private int surveyNumber;

    @SerializedName("SurveyDuration")
    private String duration;

    @SerializedName("Source")
    private String source;

    @SerializedName("SurveyGroupExists")
    private int surveyGroupExists;

    public String getDuration() {
        return duration;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public int getSurveyGroupExists() {
        return surveyGroupExists;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public int getSurveyNumber() {
        return surveyNumber;
    }

    public double getSurveyReward() {
        return surveyReward;
    }

    public String getSurveySID() {
        return surveySID;
    }
}
