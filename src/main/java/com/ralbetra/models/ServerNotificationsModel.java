/*
 * Mutable holder for one notification card: several display texts, an image reference, a card id,
 * the user's reply and a numeric id, all set and read through plain setters and getters.
 */
package com.ralbetra.models;

public class ServerNotificationsModel {
    /**
     * Every string starts null until its setter runs; no value is checked or trimmed.
     */
    private String bottomLeftText, bottomRightText, cardId, imageText, imageURL, middleText, userReply;
    /**
     * Defaults to 0 until setmId is called.
     */
    private long mId;

    public String getBottomLeftText() {
        return bottomLeftText;
    }

    public String getBottomRightText() {
        return bottomRightText;
    }

    public String getCardId() {
        return cardId;
    }

    public String getImageText() {
        return imageText;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getMiddleText() {
        return middleText;
    }

    public String getUserReply() {
        return userReply;
    }

    /**
     * Getter and setter keep the field's lowercase m in their names, so name-based tools see the
     * property as mId.
     */
    public long getmId() {
        return mId;
    }

    public void setBottomLeftText(String bottomLeftText) {
        this.bottomLeftText = bottomLeftText;
    }

    public void setBottomRightText(String bottomRightText) {
        this.bottomRightText = bottomRightText;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setMiddleText(String middleText) {
        this.middleText = middleText;
    }

    public void setUserReply(String userReply) {
        this.userReply = userReply;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }
}
