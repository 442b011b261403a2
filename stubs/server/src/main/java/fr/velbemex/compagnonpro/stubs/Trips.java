/*
 * Stand-in for the app's backend: builds the trips (Trajet), proofs of travel (Justificatif) and
 * train runs the backend would answer, from the bookings and the trains with their stops of the
 * data file. Journey dates are days relative to today (dayOffset) so the data never goes stale;
 * times come from the train's stops.
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.LinkedHashSet;
import java.util.Set;

import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class Trips {

    private final BackendState state;

    Trips(BackendState state) {
        this.state = state;
    }

    /**
     * Answer of synchro/trajets (or synchro/justificatifs when proofs): the bookings of the account
     * (if given) and those named by PNR and name, with warnings for those not found, expired or
     * leisure bookings of a non-pro user.
     */
    JsonObject synchro(JsonObject accountForTrips, JsonObject signedIn, JsonArray ids, boolean proofs) {
        JsonArray warnings = new JsonArray();
        Set<JsonObject> bookings = new LinkedHashSet<>();
        Set<JsonObject> asked = new LinkedHashSet<>();
        if (accountForTrips != null) {
            for (JsonElement e : state.array("bookings")) {
                if (str(accountForTrips, "login").equalsIgnoreCase(str(e.getAsJsonObject(), "account"))) {
                    bookings.add(e.getAsJsonObject());
                }
            }
        }
        boolean pro = signedIn != null && signedIn.has("pro") && signedIn.get("pro").getAsBoolean();
        for (JsonElement e : ids) {
            JsonObject id = e.getAsJsonObject();
            String pnr = str(id, "pnr");
            String name = str(id, "nom");
            JsonObject booking = state.booking(pnr);
            if (booking == null || !hasPassenger(booking, name)) {
                warnings.add(warning("warning.synchro.order.not_found", "Aucune réservation pour " + pnr + " / " + name, pnr));
            } else if (!pro && booking.has("pro") && !booking.get("pro").getAsBoolean()) {
                warnings.add(warning("warning.synchro.empty_result.all_loisir_and_user_not_pro", "Réservation loisir", pnr));
            } else {
                bookings.add(booking);
                asked.add(booking);
            }
        }
        JsonArray out = new JsonArray();
        ZonedDateTime now = ZonedDateTime.now(BackendState.PARIS);
        for (JsonObject booking : bookings) {
            int kept = 0;
            for (JsonElement j : booking.getAsJsonArray("journeys")) {
                JsonObject journey = j.getAsJsonObject();
                if (allCancelled(journey)) {
                    continue;
                }
                ZonedDateTime arrival = journeyEnd(journey);
                boolean past = arrival.isBefore(now);
                if (proofs) {
                    if (past) {
                        out.add(proof(booking, journey));
                        kept++;
                    }
                } else if (arrival.isAfter(now.minusHours(24))) {
                    out.add(trajet(booking, journey));
                    kept++;
                }
            }
            // only bookings asked for by PNR and name get the warning, not the account's old ones
            if (kept == 0 && !proofs && asked.contains(booking)) {
                warnings.add(warning("warning.synchro.trajet.expired", "Trajet expiré", str(booking, "pnr")));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("warnings", warnings);
        answer.add(proofs ? "justificatifs" : "trajets", out);
        return answer;
    }

    boolean hasPassenger(JsonObject booking, String name) {
        if (name == null) {
            return false;
        }
        for (JsonElement p : booking.getAsJsonArray("passengers")) {
            if (name.trim().equalsIgnoreCase(str(p.getAsJsonObject(), "nom"))) {
                return true;
            }
        }
        return false;
    }

    static boolean allCancelled(JsonObject journey) {
        for (JsonElement s : journey.getAsJsonArray("segments")) {
            if (!isCancelled(s.getAsJsonObject())) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject warning(String code, String message, String pnr) {
        JsonObject w = new JsonObject();
        w.addProperty("code", code);
        w.addProperty("message", message);
        JsonObject context = new JsonObject();
        context.addProperty("pnr", pnr);
        w.add("context", context);
        return w;
    }

    // ---------------------------------------------------------------- times

    LocalDate day(JsonObject journey) {
        return BackendState.today().plusDays(journey.get("dayOffset").getAsInt());
    }

    /** Departure (or arrival when arrival) of a train at a station, on the day the train leaves. */
    ZonedDateTime timeAt(String trainNumber, String uic, LocalDate day, boolean arrival) {
        JsonObject train = state.train(trainNumber);
        if (train == null) {
            throw new IllegalStateException("train inconnu dans les données : " + trainNumber);
        }
        for (JsonElement e : train.getAsJsonArray("stops")) {
            JsonObject stop = e.getAsJsonObject();
            if (uic.equals(str(stop, "uic"))) {
                String t = arrival ? str(stop, "arrival") : str(stop, "departure");
                if (t == null) {
                    t = arrival ? str(stop, "departure") : str(stop, "arrival");
                }
                return BackendState.at(day, t);
            }
        }
        throw new IllegalStateException("le train " + trainNumber + " ne dessert pas " + uic);
    }

    /** The day the segment's train leaves: its own dayOffset once exchanged (Exchange), else the journey's. */
    LocalDate day(JsonObject journey, JsonObject segment) {
        return segment.has("dayOffset") ? BackendState.today().plusDays(segment.get("dayOffset").getAsInt()) : day(journey);
    }

    ZonedDateTime segmentStart(JsonObject journey, JsonObject segment) {
        return timeAt(str(segment, "train"), str(segment, "from"), day(journey, segment), false);
    }

    ZonedDateTime segmentEnd(JsonObject journey, JsonObject segment) {
        return timeAt(str(segment, "train"), str(segment, "to"), day(journey, segment), true);
    }

    ZonedDateTime journeyEnd(JsonObject journey) {
        JsonArray segments = journey.getAsJsonArray("segments");
        return segmentEnd(journey, segments.get(segments.size() - 1).getAsJsonObject());
    }

    // ---------------------------------------------------------------- Trajet

    JsonObject gare(String uic) {
        JsonObject s = state.station(uic);
        JsonObject g = new JsonObject();
        g.addProperty("codeUic", uic);
        if (s != null) {
            g.addProperty("codeResarail", str(s, "rrStationCode"));
            g.addProperty("libelle", str(s, "name"));
        }
        return g;
    }

    private String stationName(String uic) {
        JsonObject s = state.station(uic);
        return s == null ? uic : str(s, "name");
    }

    JsonObject trajet(JsonObject booking, JsonObject journey) {
        String pnr = str(booking, "pnr");
        JsonArray segments = new JsonArray();
        JsonArray tickets = new JsonArray();
        JsonArray all = journey.getAsJsonArray("segments");
        for (JsonElement e : all) {
            JsonObject seg = e.getAsJsonObject();
            if (isCancelled(seg)) {
                continue;
            }
            JsonObject train = state.train(str(seg, "train"));
            ZonedDateTime start = segmentStart(journey, seg);
            ZonedDateTime end = segmentEnd(journey, seg);
            JsonObject s = new JsonObject();
            s.addProperty("ref", str(seg, "ref"));
            s.add("origine", gare(str(seg, "from")));
            s.add("destination", gare(str(seg, "to")));
            s.addProperty("dateDepart", BackendState.offset(start));
            s.addProperty("dateArrivee", BackendState.offset(end));
            s.addProperty("dureeEnMin", Duration.between(start, end).toMinutes());
            s.addProperty("numeroTrain", str(seg, "train"));
            s.addProperty("codeTypeTrain", str(train, "codeType"));
            s.addProperty("libelleTypeTrain", str(train, "type"));
            s.addProperty("classe", str(seg, "classe"));
            s.addProperty("surclassement", false);
            if (train.has("services")) {
                s.add("servicesABord", train.get("services").deepCopy());
            }
            JsonObject restaurant = MealOrder.restaurant(state, train, pnr, day(journey, seg));
            if (restaurant != null) {
                s.add("restaurant", restaurant);
            }
            segments.add(s);
            for (JsonElement p : booking.getAsJsonArray("passengers")) {
                String passenger = str(p.getAsJsonObject(), "ref");
                if (cancelledFor(seg, passenger)) {
                    continue;
                }
                JsonObject t = new JsonObject();
                t.addProperty("refSegment", str(seg, "ref"));
                t.addProperty("refPassager", passenger);
                t.addProperty("typeAffichage", seg.has("display") ? str(seg, "display") : "BARCODE_TRANSPORTEUR");
                t.addProperty("codeBarres", pnr + "-" + str(seg, "train") + "-" + day(journey, seg) + "-" + passenger);
                JsonObject product = new JsonObject();
                product.addProperty("libelle", str(seg, "product"));
                product.addProperty("categorieSpecifique", str(seg, "category"));
                product.addProperty("pro", !booking.has("pro") || booking.get("pro").getAsBoolean());
                t.add("produit", product);
                t.addProperty("numeroCarteCommerciale", str(seg, "card"));
                if (seg.has("services")) {
                    t.add("servicesInclus", seg.get("services").deepCopy());
                }
                JsonObject placement = new JsonObject();
                placement.addProperty("numeroVoiture", str(seg, "coach"));
                placement.addProperty("numeroSiege", str(seg, "seat"));
                if (str(seg, "seat") != null) {
                    String[] place = seatPlace(Integer.parseInt(str(seg, "seat")), false);
                    placement.addProperty("position", place[0]);
                    placement.addProperty("espace", place[1]);
                }
                placement.addProperty("type", str(seg, "seat") == null ? "LIBRE" : "FIXE");
                t.add("placement", placement);
                tickets.add(t);
            }
        }
        JsonObject first = firstActive(all);
        JsonObject last = lastActive(all);
        ZonedDateTime start = segmentStart(journey, first);
        ZonedDateTime end = segmentEnd(journey, last);
        JsonObject t = new JsonObject();
        t.addProperty("ref", str(journey, "ref"));
        t.addProperty("version", journey.has("version") ? journey.get("version").getAsDouble() : 1.0);
        t.addProperty("pnr", pnr);
        t.addProperty("libelleOrigine", stationName(str(first, "from")));
        t.addProperty("libelleDestination", stationName(str(last, "to")));
        t.addProperty("dateDepart", BackendState.offset(start));
        t.addProperty("dateArrivee", BackendState.offset(end));
        t.addProperty("dureeEnMin", Duration.between(start, end).toMinutes());
        t.addProperty("aller", !journey.has("aller") || journey.get("aller").getAsBoolean());
        t.addProperty("refVoyage", pnr);
        t.add("segments", segments);
        JsonArray passengers = new JsonArray();
        for (JsonElement p : booking.getAsJsonArray("passengers")) {
            if (!cancelledFor(first, str(p.getAsJsonObject(), "ref")) || !cancelledFor(last, str(p.getAsJsonObject(), "ref"))) {
                passengers.add(p.deepCopy());
            }
        }
        t.add("passagers", passengers);
        t.add("billets", tickets);
        t.add("prestations", prestations(booking, journey));
        t.addProperty("echangeable", journey.has("echangeable") && journey.get("echangeable").getAsBoolean());
        t.addProperty("annulable", journey.has("annulable") && journey.get("annulable").getAsBoolean());
        t.addProperty("reservationAgence", false);
        return t;
    }

    /**
     * The after-sale units of a journey: its active segments grouped by their "prestation" name in
     * the data (one unit for the whole journey when none is named). Segments and passengers carry
     * their rank in the booking (rangWdi), which travel/cancel and travel/exchange* send back.
     */
    JsonArray prestations(JsonObject booking, JsonObject journey) {
        java.util.Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        java.util.Map<String, JsonObject[]> bounds = new java.util.HashMap<>();
        for (JsonElement e : journey.getAsJsonArray("segments")) {
            JsonObject seg = e.getAsJsonObject();
            if (isCancelled(seg)) {
                continue;
            }
            String name = seg.has("prestation") ? str(seg, "prestation") : "1";
            JsonObject ref = new JsonObject();
            ref.addProperty("refSegment", str(seg, "ref"));
            ref.addProperty("rangWdi", String.valueOf(rank(booking, seg)));
            groups.computeIfAbsent(name, k -> new JsonArray()).add(ref);
            bounds.computeIfAbsent(name, k -> new JsonObject[]{seg, seg})[1] = seg;
        }
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject first = bounds.get(g.getKey())[0];
            JsonObject last = bounds.get(g.getKey())[1];
            JsonObject p = new JsonObject();
            p.addProperty("idCommandePao", str(booking, "pnr"));
            p.addProperty("idPrestationPao", str(journey, "ref") + "-" + g.getKey());
            p.addProperty("pnr", str(booking, "pnr"));
            p.addProperty("libelleOrigine", stationName(str(first, "from")));
            p.addProperty("libelleDestination", stationName(str(last, "to")));
            ZonedDateTime start = segmentStart(journey, first);
            ZonedDateTime end = segmentEnd(journey, last);
            p.addProperty("dateDepart", BackendState.offset(start));
            p.addProperty("dateArrivee", BackendState.offset(end));
            p.addProperty("dureeEnMin", Duration.between(start, end).toMinutes());
            p.add("segments", g.getValue());
            JsonArray passengers = new JsonArray();
            int rank = 0;
            for (JsonElement e : booking.getAsJsonArray("passengers")) {
                rank++;
                if (cancelledFor(first, str(e.getAsJsonObject(), "ref"))) {
                    continue;
                }
                JsonObject passenger = new JsonObject();
                passenger.addProperty("refPassager", str(e.getAsJsonObject(), "ref"));
                passenger.addProperty("rangWdi", String.valueOf(rank));
                passengers.add(passenger);
            }
            p.add("passagers", passengers);
            p.addProperty("apresVenteDisponible", journey.has("echangeable") && journey.get("echangeable").getAsBoolean()
                    || journey.has("annulable") && journey.get("annulable").getAsBoolean());
            out.add(p);
        }
        return out;
    }

    /** The segment's rank (from 1) among all the segments of the booking's journeys. */
    static int rank(JsonObject booking, JsonObject segment) {
        int rank = 0;
        for (JsonElement j : booking.getAsJsonArray("journeys")) {
            for (JsonElement e : j.getAsJsonObject().getAsJsonArray("segments")) {
                rank++;
                if (e.getAsJsonObject() == segment) {
                    return rank;
                }
            }
        }
        return 0;
    }

    /**
     * Where a seat stands, from its number: {position, espace}, a window seat when number % 4 < 2, in
     * a club of four when number % 8 < 4, else a facing duo. Named by the new backend's Placement
     * keys, or by the legacy relay's (wdi) ones.
     */
    static String[] seatPlace(int seat, boolean wdi) {
        boolean window = seat % 4 < 2;
        boolean club = seat % 8 < 4;
        return wdi ? new String[] {window ? "FEN" : "COU", club ? "CLUB4" : "DUOVV"}
                : new String[] {window ? "FENETRE" : "COULOIR", club ? "CLUB_QUATRE" : "DUO_VIS_A_VIS"};
    }

    static boolean isCancelled(JsonObject segment) {
        return segment.has("cancelled") && segment.get("cancelled").getAsBoolean();
    }

    /** Whether travel/cancel cancelled this passenger (by ref) on this segment. */
    static boolean cancelledFor(JsonObject segment, String passengerRef) {
        return segment.has("cancelledPassengers") && segment.getAsJsonArray("cancelledPassengers").contains(new com.google.gson.JsonPrimitive(passengerRef));
    }

    static JsonObject firstActive(JsonArray segments) {
        for (JsonElement e : segments) {
            if (!isCancelled(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return segments.get(0).getAsJsonObject();
    }

    static JsonObject lastActive(JsonArray segments) {
        for (int i = segments.size() - 1; i >= 0; i--) {
            JsonObject s = segments.get(i).getAsJsonObject();
            if (!isCancelled(s)) {
                return s;
            }
        }
        return segments.get(segments.size() - 1).getAsJsonObject();
    }

    JsonObject proof(JsonObject booking, JsonObject journey) {
        JsonArray all = journey.getAsJsonArray("segments");
        JsonObject first = firstActive(all);
        JsonObject last = lastActive(all);
        JsonObject p = new JsonObject();
        p.addProperty("pnr", str(booking, "pnr"));
        p.addProperty("ref", str(journey, "ref"));
        p.addProperty("dateDepart", BackendState.offset(segmentStart(journey, first)));
        p.addProperty("dateArrivee", BackendState.offset(segmentEnd(journey, last)));
        p.addProperty("libelleOrigine", stationName(str(first, "from")));
        p.addProperty("libelleDestination", stationName(str(last, "to")));
        JsonArray urls = new JsonArray();
        urls.add(state.baseUrl + "/" + BackendStub.STATIC + "/justificatifs/" + str(journey, "ref") + ".pdf");
        p.add("urls", urls);
        return p;
    }
}
