/*
 * Supplies the fixed set of insight cards for an expanding card collection. Each getter fills one
 * new CardData with a main and a header drawable, a title and a description.
 * getAllLocalInsightCards gathers all six cards into a list in a set order.
 */
package com.ralbetra.insights;

import com.ralbetra.R;
import com.ramotion.expandingcollection.ECCardData;

import java.util.ArrayList;
import java.util.List;

public class LocalInsightsDataset {

    /**
     * Each getter builds a new CardData, sets its two background drawables, its name and its
     * description, and returns it typed as ECCardData; nothing is kept between calls.
     */
    private ECCardData getAppAllyticsInsights() {
        CardData card = new CardData();

        card.setMainBackgroundResource(R.drawable.app_allytics_insights);
        card.setHeadBackgroundResource(R.drawable.app_allytics_insights_header);

        card.setInsightName("App-alytics");
        card.setInsightDescription("What apps are you obsessed with vs what apps should you uninstall?");

        return card;
    }

    private ECCardData getConnectedTimeInsights() {
        CardData card = new CardData();

        card.setMainBackgroundResource(R.drawable.connected_time_insights);
        card.setHeadBackgroundResource(R.drawable.connected_time_insights_header);

        card.setInsightName("Connected Time");
        card.setInsightDescription("How connected are you compared to other people?");

        return card;
    }

    private ECCardData getDashboardInsights() {
        CardData card = new CardData();

        card.setMainBackgroundResource(R.drawable.dashboard_insights);
        card.setHeadBackgroundResource(R.drawable.dashboard_insights_header);

        card.setInsightName("Dashboard");
        card.setInsightDescription("Learn a bit more about your digital life from the accounts you've connected");

        return card;
    }

    private ECCardData getMobileBrowsingInsights() {
        CardData card = new CardData();

        card.setMainBackgroundResource(R.drawable.mobile_browsing_insights);
        card.setHeadBackgroundResource(R.drawable.mobile_browsing_insights_header);

        card.setInsightName("Browsing Habits");
        card.setInsightDescription("What do you browse on your device(s)");

        return card;
    }

    /**
     * A new list is built on every call, so callers may change it freely. Cards appear in add
     * order: App-alytics, Connected Time, Browsing Habits, Dashboard, Social Insights, Useless
     * info. This differs from the order the getters are declared in.
     */
    public List<ECCardData> getAllLocalInsightCards() {
        List<ECCardData> localInsightCards = new ArrayList<>();

        localInsightCards.add(getAppAllyticsInsights());
        localInsightCards.add(getConnectedTimeInsights());
        localInsightCards.add(getMobileBrowsingInsights());
        localInsightCards.add(getDashboardInsights());
        localInsightCards.add(getSocialInsights());
        localInsightCards.add(getUselessInfo());

        return localInsightCards;
    }

    /**
     * Public, unlike the getters above, so this card can be built on its own; the object returned
     * is separate from the one in any list.
     */
    public ECCardData getSocialInsights() {
        CardData card = new CardData();

        card.setMainBackgroundResource(R.drawable.social_insights);
        card.setHeadBackgroundResource(R.drawable.social_insights_header);

        card.setInsightName("Social Insights");
        card.setInsightDescription("Learn a bit more about your social life from the accounts you've connected");

        return card;
    }

    /**
     * The description tells the user which accounts to connect; this method does not check what is
     * connected.
     */
    public ECCardData getUselessInfo(){
        CardData card = new CardData();

        card.setMainBackgroundResource(R.drawable.useless_info_insights);
        card.setHeadBackgroundResource(R.drawable.useless_info_insights_header);

        card.setInsightName("Useless info");
        card.setInsightDescription("A few things you may be interested in. Connect Facebook, Twitter and Browser for the most info");

        return card;
    }
}
