/*
 * Request body that names a survey; it is filled through setters, and Gson writes three of its
 * fields under snake_case keys.
 */
package com.ralbetra.surveylib.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostSurveyModel implements Serializable {

    private String source;
    private String sid;

    /**
     * Held as an int, matching the int SurveyGroupExists field of SurveyModel.
     */
    @SerializedName("survey_group_exists")
    private int surveyGroupExists;

    @SerializedName("survey_name")
    private String surveyName;

    private String platform;

    @SerializedName("survey_id")
    private int surveyID;

    public String getSource() {
        return source;
    }

    /**
     * Takes no argument and always stores "android".
     */
    public void setPlatform() {
        this.platform = "android";
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSurveyGroupExists(int surveyGroupExists) {
        this.surveyGroupExists = surveyGroupExists;
    }

    public void setSurveyID(int surveyID) {
        this.surveyID = surveyID;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }
}
