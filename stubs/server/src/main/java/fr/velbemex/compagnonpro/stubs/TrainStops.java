/*
 * Stand-in for the legacy relay's train stop searches (train/trTrainStops, train/trainSearchByNumber),
 * computed from the trains of the data file: a train's stops on a day, with the station codes each
 * search names its stations by (TVS codes for TR, Resarail codes for GL).
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;

import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class TrainStops {

    private final BackendState state;

    TrainStops(BackendState state) {
        this.state = state;
    }

    /** The stops of today's run of a train (the request gives no date), one per station of its run. */
    Reply trTrainStops(JsonObject body) {
        String number = str(body, "trainNumber");
        JsonObject train = state.train(number);
        if (train == null) {
            return Reply.json(200, LegacyBackend.envelopeError("errors.train.unknown", "Train inconnu : " + number));
        }
        LocalDate day = BackendState.today();
        JsonArray all = train.getAsJsonArray("stops");
        String direction = stationField(str(all.get(all.size() - 1).getAsJsonObject(), "uic"), "name");
        JsonArray stops = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject stop = all.get(i).getAsJsonObject();
            JsonObject s = new JsonObject();
            s.addProperty("tvsStationCode", stationField(str(stop, "uic"), "tvsStationCode"));
            s.addProperty("trainNumber", number);
            s.addProperty("missionCode", str(train, "codeType"));
            s.addProperty("trainDate", BackendState.zoned(BackendState.at(day, time(stop, i == 0))));
            s.addProperty("platform", str(stop, "platform"));
            s.addProperty("platformStatus", str(stop, "platform") == null ? "UNKNOWN" : "DISPLAYED");
            s.addProperty("trainTypology", str(train, "type"));
            s.addProperty("direction", direction);
            stops.add(s);
        }
        JsonObject answer = LegacyBackend.ok();
        answer.add("stops", stops);
        return Reply.json(200, answer);
    }

    /** The run of a train on the day of the date sent (Paris time), as one itinerary. */
    Reply trainSearchByNumber(JsonObject body) {
        String number = str(body, "trainNumber");
        JsonObject train = state.train(number);
        if (train == null) {
            return Reply.json(200, LegacyBackend.envelopeError("errors.train.unknown", "Train inconnu : " + number));
        }
        LocalDate day;
        try {
            day = str(body, "date") == null ? BackendState.today()
                    : BackendState.parseRfc3339(str(body, "date")).atZone(BackendState.PARIS).toLocalDate();
        } catch (DateTimeParseException e) {
            return Reply.json(200, LegacyBackend.envelopeError("errors.train.date", "Date illisible : " + str(body, "date")));
        }
        JsonArray all = train.getAsJsonArray("stops");
        JsonObject disturbance = train.has("disturbance") ? train.getAsJsonObject("disturbance") : null;
        int delay = disturbance != null && disturbance.has("delay") ? disturbance.get("delay").getAsInt() : 0;
        JsonArray stops = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject stop = all.get(i).getAsJsonObject();
            JsonObject s = new JsonObject();
            s.addProperty("stationCode", stationField(str(stop, "uic"), "rrStationCode"));
            s.addProperty("stationName", stationField(str(stop, "uic"), "name"));
            long dwell = 0;
            if (str(stop, "arrival") != null) {
                s.addProperty("arrivalTime", BackendState.zoned(BackendState.at(day, str(stop, "arrival"))));
            }
            if (str(stop, "departure") != null) {
                s.addProperty("departureTime", BackendState.zoned(BackendState.at(day, str(stop, "departure"))));
            }
            if (str(stop, "arrival") != null && str(stop, "departure") != null) {
                dwell = Duration.between(BackendState.at(day, str(stop, "arrival")), BackendState.at(day, str(stop, "departure"))).toMillis();
            }
            s.addProperty("durationInMillis", dwell);
            s.addProperty("stationPOIReferenced", state.station(str(stop, "uic")) != null);
            stops.add(s);
        }
        JsonObject first = all.get(0).getAsJsonObject();
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        ZonedDateTime departure = BackendState.at(day, str(first, "departure"));
        ZonedDateTime arrival = BackendState.at(day, str(last, "arrival"));
        JsonObject itinerary = new JsonObject();
        itinerary.addProperty("depStationCode", stationField(str(first, "uic"), "rrStationCode"));
        itinerary.addProperty("arrStationCode", stationField(str(last, "uic"), "rrStationCode"));
        itinerary.addProperty("realDeparture", BackendState.zoned(departure.plusMinutes(delay)));
        itinerary.addProperty("realArrival", BackendState.zoned(arrival.plusMinutes(delay)));
        itinerary.add("stops", stops);
        itinerary.add("services", train.has("services") ? train.get("services").deepCopy() : new JsonArray());
        JsonObject info = new JsonObject();
        info.addProperty("trainNumber", number);
        info.addProperty("trainType", str(train, "codeType"));
        info.addProperty("trainTypeName", str(train, "type"));
        itinerary.add("trainInfo", info);
        itinerary.addProperty("durationInMillis", Duration.between(departure, arrival).toMillis());
        JsonArray itineraries = new JsonArray();
        itineraries.add(itinerary);
        JsonObject answer = LegacyBackend.ok();
        answer.add("itineraries", itineraries);
        return Reply.json(200, answer);
    }

    /** The departure time of a stop (the arrival time at its last stop). */
    private static String time(JsonObject stop, boolean first) {
        return first || str(stop, "departure") != null ? str(stop, "departure") : str(stop, "arrival");
    }

    private String stationField(String uic, String field) {
        JsonObject s = state.station(uic);
        return s == null ? (field.equals("name") ? uic : null) : str(s, field);
    }
}
