/*
 * Exposes an app version number as a float and a forced flag through getters only.
 */
package com.ralbetra.models;

import java.io.Serializable;

public class AppInfo implements Serializable {

  private float version;
  private boolean forced;

  public float getVersion() {
    return version;
  }

  public boolean isForced() {
    return forced;
  }
}
