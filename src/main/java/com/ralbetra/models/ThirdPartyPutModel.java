/*
 * Pairs a disconnected-accounts model with a valid-accounts model; nothing here writes the fields,
 * so a deserializer must fill them.
 */
package com.ralbetra.models;

import java.io.Serializable;

public class ThirdPartyPutModel implements Serializable {
    private DisconnectedAccountsModel disconnectedAccounts;
    private ValidAccountsModel validAccounts;

    public DisconnectedAccountsModel getDisconnectedAccounts() {
        return disconnectedAccounts;
    }

    public ValidAccountsModel getValidAccounts() {
        return validAccounts;
    }
}
