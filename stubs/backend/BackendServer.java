/*
 * Stands in for the app's own server (the https://api.*.example hosts in the code), which can't be
 * had here. It serves every endpoint the app calls, with the JSON the app's handlers read, on
 * 127.0.0.1 only. The app reaches it when the system property ralbetra.api.url names it (the
 * OkHttpClient's interceptor keeps each request's path and query and swaps scheme, host and port).
 *
 * It keeps what each user sends (profile, device info, reward preferences, surveys taken, payment
 * requests, the deletion request, uploaded tracking data, notification preferences, refresh
 * requests, account connections) and answers from that and from the data file (surveys offered,
 * team, social posts, useless-info questions, others' usage, site categories, reward rules and
 * currencies). State lives in memory and is saved to target/backend-state.json (system property
 * backend.state, empty to keep nothing) so a restart keeps it.
 *
 * Users: "Authorization: <Cognito ID token>" or "Authorization: Bearer <token>". The user is the
 * token payload's "email" (else its "sub", else a key made from the token itself). A request
 * without a token gets 401, except on the routes marked open.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer
 *        (args: [port, default 8080] [data file, default stubs/backend/data.json])
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BackendServer {

    /** One request as the handlers see it. */
    static final class Call {
        String method, path, body, user;
        Map<String, String> query = new HashMap<>();
        /** The user's state (null on an open route called without a token). */
        JsonObject state;

        /** The body as a JSON object, or null when it is empty or not an object. */
        JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(body);
                return element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /** A reply: JSON, or plain text (the app shows error bodies to the user as they are). */
    static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement body) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body));
        }

        static Reply text(int status, String message) {
            return new Reply(status, "text/plain; charset=utf-8", message);
        }
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    static final class Route {
        final List<String> methods;
        final String pattern;
        final boolean open;
        final Handler handler;

        Route(String methods, String pattern, boolean open, Handler handler) {
            this.methods = Arrays.asList(methods.split(","));
            this.pattern = pattern;
            this.open = open;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] CURRENCIES = {"EUR", "GBP", "INR", "USD"};
    static final String[] DISCONNECTABLE = {"facebook", "twitter", "spotify", "linkedin", "poy", "browser"};
    static final String[] VALIDATED = {"browser", "facebook", "linkedin", "spotify", "twitter"};
    /** The order of AccountModel.connectingAccountsRules (the app reads 0 mobile, 2 browser, 3 facebook, 4 twitter). */
    static final String[] RULE_ORDER = {"mobile", "spotify", "browser", "facebook", "twitter"};
    static final String[] UPLOAD_TABLES = {"browsing_data_table", "table_music_data", "location_data"};
    /** Token claim -> profile key, for a user who has not saved a profile yet (sign-up attributes). */
    static final String[][] CLAIM_PROFILE = {
            {"custom:firstName", "first_name"}, {"custom:lastName", "last_name"}, {"custom:gender", "gender"},
            {"custom:birthdate", "birthdate"}, {"custom:city", "city"}, {"custom:country", "country"},
            {"custom:state", "state"}, {"custom:placeId", "place_id"}, {"custom:formattedAddress", "formatted_address"}};

    final JsonObject data;
    final JsonObject root;
    final Path statePath;
    final List<Route> routes = new ArrayList<>();

    BackendServer(JsonObject data, Path statePath) throws IOException {
        this.data = data;
        this.statePath = statePath;
        if (statePath != null && Files.exists(statePath)) {
            root = JsonParser.parseString(new String(Files.readAllBytes(statePath), StandardCharsets.UTF_8)).getAsJsonObject();
        } else {
            root = new JsonObject();
        }

        // ---- Routes. Add an endpoint here: route(methods, path, handler), or openRoute(...) for
        // one that answers without a token. Paths are matched without a trailing slash. ----
        route("GET", "/account", this::account);
        route("GET,POST", "/profile", c -> "GET".equals(c.method) ? profile(c) : saveProfile(c));
        route("PUT,POST", "/account/deviceInfo/mobile", this::deviceInfo);
        route("PUT", "/account/delete", this::deleteAccount);
        route("GET", "/account/rewards", c -> Reply.json(rewards(c.state)));
        route("POST", "/account/rewards/requestPayment", this::requestPayment);
        route("POST", "/offering/rewards/requestpayment", this::requestPayment);
        route("POST", "/account/account/saverewardpreferences", this::saveRewardPreferences);
        route("GET,POST", "/surveys", c -> "GET".equals(c.method) ? surveys(c) : takeSurvey(c));
        route("POST", "/account/mobile/extensionInvite", this::extensionInvite);
        route("GET", "/siteContent/team", c -> Reply.json(data.get("team")));
        openRoute("GET", "/references/sitecontent/team", c -> Reply.json(data.get("team")));
        route("POST", "/userInsight/refresh", this::refresh);
        route("GET", "/userInsight/social/topPosts", this::topPosts);
        route("GET", "/userInsight/social/uselessInfo", this::uselessInfo);
        route("POST", "/dataUpload", this::dataUpload);
        route("GET", "/userInsight/connectedTime", c -> Reply.json(insights(c).connectedTime(period(c))));
        route("GET", "/userInsight/browsingHabits", c -> Reply.json(insights(c).browsingHabits(period(c))));
        route("GET", "/account/mobile/testConnection", c -> Reply.json(insights(c).testConnection()));
        // The contact form sends CustomMethods.buildAuthHeaders, whose token nothing in the app
        // stores, and carries its own e-mail address: it is taken with or without a token.
        openRoute("POST", "/account/contactUs", this::contactUs);
        // Requests of PreferencesActivity and the main screen's sections:
        route("GET,POST", "/account/notificationPreferences", this::notificationPreferences);
        route("POST", "/account/connections", this::connections);
        route("POST", "/account/disconnect", this::disconnect);
        route("PUT", "/account/thirdParty", this::connect);
        route("PUT", "/account/utm", this::utm);
        route("POST", "/account/shareMemberId", this::shareMemberId);
    }

    void route(String methods, String path, Handler handler) {
        routes.add(new Route(methods, path, false, handler));
    }

    void openRoute(String methods, String path, Handler handler) {
        routes.add(new Route(methods, path, true, handler));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data.json");
        String state = System.getProperty("backend.state", "target/backend-state.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        BackendServer backend = new BackendServer(data, state.isEmpty() ? null : Paths.get(state));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::serve);
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + " (data " + dataFile
                + (state.isEmpty() ? ", state in memory only)" : ", state " + state + ")"));
        System.out.println("Run the app with -Dralbetra.api.url=http://127.0.0.1:" + port);
    }

    // ---- HTTP ----

    void serve(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        call.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                call.query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            call.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        Reply reply;
        synchronized (this) {
            reply = dispatch(call, exchange.getRequestHeaders().getFirst("Authorization"));
            if (reply.status < 300 && !"GET".equals(call.method)) {
                save();
            }
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.printf("%s %s%s %s -> %d%n", call.method, path, rawQuery == null ? "" : "?" + rawQuery,
                call.user == null ? "-" : call.user, reply.status);
    }

    Reply dispatch(Call call, String authorization) {
        identify(call, authorization);
        Route found = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.pattern.equals(call.path)) {
                pathKnown = true;
                if (route.methods.contains(call.method)) {
                    found = route;
                    break;
                }
            }
        }
        if (found == null) {
            return pathKnown ? Reply.text(405, call.method + " is not served on " + call.path)
                    : Reply.text(404, "Nothing is served on " + call.path);
        }
        if (call.user == null && !found.open) {
            return Reply.text(401, "Please sign in again.");
        }
        try {
            return found.handler.handle(call);
        } catch (IllegalArgumentException e) {
            return Reply.text(400, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.text(500, "Something went wrong on the server: " + e);
        }
    }

    /** Sets call.user and call.state from the Authorization header, when it carries a token. */
    void identify(Call call, String authorization) {
        if (authorization == null) {
            return;
        }
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer", 0, 6)) {
            token = token.substring(6).trim();
        }
        if (token.isEmpty()) {
            return;
        }
        JsonObject claims = claims(token);
        if (claims != null && !str(claims, "email").isEmpty()) {
            call.user = str(claims, "email").toLowerCase(Locale.ROOT);
        } else if (claims != null && !str(claims, "sub").isEmpty()) {
            call.user = "sub:" + str(claims, "sub");
        } else {
            call.user = "token:" + sha256(token).substring(0, 16);
        }
        JsonObject users = obj(root, "users");
        JsonObject state = users.getAsJsonObject(call.user);
        if (state == null) {
            state = new JsonObject();
            state.addProperty("firstSeen", System.currentTimeMillis());
            users.add(call.user, state);
        }
        if (claims != null) {
            state.add("claims", claims);
            if (!str(claims, "email").isEmpty()) {
                state.addProperty("email", str(claims, "email"));
            }
        }
        call.state = state;
    }

    /** The payload of a JWT (base64url header.payload.signature), or null. */
    static JsonObject claims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            JsonElement element = JsonParser.parseString(payload);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void save() {
        if (statePath == null) {
            return;
        }
        try {
            if (statePath.getParent() != null) {
                Files.createDirectories(statePath.getParent());
            }
            Path temp = statePath.resolveSibling(statePath.getFileName() + ".tmp");
            Files.write(temp, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            Files.move(temp, statePath, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.out.println("Could not save the state to " + statePath + ": " + e);
        }
    }

    // ---- JSON helpers ----

    /** The child object under key, created (and stored) when missing. */
    static JsonObject obj(JsonObject parent, String key) {
        JsonElement child = parent.get(key);
        if (child == null || !child.isJsonObject()) {
            JsonObject created = new JsonObject();
            parent.add(key, created);
            return created;
        }
        return child.getAsJsonObject();
    }

    /** The child array under key, created (and stored) when missing. */
    static JsonArray arr(JsonObject parent, String key) {
        JsonElement child = parent.get(key);
        if (child == null || !child.isJsonArray()) {
            JsonArray created = new JsonArray();
            parent.add(key, created);
            return created;
        }
        return child.getAsJsonArray();
    }

    /** A string value, "" when missing or not a plain value. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A whole number, also from a numeric string; 0 when missing or not a number. */
    static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- Accounts ----

    /** GET /account: models/AccountModel. */
    Reply account(Call c) {
        JsonObject reply = new JsonObject();
        reply.add("disconnectedAccounts", disconnectedAccounts(c.state));
        reply.add("validAccounts", validAccounts(c.state));
        reply.add("rewards", rewards(c.state));
        JsonArray rules = new JsonArray();
        JsonObject wanted = data.getAsJsonObject("connectingAccountsRules");
        for (String account : RULE_ORDER) {
            rules.add(bool(wanted, account));
        }
        reply.add("connectingAccountsRules", rules);
        reply.addProperty("hasRequestedDelete", c.state.has("deleteRequest"));
        return Reply.json(reply);
    }

    JsonObject disconnectedAccounts(JsonObject user) {
        JsonObject disconnected = obj(obj(user, "accounts"), "disconnected");
        JsonObject reply = new JsonObject();
        for (String account : DISCONNECTABLE) {
            reply.addProperty(account, bool(disconnected, account));
        }
        return reply;
    }

    /** Browser: valid once page visits were uploaded; the others once connected; none while disconnected. */
    JsonObject validAccounts(JsonObject user) {
        JsonObject accounts = obj(user, "accounts");
        JsonObject connected = obj(accounts, "valid");
        JsonObject disconnected = obj(accounts, "disconnected");
        JsonObject reply = new JsonObject();
        for (String account : VALIDATED) {
            boolean valid = "browser".equals(account)
                    ? !new UsageInsights(data, user, System.currentTimeMillis()).visits().isEmpty()
                    : bool(connected, account);
            reply.addProperty(account, valid && !bool(disconnected, account));
        }
        return reply;
    }

    /** ThirdPartyPutModel: {"validAccounts":{...},"disconnectedAccounts":{...}}. */
    JsonObject accountStates(JsonObject user) {
        JsonObject reply = new JsonObject();
        reply.add("validAccounts", validAccounts(user));
        reply.add("disconnectedAccounts", disconnectedAccounts(user));
        return reply;
    }

    /** POST /account/connections: the accounts' states. */
    Reply connections(Call c) {
        return Reply.json(accountStates(c.state));
    }

    /** POST /account/disconnect {"account"}: marks the account disconnected. */
    Reply disconnect(Call c) {
        return setConnected(c, false);
    }

    /** PUT /account/thirdParty {"account"}: marks the account connected. */
    Reply connect(Call c) {
        return setConnected(c, true);
    }

    Reply setConnected(Call c, boolean connected) {
        JsonObject body = c.json();
        String account = body == null ? "" : str(body, "account").toLowerCase(Locale.ROOT);
        if (!Arrays.asList(DISCONNECTABLE).contains(account)) {
            return Reply.text(404, "There is no " + account + " account.");
        }
        JsonObject accounts = obj(c.state, "accounts");
        obj(accounts, "disconnected").addProperty(account, !connected);
        obj(accounts, "valid").addProperty(account, connected);
        return Reply.json(accountStates(c.state));
    }

    /** PUT /account/utm {"utm_campaign", "utm_content", "source"}: keeps the sign-up source, answers the permissions it asks for. */
    Reply utm(Call c) {
        JsonObject body = c.json();
        if (body == null) {
            return Reply.text(400, "Send the sign-up source as a JSON object.");
        }
        c.state.add("utm", body);
        JsonObject reply = new JsonObject();
        reply.add("data", data.get("permissions"));
        return Reply.json(reply);
    }

    /** POST /account/shareMemberId {"memberId", "utm_campaign"}: keeps who shared the app with this user. */
    Reply shareMemberId(Call c) {
        JsonObject body = c.json();
        if (body == null || str(body, "memberId").isEmpty()) {
            return Reply.text(400, "Send the member id.");
        }
        c.state.add("sharedBy", body);
        return Reply.json(body);
    }

    /** PUT/POST /account/deviceInfo/mobile: models/DeviceInfo, whole or one field; merged. */
    Reply deviceInfo(Call c) {
        JsonObject body = c.json();
        if (body == null) {
            return Reply.text(400, "Send the device details as a JSON object.");
        }
        JsonObject device = obj(c.state, "device");
        for (String key : body.keySet()) {
            device.add(key, body.get(key));
        }
        device.addProperty("updated", System.currentTimeMillis());
        JsonObject reply = new JsonObject();
        reply.add("device", device);
        return Reply.json(reply);
    }

    /** PUT /account/delete {"reason": 1..5, "explanation": text}: records the deletion request. */
    Reply deleteAccount(Call c) {
        JsonObject body = c.json();
        long reason = num(body, "reason");
        if (body == null || reason < 1) {
            return Reply.text(400, "Please choose a reason.");
        }
        JsonObject request = new JsonObject();
        request.addProperty("reason", reason);
        request.addProperty("explanation", str(body, "explanation"));
        request.addProperty("requested", System.currentTimeMillis());
        c.state.add("deleteRequest", request);
        JsonObject reply = new JsonObject();
        reply.addProperty("hasRequestedDelete", true);
        return Reply.json(reply);
    }

    /** POST /account/mobile/extensionInvite: records that the extension link is to be e-mailed. */
    Reply extensionInvite(Call c) {
        String email = str(c.state, "email");
        if (email.isEmpty()) {
            return Reply.text(400, "No e-mail address is known for this account.");
        }
        JsonArray invites = arr(c.state, "extensionInvites");
        invites.add(System.currentTimeMillis());
        JsonObject reply = new JsonObject();
        reply.addProperty("invited", email);
        reply.addProperty("invites", invites.size());
        return Reply.json(reply);
    }

    /** POST /account/contactUs {"email", "message"}: keeps the message. */
    Reply contactUs(Call c) {
        JsonObject body = c.json();
        if (body == null || str(body, "message").trim().isEmpty() || str(body, "email").trim().isEmpty()) {
            return Reply.text(400, "Please give your e-mail address and a message.");
        }
        JsonObject message = new JsonObject();
        message.addProperty("email", str(body, "email"));
        message.addProperty("message", str(body, "message"));
        message.addProperty("user", c.user == null ? "" : c.user);
        message.addProperty("received", System.currentTimeMillis());
        arr(root, "contactMessages").add(message);
        JsonObject reply = new JsonObject();
        reply.addProperty("received", true);
        return Reply.json(reply);
    }

    /**
     * GET/POST /account/notificationPreferences: the flags PreferencesLoadRunnable reads plus
     * "lastUpdatedDate" (epoch ms as a string). A POST body with any of the flags sets them.
     */
    Reply notificationPreferences(Call c) {
        JsonObject defaults = data.getAsJsonObject("notificationDefaults");
        JsonObject saved = obj(c.state, "notificationPreferences");
        if ("POST".equals(c.method)) {
            JsonObject body = c.json();
            if (body == null) {
                return Reply.text(400, "Send the preferences as a JSON object.");
            }
            for (String key : defaults.keySet()) {
                if (body.has(key) && body.get(key).isJsonPrimitive()) {
                    saved.addProperty(key, body.get(key).getAsBoolean());
                }
            }
            c.state.addProperty("notificationPreferencesUpdated", System.currentTimeMillis());
        }
        JsonObject reply = new JsonObject();
        for (String key : defaults.keySet()) {
            reply.add(key, saved.has(key) ? saved.get(key) : defaults.get(key));
        }
        long updated = c.state.has("notificationPreferencesUpdated")
                ? num(c.state, "notificationPreferencesUpdated") : num(c.state, "firstSeen");
        reply.addProperty("lastUpdatedDate", String.valueOf(updated));
        return Reply.json(reply);
    }

    // ---- Profile ----

    /** The saved profile, or for a user who saved none the sign-up attributes of the token. */
    JsonObject profileOf(JsonObject user) {
        if (user.has("profile")) {
            return user.getAsJsonObject("profile");
        }
        JsonObject profile = new JsonObject();
        JsonObject claims = user.getAsJsonObject("claims");
        for (String[] pair : CLAIM_PROFILE) {
            String value = str(claims, pair[0]);
            if (!value.isEmpty()) {
                if ("gender".equals(pair[1]) && value.matches("\\d+")) {
                    profile.addProperty(pair[1], Integer.parseInt(value));
                } else {
                    profile.addProperty(pair[1], value);
                }
            }
        }
        return profile;
    }

    /** GET /profile: the profile as one flat object (ProfileDetailsCallback). */
    Reply profile(Call c) {
        return Reply.json(profileOf(c.state));
    }

    /**
     * POST /profile {"data": {...}, "source": "profile"}: the profile screen sends every field it
     * has, so its data replaces the profile; another source adds to it. Answers {"currency"}.
     */
    Reply saveProfile(Call c) {
        JsonObject body = c.json();
        if (body == null || !body.has("data") || !body.get("data").isJsonObject()) {
            return Reply.text(400, "Send the profile as {\"data\": {...}}.");
        }
        JsonObject fields = body.getAsJsonObject("data");
        JsonObject profile = "profile".equals(str(body, "source")) ? new JsonObject() : profileOf(c.state).deepCopy();
        for (String key : fields.keySet()) {
            profile.add(key, fields.get(key));
        }
        c.state.add("profile", profile);
        JsonObject reply = new JsonObject();
        reply.addProperty("currency", symbol(currencyCode(c.state)));
        return Reply.json(reply);
    }

    // ---- Rewards ----

    JsonObject rewardRules() {
        return data.getAsJsonObject("rewards");
    }

    /** The user's currency: the data file's currency for the profile's country, else its default. */
    String currencyCode(JsonObject user) {
        String country = str(profileOf(user), "country").trim().toLowerCase(Locale.ROOT);
        JsonObject byCountry = rewardRules().getAsJsonObject("countryCurrency");
        return byCountry.has(country) ? byCountry.get(country).getAsString() : str(rewardRules(), "defaultCurrency");
    }

    String symbol(String code) {
        return str(rewardRules().getAsJsonObject("currencySymbols"), code);
    }

    int multiplier(String code) {
        return (int) num(rewardRules().getAsJsonObject("rewardsMultiplier"), code);
    }

    JsonObject amount(Map<String, Double> values) {
        JsonObject amount = new JsonObject();
        for (String code : CURRENCIES) {
            amount.addProperty(code, round2(values.getOrDefault(code, 0.0)));
        }
        return amount;
    }

    /** Per currency: [0] earned (reviewed surveys), [1] in review, [2] paid, [3] available. */
    Map<String, double[]> balances(JsonObject user) {
        long reviewMillis = num(rewardRules(), "reviewMinutes") * 60_000L;
        long now = System.currentTimeMillis();
        Map<String, double[]> balances = new HashMap<>();
        for (String code : CURRENCIES) {
            balances.put(code, new double[4]);
        }
        for (JsonElement e : arr(user, "surveys")) {
            JsonObject survey = e.getAsJsonObject();
            double[] b = balances.get(str(survey, "currency"));
            if (b != null) {
                b[now - num(survey, "submitted") >= reviewMillis ? 0 : 1] += survey.get("amount").getAsDouble();
            }
        }
        for (JsonElement e : arr(user, "payments")) {
            JsonObject paid = e.getAsJsonObject().getAsJsonObject("amounts");
            for (String code : paid.keySet()) {
                if (balances.containsKey(code)) {
                    balances.get(code)[2] += paid.get(code).getAsDouble();
                }
            }
        }
        for (double[] b : balances.values()) {
            b[3] = b[0] - b[2];
        }
        return balances;
    }

    /** models/RewardsModel. */
    JsonObject rewards(JsonObject user) {
        Map<String, double[]> balances = balances(user);
        String[] names = {"earned", "inReview", "paid", "available"};
        JsonObject reply = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            Map<String, Double> values = new HashMap<>();
            for (String code : CURRENCIES) {
                values.put(code, balances.get(code)[i]);
            }
            reply.add(names[i], amount(values));
        }
        String code = currencyCode(user);
        reply.addProperty("currency", symbol(code));
        reply.add("minRewardRedemption", rewardRules().get("minRewardRedemption"));
        reply.addProperty("multiplier", multiplier(code));
        reply.add("rewardsMultiplier", rewardRules().get("rewardsMultiplier"));
        return reply;
    }

    /**
     * POST /account/rewards/requestPayment and /offering/rewards/requestpayment (empty body): pays
     * out every currency whose available amount is above the minimum (as RewardsModel.canRequest).
     */
    Reply requestPayment(Call c) {
        Map<String, double[]> balances = balances(c.state);
        double min = rewardRules().get("minRewardRedemption").getAsDouble();
        JsonObject amounts = new JsonObject();
        for (String code : CURRENCIES) {
            double available = round2(balances.get(code)[3]);
            if (available > min * multiplier(code)) {
                amounts.addProperty(code, available);
            }
        }
        if (amounts.size() == 0) {
            String code = currencyCode(c.state);
            return Reply.text(400, String.format(Locale.US, "Your available rewards have not reached the minimum of %s%.2f yet.",
                    symbol(code), min * multiplier(code)));
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("requested", System.currentTimeMillis());
        payment.add("amounts", amounts);
        payment.addProperty("method", str(obj(c.state, "rewardPreferences"), "PrimaryReward"));
        arr(c.state, "payments").add(payment);
        return Reply.json(payment);
    }

    /**
     * POST /account/account/saverewardpreferences {"type": "Paypal"|"Amazon"|"PrimaryReward"|...,
     * "email": address (or, for PrimaryReward, the method)}: an empty value removes the entry.
     */
    Reply saveRewardPreferences(Call c) {
        JsonObject body = c.json();
        if (body == null || str(body, "type").isEmpty()) {
            return Reply.text(400, "Say which payment method to save.");
        }
        JsonObject preferences = obj(c.state, "rewardPreferences");
        if (str(body, "email").isEmpty()) {
            preferences.remove(str(body, "type"));
        } else {
            preferences.addProperty(str(body, "type"), str(body, "email"));
        }
        JsonObject reply = new JsonObject();
        reply.add("rewardPreferences", preferences);
        return Reply.json(reply);
    }

    // ---- Surveys ----

    JsonObject offeredSurvey(long number) {
        for (JsonElement e : data.getAsJsonArray("surveys")) {
            if (num(e.getAsJsonObject(), "number") == number) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    boolean taken(JsonObject user, long number) {
        for (JsonElement e : arr(user, "surveys")) {
            if (num(e.getAsJsonObject(), "survey_id") == number) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET /surveys: surveylib/models/AllSurveysModel. Active: the data file's surveys this user has
     * not taken, rewards in the user's currency; none while the account awaits deletion (reported as
     * a permanent block). Archived: the surveys taken, newest first.
     */
    Reply surveys(Call c) {
        boolean blocked = c.state.has("deleteRequest");
        int multiplier = multiplier(currencyCode(c.state));
        JsonArray active = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("surveys")) {
            JsonObject survey = e.getAsJsonObject();
            if (blocked || taken(c.state, num(survey, "number"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("SurveySID", str(survey, "sid"));
            item.addProperty("SurveyReward", round2(survey.get("reward").getAsDouble() * multiplier));
            item.addProperty("Link", str(survey, "link"));
            item.addProperty("SurveyName", str(survey, "name"));
            item.addProperty("SurveyNumber", num(survey, "number"));
            item.addProperty("SurveyDuration", str(survey, "duration"));
            item.addProperty("Source", str(survey, "source"));
            item.addProperty("SurveyGroupExists", num(survey, "groupExists"));
            active.add(item);
        }
        List<JsonObject> takenSurveys = new ArrayList<>();
        for (JsonElement e : arr(c.state, "surveys")) {
            takenSurveys.add(e.getAsJsonObject());
        }
        takenSurveys.sort((a, b) -> Long.compare(num(b, "submitted"), num(a, "submitted")));
        JsonArray archived = new JsonArray();
        for (JsonObject survey : takenSurveys) {
            JsonObject item = new JsonObject();
            item.addProperty("date", num(survey, "submitted"));
            item.addProperty("success", 1);
            item.addProperty("survey_name", str(survey, "survey_name"));
            archived.add(item);
        }
        JsonObject lucid = new JsonObject();
        lucid.addProperty("blocked", blocked);
        lucid.addProperty("permanent", blocked);
        JsonObject info = new JsonObject();
        info.add("lucid", lucid);
        JsonObject reply = new JsonObject();
        reply.add("active", active);
        reply.add("archived", archived);
        reply.add("info", info);
        return Reply.json(reply);
    }

    /**
     * POST /surveys (surveylib/models/PostSurveyModel: source, sid, survey_group_exists,
     * survey_name, platform, survey_id): the user starts the survey; its reward goes in review. A
     * survey of the app's own ("poy") is taken in the app: the reply is its pages
     * ({"pages":[{"questions":[...]}, ...]}); any other gets the record kept.
     */
    Reply takeSurvey(Call c) {
        JsonObject body = c.json();
        if (body == null || !body.has("survey_id")) {
            return Reply.text(400, "Say which survey you are taking.");
        }
        long number = num(body, "survey_id");
        JsonObject offered = offeredSurvey(number);
        if (offered == null) {
            return Reply.text(404, "This survey is no longer available.");
        }
        if (c.state.has("deleteRequest")) {
            return Reply.text(403, "Your account is being deleted, so no new surveys can be taken.");
        }
        if (taken(c.state, number)) {
            return Reply.text(409, "You have already taken part in this survey.");
        }
        String code = currencyCode(c.state);
        JsonObject survey = new JsonObject();
        survey.addProperty("survey_id", number);
        survey.addProperty("sid", str(body, "sid"));
        survey.addProperty("survey_name", str(body, "survey_name").isEmpty() ? str(offered, "name") : str(body, "survey_name"));
        survey.addProperty("source", str(body, "source"));
        survey.addProperty("survey_group_exists", num(body, "survey_group_exists"));
        survey.addProperty("platform", str(body, "platform"));
        survey.addProperty("submitted", System.currentTimeMillis());
        survey.addProperty("amount", round2(offered.get("reward").getAsDouble() * multiplier(code)));
        survey.addProperty("currency", code);
        arr(c.state, "surveys").add(survey);
        if ("poy".equals(str(offered, "source"))) {
            JsonObject questions = new JsonObject();
            questions.add("pages", offered.get("pages"));
            return Reply.json(questions);
        }
        return Reply.json(survey);
    }

    // ---- Insights ----

    UsageInsights insights(Call c) {
        return new UsageInsights(data, c.state, System.currentTimeMillis());
    }

    /** ?type=1 is the last 7 days, ?type=2 the last 30. */
    static int period(Call c) {
        String type = c.query.getOrDefault("type", "1");
        if (!type.equals("1") && !type.equals("2")) {
            throw new IllegalArgumentException("type must be 1 (7 days) or 2 (30 days)");
        }
        return type.equals("1") ? 7 : 30;
    }

    /** POST /userInsight/refresh {"sources": [...]}: records the refresh; the text is shown as a toast. */
    Reply refresh(Call c) {
        JsonObject body = c.json();
        JsonElement sources = body == null ? null : body.get("sources");
        if (sources == null || !sources.isJsonArray() || sources.getAsJsonArray().size() == 0) {
            return Reply.text(400, "Say which sources to refresh.");
        }
        List<String> known = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("refreshSources")) {
            known.add(e.getAsString());
        }
        List<String> names = new ArrayList<>();
        for (JsonElement e : sources.getAsJsonArray()) {
            String source = e.isJsonPrimitive() ? e.getAsString() : "";
            if (!known.contains(source)) {
                return Reply.text(400, "Cannot refresh \"" + source + "\".");
            }
            names.add(source);
        }
        long now = System.currentTimeMillis();
        for (String source : names) {
            obj(c.state, "refresh").addProperty(source, now);
        }
        return Reply.text(200, "Refreshing your " + String.join(" and ", names) + " insights. Open them again in a moment.");
    }

    /** The data file's social posts of one source, unless the user disconnected it. */
    List<JsonObject> posts(JsonObject user, String source) {
        List<JsonObject> posts = new ArrayList<>();
        if (bool(obj(obj(user, "accounts"), "disconnected"), source)) {
            return posts;
        }
        for (JsonElement e : data.getAsJsonArray("socialPosts")) {
            if (source.equals(str(e.getAsJsonObject(), "source"))) {
                posts.add(e.getAsJsonObject());
            }
        }
        return posts;
    }

    /** When a social source was last refreshed for the user, else when the user was first seen. */
    long refreshedAt(JsonObject user, String source) {
        JsonObject refreshed = obj(user, "refresh");
        return refreshed.has(source) ? num(refreshed, source) : num(user, "firstSeen");
    }

    /**
     * GET /userInsight/social/topPosts: the Facebook posts as FacebookBestOfPostsActivity reads them
     * (type, message, description, picture, link, postLink, createdTime in epoch ms,
     * postComments, postReactions, postShares, postTotal), dated back from the last refresh.
     */
    Reply topPosts(Call c) {
        long anchor = refreshedAt(c.state, "facebook");
        JsonArray reply = new JsonArray();
        for (JsonObject post : posts(c.state, "facebook")) {
            JsonObject item = new JsonObject();
            item.addProperty("type", str(post, "type"));
            item.addProperty("message", str(post, "message"));
            item.addProperty("description", str(post, "description"));
            item.addProperty("picture", str(post, "picture"));
            item.addProperty("link", str(post, "link"));
            item.addProperty("postLink", str(post, "postLink"));
            item.addProperty("createdTime", anchor - num(post, "daysAgo") * UsageInsights.DAY_MILLIS);
            long comments = num(post, "comments"), reactions = num(post, "reactions"), shares = num(post, "shares");
            item.addProperty("postComments", comments);
            item.addProperty("postReactions", reactions);
            item.addProperty("postShares", shares);
            item.addProperty("postTotal", comments + reactions + shares);
            reply.add(item);
        }
        return Reply.json(reply);
    }

    /**
     * GET /userInsight/social/uselessInfo: insights/model/UselessInfoModel list. The numbers come
     * from the user's uploaded data ("browser" questions) or the social posts; updatedDate is -1
     * (the app skips the entry) when there is nothing to count.
     */
    Reply uselessInfo(Call c) {
        UsageInsights usage = insights(c);
        JsonArray reply = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("uselessInfo")) {
            JsonObject fact = e.getAsJsonObject();
            String source = str(fact, "source"), metric = str(fact, "metric");
            Double value;
            long updated;
            if ("browser".equals(source)) {
                value = usage.metric(metric);
                updated = usage.metricDate(metric);
            } else {
                value = socialMetric(posts(c.state, source), metric);
                updated = refreshedAt(c.state, source);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", 0);
            item.addProperty("question", str(fact, "question"));
            item.addProperty("answerBefore", str(fact, "answerBefore"));
            item.addProperty("answerAfter", str(fact, "answerAfter"));
            item.addProperty("source", source);
            item.addProperty("answerNumber", value == null ? 0 : Math.round(value * 10) / 10.0);
            item.addProperty("updatedDate", value == null ? -1 : updated);
            reply.add(item);
        }
        return Reply.json(reply);
    }

    static Double socialMetric(List<JsonObject> posts, String metric) {
        if (posts.isEmpty()) {
            return null;
        }
        double comments = 0, reactions = 0, shares = 0;
        for (JsonObject post : posts) {
            comments += num(post, "comments");
            reactions += num(post, "reactions");
            shares += num(post, "shares");
        }
        switch (metric) {
            case "postsCount": return (double) posts.size();
            case "postsReactions": return reactions;
            case "postsComments": return comments;
            case "postsShares": return shares;
            case "averageReactions": return reactions / posts.size();
            case "averageComments": return comments / posts.size();
            default: return null;
        }
    }

    /**
     * POST /dataUpload/ (network.tasks.TrackingUploadStarter): {"browsing_data_table": [rows],
     * "table_music_data": [rows], "location_data": [rows], "app_usage": [rows]}. Event rows are kept
     * by id, so a resent batch is not counted twice; app_usage holds running totals per app, and
     * their growth since the previous upload counts as app time of the upload's day.
     */
    Reply dataUpload(Call c) {
        JsonObject body = c.json();
        if (body == null) {
            return Reply.text(400, "Send the tracking data as a JSON object.");
        }
        long now = System.currentTimeMillis();
        JsonObject received = new JsonObject();
        JsonObject lastUpload = obj(c.state, "lastUpload");
        for (String table : UPLOAD_TABLES) {
            JsonElement rows = body.get(table);
            int count = 0;
            if (rows != null && rows.isJsonArray()) {
                JsonObject byId = obj(obj(c.state, "uploads"), table);
                for (JsonElement row : rows.getAsJsonArray()) {
                    if (row.isJsonObject() && row.getAsJsonObject().has("id")) {
                        byId.add(String.valueOf(num(row.getAsJsonObject(), "id")), row);
                        count++;
                    }
                }
            }
            if (count > 0) {
                lastUpload.addProperty(table, now);
            }
            received.addProperty(table, count);
        }
        JsonElement apps = body.get("app_usage");
        int appCount = 0;
        if (apps != null && apps.isJsonArray()) {
            JsonObject upTimes = obj(c.state, "appUpTimes");
            JsonObject byDay = obj(c.state, "appSecondsByDay");
            String today = new UsageInsights(data, c.state, now).day(now).toString();
            long grown = 0;
            for (JsonElement e : apps.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject app = e.getAsJsonObject();
                String name = str(app, "package_name");
                long upTime = num(app, "up_time");
                long before = num(upTimes, name);
                // A total below the last one means the app's count started again.
                grown += upTime >= before ? upTime - before : upTime;
                upTimes.addProperty(name, upTime);
                appCount++;
            }
            byDay.addProperty(today, num(byDay, today) + grown);
            if (appCount > 0) {
                lastUpload.addProperty("app_usage", now);
            }
        }
        received.addProperty("app_usage", appCount);
        JsonObject reply = new JsonObject();
        reply.add("received", received);
        return Reply.json(reply);
    }
}
