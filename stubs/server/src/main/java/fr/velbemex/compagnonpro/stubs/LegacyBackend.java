/*
 * Stand-in for the app's legacy backend relay (https://wsl.backend.example/relay/api2/, served
 * here under /wsl.backend.example/relay/api2/). Each call must carry the X-Operation-ID the app's
 * legacy interfaces declare, and POST bodies the appID "TGP" that populateBaseInfo sets. Answers
 * use the legacy envelope: HTTP 200 with {error: {errCode, defaultWording, pnrReference},
 * warnings: [...], ...fields}.
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import fr.velbemex.compagnonpro.stubs.BackendStub.Request;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class LegacyBackend {

    private static final Map<String, String> POST_OPERATIONS = Map.ofEntries(
            Map.entry("application/content", "getContent"),
            Map.entry("application/modulesState", "modulesState"),
            Map.entry("connect/authenticate", "authenticate"),
            Map.entry("connect/infos", "infos"),
            Map.entry("connect/logout", "logout"),
            Map.entry("notification/updateToken", "updateToken"),
            Map.entry("train/stations", "stations"),
            Map.entry("train/trTrainStops", "trTrainStops"),
            Map.entry("train/trainSearchByNumber", "trainSearchByNumber"),
            Map.entry("user/createProfile", "createProfile"),
            Map.entry("user/modifyProfile", "modifyProfile"),
            Map.entry("travel/cancel", "cancel"),
            Map.entry("travel/exchangeProposals", "exchangeProposals"),
            Map.entry("travel/quoteExchange", "quoteExchange"),
            Map.entry("travel/quoteExchangeWithPlacement", "quoteExchangeWithPlacement"),
            Map.entry("travel/finalizeExchange", "finalizeExchange"),
            Map.entry("travel/cancelExchange", "cancelExchange"),
            Map.entry("nsd/obtainPhotoModuleToken", "obtainPhotoModuleToken"),
            Map.entry("nsd/obtainPhotoModulePermissions", "obtainPhotoModulePermissions"));

    private static final Pattern CIRCULATION = Pattern.compile("trains/([^/]+)/circulations/(\\d{4}-\\d{2}-\\d{2})");
    private static final Pattern STATION_BOARD = Pattern.compile("stations/([^/]+)/(departures|arrivals)");

    private final BackendState state;
    private final Trips trips;
    private final Cancellation cancellation;
    final PhotoModule photoModule;
    private final Exchange exchange;
    private final TrainStops trainStops;

    LegacyBackend(BackendState state) {
        this.state = state;
        this.trips = new Trips(state);
        this.cancellation = new Cancellation(state, trips);
        this.photoModule = new PhotoModule(state, this);
        this.exchange = new Exchange(state);
        this.trainStops = new TrainStops(state);
    }

    Reply handle(Request request, String path) {
        if (request.method.equals("GET")) {
            return handleGet(request, path);
        }
        if (!request.method.equals("POST")) {
            return Reply.methodNotAllowed(request.method);
        }
        String operation = POST_OPERATIONS.get(path);
        if (operation == null) {
            return Reply.notFound(request.path);
        }
        Reply wrongOperation = checkOperation(request, operation);
        if (wrongOperation != null) {
            return wrongOperation;
        }
        JsonObject body = request.bodyObject();
        if (!"TGP".equals(str(body, "appID"))) {
            return Reply.json(200, envelopeError("errors.application.unknown", "Application inconnue : " + str(body, "appID")));
        }
        switch (path) {
            case "application/content":
                return content();
            case "application/modulesState":
                return modulesState();
            case "connect/authenticate":
                return authenticate(body);
            case "connect/infos":
                return infos(body);
            case "notification/updateToken":
                return updateToken(body);
            case "train/stations":
                return stations(body);
            case "train/trTrainStops":
                return trainStops.trTrainStops(body);
            case "train/trainSearchByNumber":
                return trainStops.trainSearchByNumber(body);
            case "user/createProfile":
                return createProfile(body);
            case "user/modifyProfile":
                return modifyProfile(body, request);
            case "travel/cancel":
                return cancellation.cancel(body);
            case "travel/exchangeProposals":
                return exchange.proposals(body);
            case "travel/quoteExchange":
                return exchange.quote(body);
            case "travel/quoteExchangeWithPlacement":
                return exchange.quoteWithPlacement(body);
            case "travel/finalizeExchange":
                return exchange.finalizeExchange(body);
            case "travel/cancelExchange":
                return exchange.cancel(body);
            case "nsd/obtainPhotoModuleToken":
                return photoModule.obtainToken(body);
            case "nsd/obtainPhotoModulePermissions":
                return photoModule.obtainPermissions(body);
            default:
                return Reply.notFound(request.path);
        }
    }

    private Reply handleGet(Request request, String path) {
        if (path.equals("fr/ws/crisis")) {
            Reply wrong = checkOperation(request, "getCrises");
            return wrong != null ? wrong : crisis();
        }
        Matcher m = CIRCULATION.matcher(path);
        if (m.matches()) {
            Reply wrong = checkOperation(request, "getTrainCirculation");
            return wrong != null ? wrong : circulation(m.group(1), m.group(2), request.query.get("departureStationUic"), request.query.get("arrivalStationUic"));
        }
        m = STATION_BOARD.matcher(path);
        if (m.matches()) {
            boolean departures = m.group(2).equals("departures");
            Reply wrong = checkOperation(request, departures ? "getStationDepartures" : "getStationArrivals");
            return wrong != null ? wrong : stationBoard(m.group(1), departures);
        }
        return Reply.notFound(request.path);
    }

    private static Reply checkOperation(Request request, String operation) {
        String sent = request.header("X-Operation-ID");
        if (!operation.equals(sent)) {
            return Reply.json(400, envelopeError("errors.operation.id", "X-Operation-ID attendu : " + operation + ", reçu : " + sent));
        }
        return null;
    }

    static JsonObject envelopeError(String code, String wording) {
        JsonObject error = new JsonObject();
        error.addProperty("errCode", code);
        error.addProperty("defaultWording", wording);
        JsonObject o = new JsonObject();
        o.add("error", error);
        o.add("warnings", new JsonArray());
        return o;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.add("warnings", new JsonArray());
        return o;
    }

    // ---------------------------------------------------------------- application

    /** The device properties of the data file; {base} in values becomes this server's base URL. */
    private Reply content() {
        JsonArray props = new JsonArray();
        for (JsonElement e : state.array("deviceProperties")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("name", str(p, "name"));
            q.addProperty("value", state.withBase(str(p, "value")));
            props.add(q);
        }
        JsonObject answer = ok();
        answer.add("deviceProperties", props);
        return Reply.json(200, answer);
    }

    private Reply modulesState() {
        JsonObject answer = ok();
        answer.add("modules", state.array("modules").deepCopy());
        return Reply.json(200, answer);
    }

    // ---------------------------------------------------------------- user and connect

    /** A new legacy profile id; remembered with the notification token sent. */
    private Reply createProfile(JsonObject body) {
        synchronized (state) {
            String id = state.newId("L");
            JsonObject profile = new JsonObject();
            profile.addProperty("userId", id);
            profile.addProperty("notificationToken", str(body, "notificationToken"));
            profile.addProperty("oldUserId", str(body, "oldUserId"));
            state.profiles.put(id, profile);
            JsonObject answer = ok();
            answer.addProperty("userId", id);
            return Reply.json(200, answer);
        }
    }

    /**
     * Opens a legacy session: without a token, for a user signed in with user/login (a new token);
     * with a token, the token must be that user's (it is kept).
     */
    private Reply authenticate(JsonObject body) {
        String userId = str(body, "userID");
        String token = str(body, "authenticationToken");
        synchronized (state) {
            JsonObject user = state.user(userId);
            if (user == null) {
                return Reply.json(200, envelopeError("errors.user.unknown", "Utilisateur inconnu"));
            }
            if (str(user, "account") == null) {
                return Reply.json(200, envelopeError(token == null ? "errors.authentication.failed" : "errors.authentication.token.refresh.failed",
                        "Vous n'êtes pas connecté, reconnectez-vous"));
            }
            if (token != null && !userId.equals(state.tokens.get(token))) {
                return Reply.json(200, envelopeError("errors.authentication.token.refresh.failed", "Session expirée, reconnectez-vous"));
            }
            if (token == null) {
                token = "at-" + BackendState.randomToken();
                state.tokens.put(token, userId);
            }
            JsonObject answer = ok();
            answer.addProperty("authenticationToken", token);
            answer.addProperty("idToken", str(user, "idToken"));
            return Reply.json(200, answer);
        }
    }

    /** The account of the session, or an error envelope reply when the token is not a session of that user. */
    Object sessionAccount(JsonObject body) {
        String userId = str(body, "userID");
        String token = str(body, "authenticationToken");
        if (state.user(userId) == null) {
            return Reply.json(200, envelopeError("errors.user.unknown", "Utilisateur inconnu"));
        }
        if (token == null || !userId.equals(state.tokens.get(token))) {
            return Reply.json(200, envelopeError("errors.authentication.token.refresh.failed", "Session expirée, reconnectez-vous"));
        }
        JsonObject account = state.signedInAccount(userId);
        if (account == null) {
            return Reply.json(200, envelopeError("errors.authentication.token.refresh.failed", "Session expirée, reconnectez-vous"));
        }
        return account;
    }

    private static final String[] INFO_FIELDS = {"firstName", "lastName", "iuc", "birthDate", "title", "loyaltyNumber",
        "siebelId", "mobilePhoneNumber", "address", "postalCode", "city", "country", "emailAddress", "loyaltyStatus",
        "barcodeStringValue", "globalPointBalance", "status"};

    private Reply infos(JsonObject body) {
        synchronized (state) {
            Object session = sessionAccount(body);
            if (session instanceof Reply) {
                return (Reply) session;
            }
            JsonObject account = (JsonObject) session;
            JsonObject answer = ok();
            for (String f : INFO_FIELDS) {
                if (account.has(f)) {
                    answer.add(f, account.get(f).deepCopy());
                }
            }
            ZonedDateTime now = ZonedDateTime.now(BackendState.PARIS).withNano(0);
            answer.addProperty("tokenExpirationDate", BackendState.zoned(now.plusHours(1)));
            if (account.has("loyaltyValidityDays")) {
                answer.addProperty("endValidityDate", BackendState.zoned(now.plusDays(account.get("loyaltyValidityDays").getAsLong())));
            }
            JsonArray rights = new JsonArray();
            if (account.has("fareRights")) {
                for (JsonElement e : account.getAsJsonArray("fareRights")) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    // validity given in days from today in the data file
                    for (String f : new String[] {"fareRightValidityStartDate", "fareRightValidityEndDate", "cardValidityStartDate", "cardValidityEndDate"}) {
                        if (r.has(f + "Days")) {
                            r.addProperty(f, BackendState.zoned(now.plusDays(r.remove(f + "Days").getAsLong())));
                        }
                    }
                    rights.add(r);
                }
            }
            answer.add("fareRights", rights);
            if (account.has("dematerialisedCard")) {
                answer.add("dematerialisedCard", account.get("dematerialisedCard").deepCopy());
            }
            return Reply.json(200, answer);
        }
    }

    /** Changes the account of the session with the fields sent. */
    private Reply modifyProfile(JsonObject body, Request request) {
        synchronized (state) {
            Object session = sessionAccount(body);
            if (session instanceof Reply) {
                return (Reply) session;
            }
            JsonObject account = (JsonObject) session;
            String birthdate = str(body, "birthdate");
            if (birthdate != null) {
                try {
                    LocalDate.parse(birthdate);
                } catch (DateTimeParseException e) {
                    return Reply.json(200, envelopeError("errors.profile.birthdate", "Date de naissance invalide : " + birthdate));
                }
                account.addProperty("birthDate", birthdate);
            }
            copy(body, "email", account, "emailAddress");
            copy(body, "firstname", account, "firstName");
            copy(body, "lastname", account, "lastName");
            copy(body, "loyaltyNumber", account, "loyaltyNumber");
            copy(body, "phoneNumber", account, "mobilePhoneNumber");
            copy(body, "address", account, "address");
            copy(body, "postalCode", account, "postalCode");
            copy(body, "city", account, "city");
            copy(body, "country", account, "country");
            copy(body, "companyID", account, "companyID");
            if (body.has("optinValidated")) {
                account.add("optinValidated", body.get("optinValidated"));
            }
            account.addProperty("updateRCU", "true".equals(request.query.get("updateRCU")));
            return Reply.json(200, ok());
        }
    }

    private static void copy(JsonObject from, String name, JsonObject to, String as) {
        String v = str(from, name);
        if (v != null) {
            to.addProperty(as, v);
        }
    }

    // ---------------------------------------------------------------- notification

    private Reply updateToken(JsonObject body) {
        String userId = str(body, "userID");
        String token = str(body, "newNotificationToken");
        if (token == null || token.isBlank()) {
            return Reply.json(200, envelopeError("errors.notification.token", "Jeton de notification manquant"));
        }
        synchronized (state) {
            JsonObject answer = ok();
            if (userId != null && state.user(userId) == null && !state.profiles.containsKey(userId)) {
                JsonObject w = new JsonObject();
                w.addProperty("warnCode", "warnings.user.unknown");
                w.addProperty("defaultWording", "Utilisateur inconnu, jeton gardé sans utilisateur");
                answer.getAsJsonArray("warnings").add(w);
                userId = null;
            }
            state.notificationTokens.put(userId == null ? "" : userId, token);
            return Reply.json(200, answer);
        }
    }

    // ---------------------------------------------------------------- train

    /** The stations changed since lastUpdate (all of them for the epoch). */
    private Reply stations(JsonObject body) {
        Instant since;
        try {
            since = BackendState.parseRfc3339(str(body, "lastUpdate"));
        } catch (DateTimeParseException e) {
            return Reply.json(200, envelopeError("errors.stations.lastUpdate", "lastUpdate illisible : " + str(body, "lastUpdate")));
        }
        JsonArray stations = new JsonArray();
        for (JsonElement e : state.array("stations")) {
            JsonObject s = e.getAsJsonObject();
            Instant updated = s.has("updated") ? Instant.parse(str(s, "updated")) : Instant.EPOCH;
            if (updated.isAfter(since)) {
                JsonObject copy = s.deepCopy();
                copy.remove("updated");
                stations.add(copy);
            }
        }
        JsonObject answer = ok();
        answer.addProperty("date", BackendState.zoned(ZonedDateTime.now(BackendState.PARIS)));
        answer.add("stations", stations);
        return Reply.json(200, answer);
    }

    private Reply crisis() {
        JsonObject answer = ok();
        JsonArray crisis = state.array("crisis").deepCopy();
        answer.addProperty("code", "200");
        answer.addProperty("status", crisis.size() == 0 ? "NO_CRISIS" : "CRISIS");
        answer.add("crisis", crisis);
        return Reply.json(200, answer);
    }

    /** The run of a train on a day, between the stations asked for (its whole run otherwise). */
    private Reply circulation(String number, String date, String from, String to) {
        JsonObject train = state.train(number);
        if (train == null) {
            return Reply.json(200, envelopeError("errors.train.unknown", "Train inconnu : " + number));
        }
        LocalDate day = LocalDate.parse(date);
        JsonArray all = train.getAsJsonArray("stops");
        int start = 0;
        int end = all.size() - 1;
        for (int i = 0; i < all.size(); i++) {
            String uic = str(all.get(i).getAsJsonObject(), "uic");
            if (uic.equals(from)) {
                start = i;
            }
            if (uic.equals(to)) {
                end = i;
            }
        }
        if (start >= end) {
            return Reply.json(200, envelopeError("errors.train.stations", "Le train " + number + " ne va pas de " + from + " à " + to));
        }
        JsonObject disturbance = train.has("disturbance") ? train.getAsJsonObject("disturbance") : null;
        int delay = disturbance != null && disturbance.has("delay") ? disturbance.get("delay").getAsInt() : 0;
        JsonArray stops = new JsonArray();
        for (int i = start; i <= end; i++) {
            JsonObject stop = all.get(i).getAsJsonObject();
            String time = i == start || str(stop, "arrival") == null ? str(stop, "departure") : str(stop, "arrival");
            ZonedDateTime scheduled = BackendState.at(day, time);
            JsonObject s = new JsonObject();
            s.addProperty("stationCode", str(stop, "uic"));
            s.addProperty("stationName", stationName(str(stop, "uic")));
            s.addProperty("scheduledDateTime", BackendState.zoned(scheduled));
            s.addProperty("actualDateTime", BackendState.zoned(scheduled.plusMinutes(delay)));
            if (str(stop, "arrival") != null && str(stop, "departure") != null) {
                s.addProperty("duration", java.time.Duration.between(BackendState.at(day, str(stop, "arrival")), BackendState.at(day, str(stop, "departure"))).toMinutes());
            }
            if (disturbance != null && delay > 0) {
                s.add("disturbance", disturbance.deepCopy());
            }
            JsonArray modes = new JsonArray();
            modes.add(i == start ? "ORIGINE_NORMALE" : i == end ? "DESTINATION_NORMALE" : "ARRET_NORMAL");
            s.add("displayModes", modes);
            stops.add(s);
        }
        JsonObject answer = ok();
        answer.addProperty("trainNumber", number);
        answer.add("origin", end(all.get(start).getAsJsonObject(), day, delay, false));
        answer.add("destination", end(all.get(end).getAsJsonObject(), day, delay, true));
        JsonArray disturbances = new JsonArray();
        if (disturbance != null && delay > 0) {
            disturbances.add(disturbance.deepCopy());
        }
        answer.add("disturbances", disturbances);
        answer.add("stops", stops);
        return Reply.json(200, answer);
    }

    private JsonObject end(JsonObject stop, LocalDate day, int delay, boolean arrival) {
        String time = arrival ? str(stop, "arrival") : str(stop, "departure");
        ZonedDateTime scheduled = BackendState.at(day, time);
        JsonObject e = new JsonObject();
        e.addProperty("stationName", stationName(str(stop, "uic")));
        e.addProperty("scheduledDateTime", BackendState.zoned(scheduled));
        e.addProperty("actualDateTime", BackendState.zoned(scheduled.plusMinutes(delay)));
        e.addProperty("remainingTime", Math.max(0, java.time.Duration.between(ZonedDateTime.now(BackendState.PARIS), scheduled.plusMinutes(delay)).toMinutes()));
        e.addProperty("platform", str(stop, "platform"));
        return e;
    }

    private String stationName(String uic) {
        JsonObject s = state.station(uic);
        return s == null ? uic : str(s, "name");
    }

    /** Today's trains leaving (or reaching) a station, from now on, in time order. */
    private Reply stationBoard(String uic, boolean departures) {
        if (state.station(uic) == null) {
            return Reply.json(200, envelopeError("errors.station.unknown", "Gare inconnue : " + uic));
        }
        ZonedDateTime now = ZonedDateTime.now(BackendState.PARIS);
        java.util.List<JsonObject> board = new java.util.ArrayList<>();
        for (LocalDate day : new LocalDate[] {BackendState.today(), BackendState.today().plusDays(1)}) {
            for (JsonElement t : state.array("trains")) {
                JsonObject train = t.getAsJsonObject();
                JsonArray stops = train.getAsJsonArray("stops");
                for (int i = 0; i < stops.size(); i++) {
                    JsonObject stop = stops.get(i).getAsJsonObject();
                    String time = departures ? str(stop, "departure") : str(stop, "arrival");
                    if (!uic.equals(str(stop, "uic")) || time == null) {
                        continue;
                    }
                    ZonedDateTime at = BackendState.at(day, time);
                    if (at.isBefore(now.minusMinutes(10)) || at.isAfter(now.plusHours(24))) {
                        continue;
                    }
                    JsonObject other = stops.get(departures ? stops.size() - 1 : 0).getAsJsonObject();
                    JsonObject s = new JsonObject();
                    s.addProperty("stationName", stationName(str(other, "uic")));
                    s.addProperty("trainNumber", str(train, "number"));
                    s.addProperty("equipmentType", str(train, "type"));
                    s.addProperty("platform", str(stop, "platform"));
                    s.addProperty("dateTime", BackendState.zoned(at));
                    if (train.has("disturbance")) {
                        s.add("disturbance", train.get("disturbance").deepCopy());
                    }
                    board.add(s);
                }
            }
        }
        board.sort((a, b) -> ZonedDateTime.parse(str(a, "dateTime"), BackendState.ZONED).compareTo(ZonedDateTime.parse(str(b, "dateTime"), BackendState.ZONED)));
        JsonArray list = new JsonArray();
        board.forEach(list::add);
        JsonObject answer = ok();
        answer.add("stationTrains", list);
        answer.add("contextualMessages", new JsonArray());
        return Reply.json(200, answer);
    }
}
