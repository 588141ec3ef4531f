/*
 * Plain holder of per-channel int values, each starting at -100 until assigned; callers write the
 * public fields directly, and the getters only read them back.
 */
package com.ralbetra.models;

public class TestConnectionModel {
    public int eBrowsing = -100;
    public int eShopping = -100;
    public int mAppA = -100;
    public int mBrowsing = -100;
    public int mBBrowsing = -100;
    public int mLocation = -100;
    public int mShopping = -100;

    public int geteBrowsing() {
        return eBrowsing;
    }

    public int geteShopping() {
        return eShopping;
    }

    public int getmAppA() {
        return mAppA;
    }

    public int getmBBrowsing() {
        return mBBrowsing;
    }

    public int getmBrowsing() {
        return mBrowsing;
    }

    public int getmLocation() {
        return mLocation;
    }

    public int getmShopping() {
        return mShopping;
    }

}
