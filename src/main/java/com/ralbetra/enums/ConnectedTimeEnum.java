/*
 * Two named time windows; the constants carry no values or behavior.
 */
package com.ralbetra.enums;

public enum ConnectedTimeEnum {
    SEVENDAYS,
    LASTMONTH
}
