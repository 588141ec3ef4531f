/*
 * Gson-mapped survey listing holding two lists, read from the "offering_poysurvey" and
 * "offering_lucidsurvey" keys, each wrapped in a "data" array. Survey keeps the raw fields and
 * turns some of them into display text: the end date as a relative day or a date, the reward with
 * its currency, and the completed status.
 */
package com.ralbetra.surveylib.models;

import com.google.gson.annotations.SerializedName;
import com.ralbetra.util.CustomMethods;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class AllSurveysData implements Serializable {

    @SerializedName("offering_poysurvey")
    private Surveys poySurveys;

    @SerializedName("offering_lucidsurvey")
    private Surveys lucidSurveys;

    public Surveys getPoySurveys() {
        return poySurveys;
    }

    public Surveys getLucidSurveys() {
        return lucidSurveys;
    }

    /**
     * Inner, non-static class whose only content is the survey list read from the "data" key.
     */
    public class Surveys {

        @SerializedName("data")
        private List<Survey> surveys;

        public List<Survey> getSurveys() {
            return surveys;
        }
    }

    public class Survey implements Serializable {
        private String description;
        private String surveyid;
        private int connections;
        private String status;
        private String currency;
        private String duration;
        private double reward;
        private String infotext;
        private String source;
        private String spots;
        private String template;
        private String type;
        private String title;
        private boolean iscompleted;
        private boolean isexpired;
        private boolean hasbrowser;
        private boolean hassocial;
        private boolean hasmobile;
        /**
         * Held in seconds since the epoch; getEndDate multiplies it by 1000 before use.
         */
        private long enddate;
        private String surveycode;
        private String surveyurl;


        public int getConnections() {
            return connections;
        }

        public String getDescription() {
            return description;
        }

        public String getDuration() {
            return duration;
        }

        /**
         * Compares the end date and the current time by calendar day in the default time zone, not
         * by elapsed hours. For example, an end time of 23:00 tomorrow with the current time 08:00
         * today gives midnights one day apart, so the result is "TOMORROW".
         */
        public String getEndDate() {
            long epoch = enddate*1000L;
            String channelId = CustomMethods.channelId;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy");

            java.util.Calendar endDay
                    = new GregorianCalendar();
            java.util.Calendar currentDay
                    = new GregorianCalendar();
            final SimpleDateFormat sdf
                    = new SimpleDateFormat("ddMMyyyy");
            try {
                // Formatting with "ddMMyyyy" and parsing back drops the time of day, leaving local
                // midnight for both dates.
                endDay.setTime(sdf.parse(sdf.format( new Date(epoch))));
                currentDay.setTime(sdf.parse(sdf.format( new Date(System.currentTimeMillis()))));
            } catch (ParseException pe) {
            }
            Date today = currentDay.getTime();
            long diff
                    = endDay.getTime().getTime()
                    - today.getTime();
            // Rounded to whole days, so a 23- or 25-hour day at a clock change still counts as
            // one. A difference of 0 gives "TODAY" and 1 gives "TOMORROW"; any other value,
            // including past dates, gives the date as "d MMM yyyy".
            long diffInDays = Math.round(diff / (1000.0 * 60 * 60 * 24));
            if(diffInDays == 0) {
                return "TODAY";
            }
            else if(diffInDays == 1)
                return "TOMORROW";
            else
            return simpleDateFormat.format(  new Date(epoch));
        }

        public String getInfoText() {
            return infotext;
        }

        /**
         * A whole reward is appended as a double and a fractional one with two decimals. With
         * currency "£", a reward of 5 gives "£5.0" and 2.5 gives "£2.50".
         */
        public String getReward() {
            if(reward % 1 == 0)
            return currency + reward;
            else{
                DecimalFormat twoDecimals = new DecimalFormat("0.00");
                return currency + twoDecimals.format(reward);
            }
        }

        public String getSource() {
            return source;
        }

        public String getSpots() {
            return spots;
        }

        public String getStatus() {
            // "Complete" in any letter case becomes "COMPLETED"; every other status is returned
            // unchanged.
            if(status.equalsIgnoreCase("Complete"))
                return "COMPLETED";
            return status;
        }

        public String getSurveyCode() {
            return surveycode;
        }

        public String getSurveyId() {
            return surveyid;
        }

        public String getSurveyUrl() {
            return surveyurl;
        }

        public String getTemplate() {
            return template;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setSurveyUrl(String surveyurl) {
            this.surveyurl = surveyurl;
        }

        /**
         * The three hasNot methods return the inverse of the stored hasbrowser, hasmobile and
         * hassocial flags.
         */
        public boolean hasNotBrowser() {
            return !hasbrowser;
        }

        public boolean hasNotMobile() {
            return !hasmobile;
        }

        public boolean hasNotSocial() {
            return !hassocial;
        }

        public boolean isCompleted() {
            return iscompleted;
        }

        public boolean isExpired() {
            return isexpired;
        }

    }
}
