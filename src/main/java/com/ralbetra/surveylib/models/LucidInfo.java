/*
 * Holds the blocked and permanent flags, with getters and no setters.
 */
package com.ralbetra.surveylib.models;

import java.io.Serializable;

public class LucidInfo implements Serializable {

    private boolean blocked;
    private boolean permanent;

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isPermanent() {
        return permanent;
    }
}
