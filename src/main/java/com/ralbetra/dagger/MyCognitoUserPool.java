package com.ralbetra.dagger;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

/**
 * Class to be used for its instances to be injected.
 */

public class MyCognitoUserPool {

    public CognitoUserPool userPool;

    public MyCognitoUserPool(CognitoUserPool userPool) {
        this.userPool = userPool;
    }

    /**
     * Delegates to the pool supplied through MyCognitoUserPool_Factory.
     */
    public CognitoUser getUser(String username) {
        return userPool.getUser(username);
    }
}
