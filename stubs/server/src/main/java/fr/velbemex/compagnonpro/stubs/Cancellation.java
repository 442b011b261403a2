/*
 * Stand-in for the legacy travel/cancel: cancels the chosen segments (segmentsID = their rank in
 * the booking, the prestations' rangWdi) for the chosen passengers (passengersID = their rank,
 * null or empty = all) of a booking, in its data. A segment then lists the cancelled passengers'
 * refs in "cancelledPassengers"; once all of them are cancelled it is "cancelled" (Trips skips
 * it). Remembered until /__stub/reset.
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import java.time.ZonedDateTime;

import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class Cancellation {

    private final BackendState state;
    private final Trips trips;

    Cancellation(BackendState state, Trips trips) {
        this.state = state;
        this.trips = trips;
    }

    Reply cancel(JsonObject body) {
        String pnr = str(body, "pnrReference");
        synchronized (state) {
            JsonObject booking = state.booking(pnr);
            if (booking == null || !trips.hasPassenger(booking, str(body, "passengerLastName"))) {
                return error("errors.travel.pnr.unknown", "Réservation introuvable : " + pnr, pnr);
            }
            JsonArray segmentIds = array(body, "segmentsID");
            JsonArray passengerIds = array(body, "passengersID");
            JsonArray passengers = booking.getAsJsonArray("passengers");
            int cancelled = 0;
            for (JsonElement j : booking.getAsJsonArray("journeys")) {
                JsonObject journey = j.getAsJsonObject();
                boolean cancellable = journey.has("annulable") && journey.get("annulable").getAsBoolean();
                for (JsonElement s : journey.getAsJsonArray("segments")) {
                    JsonObject seg = s.getAsJsonObject();
                    if (!cancellable || Trips.isCancelled(seg) || !has(segmentIds, Trips.rank(booking, seg))) {
                        continue;
                    }
                    JsonArray gone = seg.has("cancelledPassengers") ? seg.getAsJsonArray("cancelledPassengers") : new JsonArray();
                    for (int rank = 1; rank <= passengers.size(); rank++) {
                        JsonElement ref = passengers.get(rank - 1).getAsJsonObject().get("ref");
                        if ((passengerIds.size() == 0 || has(passengerIds, rank)) && !gone.contains(ref)) {
                            gone.add(ref);
                        }
                    }
                    seg.add("cancelledPassengers", gone);
                    if (gone.size() == passengers.size()) {
                        seg.addProperty("cancelled", true);
                    }
                    journey.addProperty("version", (journey.has("version") ? journey.get("version").getAsDouble() : 1.0) + 1);
                    cancelled++;
                }
            }
            if (cancelled == 0) {
                return error("errors.travel.cancel.impossible", "Aucun trajet annulable pour " + pnr, pnr);
            }
            JsonObject answer = LegacyBackend.ok();
            answer.addProperty("finalizationLimitDate", BackendState.zoned(ZonedDateTime.now(BackendState.PARIS).withNano(0).plusMinutes(30)));
            return Reply.json(200, answer);
        }
    }

    private static Reply error(String code, String wording, String pnr) {
        JsonObject e = LegacyBackend.envelopeError(code, wording);
        e.getAsJsonObject("error").addProperty("pnrReference", pnr);
        return Reply.json(200, e);
    }

    private static JsonArray array(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
    }

    private static boolean has(JsonArray ids, int rank) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == rank) {
                return true;
            }
        }
        return false;
    }
}
