package com.ralbetra.database;

/**
 * Plain holder; all four text fields start null until assigned.
 */
public class SurveyAnswersDatabaseModel {

    public String questionText;

    public String answerBefore;

    public String answerAfter;

    public String source;
}
