package com.ralbetra.models;

/**
 * One tile or row of the challenge screens: an icon, a name and the title shown under it.
 */
public class ConnectingAccount {
    private final int iconId;
    private final String name;
    private final String title;

    public ConnectingAccount(int iconId, String name, String title) {
        this.iconId = iconId;
        this.name = name;
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
