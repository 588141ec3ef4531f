/*
 * Holds a card number, cardholder name and expiry date as public strings, with no validation.
 */
package com.ralbetra.cardswipe;

public class SwipeCardModel {

    //region Properties

    public String cardNumber;

    public String cardholderName;

    public String expiryDate;

    //endregion
}
