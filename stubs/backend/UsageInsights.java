/*
 * Part of the stand-in for the app's own server (see BackendServer): the insights the server works
 * out from what one user's phone uploaded to /dataUpload/ (the rows of browsing_data_table,
 * table_music_data and location_data, and the per-app running totals of app_usage), with the
 * figures for "others" and the site categories taken from the data file.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class UsageInsights {
    static final long DAY_MILLIS = 86_400_000L;

    /** browsing_data_table rows that are device events, not page visits (mobile_type). */
    static final Set<String> SYSTEM_EVENTS = new HashSet<>(Arrays.asList(
            "AccessibilityOn", "AccessibilityOff", "ScreenOff", "BatteryLow", "BatteryOkay"));

    final JsonObject insights;
    final JsonObject user;
    final ZoneId zone = ZoneId.systemDefault();
    final long now;

    UsageInsights(JsonObject data, JsonObject user, long now) {
        this.insights = data.getAsJsonObject("insights");
        this.user = user;
        this.now = now;
    }

    // ---- What was uploaded ----

    /** The stored rows of one uploaded table, oldest id first. */
    List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject byId = BackendServer.obj(BackendServer.obj(user, "uploads"), table);
        for (String id : byId.keySet()) {
            rows.add(byId.getAsJsonObject(id));
        }
        rows.sort((a, b) -> Long.compare(BackendServer.num(a, "id"), BackendServer.num(b, "id")));
        return rows;
    }

    /** Page visits: browsing rows with a URL that are not device events. */
    List<JsonObject> visits() {
        List<JsonObject> visits = new ArrayList<>();
        for (JsonObject row : rows("browsing_data_table")) {
            if (!BackendServer.str(row, "url").isEmpty() && !SYSTEM_EVENTS.contains(BackendServer.str(row, "mobile_type"))) {
                visits.add(row);
            }
        }
        return visits;
    }

    long visitSeconds(JsonObject visit) {
        long duration = Math.max(0, BackendServer.num(visit, "duration"));
        return "ms".equals(BackendServer.str(insights, "browsingDurationUnit")) ? duration / 1000 : duration;
    }

    LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate();
    }

    /** The host of a visited URL without "www." or "m.", e.g. "https://m.bbc.co.uk/news" -> "bbc.co.uk". */
    static String domain(String url) {
        String u = url.trim();
        if (!u.contains("://")) {
            u = "http://" + u;
        }
        String host;
        try {
            host = new URI(u.replace(" ", "%20")).getHost();
        } catch (Exception e) {
            host = null;
        }
        if (host == null) {
            host = url.trim().split("[/?#]")[0];
        }
        host = host.toLowerCase(Locale.ROOT);
        if (host.startsWith("www.")) {
            host = host.substring(4);
        } else if (host.startsWith("m.")) {
            host = host.substring(2);
        }
        return host;
    }

    /** The data file's category of the domain or of the nearest parent domain, else the default. */
    String category(String domain) {
        JsonObject categories = insights.getAsJsonObject("domainCategories");
        String d = domain;
        while (true) {
            if (categories.has(d)) {
                return categories.get(d).getAsString();
            }
            int dot = d.indexOf('.');
            if (dot < 0 || d.indexOf('.', dot + 1) < 0) {
                return BackendServer.str(insights, "defaultCategory");
            }
            d = d.substring(dot + 1);
        }
    }

    // ---- GET /userInsight/connectedTime?type=1|2 ----

    /**
     * Per day of the period (7 or 30 days up to today): the user's app minutes (growth of the
     * uploaded app_usage totals, counted on the day it was uploaded) and phone minutes (time on web
     * pages from browsing_data_table), against the data file's weekday figures for others. The
     * user's averages run from the first day of the period with data; with no data they are 0.
     */
    JsonObject connectedTime(int days) {
        LocalDate today = day(now);
        LocalDate first = today.minusDays(days - 1);
        Map<LocalDate, Long> phoneSeconds = new LinkedHashMap<>();
        Map<LocalDate, Long> appSeconds = new LinkedHashMap<>();
        for (LocalDate d = first; !d.isAfter(today); d = d.plusDays(1)) {
            phoneSeconds.put(d, 0L);
            appSeconds.put(d, 0L);
        }
        for (JsonObject visit : visits()) {
            LocalDate d = day(BackendServer.num(visit, "visit_time"));
            if (phoneSeconds.containsKey(d)) {
                phoneSeconds.put(d, phoneSeconds.get(d) + visitSeconds(visit));
            }
        }
        JsonObject byDay = BackendServer.obj(user, "appSecondsByDay");
        for (String date : byDay.keySet()) {
            LocalDate d = LocalDate.parse(date);
            if (appSeconds.containsKey(d)) {
                appSeconds.put(d, appSeconds.get(d) + byDay.get(date).getAsLong());
            }
        }

        JsonArray othersPhone = insights.getAsJsonArray("othersPhoneMinutesByWeekday");
        JsonArray othersApp = insights.getAsJsonArray("othersAppMinutesByWeekday");
        JsonArray graph = new JsonArray();
        long userPhone = 0, userApp = 0, othersPhoneSum = 0, othersAppSum = 0;
        int userDays = 0;
        for (LocalDate d = first; !d.isAfter(today); d = d.plusDays(1)) {
            long phone = phoneSeconds.get(d), app = appSeconds.get(d);
            if (userDays > 0 || phone + app > 0) {
                userDays++;
                userPhone += phone;
                userApp += app;
            }
            // Sunday first, as Calendar.DAY_OF_WEEK counts.
            int weekday = d.getDayOfWeek().getValue() % 7;
            int othersDay = othersPhone.get(weekday).getAsInt() + othersApp.get(weekday).getAsInt();
            othersPhoneSum += othersPhone.get(weekday).getAsInt();
            othersAppSum += othersApp.get(weekday).getAsInt();
            JsonObject point = new JsonObject();
            point.addProperty("AvgMinute", String.format(Locale.US, "%.2f", (phone + app) / 60.0));
            point.addProperty("OthersAvgMinute", String.valueOf(othersDay));
            point.addProperty("Date", d.toString());
            graph.add(point);
        }
        JsonObject averages = new JsonObject();
        averages.addProperty("UserAveragePhoneTime", userDays == 0 ? 0 : Math.round(userPhone / 60.0 / userDays));
        averages.addProperty("UserAverageAppTime", userDays == 0 ? 0 : Math.round(userApp / 60.0 / userDays));
        averages.addProperty("OthersAveragePhoneTime", Math.round((double) othersPhoneSum / days));
        averages.addProperty("OthersAverageAppTime", Math.round((double) othersAppSum / days));
        JsonObject reply = new JsonObject();
        reply.add("data", averages);
        reply.add("graphdata", graph);
        return reply;
    }

    // ---- GET /userInsight/browsingHabits?type=1|2 ----

    /**
     * The page visits of the period (7 or 30 days up to today) by category, most visited first:
     * visits, seconds spent, and the most visited domains. Empty when nothing was browsed.
     */
    JsonObject browsingHabits(int days) {
        long start = day(now).minusDays(days - 1).atStartOfDay(zone).toInstant().toEpochMilli();
        Map<String, long[]> categories = new LinkedHashMap<>();
        Map<String, Map<String, Integer>> domains = new LinkedHashMap<>();
        for (JsonObject visit : visits()) {
            if (BackendServer.num(visit, "visit_time") < start) {
                continue;
            }
            String domain = domain(BackendServer.str(visit, "url"));
            String category = category(domain);
            long[] totals = categories.computeIfAbsent(category, k -> new long[2]);
            totals[0]++;
            totals[1] += visitSeconds(visit);
            domains.computeIfAbsent(category, k -> new LinkedHashMap<>()).merge(domain, 1, Integer::sum);
        }
        List<String> order = new ArrayList<>(categories.keySet());
        order.sort((a, b) -> Long.compare(categories.get(b)[0], categories.get(a)[0]));
        int top = insights.get("topDomains").getAsInt();
        JsonArray data = new JsonArray();
        for (String category : order) {
            JsonObject item = new JsonObject();
            item.addProperty("Category", category);
            item.addProperty("Visits", String.valueOf(categories.get(category)[0]));
            item.addProperty("Time", categories.get(category)[1]);
            List<Map.Entry<String, Integer>> sites = new ArrayList<>(domains.get(category).entrySet());
            sites.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray topDomains = new JsonArray();
            for (Map.Entry<String, Integer> site : sites.subList(0, Math.min(top, sites.size()))) {
                JsonObject domain = new JsonObject();
                domain.addProperty("Domain", site.getKey());
                domain.addProperty("Visits", site.getValue());
                topDomains.add(domain);
            }
            item.add("TopDomains", topDomains);
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    // ---- GET /account/mobile/testConnection ----

    /**
     * How many days old the newest app, browsing and location data are (-1 when none came):
     * the last upload that carried app_usage rows, the newest page visit, the newest location fix.
     */
    JsonObject testConnection() {
        JsonObject reply = new JsonObject();
        JsonObject lastUpload = BackendServer.obj(user, "lastUpload");
        reply.addProperty("mAppA", daysOld(lastUpload.has("app_usage") ? lastUpload.get("app_usage").getAsLong() : -1));
        long newestVisit = -1;
        for (JsonObject visit : visits()) {
            newestVisit = Math.max(newestVisit, BackendServer.num(visit, "visit_time"));
        }
        reply.addProperty("mBrowsing", daysOld(newestVisit));
        long newestFix = -1;
        for (JsonObject fix : rows("location_data")) {
            newestFix = Math.max(newestFix, BackendServer.num(fix, "locationDayTime"));
        }
        reply.addProperty("mLocation", daysOld(newestFix));
        return reply;
    }

    int daysOld(long millis) {
        return millis < 0 ? -1 : (int) Math.max(0, (now - millis) / DAY_MILLIS);
    }

    // ---- Figures for GET /userInsight/social/uselessInfo (source "browser") ----

    /** The value of a phone-data metric named in the data file, or null when there is no data for it. */
    Double metric(String name) {
        switch (name) {
            case "browsingVisits": {
                List<JsonObject> visits = visits();
                return visits.isEmpty() ? null : (double) visits.size();
            }
            case "browsingDomains": {
                Set<String> seen = new HashSet<>();
                for (JsonObject visit : visits()) {
                    seen.add(domain(BackendServer.str(visit, "url")));
                }
                return seen.isEmpty() ? null : (double) seen.size();
            }
            case "browsingHours": {
                List<JsonObject> visits = visits();
                long seconds = 0;
                for (JsonObject visit : visits) {
                    seconds += visitSeconds(visit);
                }
                return visits.isEmpty() ? null : seconds / 3600.0;
            }
            case "appHours": {
                JsonObject upTimes = BackendServer.obj(user, "appUpTimes");
                long seconds = 0;
                for (String app : upTimes.keySet()) {
                    seconds += upTimes.get(app).getAsLong();
                }
                return upTimes.size() == 0 ? null : seconds / 3600.0;
            }
            case "appsUsed": {
                int count = BackendServer.obj(user, "appUpTimes").size();
                return count == 0 ? null : (double) count;
            }
            case "musicTracks": {
                int count = rows("table_music_data").size();
                return count == 0 ? null : (double) count;
            }
            case "musicHours": {
                List<JsonObject> tracks = rows("table_music_data");
                long millis = 0;
                for (JsonObject track : tracks) {
                    millis += Math.max(0, BackendServer.num(track, "time_played"));
                }
                return tracks.isEmpty() ? null : millis / 3_600_000.0;
            }
            case "locationPoints": {
                int count = rows("location_data").size();
                return count == 0 ? null : (double) count;
            }
            default:
                return null;
        }
    }

    /** When the data behind a phone-data metric last arrived, or -1. */
    long metricDate(String name) {
        JsonObject lastUpload = BackendServer.obj(user, "lastUpload");
        String table = name.startsWith("browsing") ? "browsing_data_table"
                : name.startsWith("app") ? "app_usage"
                : name.startsWith("music") ? "table_music_data" : "location_data";
        JsonElement time = lastUpload.get(table);
        return time == null ? -1 : time.getAsLong();
    }
}
