package com.ralbetra.dagger;

import android.content.Context;

/**
 * Holds the Context to be injected.
 */

public class ContextModule {

    /**
     * Stored as given; a null context is rejected only when the factory's get() runs.
     */
    public ContextModule(Context context) {
        this.context = context;
    }

    /** Instance of {@link Context} to be injected into objects. */
    public Context context;

}
