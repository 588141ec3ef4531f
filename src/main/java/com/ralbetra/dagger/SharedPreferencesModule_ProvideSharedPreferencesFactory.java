/*
 * Returns the default shared preferences for the context from the context provider, failing with
 * NullPointerException if the result is null.
 */
package com.ralbetra.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Provider {
    public final SharedPreferencesModule module;

    public final Provider<Context> contextProvider;

    public SharedPreferencesModule_ProvideSharedPreferencesFactory(
            SharedPreferencesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        // This uses the framework PreferenceManager while the fragments use the androidx one; both
        // open the package's default preferences file, so they see the same values.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Objects.requireNonNull(preferences,
                "Cannot return null from a non-@Nullable @Provides method");
        return preferences;
    }
}
