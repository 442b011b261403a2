/*
 * Stand-in for the meal-ordering site of the trains with a restaurant: the "restaurant" a trip
 * segment carries (order URL, banner URL, existing-order URL, status) is computed here from the
 * train's "restaurant" entry of the data file, and the site's pages are served under
 * /commande-repas.example/ (the order page of a train on a day, the existing order of a booking,
 * the banner image). The app opens these pages in its WebView, which asks the stand-in for nothing
 * under Robolectric; the pages are here for a real WebView or a browser.
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonObject;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import fr.velbemex.compagnonpro.stubs.BackendStub.Request;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class MealOrder {

    static final String PREFIX = "commande-repas.example";

    private static final Pattern EXISTING = Pattern.compile("commande/([A-Z0-9]+)-(\\d+)");

    /** The segment's restaurant, or null when its train has none in the data. */
    static JsonObject restaurant(BackendState state, JsonObject train, String pnr, LocalDate day) {
        if (train == null || !train.has("restaurant")) {
            return null;
        }
        JsonObject data = train.getAsJsonObject("restaurant");
        String site = state.baseUrl + "/" + PREFIX + "/";
        String number = str(train, "number");
        String status = str(data, "statut");
        JsonObject r = new JsonObject();
        r.addProperty("url", site + "commander?train=" + number + "&date=" + day + "&pnr=" + pnr);
        r.addProperty("urlBanniere", site + "banniere.png");
        if ("COMMANDE_EFFECTUEE".equals(status)) {
            r.addProperty("urlCommandeExistante", site + "commande/" + pnr + "-" + number);
        }
        r.addProperty("statut", status);
        return r;
    }

    static Reply page(Request request, String path) {
        if (!request.method.equals("GET")) {
            return Reply.methodNotAllowed(request.method);
        }
        if (path.equals("banniere.png")) {
            return new Reply(200, "image/png", StaticHosts.png(64, 16, new int[]{0xc4, 0x6a, 0x1e}));
        }
        String body;
        if (path.equals("commander") && request.query.get("train") != null) {
            body = "<h1>Commander un repas</h1>\n<p>Train " + StaticHosts.escape(request.query.get("train")) + " du " + StaticHosts.escape(request.query.get("date"))
                    + ", réservation " + StaticHosts.escape(request.query.get("pnr")) + " : choisissez votre menu, il vous sera servi à bord.</p>";
        } else {
            Matcher m = EXISTING.matcher(path);
            if (!m.matches()) {
                return Reply.notFound(request.path);
            }
            body = "<h1>Votre commande</h1>\n<p>Repas commandé pour la réservation " + m.group(1) + ", train " + m.group(2) + ".</p>";
        }
        String html = "<!DOCTYPE html>\n<html lang=\"fr\"><head><meta charset=\"utf-8\"><title>Commande de repas</title></head>\n<body>"
                + body + "</body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
