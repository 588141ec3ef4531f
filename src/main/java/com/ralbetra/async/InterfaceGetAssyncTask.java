/*
 * A bare success with an untyped result, or a failure with no detail.
 */
package com.ralbetra.async;

/**
 * Result of ConnectedTimeAsyncTask and BrowsingCategoryDataAsyncTask. Both methods are called on
 * the network thread.
 */
public interface InterfaceGetAssyncTask {

    void onSuccess(Object result);

    void onFailure();
}
