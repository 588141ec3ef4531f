package com.ramotion.expandingcollection;

/**
 * Stand-in for Ramotion ExpandingCollection (not served here): one card's data. The pager shows
 * the main background behind the cards (in ECBackgroundSwitcherView) and the head background on
 * the card. The library's list items are left out: the app fills each card's list itself.
 */
public interface ECCardData {

    Integer getMainBackgroundResource();

    Integer getHeadBackgroundResource();
}
