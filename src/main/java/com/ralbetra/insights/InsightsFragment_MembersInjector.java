/*
 * Sets the prefs field of an InsightsFragment, either from a stored Provider through injectMembers
 * or directly through the static injectPrefs, which InsightsFragment calls itself.
 */
package com.ralbetra.insights;

import com.ralbetra.dagger.MySharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsightsFragment_MembersInjector implements MembersInjector<InsightsFragment> {


    private final Provider<MySharedPreferences> prefsProvider;

    public InsightsFragment_MembersInjector(Provider<MySharedPreferences> prefsProvider)

    {

        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<InsightsFragment> create(Provider<MySharedPreferences> prefsProvider) {

        return new InsightsFragment_MembersInjector(prefsProvider);
    }


    public static void injectPrefs(InsightsFragment instance, MySharedPreferences prefs) {
        instance.prefs = prefs;
    }


    /**
     * Takes one value from the provider on each call and assigns it through injectPrefs.
     */
    @Override
    public void injectMembers(InsightsFragment instance) {

        injectPrefs(instance, prefsProvider.get());
    }
}
