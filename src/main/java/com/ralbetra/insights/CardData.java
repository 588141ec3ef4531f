package com.ralbetra.insights;

import com.ramotion.expandingcollection.ECCardData;

/**
 * One insight card of the pager (LocalInsightsDataset builds them): the card's backgrounds, and
 * the name and description shown in its head. The name is also the key InsightsFragment uses to
 * open the card's screen.
 */
public class CardData implements ECCardData {

    private Integer mainBackgroundResource;
    private Integer headBackgroundResource;
    private String insightName;
    private String insightDescription;

    @Override
    public Integer getMainBackgroundResource() {
        return mainBackgroundResource;
    }

    public void setMainBackgroundResource(int mainBackgroundResource) {
        this.mainBackgroundResource = mainBackgroundResource;
    }

    @Override
    public Integer getHeadBackgroundResource() {
        return headBackgroundResource;
    }

    public void setHeadBackgroundResource(int headBackgroundResource) {
        this.headBackgroundResource = headBackgroundResource;
    }

    public String getInsightName() {
        return insightName;
    }

    public void setInsightName(String insightName) {
        this.insightName = insightName;
    }

    public String getInsightDescription() {
        return insightDescription;
    }

    public void setInsightDescription(String insightDescription) {
        this.insightDescription = insightDescription;
    }
}
