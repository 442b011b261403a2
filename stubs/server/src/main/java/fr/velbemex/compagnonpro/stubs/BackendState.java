/*
 * Stand-in for the app's backend: its data and in-memory state. The starting data (stations,
 * trains with their stops, bookings by PNR and name, accounts, device properties, modules, crisis
 * messages, FAQ pages) comes from backend-data.json; what the calls change (users and legacy
 * profiles created, sign-ins, session tokens, notification tokens, profile changes, cancellations
 * and exchanges) is kept here, in memory, until the server stops or /__stub/reset is called.
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class BackendState {

    static final ZoneId PARIS = ZoneId.of("Europe/Paris");
    /** The app's ZonedDateTime pattern (BaseApi): whole seconds, offset without colon. */
    static final DateTimeFormatter ZONED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    /** OffsetDateTime in the new backend's models: ISO with offset. */
    static final DateTimeFormatter OFFSET = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    final String baseUrl;
    private final JsonObject pristine;

    private JsonObject data;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    /** Authorization codes issued by the sign-in stand-in or /__stub/authorizationCode (single use): code → account login. */
    final Map<String, String> issuedCodes = new LinkedHashMap<>();
    /** Legacy session tokens: authenticationToken → userId. */
    final Map<String, String> tokens = new LinkedHashMap<>();
    /** Notification tokens sent with notification/updateToken: userID ("" when none) → token. */
    final Map<String, String> notificationTokens = new LinkedHashMap<>();
    private final List<JsonObject> calls = new ArrayList<>();
    private final List<JsonObject> failures = new ArrayList<>();
    private final AtomicLong counter = new AtomicLong(1000);

    BackendState(String baseUrl) {
        this.baseUrl = baseUrl;
        try (InputStream in = BackendState.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend-data.json missing from the class path");
            }
            pristine = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
    }

    public synchronized void reset() {
        data = pristine.deepCopy();
        users.clear();
        profiles.clear();
        issuedCodes.clear();
        tokens.clear();
        notificationTokens.clear();
        calls.clear();
        failures.clear();
    }

    synchronized String newId(String prefix) {
        return prefix + counter.incrementAndGet();
    }

    static String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- data

    synchronized JsonObject data() {
        return data;
    }

    /** A device property of the data, its value pointed at this server. */
    String property(String name) {
        for (JsonElement e : array("deviceProperties")) {
            if (name.equals(BackendStub.str(e.getAsJsonObject(), "name"))) {
                return withBase(BackendStub.str(e.getAsJsonObject(), "value"));
            }
        }
        return null;
    }

    JsonArray array(String name) {
        JsonElement e = data().get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The configurable part of the data: versions, featureToggles, modules, deviceProperties, crisis. */
    synchronized JsonObject config() {
        JsonObject c = new JsonObject();
        for (String k : new String[] {"versions", "featureToggles", "modules", "deviceProperties", "crisis"}) {
            if (data.has(k)) {
                c.add(k, data.get(k).deepCopy());
            }
        }
        return c;
    }

    /** Replaces top-level data entries by those given (e.g. {"versions": {...}}); objects are merged one level. */
    synchronized void overrideConfig(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement old = data.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    old.getAsJsonObject().add(f.getKey(), f.getValue());
                }
            } else {
                data.add(e.getKey(), e.getValue());
            }
        }
    }

    /** A value of the data with {base} replaced by this server's base URL. */
    String withBase(String value) {
        return value == null ? null : value.replace("{base}", baseUrl);
    }

    JsonObject station(String code) {
        if (code == null) {
            return null;
        }
        for (JsonElement e : array("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (code.equals(BackendStub.str(s, "uicStationCode")) || code.equals(BackendStub.str(s, "rrStationCode"))
                    || code.equals(BackendStub.str(s, "tvsStationCode")) || code.equals(BackendStub.str(s, "uid"))) {
                return s;
            }
        }
        return null;
    }

    JsonObject train(String number) {
        for (JsonElement e : array("trains")) {
            if (e.getAsJsonObject().get("number").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject account(String login) {
        if (login == null) {
            return null;
        }
        for (JsonElement e : array("accounts")) {
            if (login.equalsIgnoreCase(BackendStub.str(e.getAsJsonObject(), "login"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject booking(String pnr) {
        if (pnr == null) {
            return null;
        }
        for (JsonElement e : array("bookings")) {
            if (pnr.equalsIgnoreCase(BackendStub.str(e.getAsJsonObject(), "pnr"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- dates

    /** Time of a train at a stop on the day it leaves its origin ("HH:mm", "+1" suffix days ignored here). */
    static ZonedDateTime at(LocalDate day, String time) {
        int plusDays = 0;
        String t = time;
        int plus = time.indexOf('+');
        if (plus > 0) {
            plusDays = Integer.parseInt(time.substring(plus + 1));
            t = time.substring(0, plus);
        }
        return ZonedDateTime.of(day.plusDays(plusDays), LocalTime.parse(t), PARIS);
    }

    static String zoned(ZonedDateTime t) {
        return t == null ? null : ZONED.format(t);
    }

    static String offset(ZonedDateTime t) {
        return t == null ? null : OFFSET.format(t.toOffsetDateTime());
    }

    /** java.util.Date as Moshi's Rfc3339DateJsonAdapter writes it. */
    static Instant parseRfc3339(String s) {
        if (s == null) {
            return Instant.EPOCH;
        }
        return java.time.OffsetDateTime.parse(s).toInstant();
    }

    static LocalDate today() {
        return LocalDate.now(PARIS);
    }

    // ---------------------------------------------------------------- sign-in

    /** Issues a one-time authorization code for an account, as the sign-in service would: none before its activation. */
    synchronized String issueAuthorizationCode(String login) {
        JsonObject account = account(login);
        if (account == null || "PENDING_ACTIVATION".equals(BackendStub.str(account, "status"))) {
            return null;
        }
        String code = "code-" + randomToken();
        issuedCodes.put(code, BackendStub.str(account, "login"));
        return code;
    }

    /** The account an authorization code issued here stands for (the code is used up), or null. */
    synchronized String redeemAuthorizationCode(String code) {
        return code == null ? null : issuedCodes.remove(code);
    }

    /** The user of the new backend signed in to an account, or null. */
    synchronized JsonObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    synchronized JsonObject signedInAccount(String userId) {
        JsonObject user = user(userId);
        return user == null ? null : account(BackendStub.str(user, "account"));
    }

    synchronized void dropTokensOf(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    // ---------------------------------------------------------------- calls and failures

    synchronized void recordCall(BackendStub.Request request) {
        JsonObject c = new JsonObject();
        c.addProperty("method", request.method);
        c.addProperty("path", request.path);
        if (!request.query.isEmpty()) {
            JsonObject q = new JsonObject();
            request.query.forEach(q::addProperty);
            c.add("query", q);
        }
        String op = request.header("X-Operation-ID");
        if (op != null) {
            c.addProperty("operationId", op);
        }
        if (request.body != null && !request.body.isBlank()) {
            try {
                c.add("body", JsonParser.parseString(request.body));
            } catch (RuntimeException e) {
                c.addProperty("body", request.body);
            }
        }
        calls.add(c);
    }

    synchronized JsonArray calls() {
        JsonArray a = new JsonArray();
        calls.forEach(c -> a.add(c.deepCopy()));
        return a;
    }

    synchronized void clearCalls() {
        calls.clear();
    }

    /**
     * A failure to play on the next matching calls: {"path": "<part of the path>", "method": "POST"
     * (optional), "status": 500, "body": <JSON answered> (optional), "times": 1 (optional, -1 = always)}.
     */
    synchronized void addFailure(JsonObject failure) {
        if (BackendStub.str(failure, "path") == null) {
            throw new BackendStub.BadRequest("path manquant");
        }
        failures.add(failure.deepCopy());
    }

    synchronized BackendStub.Reply takeFailure(String method, String path) {
        for (Iterator<JsonObject> it = failures.iterator(); it.hasNext(); ) {
            JsonObject f = it.next();
            String m = BackendStub.str(f, "method");
            if (!path.contains(BackendStub.str(f, "path")) || (m != null && !m.equalsIgnoreCase(method))) {
                continue;
            }
            int times = f.has("times") ? f.get("times").getAsInt() : 1;
            if (times > 0) {
                if (times == 1) {
                    it.remove();
                } else {
                    f.addProperty("times", times - 1);
                }
            }
            int status = f.has("status") ? f.get("status").getAsInt() : 500;
            JsonElement body = f.has("body") ? f.get("body") : BackendStub.error("error.stub.failure", "Échec simulé");
            return BackendStub.Reply.json(status, body);
        }
        return null;
    }

    synchronized JsonObject snapshot() {
        JsonObject s = new JsonObject();
        s.addProperty("baseUrl", baseUrl);
        JsonObject u = new JsonObject();
        users.forEach((k, v) -> u.add(k, v.deepCopy()));
        s.add("users", u);
        JsonObject p = new JsonObject();
        profiles.forEach((k, v) -> p.add(k, v.deepCopy()));
        s.add("profiles", p);
        JsonObject t = new JsonObject();
        tokens.forEach(t::addProperty);
        s.add("tokens", t);
        JsonObject n = new JsonObject();
        notificationTokens.forEach(n::addProperty);
        s.add("notificationTokens", n);
        s.add("accounts", array("accounts").deepCopy());
        s.add("bookings", array("bookings").deepCopy());
        return s;
    }
}
