/*
 * Holds a rewards balance read by Gson: per-currency amounts for available, earned, in-review and
 * paid rewards, a minimum redemption and per-currency multipliers. Eligibility scales the minimum
 * by each currency's multiplier and compares the result with that currency's available amount.
 * canRequest gives this as a yes/no, and Amount.getAllAmounts(float, RewardsMultiplier) gives the
 * formatted amounts that pass.
 */
package com.ralbetra.models;

import com.google.gson.annotations.SerializedName;
import com.ralbetra.dagger.MySharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RewardsModel implements Serializable {

    private Amount available;
    private String currency;
    private Amount earned;
    private Amount inReview;
    /**
     * Filled from the JSON key minRewardRedemption; it is a base figure that is multiplied per
     * currency before any comparison.
     */
    @SerializedName("minRewardRedemption")
    private float minReward;
    private int multiplier;
    private Amount paid;
    private RewardsMultiplier rewardsMultiplier;

    /**
     * True when any currency's available amount strictly exceeds minimum times multiplier, checked
     * GBP, USD, EUR, INR with short-circuit. For example, minimum 5 and GBP multiplier 2 give a
     * threshold of 10, so 10.00 fails and 10.01 passes.
     */
    public boolean canRequest(){
        return getAvailable().getGBP() > getMinReward() * getRewardsMultiplier().getGbpMultiplier() ||
                getAvailable().getUSD() > getMinReward() * getRewardsMultiplier().getUsdMultiplier() ||
                getAvailable().getEUR() > getMinReward() * getRewardsMultiplier().getEurMultiplier() ||
                getAvailable().getINR() > getMinReward() * getRewardsMultiplier().getInrMultiplier();
    }

    public Amount getAvailable() {
        return available;
    }

    public String getCurrency() {
        return currency;
    }

    public Amount getEarned() {
        return earned;
    }

    public Amount getInReview() {
        return inReview;
    }

    public float getMinReward() {
        return minReward;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public Amount getPaid() {
        return paid;
    }

    public RewardsMultiplier getRewardsMultiplier() {
        return rewardsMultiplier;
    }

    /**
     * Stores the currency under the key "currency" using apply(), which writes asynchronously.
     */
    public void updatePreferences(MySharedPreferences mySharedPreferences) {
        mySharedPreferences.sharedPreferences.edit().putString("currency", currency).apply();
    }

    /**
     * Integer multipliers read from the JSON keys EUR, GBP, INR and USD, used to scale the minimum
     * redemption per currency.
     */
    public class RewardsMultiplier implements Serializable {
        @SerializedName("EUR")
        private int eurMultiplier;
        @SerializedName("GBP")
        private int gbpMultiplier;
        @SerializedName("INR")
        private int inrMultiplier;
        @SerializedName("USD")
        private int usdMultiplier;

        public int getEurMultiplier() {
            return eurMultiplier;
        }

        public int getGbpMultiplier() {
            return gbpMultiplier;
        }

        public int getInrMultiplier() {
            return inrMultiplier;
        }

        public int getUsdMultiplier() {
            return usdMultiplier;
        }
    }

    public class Amount implements Serializable {
        private float EUR;
        private float GBP;
        private float INR;
        private float USD;

        /**
         * Lists totals above zero in the fixed order GBP, USD, EUR, INR; if all are zero the list
         * is empty.
         */
        public List<String> getAllAmounts() {
            ArrayList<String> arrayList = new ArrayList<>();
            if (GBP > 0) {
                arrayList.add(getGBPTotal());
            }
            if (USD > 0) {
                arrayList.add(getUSDTotal());
            }
            if (EUR > 0) {
                arrayList.add(getEURTotal());
            }
            if (INR > 0) {
                arrayList.add(getINRTotal());
            }

            return arrayList;
        }

        /**
         * Same order as above, but uses the strict threshold from canRequest: minRedemption 5 with
         * INR multiplier 80 admits INR only above 400.
         */
        public List<String> getAllAmounts(float minRedemption, RewardsMultiplier rewardsMultiplier) {
            ArrayList<String> arrayList = new ArrayList<>();
            if (GBP > minRedemption * rewardsMultiplier.getGbpMultiplier()) {
                arrayList.add(getGBPTotal());
            }

            if (USD > minRedemption * rewardsMultiplier.getUsdMultiplier()) {
                arrayList.add(getUSDTotal());
            }

            if (EUR > minRedemption * rewardsMultiplier.getEurMultiplier()) {
                arrayList.add(getEURTotal());
            }

            if (INR > minRedemption * rewardsMultiplier.getInrMultiplier()) {
                arrayList.add(getINRTotal());
            }

            return arrayList;
        }

        public float getEUR() {
            return EUR;
        }

        public String getEURTotal() {
            // %.2f rounds to two decimals, so 3.456 shows as 3.46.
            return String.format("\u20ac%.2f", getEUR());
        }

        public float getGBP() {
            return GBP;
        }

        public String getGBPTotal() {
            return String.format("\u00a3%.2f", getGBP());
        }

        public float getINR() {
            return INR;
        }

        public String getINRTotal() {
            return String.format("\u20b9%.2f", getINR());
        }

        public float getUSD() {
            return USD;
        }

        public String getUSDTotal() {
            return String.format("$%.2f", getUSD());
        }

    }
}
