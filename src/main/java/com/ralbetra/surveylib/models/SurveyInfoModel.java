/*
 * Wraps the LucidInfo flags read from the info block of a survey listing.
 */
package com.ralbetra.surveylib.models;

import java.io.Serializable;

public class SurveyInfoModel implements Serializable {

    private LucidInfo lucid;

    public LucidInfo getLucid() {
        return lucid;
    }

}
