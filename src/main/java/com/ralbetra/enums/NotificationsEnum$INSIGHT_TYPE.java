package com.ralbetra.enums;

/**
 * NONE is last, and declaration order determines each constant's ordinal().
 */
public enum NotificationsEnum$INSIGHT_TYPE {

    DAYS, MONTH, NONE
}
