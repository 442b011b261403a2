/*
 * Stand-in for the sign-in service (SNCF Connect), served under the prefix connect.example (the
 * device property emeraude.sncfconnect.service.authenticate.url points there):
 * - GET  oauth2/authorize: the OAuth2 authorization endpoint of res/raw/auth_config.json. For a
 *   known, activated account named by login_hint it redirects to redirect_uri with a one-time code
 *   (the one the backend's user/login accepts) and the request's state; otherwise (unknown account,
 *   or one still PENDING_ACTIVATION) it redirects with an OAuth error. There is no login page: the
 *   browser part is played by the tests.
 * - GET  oauth2/connect/endSession: ends the session and redirects to post_logout_redirect_uri.
 * - POST api/accounts/search {email}: 204 when an account has that e-mail, 404 otherwise.
 * - POST api/accounts (CreateAccountRequest): adds the account (kept until reset); 409 when the
 *   e-mail already has one; 400 with {subCode, details, message} for a missing or refused field
 *   (details 10004 password length, 10005 password rules, 10006 password holding the login).
 *   The account waits for its activation (PENDING_ACTIVATION); its activationLink, the link the
 *   e-mail would carry, is kept on it (see /__stub/state).
 * - GET  account/activate?token=: the activation link; activates the account and redirects to the
 *   redirectUri the creation was given (the app's activation deep link).
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import fr.velbemex.compagnonpro.stubs.BackendStub.Request;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static fr.velbemex.compagnonpro.stubs.BackendStub.error;
import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class SncfConnect {

    static final String PREFIX = "connect.example";

    private static final int PASSWORD_MIN = 8;
    private static final int PASSWORD_MAX = 64;

    private final BackendState state;

    SncfConnect(BackendState state) {
        this.state = state;
    }

    Reply handle(Request request, String path) {
        switch (path) {
            case "oauth2/authorize":
                return request.method.equals("GET") ? authorize(request) : Reply.methodNotAllowed(request.method);
            case "oauth2/connect/endSession":
                return request.method.equals("GET") ? endSession(request) : Reply.methodNotAllowed(request.method);
            case "api/accounts/search":
                return request.method.equals("POST") ? search(request) : Reply.methodNotAllowed(request.method);
            case "api/accounts":
                return request.method.equals("POST") ? createAccount(request) : Reply.methodNotAllowed(request.method);
            case "account/activate":
                return request.method.equals("GET") ? activate(request) : Reply.methodNotAllowed(request.method);
            default:
                return Reply.notFound(request.path);
        }
    }

    // ---------------------------------------------------------------- OAuth2

    private Reply authorize(Request request) {
        Map<String, String> q = request.query;
        String clientId = q.get("client_id");
        String redirectUri = q.get("redirect_uri");
        // As OAuth2 asks, a bad client or redirect URI is answered here, never redirected.
        if (clientId == null || !clientId.equals(state.property("emeraude.sncfconnect.service.userAuth"))) {
            return Reply.json(400, error("invalid_client", "client_id inconnu : " + clientId));
        }
        if (redirectUri == null || !redirectUri.equals(state.property("emeraude.sncfconnect.redirectUri"))) {
            return Reply.json(400, error("invalid_request", "redirect_uri inattendu : " + redirectUri));
        }
        Map<String, String> answer = new LinkedHashMap<>();
        if (!"code".equals(q.get("response_type"))) {
            answer.put("error", "unsupported_response_type");
        } else {
            String code = state.issueAuthorizationCode(q.get("login_hint"));
            if (code == null) {
                answer.put("error", "access_denied");
                answer.put("error_description", (state.account(q.get("login_hint")) == null ? "Compte inconnu : " : "Compte non activé : ") + q.get("login_hint"));
            } else {
                answer.put("code", code);
            }
        }
        if (q.get("state") != null) {
            answer.put("state", q.get("state"));
        }
        return redirect(redirectUri, answer);
    }

    private Reply endSession(Request request) {
        String target = request.query.get("post_logout_redirect_uri");
        if (target == null) {
            return page("Vous êtes déconnecté.");
        }
        return redirect(target, new LinkedHashMap<>());
    }

    private static Reply redirect(String target, Map<String, String> params) {
        StringBuilder location = new StringBuilder(target);
        char sep = target.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            location.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        Reply reply = Reply.empty(302);
        reply.headers.put("Location", location.toString());
        return reply;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // ---------------------------------------------------------------- accounts

    private Reply search(Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return Reply.json(401, error("unauthorized", "Authentification Basic attendue"));
        }
        String email = str(request.bodyObject(), "email");
        return state.account(email) != null ? Reply.empty(204) : Reply.json(404, error("not_found", "Aucun compte pour " + email));
    }

    private Reply createAccount(Request request) {
        JsonObject body = request.bodyObject();
        String email = str(body, "email");
        String password = str(body, "password");
        for (String field : new String[] {"civility", "lastName", "firstName", "birthdate", "email", "password"}) {
            String value = str(body, field);
            if (value == null || value.isBlank()) {
                return badField("10001", "Champ obligatoire manquant : " + field);
            }
        }
        LocalDate birthdate;
        try {
            birthdate = LocalDate.parse(str(body, "birthdate"));
        } catch (DateTimeParseException e) {
            return badField("10002", "Date de naissance illisible : " + str(body, "birthdate"));
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return badField("10004", "Longueur du mot de passe refusée");
        }
        if (passwordRules(password) < 3) {
            return badField("10005", "Le mot de passe ne respecte pas les règles");
        }
        String localPart = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        if (password.toLowerCase(Locale.ROOT).contains(localPart.toLowerCase(Locale.ROOT))) {
            return badField("10006", "Le mot de passe contient l'identifiant");
        }
        synchronized (state) {
            if (state.account(email) != null) {
                return Reply.json(409, error("conflict", "Un compte existe déjà pour " + email));
            }
            JsonObject account = new JsonObject();
            account.addProperty("login", email);
            account.addProperty("title", str(body, "civility").toUpperCase(Locale.ROOT));
            account.addProperty("firstName", str(body, "firstName"));
            account.addProperty("lastName", str(body, "lastName"));
            account.addProperty("birthDate", birthdate.toString());
            account.addProperty("emailAddress", email);
            account.addProperty("optinValidated", body.has("optinValidated") && body.get("optinValidated").getAsBoolean());
            account.addProperty("status", "PENDING_ACTIVATION");
            String activation = request.query.get("redirectUri");
            if (activation != null) {
                account.addProperty("activationRedirectUri", activation);
            }
            account.addProperty("activationLink", state.baseUrl + "/" + PREFIX + "/account/activate?token=" + BackendState.randomToken());
            JsonElement accounts = state.data().get("accounts");
            if (accounts == null || !accounts.isJsonArray()) {
                accounts = new JsonArray();
                state.data().add("accounts", accounts);
            }
            accounts.getAsJsonArray().add(account);
        }
        return Reply.empty(201);
    }

    /** The activation link of a created account: activates it, then back to the app. */
    private Reply activate(Request request) {
        String token = request.query.get("token");
        synchronized (state) {
            for (JsonElement e : state.array("accounts")) {
                JsonObject account = e.getAsJsonObject();
                String link = str(account, "activationLink");
                if (token != null && link != null && link.endsWith("?token=" + token)) {
                    account.addProperty("status", "ACTIVE");
                    account.remove("activationLink");
                    String target = str(account, "activationRedirectUri");
                    return target == null ? page("Votre compte est activé.") : redirect(target, new LinkedHashMap<>());
                }
            }
        }
        return page("Ce lien d'activation n'est pas ou plus valide.");
    }

    private static Reply page(String text) {
        return new Reply(200, "text/html; charset=utf-8",
                ("<!DOCTYPE html>\n<html lang=\"fr\"><body><p>" + text + "</p></body></html>\n").getBytes(StandardCharsets.UTF_8));
    }

    /** How many of lower case, upper case, digit and other character the password holds. */
    private static int passwordRules(String password) {
        boolean lower = false, upper = false, digit = false, other = false;
        for (char c : password.toCharArray()) {
            if (Character.isLowerCase(c)) {
                lower = true;
            } else if (Character.isUpperCase(c)) {
                upper = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                other = true;
            }
        }
        return (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
    }

    private static Reply badField(String details, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("subCode", "INVALID_FIELD");
        o.addProperty("details", details);
        o.addProperty("message", message);
        return Reply.json(400, o);
    }
}
