/*
 * Receives the HTTP response for one request.
 */
package com.ralbetra.service;

import java.io.IOException;

import okhttp3.Response;

public interface APIResponseInterface {

  void handleResponse(Response response) throws IOException;
}
