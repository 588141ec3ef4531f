package com.ralbetra.enums;

/**
 * YES has ordinal 0 and NO has ordinal 1, so order matters.
 */
public enum NotificationsEnum$DEL_ALL_NOTIFICATION {

    YES, NO
}
