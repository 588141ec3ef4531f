/*
 * Wires the app's providers into a graph at construction: the context first, then default shared
 * preferences and the Cognito user pool built from that context, an OkHttp client, and the My
 * wrappers around preferences, client and pool. Nothing is created here; each object is built on
 * the first get() of its provider and then reused.
 */
package com.ralbetra.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
    public Provider<Context> contextProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<MySharedPreferences> mySharedPreferencesProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<MyOkHttpClient> myOkHttpClientProvider;
    public Provider<CognitoUserPool> cognitoUserPoolProvider;
    public Provider<MyCognitoUserPool> myCognitoUserPoolProvider;

    public DaggerAppComponent(
            SharedPreferencesModule sharedPreferencesModuleParam,
            ContextModule contextModuleParam,
            OkHttpModule okHttpModuleParam,
            CognitoUserPoolModule cognitoUserPoolModuleParam) {
        // Every factory is wrapped in a DoubleCheck so its instance is created only once.
        Provider contextFactory = new ContextModule_ProvideContextFactory(contextModuleParam);
        // A factory created just above is never a DoubleCheck, so this check always wraps it.
        if (!(contextFactory instanceof DoubleCheck)) {
            contextFactory = DoubleCheck.provider(contextFactory);
        }
        // Assigned before the preferences and user pool factories, which take it as input; a
        // factory built before its input field is set would hold null.
        this.contextProvider = contextFactory;

        Provider sharedPreferencesFactory =
                new SharedPreferencesModule_ProvideSharedPreferencesFactory(
                        sharedPreferencesModuleParam, contextProvider);
        if (!(sharedPreferencesFactory instanceof DoubleCheck)) {
            sharedPreferencesFactory = DoubleCheck.provider(sharedPreferencesFactory);
        }
        this.sharedPreferencesProvider = sharedPreferencesFactory;

        // Takes the wrapped provider, so this wrapper and any other user of
        // sharedPreferencesProvider get the same SharedPreferences instance.
        Provider mySharedPreferencesFactory =
                new MySharedPreferences_Factory(sharedPreferencesProvider);
        if (!(mySharedPreferencesFactory instanceof DoubleCheck)) {
            mySharedPreferencesFactory = DoubleCheck.provider(mySharedPreferencesFactory);
        }
        this.mySharedPreferencesProvider = mySharedPreferencesFactory;

        Provider okHttpClientFactory =
                new OkHttpModule_ProvideOkHttpClientFactory(okHttpModuleParam);
        if (!(okHttpClientFactory instanceof DoubleCheck)) {
            okHttpClientFactory = DoubleCheck.provider(okHttpClientFactory);
        }
        this.okHttpClientProvider = okHttpClientFactory;

        Provider myOkHttpClientFactory = new MyOkHttpClient_Factory(okHttpClientProvider);
        if (!(myOkHttpClientFactory instanceof DoubleCheck)) {
            myOkHttpClientFactory = DoubleCheck.provider(myOkHttpClientFactory);
        }
        this.myOkHttpClientProvider = myOkHttpClientFactory;

        // Shares contextProvider with the preferences factory, so both use the one context from
        // ContextModule.
        Provider cognitoUserPoolFactory =
                new CognitoUserPoolModule_ProvideCognitoUserPoolFactory(
                        cognitoUserPoolModuleParam,
                        this.contextProvider);
        if (!(cognitoUserPoolFactory instanceof DoubleCheck)) {
            cognitoUserPoolFactory = DoubleCheck.provider(cognitoUserPoolFactory);
        }
        this.cognitoUserPoolProvider = cognitoUserPoolFactory;

        // MyCognitoUserPool receives the single wrapped CognitoUserPool, the same pattern as the
        // preferences and client wrappers.
        Provider myCognitoUserPoolFactory = new MyCognitoUserPool_Factory(cognitoUserPoolProvider);
        if (!(myCognitoUserPoolFactory instanceof DoubleCheck)) {
            myCognitoUserPoolFactory = DoubleCheck.provider(myCognitoUserPoolFactory);
        }
        this.myCognitoUserPoolProvider = myCognitoUserPoolFactory;
    }
}
