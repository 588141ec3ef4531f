/*
 * Plain mutable holder linking one answer to its survey, question and type.
 */
package com.ralbetra.database;

public class SurveyAnswersDatabaseModel {

    public String type;

    public String surveyId;

    public String question;

    public String answer;
}
