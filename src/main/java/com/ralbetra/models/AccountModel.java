/*
 * Holds one account snapshot: valid and disconnected account details, rewards, a positional list
 * of connection rules and a delete-request flag. No setters exist here, and the fields are read
 * through getters. updatePreferences copies the snapshot into shared preferences by calling each
 * nested model's own updatePreferences in turn, then writing the rule flags.
 */
package com.ralbetra.models;

import com.ralbetra.dagger.MySharedPreferences;

import java.io.Serializable;
import java.util.List;

public class AccountModel implements Serializable {

  private DisconnectedAccountsModel disconnectedAccounts;
  private ValidAccountsModel validAccounts;
  private RewardsModel rewards;
  /**
   * Read by position, not by name: indexes 0, 2, 3 and 4 are used below and index 1 is never read
   * here, so the list needs at least five entries.
   */
  private List<Boolean> connectingAccountsRules;
  private boolean hasRequestedDelete;


  public DisconnectedAccountsModel getDisconnectedAccounts() {
    return disconnectedAccounts;
  }

  public ValidAccountsModel getValidAccounts() {
    return validAccounts;
  }

  public boolean hasRequestedDelete() {
    return hasRequestedDelete;
  }

  public void updatePreferences(MySharedPreferences preferences) {

    // All three nested models must be non-null, or this call chain throws NullPointerException
    // partway through, after some preferences are already written.
    validAccounts.updatePreferences(preferences);
    disconnectedAccounts.updatePreferences(preferences);
    rewards.updatePreferences(preferences);
    updateConnectingAccountsRulesPreferences(preferences);

  }

  /**
   * Each flag gets its own editor and apply(). A list shorter than five entries throws
   * IndexOutOfBoundsException, and a null entry fails when it is unboxed to boolean.
   */
  private void updateConnectingAccountsRulesPreferences(MySharedPreferences preferences) {

    boolean mobileNeeded = this.connectingAccountsRules.get(0);
    preferences.sharedPreferences.edit().putBoolean("mobile_needed", mobileNeeded).apply();

    boolean facebookNeeded = this.connectingAccountsRules.get(3);
    preferences.sharedPreferences.edit().putBoolean("facebook_needed", facebookNeeded).apply();

    boolean twitterNeeded = this.connectingAccountsRules.get(4);
    preferences.sharedPreferences.edit().putBoolean("twitter_needed", twitterNeeded).apply();

    // Index 2 goes to the "browser_needed" key, so the reads run 0, 3, 4, 2 rather than in index
    // order.
    boolean bowserNeeded = this.connectingAccountsRules.get(2);
    preferences.sharedPreferences.edit().putBoolean("browser_needed", bowserNeeded).apply();
  }

}
