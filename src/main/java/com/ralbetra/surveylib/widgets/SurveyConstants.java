/*
 * Collects the fixed string names used for survey values: the template, JSON form, survey, number,
 * code, ID and data keys.
 */
package com.ralbetra.surveylib.widgets;

public class SurveyConstants {
    /** Constants BEGIN **/
    public static final String SURVEY_TEMPLATE = "surveyTemplate";
    public static final String JSON_SURVEY = "JsonSurvey";
    public static final String SURVEY = "Survey";
    public static final String SURVEY_NUMBER = "surveyNumber";
    public static final String SURVEY_CODE = "surveyCode";
    public static final String SURVEY_ID = "surveyID";
    public static final String SURVEY_DATA = "data";
    /** END **/
}
