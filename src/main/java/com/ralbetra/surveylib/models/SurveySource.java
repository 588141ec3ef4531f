/*
 * Names the two survey sources; toString returns the lowercase key, "poy" or "lucid".
 */
package com.ralbetra.surveylib.models;

public enum SurveySource {
    POY("poy"), LUCID("lucid");

    private final String name;

    SurveySource(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
