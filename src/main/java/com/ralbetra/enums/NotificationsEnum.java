package com.ralbetra.enums;

public final class NotificationsEnum {

    /**
     * YES has ordinal 0 and NO has ordinal 1, so order matters.
     */
    public enum DEL_ALL_NOTIFICATION {

        YES, NO
    }

    /**
     * Appending is fine; inserting or reordering shifts every later ordinal().
     */
    public enum INSIGHT_SECTION {

        CONNECTEDTIME, BROWSER, APPUSAGE, LOGIN, SETTINGS, FIREBASE, CONNECT, INSIGHTS, HOME, TEST_CONNECTION, SURVEY_ELIGIBILITY, SURVEY_REWARDS, REWARDS
    }

    /**
     * NONE is last, and declaration order determines each constant's ordinal().
     */
    public enum INSIGHT_TYPE {

        DAYS, MONTH, NONE
    }
}
