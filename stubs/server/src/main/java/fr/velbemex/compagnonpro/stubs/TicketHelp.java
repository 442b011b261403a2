/*
 * Stand-in for the e-ticket help page the ticket screen opens: https://statics.example/voyage/e-billet.htm
 * (served here under /statics.example/voyage/e-billet.htm).
 */
package fr.velbemex.compagnonpro.stubs;

import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import fr.velbemex.compagnonpro.stubs.BackendStub.Request;
import java.nio.charset.StandardCharsets;

class TicketHelp {

    static final String PREFIX = "statics.example";

    static Reply page(Request request, String path) {
        if (!request.method.equals("GET")) {
            return Reply.methodNotAllowed(request.method);
        }
        if (!path.equals("voyage/e-billet.htm")) {
            return Reply.notFound(request.path);
        }
        String html = "<!DOCTYPE html>\n<html lang=\"fr\"><head><meta charset=\"utf-8\"><title>Aide e-billet</title></head>\n<body>"
                + "<h1>Votre e-billet</h1>\n<p>Présentez le QR code de votre billet au contrôleur, écran allumé et luminosité au maximum.</p>\n"
                + "<p>Votre e-billet est nominatif : gardez une pièce d'identité sur vous pendant le voyage.</p></body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
