/*
 * Called once a Cognito ID token is available.
 */
package com.ralbetra.service;

public interface IJWTToken {
  /**
   * The repository is passed so the receiver can make requests with the token.
   */
  void onTokenReceived(APIRepository apiRepository, String jwtToken);
}
