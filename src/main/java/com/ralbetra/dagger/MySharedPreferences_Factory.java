/*
 * Creates a MySharedPreferences around the instance from the given provider on each get(); in
 * DaggerAppComponent both that provider and this factory are wrapped, so one wrapper shares one
 * preferences object.
 */
package com.ralbetra.dagger;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class MySharedPreferences_Factory implements Provider {
    public final Provider<SharedPreferences> preferencesProvider;

    public MySharedPreferences_Factory(
            Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return new MySharedPreferences(preferencesProvider.get());
    }
}
