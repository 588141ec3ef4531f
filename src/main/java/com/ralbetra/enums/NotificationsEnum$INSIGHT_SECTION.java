package com.ralbetra.enums;

/**
 * Appending is fine; inserting or reordering shifts every later ordinal().
 */
public enum NotificationsEnum$INSIGHT_SECTION {

    CONNECTEDTIME, BROWSER, APPUSAGE, LOGIN, SETTINGS, FIREBASE, CONNECT, INSIGHTS, HOME, TEST_CONNECTION, SURVEY_ELIGIBILITY, SURVEY_REWARDS, REWARDS
}
