/*
 * Creates a MyCognitoUserPool around the pool from the given provider on each get(); once
 * DaggerAppComponent wraps it, only one wrapper is made per component.
 */
package com.ralbetra.dagger;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import javax.inject.Provider;

public final class MyCognitoUserPool_Factory implements Provider {
  public final Provider<CognitoUserPool> userPoolProvider;

  public MyCognitoUserPool_Factory(Provider<CognitoUserPool> userPoolProvider) {
    this.userPoolProvider = userPoolProvider;
  }

  @Override
  public Object get() {
    return new MyCognitoUserPool(userPoolProvider.get());
  }
}
