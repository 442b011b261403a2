/*
 * Stand-in for the app's new backend (https://ws.backend.example/, served here under
 * /ws.backend.example/): config, user, synchro and travel calls. Answers are plain JSON as the
 * app's Moshi models in com.peltezo...generated.model read them; errors are HTTP 4xx with
 * {code, message} (the app's WsError).
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import fr.velbemex.compagnonpro.stubs.BackendStub.Request;
import java.util.Map;

import static fr.velbemex.compagnonpro.stubs.BackendStub.error;
import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class NewBackend {

    private final BackendState state;
    private final Trips trips;

    NewBackend(BackendState state) {
        this.state = state;
        this.trips = new Trips(state);
    }

    Reply handle(Request request, String path) {
        if (path.equals("config/properties")) {
            return request.method.equals("GET") ? properties() : Reply.methodNotAllowed(request.method);
        }
        if (path.equals("seatmap/compute") && request.method.equals("GET")) {
            return new Exchange(state).seatMap(request.query);
        }
        if (!request.method.equals("POST")) {
            return Reply.methodNotAllowed(request.method);
        }
        JsonObject body = request.bodyObject();
        switch (path) {
            case "config/versions":
                return versions(body);
            case "config/featuretoggles":
                return featureToggles(body);
            case "user/create":
                return createUser(body);
            case "user/login":
                return login(body);
            case "user/logout":
                return logout(body);
            case "synchro/trajets":
                return synchro(body, "ajouterTrajetsDuCompte", false);
            case "synchro/trajets/tempsreel":
                return synchroTrajetsTempsReel(body);
            case "synchro/justificatifs":
                return synchro(body, "ajouterJustificatifsDuCompte", true);
            case "travel/wifi":
                return wifi(body);
            default:
                return Reply.notFound(request.path);
        }
    }

    // ---------------------------------------------------------------- config

    private Reply properties() {
        JsonObject props = new JsonObject();
        for (JsonElement e : state.array("deviceProperties")) {
            JsonObject p = e.getAsJsonObject();
            props.addProperty(str(p, "name"), state.withBase(str(p, "value")));
        }
        JsonObject answer = new JsonObject();
        answer.add("properties", props);
        return Reply.json(200, answer);
    }

    /** The status follows the app and OS versions sent, against the limits of the data file ("versions"). */
    private Reply versions(JsonObject body) {
        String osType = str(body, "osType");
        String osVersion = str(body, "osVersion");
        String appVersion = str(body, "appVersion");
        if (!"AND".equals(osType) && !"IOS".equals(osType)) {
            return Reply.json(400, error("error.versions.os_type", "osType inconnu : " + osType));
        }
        if (appVersion == null || osVersion == null || !osVersion.matches("\\d+")) {
            return Reply.json(400, error("error.versions.invalid", "appVersion et osVersion (numérique) sont requis"));
        }
        JsonObject limits = state.data().getAsJsonObject("versions");
        int os = Integer.parseInt(osVersion);
        String status;
        if (os < limits.get("minimumOsVersion").getAsInt()) {
            status = "END_OF_SUPPORT";
        } else if (compareVersions(appVersion, str(limits, "minimumAppVersion")) < 0) {
            status = "MANDATORY_UPDATE";
        } else if (compareVersions(appVersion, str(limits, "latestAppVersion")) < 0) {
            status = "UPDATE_AVAILABLE";
        } else if (os < limits.get("advisedOsVersion").getAsInt()) {
            status = "OS_UPDATE_ADVISED";
        } else {
            status = "UP_TO_DATE";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return Reply.json(200, answer);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? parseOrZero(x[i]) : 0;
            int yi = i < y.length ? parseOrZero(y[i]) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The data file's toggles, overridden by those of the account the user is signed in to. */
    private Reply featureToggles(JsonObject body) {
        String userId = str(body, "userId");
        synchronized (state) {
            if (state.user(userId) == null) {
                return unknownUser(userId);
            }
            JsonObject toggles = state.data().getAsJsonObject("featureToggles").deepCopy();
            JsonObject account = state.signedInAccount(userId);
            if (account != null && account.has("featureToggles")) {
                for (Map.Entry<String, JsonElement> e : account.getAsJsonObject("featureToggles").entrySet()) {
                    toggles.add(e.getKey(), e.getValue());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("featureToggles", toggles);
            return Reply.json(200, answer);
        }
    }

    // ---------------------------------------------------------------- user

    /** A new user id, tied to the legacy profile id sent (if any); remembered. */
    private Reply createUser(JsonObject body) {
        String legacyId = str(body, "userId");
        synchronized (state) {
            String id = state.newId("U");
            JsonObject user = new JsonObject();
            user.addProperty("userId", id);
            if (legacyId != null) {
                user.addProperty("legacyUserId", legacyId);
                user.addProperty("legacyProfileKnown", state.profiles.containsKey(legacyId));
            }
            state.users.put(id, user);
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", id);
            return Reply.json(200, answer);
        }
    }

    /** Signs the user in to the account the authorization code stands for. No body on success. */
    private Reply login(JsonObject body) {
        String userId = str(body, "userId");
        String code = str(body, "authorizationCode");
        String redirectUri = str(body, "redirectUri");
        synchronized (state) {
            JsonObject user = state.user(userId);
            if (user == null) {
                return unknownUser(userId);
            }
            if (!state.property("emeraude.sncfconnect.redirectUri").equals(redirectUri)) {
                return Reply.json(400, error("error.login.redirect_uri", "redirectUri inattendu : " + redirectUri));
            }
            String login = state.redeemAuthorizationCode(code);
            if (login == null) {
                return Reply.json(400, error("error.login.invalid_grant", "Code d'autorisation invalide ou déjà utilisé"));
            }
            state.dropTokensOf(userId);
            user.addProperty("account", login);
            user.addProperty("idToken", "id-" + BackendState.randomToken());
            return Reply.empty(204);
        }
    }

    /** Signs the user out: forgets the account and its session tokens, answers the id token it had. */
    private Reply logout(JsonObject body) {
        String userId = str(body, "userId");
        synchronized (state) {
            JsonObject user = state.user(userId);
            if (user == null) {
                return unknownUser(userId);
            }
            String idToken = str(user, "idToken");
            if (str(user, "account") == null) {
                return Reply.json(400, error("error.user.not_connected", "Utilisateur non connecté"));
            }
            user.remove("account");
            user.remove("idToken");
            state.dropTokensOf(userId);
            JsonObject answer = new JsonObject();
            answer.addProperty("idToken", idToken);
            return Reply.json(200, answer);
        }
    }

    // ---------------------------------------------------------------- synchro and travel

    /** synchro/trajets, or synchro/justificatifs (proofs), whose account flag has its own name. */
    private Reply synchro(JsonObject body, String accountFlag, boolean proofs) {
        String userId = str(body, "userId");
        synchronized (state) {
            if (state.user(userId) == null) {
                return unknownUser(userId);
            }
            boolean withAccount = body.has(accountFlag) && body.get(accountFlag).getAsBoolean();
            JsonObject account = state.signedInAccount(userId);
            if (withAccount && account == null) {
                return Reply.json(401, error("error.authentication.token.refresh.failed", "Session expirée, reconnectez-vous"));
            }
            JsonArray ids = body.has("identifiantsVoyages") && body.get("identifiantsVoyages").isJsonArray()
                    ? body.getAsJsonArray("identifiantsVoyages") : new JsonArray();
            return Reply.json(200, trips.synchro(withAccount ? account : null, account, ids, proofs));
        }
    }

    private Reply synchroTrajetsTempsReel(JsonObject body) {
        String userId = str(body, "userId");
        synchronized (state) {
            if (state.user(userId) == null) {
                return unknownUser(userId);
            }
            JsonElement id = body.get("identifiantVoyage");
            if (id == null || !id.isJsonObject()) {
                return Reply.json(400, error("error.synchro.identifiant", "identifiantVoyage requis"));
            }
            JsonArray ids = new JsonArray();
            ids.add(id);
            return Reply.json(200, trips.synchro(null, state.signedInAccount(userId), ids, false));
        }
    }

    private Reply wifi(JsonObject body) {
        String number = str(body, "trainNumber");
        if (number == null) {
            return Reply.json(400, error("error.wifi.train_number", "trainNumber requis"));
        }
        JsonObject train = state.train(number);
        JsonObject answer = new JsonObject();
        answer.addProperty("hasOnboardWifi", train != null && train.has("wifi") && train.get("wifi").getAsBoolean());
        return Reply.json(200, answer);
    }

    private static Reply unknownUser(String userId) {
        return Reply.json(404, error("error.user.unknown", "Utilisateur inconnu : " + userId));
    }
}
