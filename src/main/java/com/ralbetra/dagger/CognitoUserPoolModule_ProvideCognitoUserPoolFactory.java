/*
 * Builds a CognitoUserPool from the pool id, client id and client secret held in string resources,
 * the region in CognitoUserPoolModule.REGION and the context from the shared context provider.
 * Each get() makes a new pool; DaggerAppComponent wraps this factory in a DoubleCheck so it runs
 * once per component.
 */
package com.ralbetra.dagger;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.ralbetra.R;

import javax.inject.Provider;

public final class CognitoUserPoolModule_ProvideCognitoUserPoolFactory
        implements Provider {
  public final CognitoUserPoolModule module;
  public final Provider<Context> contextProvider;

  public CognitoUserPoolModule_ProvideCognitoUserPoolFactory(
      CognitoUserPoolModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    return new CognitoUserPool(context, context.getString(R.string.user_pool_id),
        context.getString(R.string.client_id),
        context.getString(R.string.client_secret), CognitoUserPoolModule.REGION);
  }
}
