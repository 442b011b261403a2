/*
 * Stand-in for the legacy exchange calls (travel/exchangeProposals, quoteExchange,
 * quoteExchangeWithPlacement, finalizeExchange, cancelExchange) and the new backend's
 * seatmap/compute. Proposals are the data's direct trains on the prestation's route, from the
 * asked date and time on (three at most, over three days); the booked train itself is listed as
 * not exchangeable in the app (journeyAvailable false). A quote holds a seat (first free one of
 * the old coach, or of the class) under a conversationID until finalized or cancelled; finalizing
 * moves the booking's segment to the quoted train and day (segment dayOffset), so the next
 * synchro shows it. Coaches 1-3 are first class, 4-10 second, 40 seats each; a seat is taken when
 * a booking's segment or a held quote has it. Remembered until /__stub/reset.
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class Exchange {

    /** JourneyExchange/JourneyQuoteExchange dates (the app parses them with "yyyy-MM-dd HH:mm:ss"). */
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int FIRST_CLASS_COACHES = 3;
    private static final int COACHES = 10;
    private static final int SEATS = 40;
    /** Price of a minute of travel, by class (2nd, 1st), for the quote's price difference. */
    private static final double[] PRICE_PER_MINUTE = {0.12, 0.18};

    private final BackendState state;
    private final Trips trips;

    Exchange(BackendState state) {
        this.state = state;
        this.trips = new Trips(state);
    }

    /** The booking's segments being exchanged (segmentsID = their rank), with their journey. */
    private static final class Asked {
        JsonObject booking;
        JsonObject journey;
        final List<JsonObject> segments = new ArrayList<>();
        int passengers;

        JsonObject first() {
            return segments.get(0);
        }

        JsonObject last() {
            return segments.get(segments.size() - 1);
        }
    }

    // ---------------------------------------------------------------- proposals

    Reply proposals(JsonObject body) {
        synchronized (state) {
            Object asked = asked(body, true);
            if (asked instanceof Reply) {
                return (Reply) asked;
            }
            Asked a = (Asked) asked;
            ZonedDateTime from = Instant.ofEpochMilli(body.get("exchangeDate").getAsLong()).atZone(BackendState.PARIS);
            JsonArray journeys = new JsonArray();
            for (JsonObject p : proposals(a, from)) {
                journeys.add(p);
            }
            JsonObject answer = LegacyBackend.ok();
            answer.add("journeys", journeys);
            return Reply.json(200, answer);
        }
    }

    /** The direct trains from the first segment's origin to the last one's destination, from [from] on. */
    private List<JsonObject> proposals(Asked a, ZonedDateTime from) {
        String origin = str(a.first(), "from");
        String destination = str(a.last(), "to");
        ZonedDateTime booked = trips.segmentStart(a.journey, a.first());
        List<JsonObject> out = new ArrayList<>();
        ZonedDateTime earliest = from.isBefore(ZonedDateTime.now(BackendState.PARIS)) ? ZonedDateTime.now(BackendState.PARIS) : from;
        for (int d = 0; d < 3 && out.size() < 3; d++) {
            LocalDate day = earliest.toLocalDate().plusDays(d);
            List<JsonObject> ofDay = new ArrayList<>();
            for (JsonElement t : state.array("trains")) {
                JsonObject train = t.getAsJsonObject();
                String[] times = times(train, origin, destination);
                if (times == null) {
                    continue;
                }
                ZonedDateTime dep = BackendState.at(day, times[0]);
                if (dep.isBefore(earliest)) {
                    continue;
                }
                ZonedDateTime arr = BackendState.at(day, times[1]);
                boolean same = str(train, "number").equals(str(a.first(), "train")) && dep.equals(booked);
                ofDay.add(journey(a, train, dep, arr, !same));
            }
            ofDay.sort((x, y) -> str(x, "departureDate").compareTo(str(y, "departureDate")));
            for (JsonObject j : ofDay) {
                if (out.size() < 3) {
                    out.add(j);
                }
            }
        }
        return out;
    }

    /** The train's departure at origin and arrival at destination when it runs from one to the other. */
    private static String[] times(JsonObject train, String origin, String destination) {
        String dep = null;
        for (JsonElement e : train.getAsJsonArray("stops")) {
            JsonObject stop = e.getAsJsonObject();
            if (origin.equals(str(stop, "uic")) && str(stop, "departure") != null) {
                dep = str(stop, "departure");
            } else if (dep != null && destination.equals(str(stop, "uic"))) {
                return new String[] {dep, str(stop, "arrival") != null ? str(stop, "arrival") : str(stop, "departure")};
            }
        }
        return null;
    }

    private JsonObject journey(Asked a, JsonObject train, ZonedDateTime dep, ZonedDateTime arr, boolean available) {
        JsonObject j = new JsonObject();
        j.addProperty("origin", stationName(str(a.first(), "from")));
        j.addProperty("destination", stationName(str(a.last(), "to")));
        j.addProperty("durationInMillis", Duration.between(dep, arr).toMillis());
        j.addProperty("departureDate", PLAIN.format(dep));
        j.addProperty("arrivalDate", PLAIN.format(arr));
        j.addProperty("journeyType", "DIRECT");
        JsonArray segments = new JsonArray();
        segments.add(segment(a, train, dep, arr));
        j.add("segments", segments);
        j.addProperty("journeyAvailable", available);
        j.addProperty("passengerCount", a.passengers);
        j.addProperty("accessProEligible", false);
        return j;
    }

    private JsonObject segment(Asked a, JsonObject train, ZonedDateTime dep, ZonedDateTime arr) {
        JsonObject s = new JsonObject();
        s.addProperty("id", Trips.rank(a.booking, a.first()));
        s.addProperty("departureStationID", rr(str(a.first(), "from")));
        s.addProperty("arrivalStationID", rr(str(a.last(), "to")));
        s.addProperty("durationInMillis", Duration.between(dep, arr).toMillis());
        s.addProperty("departureDate", BackendState.zoned(dep));
        s.addProperty("departureStation", stationName(str(a.first(), "from")));
        s.addProperty("arrivalDate", BackendState.zoned(arr));
        s.addProperty("arrivalStation", stationName(str(a.last(), "to")));
        s.addProperty("trainNumber", str(train, "number"));
        s.addProperty("carrierCode", "SN");
        s.addProperty("travelClass", classOf(a));
        JsonObject info = new JsonObject();
        info.addProperty("trainNumber", str(train, "number"));
        info.addProperty("trainType", str(train, "codeType"));
        info.addProperty("trainTypeName", str(train, "type"));
        s.add("trainInfo", info);
        return s;
    }

    // ---------------------------------------------------------------- quotes

    Reply quote(JsonObject body) {
        synchronized (state) {
            Object asked = asked(body, true);
            if (asked instanceof Reply) {
                return (Reply) asked;
            }
            Asked a = (Asked) asked;
            ZonedDateTime dep;
            try {
                dep = ZonedDateTime.parse(str(body, "exchangeDate"), BackendState.ZONED);
            } catch (RuntimeException e) {
                return error("errors.exchange.exchangedate", "Date d'échange invalide : " + str(body, "exchangeDate"));
            }
            JsonObject proposal = null;
            for (JsonObject p : proposals(a, dep)) {
                if (p.get("journeyAvailable").getAsBoolean() && ZonedDateTime.parse(str(firstSegment(p), "departureDate"), BackendState.ZONED).toInstant().equals(dep.toInstant())) {
                    proposal = p;
                }
            }
            if (proposal == null) {
                return error("errors.exchange.nojourney", "Aucun train échangeable à cette date");
            }
            JsonObject seg = firstSegment(proposal);
            int klass = classOf(a);
            JsonArray ids = ranks(body.get("passengersID"), a.booking);
            JsonArray placements = new JsonArray();
            Set<String> taken = taken(str(seg, "trainNumber"), dep.toLocalDate());
            for (JsonElement id : ids) {
                int[] seat = freeSeat(taken, klass, str(a.first(), "coach"));
                if (seat == null) {
                    return error("errors.exchange.full", "Train complet");
                }
                taken.add(seat[0] + "-" + seat[1]);
                placements.add(placement(seat[0], seat[1], id.getAsString()));
            }
            return Reply.json(200, hold(a, proposal, placements, false));
        }
    }

    /** The quote of the journey with the seats chosen on the seat map (placements[0]: coach, seatNumbers). */
    Reply quoteWithPlacement(JsonObject body) {
        synchronized (state) {
            JsonObject journey = body.getAsJsonObject("journey");
            JsonObject seg = journey.getAsJsonArray("segments").get(0).getAsJsonObject();
            JsonObject held = null;
            for (Map.Entry<String, JsonElement> e : quotes().entrySet()) {
                JsonObject q = e.getValue().getAsJsonObject();
                JsonObject qs = firstSegment(q.getAsJsonObject("journey"));
                if (str(q, "pnr").equalsIgnoreCase(str(body, "pnrReference")) && str(qs, "trainNumber").equals(str(seg, "trainNumber"))
                        && qs.get("id").getAsInt() == seg.get("id").getAsInt()) {
                    held = q;
                }
            }
            if (held == null) {
                return error("errors.exchange.conversation", "Aucun devis en cours pour " + str(body, "pnrReference"));
            }
            JsonObject placement = body.getAsJsonArray("placements").get(0).getAsJsonObject();
            int coach = placement.get("coachNumber").getAsInt();
            JsonArray seats = placement.getAsJsonArray("seatNumbers");
            JsonObject qs = firstSegment(held.getAsJsonObject("journey"));
            JsonArray old = qs.getAsJsonArray("placements");
            if (seats.size() != old.size()) {
                return error("errors.seatmap.seats", "Choisissez " + old.size() + " place(s)");
            }
            ZonedDateTime dep = ZonedDateTime.parse(str(qs, "departureDate"), BackendState.ZONED);
            quotes().remove(str(held, "conversationID"));
            Set<String> taken = taken(str(qs, "trainNumber"), dep.toLocalDate());
            JsonArray placements = new JsonArray();
            for (int i = 0; i < seats.size(); i++) {
                int seat = seats.get(i).getAsInt();
                if (taken.contains(coach + "-" + seat) || seat < 1 || seat > SEATS || klass(coach) != qs.get("travelClass").getAsInt()) {
                    quotes().add(str(held, "conversationID"), held);
                    return error("errors.seatmap.seat.taken", "La place " + seat + " de la voiture " + coach + " n'est pas disponible");
                }
                placements.add(placement(coach, seat, str(old.get(i).getAsJsonObject(), "passengerId")));
            }
            qs.add("placements", placements);
            quotes().add(str(held, "conversationID"), held);
            return Reply.json(200, held(held, true));
        }
    }

    private JsonObject hold(Asked a, JsonObject proposal, JsonArray placements, boolean withPlacement) {
        JsonObject journey = proposal.deepCopy();
        journey.remove("journeyAvailable");
        JsonObject seg = firstSegment(journey);
        int klass = seg.get("travelClass").getAsInt();
        seg.addProperty("classOfService", klass == 1 ? "FIRST" : "SECOND");
        seg.addProperty("fullTrainIndicator", "N");
        JsonArray fares = new JsonArray();
        JsonObject fare = new JsonObject();
        fare.addProperty("fareName", str(a.first(), "product"));
        fare.addProperty("fareCode", "PRO" + klass);
        fare.addProperty("isExchangeable", true);
        fares.add(fare);
        seg.add("fares", fares);
        seg.add("placements", placements);
        journey.addProperty("seatmapEligible", klass == 1);
        // the price difference: the change of travel time at the class's price per minute, per passenger
        long minutes = journey.get("durationInMillis").getAsLong() / 60000
                - Duration.between(trips.segmentStart(a.journey, a.first()), trips.segmentEnd(a.journey, a.last())).toMinutes();
        JsonObject q = new JsonObject();
        q.addProperty("conversationID", state.newId("CONV-"));
        q.addProperty("aftersaleID", state.newId("AS-"));
        q.addProperty("pnr", str(a.booking, "pnr"));
        q.addProperty("priceDifference", Math.round(minutes * PRICE_PER_MINUTE[klass == 1 ? 1 : 0] * placements.size() * 100) / 100.0);
        q.add("journey", journey);
        quotes().add(str(q, "conversationID"), q);
        return held(q, withPlacement);
    }

    /** The answer for a held quote (without the stand-in's own fields). */
    private static JsonObject held(JsonObject q, boolean withPlacement) {
        JsonObject answer = LegacyBackend.ok();
        answer.add("journey", q.get("journey").deepCopy());
        answer.addProperty("conversationID", str(q, "conversationID"));
        answer.addProperty("aftersaleID", str(q, "aftersaleID"));
        answer.addProperty("priceDifference", q.get("priceDifference").getAsDouble());
        answer.addProperty("withPlacement", withPlacement);
        answer.add("passengersWithElixirInfo", new JsonArray());
        return answer;
    }

    Reply cancel(JsonObject body) {
        synchronized (state) {
            if (quotes().remove(str(body, "conversationID")) == null) {
                return error("errors.exchange.conversation", "Conversation inconnue : " + str(body, "conversationID"));
            }
            return Reply.json(200, LegacyBackend.ok());
        }
    }

    Reply finalizeExchange(JsonObject body) {
        synchronized (state) {
            JsonElement q = quotes().get(str(body, "conversationID"));
            if (q == null || !str(q.getAsJsonObject(), "aftersaleID").equals(str(body, "aftersaleID"))) {
                return error("errors.exchange.conversation", "Devis expiré ou inconnu : " + str(body, "conversationID"));
            }
            String email = str(body, "emailAdress");
            if (email == null || !email.contains("@")) {
                return error("errors.exchange.email", "Adresse e-mail invalide");
            }
            Object asked = asked(body, false);
            if (asked instanceof Reply) {
                return (Reply) asked;
            }
            Asked a = (Asked) asked;
            JsonObject journey = q.getAsJsonObject().getAsJsonObject("journey");
            JsonObject seg = firstSegment(journey);
            ZonedDateTime dep = ZonedDateTime.parse(str(seg, "departureDate"), BackendState.ZONED);
            JsonObject placement = seg.getAsJsonArray("placements").get(0).getAsJsonObject();
            // the exchanged segments become one, on the quoted train and day; for some of the
            // passengers only, a new segment for them, the old ones kept for the others
            JsonArray segments = a.journey.getAsJsonArray("segments");
            JsonObject kept = a.first();
            String destination = str(a.last(), "to");
            JsonArray all = a.booking.getAsJsonArray("passengers");
            if (a.passengers < all.size()) {
                JsonArray exchanged = ranks(body.get("passengersID"), a.booking);
                JsonArray others = new JsonArray();
                for (int i = 0; i < all.size(); i++) {
                    JsonElement ref = all.get(i).getAsJsonObject().get("ref");
                    if (exchanged.contains(ref) || exchanged.contains(new com.google.gson.JsonPrimitive(String.valueOf(i + 1)))) {
                        for (JsonObject old : a.segments) {
                            JsonArray gone = old.has("cancelledPassengers") ? old.getAsJsonArray("cancelledPassengers") : new JsonArray();
                            gone.add(ref);
                            old.add("cancelledPassengers", gone);
                        }
                    } else {
                        others.add(ref);
                    }
                }
                kept = a.first().deepCopy();
                kept.addProperty("ref", str(kept, "ref") + "E" + state.newId(""));
                kept.addProperty("prestation", str(kept, "ref"));
                kept.add("cancelledPassengers", others);
                JsonArray reordered = new JsonArray();
                for (JsonElement e : segments) {
                    reordered.add(e);
                    if (e == a.last()) {
                        reordered.add(kept);
                    }
                }
                a.journey.add("segments", reordered);
                a.segments.clear();
                a.segments.add(kept);
            }
            kept.addProperty("train", str(seg, "trainNumber"));
            kept.addProperty("to", destination);
            kept.addProperty("dayOffset", ChronoUnit.DAYS.between(BackendState.today(), dep.toLocalDate()));
            kept.addProperty("coach", str(placement, "coachNumber"));
            kept.addProperty("seat", str(placement, "placeNumber"));
            for (int i = 1; i < a.segments.size(); i++) {
                segments.remove(a.segments.get(i));
            }
            a.journey.addProperty("version", (a.journey.has("version") ? a.journey.get("version").getAsDouble() : 1.0) + 1);
            quotes().remove(str(body, "conversationID"));
            JsonObject done = journey.deepCopy();
            done.remove("seatmapEligible");
            done.remove("accessProEligible");
            JsonObject answer = LegacyBackend.ok();
            answer.add("journey", done);
            return Reply.json(200, answer);
        }
    }

    // ---------------------------------------------------------------- seat map

    /** GET seatmap/compute: the coaches of the segment's class, each seat free or taken on that day. */
    Reply seatMap(Map<String, String> query) {
        synchronized (state) {
            JsonObject train = state.train(query.get("trainNumber"));
            JsonObject origin = state.station(query.get("originStationCode"));
            JsonObject destination = state.station(query.get("destinationStationCode"));
            if (train == null || origin == null || destination == null || query.get("departureDate") == null
                    || times(train, str(origin, "uicStationCode"), str(destination, "uicStationCode")) == null) {
                return Reply.json(400, BackendStub.error("error.seatmap.unknown", "Train ou gares inconnus"));
            }
            ZonedDateTime dep = OffsetDateTime.parse(query.get("departureDate")).atZoneSameInstant(BackendState.PARIS);
            Set<String> taken = taken(str(train, "number"), dep.toLocalDate());
            JsonArray coaches = new JsonArray();
            for (int c = 1; c <= FIRST_CLASS_COACHES; c++) {
                JsonObject coach = new JsonObject();
                coach.addProperty("number", c);
                coach.addProperty("travelClass", 1);
                JsonArray seats = new JsonArray();
                for (int n = 1; n <= SEATS; n++) {
                    JsonObject seat = new JsonObject();
                    seat.addProperty("number", n);
                    seat.addProperty("free", !taken.contains(c + "-" + n));
                    seats.add(seat);
                }
                coach.add("seats", seats);
                coaches.add(coach);
            }
            JsonObject map = new JsonObject();
            map.addProperty("trainNumber", str(train, "number"));
            map.addProperty("departureDate", BackendState.zoned(dep));
            map.addProperty("origin", str(origin, "name"));
            map.addProperty("destination", str(destination, "name"));
            map.add("coaches", coaches);
            return new Reply(200, "text/plain; charset=utf-8", map.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The request's booking (pnrReference, name when checkName), segments and passengers, or an error Reply. */
    private Object asked(JsonObject body, boolean checkName) {
        String pnr = str(body, "pnrReference");
        JsonObject booking = state.booking(pnr);
        if (booking == null || checkName && !trips.hasPassenger(booking, str(body, "name"))) {
            return error("errors.travel.pnr.unknown", "Réservation introuvable : " + pnr);
        }
        Asked a = new Asked();
        a.booking = booking;
        JsonArray ids = body.has("segmentsID") && body.get("segmentsID").isJsonArray() ? body.getAsJsonArray("segmentsID") : new JsonArray();
        for (JsonElement j : booking.getAsJsonArray("journeys")) {
            for (JsonElement s : j.getAsJsonObject().getAsJsonArray("segments")) {
                if (!Trips.isCancelled(s.getAsJsonObject()) && ids.contains(new com.google.gson.JsonPrimitive(Trips.rank(booking, s.getAsJsonObject())))) {
                    a.journey = j.getAsJsonObject();
                    a.segments.add(s.getAsJsonObject());
                }
            }
        }
        if (a.segments.isEmpty()) {
            return error("errors.exchange.segments", "Aucun trajet à échanger pour " + pnr);
        }
        if (!(a.journey.has("echangeable") && a.journey.get("echangeable").getAsBoolean())) {
            return error("errors.exchange.notexchangeable", "Ce trajet n'est pas échangeable");
        }
        a.passengers = ranks(body.get("passengersID"), booking).size();
        return a;
    }

    /** The passengers' ranks asked for; all of the booking's when none. */
    private static JsonArray ranks(JsonElement ids, JsonObject booking) {
        if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0) {
            return ids.getAsJsonArray();
        }
        JsonArray all = new JsonArray();
        for (int i = 1; i <= booking.getAsJsonArray("passengers").size(); i++) {
            all.add(String.valueOf(i));
        }
        return all;
    }

    private static int classOf(Asked a) {
        return "1".equals(str(a.first(), "classe")) ? 1 : 2;
    }

    private static int klass(int coach) {
        return coach <= FIRST_CLASS_COACHES ? 1 : 2;
    }

    /** "coach-seat" of every seat held on the train that day: bookings' segments and quotes. */
    private Set<String> taken(String trainNumber, LocalDate day) {
        Set<String> taken = new HashSet<>();
        for (JsonElement b : state.array("bookings")) {
            for (JsonElement j : b.getAsJsonObject().getAsJsonArray("journeys")) {
                for (JsonElement s : j.getAsJsonObject().getAsJsonArray("segments")) {
                    JsonObject seg = s.getAsJsonObject();
                    if (trainNumber.equals(str(seg, "train")) && !Trips.isCancelled(seg) && str(seg, "seat") != null
                            && trips.day(j.getAsJsonObject(), seg).equals(day)) {
                        taken.add(str(seg, "coach") + "-" + str(seg, "seat"));
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : quotes().entrySet()) {
            JsonObject seg = firstSegment(e.getValue().getAsJsonObject().getAsJsonObject("journey"));
            if (trainNumber.equals(str(seg, "trainNumber"))
                    && ZonedDateTime.parse(str(seg, "departureDate"), BackendState.ZONED).toLocalDate().equals(day)) {
                for (JsonElement p : seg.getAsJsonArray("placements")) {
                    taken.add(str(p.getAsJsonObject(), "coachNumber") + "-" + str(p.getAsJsonObject(), "placeNumber"));
                }
            }
        }
        return taken;
    }

    /** The first free seat of the old coach when of the class, else of the class's coaches. */
    private static int[] freeSeat(Set<String> taken, int klass, String oldCoach) {
        List<Integer> coaches = new ArrayList<>();
        if (oldCoach != null && oldCoach.matches("\\d+") && klass(Integer.parseInt(oldCoach)) == klass) {
            coaches.add(Integer.parseInt(oldCoach));
        }
        for (int c = klass == 1 ? 1 : FIRST_CLASS_COACHES + 1; c <= (klass == 1 ? FIRST_CLASS_COACHES : COACHES); c++) {
            coaches.add(c);
        }
        for (int c : coaches) {
            for (int n = 1; n <= SEATS; n++) {
                if (!taken.contains(c + "-" + n)) {
                    return new int[] {c, n};
                }
            }
        }
        return null;
    }

    private static JsonObject placement(int coach, int seat, String passengerId) {
        JsonObject p = new JsonObject();
        p.addProperty("coachNumber", coach);
        p.addProperty("placeNumber", seat);
        p.addProperty("passengerId", passengerId);
        String[] place = Trips.seatPlace(seat, true);
        p.addProperty("spaceType", place[1]);
        p.addProperty("position", place[0]);
        p.addProperty("tgvDeck", seat % 2 == 0 ? "Haut" : "Bas");
        p.addProperty("passengerType", "ADULTE");
        return p;
    }

    private JsonObject quotes() {
        JsonObject data = state.data();
        if (!data.has("exchangeQuotes")) {
            data.add("exchangeQuotes", new JsonObject());
        }
        return data.getAsJsonObject("exchangeQuotes");
    }

    private static JsonObject firstSegment(JsonObject journey) {
        return journey.getAsJsonArray("segments").get(0).getAsJsonObject();
    }

    private String stationName(String uic) {
        JsonObject s = state.station(uic);
        return s == null ? uic : str(s, "name");
    }

    private String rr(String uic) {
        JsonObject s = state.station(uic);
        return s == null ? uic : str(s, "rrStationCode");
    }

    private static Reply error(String code, String wording) {
        return Reply.json(200, LegacyBackend.envelopeError(code, wording));
    }
}
