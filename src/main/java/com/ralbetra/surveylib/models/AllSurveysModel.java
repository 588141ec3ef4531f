/*
 * Holds a survey listing with active surveys, archived surveys and the info block, read from
 * fields named active, archived and info, with getters only.
 */
package com.ralbetra.surveylib.models;

import java.io.Serializable;

public class AllSurveysModel implements Serializable {
    private SurveyModel[] active;
    private ArchivedSurveyModel[] archived;
    private SurveyInfoModel info;

    public SurveyModel[] getActive() {
        return active;
    }

    public ArchivedSurveyModel[] getArchived() {
        return archived;
    }

    public SurveyInfoModel getInfo() {
        return info;
    }
}
