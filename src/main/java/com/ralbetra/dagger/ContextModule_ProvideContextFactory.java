/*
 * Returns the context held by a ContextModule, checking it for null only when get() is called
 * rather than at construction.
 */
package com.ralbetra.dagger;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextModule_ProvideContextFactory
        implements Provider {
    public final ContextModule module;

    public ContextModule_ProvideContextFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Context context = module.context;
        // A null context throws NullPointerException with this message at the first get(), not
        // when the module is made.
        Objects.requireNonNull(context,
                "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
