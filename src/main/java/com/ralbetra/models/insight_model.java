/*
 * Mutable display item pairing an int image value with a status string and an optional title.
 */
package com.ralbetra.models;

public class insight_model {
    /**
     * Public fields, so they can be changed without going through the setters.
     */
    public String title_insight;
    public int image_insight;
    public String status_insight;

    /**
     * Leaves title_insight null; set it afterwards through setTitle_insight or the public field.
     */
    public insight_model(int image_insight, String status_insight) {
        this.image_insight = image_insight;
        this.status_insight = status_insight;
    }

    public int getImage_insight() {
        return image_insight;
    }

    public String getStatus_insight() {
        return status_insight;
    }

    public String getTitle_insight() {
        return title_insight;
    }

    public void setImage_insight(int image_insight) {
        this.image_insight = image_insight;
    }

    public void setStatus_insight(String status_insight) {
        this.status_insight = status_insight;
    }

    public void setTitle_insight(String title_insight) {
        this.title_insight = title_insight;
    }
}
