/*
 * Stand-in for the photo module (dematerialised subscription card): the legacy calls
 * nsd/obtainPhotoModuleToken and nsd/obtainPhotoModulePermissions (answered through
 * LegacyBackend), and the module's own web pages, at https://photo.example/module-photo (served
 * here under /photo.example/module-photo). The permissions come from the account's data
 * (dematerialisedCard and fareRights); an action chosen on the module's page changes the account's
 * dematerialisedCard, which connect/infos then reports. Every page of the module ends with a link
 * to tgvpro://callback-module-photo, where the app takes over again.
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import fr.velbemex.compagnonpro.stubs.BackendStub.Request;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class PhotoModule {

    static final String PREFIX = "photo.example";
    static final String CALLBACK = "tgvpro://callback-module-photo";
    /** Where the photo-module token of a signed-in user is kept, in that user's entry. */
    private static final String TOKEN = "photoModuleToken";

    private final BackendState state;
    private final LegacyBackend legacy;

    PhotoModule(BackendState state, LegacyBackend legacy) {
        this.state = state;
        this.legacy = legacy;
    }

    // ---------------------------------------------------------------- legacy calls

    /** A new photo-module token for the session's user, with the user's SNCF Connect id token. */
    Reply obtainToken(JsonObject body) {
        synchronized (state) {
            Object session = legacy.sessionAccount(body);
            if (session instanceof Reply) {
                return (Reply) session;
            }
            JsonObject user = state.user(str(body, "userID"));
            String token = "oam-" + BackendState.randomToken();
            user.addProperty(TOKEN, token);
            JsonObject answer = LegacyBackend.ok();
            answer.addProperty("tokenOpenAm", token);
            answer.addProperty("idToken", str(user, "idToken"));
            return Reply.json(200, answer);
        }
    }

    /** What the session's account may do in the module; no "permissions" field when nothing. */
    Reply obtainPermissions(JsonObject body) {
        synchronized (state) {
            Object session = legacy.sessionAccount(body);
            if (session instanceof Reply) {
                return (Reply) session;
            }
            JsonObject account = (JsonObject) session;
            JsonObject user = state.user(str(body, "userID"));
            String token = str(body, "tokenOpenAm");
            if (token == null || !token.equals(str(user, TOKEN))) {
                return Reply.json(200, LegacyBackend.envelopeError("errors.nsd.token", "Jeton du module photo inconnu"));
            }
            String card = str(body, "loyaltyNumber");
            if (card != null && !cardsOf(account).contains(card)) {
                return Reply.json(200, LegacyBackend.envelopeError("errors.nsd.loyaltyNumber", "Carte inconnue pour ce compte : " + card));
            }
            JsonObject answer = LegacyBackend.ok();
            List<String> permissions = permissions(account);
            if (!permissions.isEmpty()) {
                JsonArray list = new JsonArray();
                permissions.forEach(list::add);
                answer.add("permissions", list);
            }
            return Reply.json(200, answer);
        }
    }

    private static List<String> cardsOf(JsonObject account) {
        List<String> cards = new ArrayList<>();
        if (str(account, "loyaltyNumber") != null) {
            cards.add(str(account, "loyaltyNumber"));
        }
        if (account.has("fareRights")) {
            for (JsonElement e : account.getAsJsonArray("fareRights")) {
                cards.add(str(e.getAsJsonObject(), "cardNumber"));
            }
        }
        return cards;
    }

    /**
     * Subscribed (1): unsubscribe and change the photo; not subscribed (0, or none) or cancelled
     * (3): subscribe again, only with an active or future fare right other than MAX_ACTIF;
     * revoked (2): nothing.
     */
    static List<String> permissions(JsonObject account) {
        JsonObject card = account.has("dematerialisedCard") ? account.getAsJsonObject("dematerialisedCard") : new JsonObject();
        String membership = str(card, "membershipStatus");
        List<String> permissions = new ArrayList<>();
        if ("1".equals(membership)) {
            permissions.add("UNSUBSCRIBE");
            permissions.add("INVALIDATED".equals(str(card, "photoStatus")) ? "UPDATE_INVALIDATED_PHOTO" : "UPDATE_PHOTO");
        } else if ((membership == null || "0".equals(membership) || "3".equals(membership)) && hasActiveFareRight(account)) {
            if ("3".equals(membership)) {
                permissions.add("RESUBSCRIBE_WITH_UPDATE");
                if (str(card, "photoStatus") != null) {
                    permissions.add("RESUBSCRIBE_WITHOUT_UPDATE");
                }
            } else {
                permissions.add("SUBSCRIBE");
            }
        }
        return permissions;
    }

    private static boolean hasActiveFareRight(JsonObject account) {
        if (!account.has("fareRights")) {
            return false;
        }
        for (JsonElement e : account.getAsJsonArray("fareRights")) {
            JsonObject r = e.getAsJsonObject();
            String type = str(r, "cardTypeCode");
            if ((type == null || !type.contains("MAX_ACTIF")) && ("A".equals(str(r, "status")) || "F".equals(str(r, "status")))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- module pages

    /** module-photo: the actions the permissions sent allow; module-photo/action: does one. */
    Reply page(Request request, String path) {
        if (!request.method.equals("GET")) {
            return Reply.methodNotAllowed(request.method);
        }
        synchronized (state) {
            JsonObject account = accountOfToken(request.query.get("tokenOpenAm"));
            if (path.equals("module-photo")) {
                if (account == null) {
                    return html("Session expirée", "<p>Votre session du module photo a expiré. Recommencez depuis l'application.</p>");
                }
                String sent = request.query.getOrDefault("permissions", "");
                List<String> allowed = new ArrayList<>();
                for (String p : sent.split(",")) {
                    if (!p.isBlank() && permissions(account).contains(p)) {
                        allowed.add(p);
                    }
                }
                if (allowed.isEmpty()) {
                    return html("Carte dématérialisée", "<p id=\"refus\">Aucune démarche n'est possible pour votre compte.</p>");
                }
                StringBuilder links = new StringBuilder("<ul>");
                for (String p : allowed) {
                    links.append("<li><a href=\"module-photo/action?tokenOpenAm=").append(encode(request.query.get("tokenOpenAm")))
                            .append("&amp;do=").append(p).append("\">").append(ACTION_LABELS.get(p)).append("</a></li>");
                }
                links.append("</ul>");
                return html("Carte dématérialisée", "<p>Bonjour " + StaticHosts.escape(str(account, "firstName")) + ", choisissez votre démarche :</p>" + links);
            }
            if (path.equals("module-photo/action")) {
                String action = request.query.get("do");
                if (account == null || action == null || !permissions(account).contains(action)) {
                    return html("Démarche impossible", "<p>Cette démarche n'est pas possible pour votre compte.</p>");
                }
                if (!account.has("dematerialisedCard")) {
                    account.add("dematerialisedCard", new JsonObject());
                }
                JsonObject card = account.getAsJsonObject("dematerialisedCard");
                if (action.equals("UNSUBSCRIBE")) {
                    card.addProperty("membershipStatus", "3");
                } else {
                    card.addProperty("membershipStatus", "1");
                    card.addProperty("photoStatus", "VALID");
                }
                return html("Démarche enregistrée", "<p>Votre demande « " + ACTION_LABELS.get(action) + " » est enregistrée.</p>");
            }
            return Reply.notFound(request.path);
        }
    }

    private static final Map<String, String> ACTION_LABELS = Map.of(
            "SUBSCRIBE", "Dématérialiser ma carte",
            "UNSUBSCRIBE", "Résilier la carte dématérialisée",
            "UPDATE_PHOTO", "Changer ma photo",
            "UPDATE_INVALIDATED_PHOTO", "Remplacer ma photo refusée",
            "RESUBSCRIBE_WITH_UPDATE", "Réadhérer avec une nouvelle photo",
            "RESUBSCRIBE_WITHOUT_UPDATE", "Réadhérer avec ma photo actuelle");

    private JsonObject accountOfToken(String token) {
        if (token == null) {
            return null;
        }
        for (JsonObject user : state.users.values()) {
            if (token.equals(str(user, TOKEN))) {
                return state.account(str(user, "account"));
            }
        }
        return null;
    }

    /** A module page; each one ends with the link back to the app. */
    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html>\n<html lang=\"fr\"><head><meta charset=\"utf-8\"><title>" + StaticHosts.escape(title) + "</title></head>\n<body><h1>"
                + StaticHosts.escape(title) + "</h1>\n" + body + "\n<p><a id=\"fin\" href=\"" + CALLBACK + "\">Retour à l'application</a></p></body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
