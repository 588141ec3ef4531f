/*
 * Serializable bean for one visited site: type, title, URL and visit count, all held as strings.
 */
package com.ralbetra.models;

import java.io.Serializable;

public class BrowserSitesModel implements Serializable {

    /**
     * A fixed ID, so adding a field does not break reading copies serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    private String DataType,Title,Type,Url;
    /**
     * Visit count is a String, so sorting or summing it needs parsing by the caller.
     */
    private String Visits;


    public String getDataType() {
        return DataType;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public String getVisits() {
        return Visits;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public void setTitle(String titleName) {
        Title = titleName;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setVisits(String visits) {
        Visits = visits;
    }

}
