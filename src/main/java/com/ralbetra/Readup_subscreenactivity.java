/*
 * Reuses Checkless_activity_subscreen as it is, setting only its layout, toolbar title and input
 * view id. These are set in the constructor, so they are in place before any lifecycle method
 * runs.
 */
package com.ralbetra;

/**
 * Conversation screen of the read-up challenge: the check-less conversation with its own layout,
 * title and input. Typed messages are added below the earlier ones. Nothing is stored or sent.
 */
public class Readup_subscreenactivity extends Checkless_activity_subscreen {
    public Readup_subscreenactivity() {
        layoutId = R.layout.activity_readup_subscreen;
        title = "READ UP";
        inputId = R.id.ed_readup;
    }
}
