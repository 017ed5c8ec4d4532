// Stand-in for the app backend's v2 trial offers (services, free slots, details, bookings), which can't be had.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The trial offers' part of the backend (seed "trialOffers"): the services ("services": serviceId,
 * serviceName, serviceType) and their slots ("slots": service id -> slots, each on a day counted from
 * today, "dayOffset", at "time" for "durationMinutes", with title, description, location, leader and the
 * licence its booking needs, "licence"); it keeps the bookings, and a booked slot is no longer free.
 * Answers are wrapped as {data: ...}, as the app's requests read them.
 * <ul>
 *   <li>GET trial-offers/services: {result: [service]}</li>
 *   <li>GET trial-offers/services/{id}/slots?startDate: {result: [free slot from that day on]}</li>
 *   <li>GET trial-offers/services/{id}/details?slotId: {result: detail with its allowedActions (book)}</li>
 *   <li>POST trial-offers/services/{id}/slots/{slotId}/book: {result: detail} (a booked slot: 409)</li>
 * </ul>
 */
public final class TrialOffersService {
    static final String URL = "https://frontdesk.backend.example/api/v1/trial-offers/services/";

    private final JsonArray services;
    /** slot id -> slot (with its service id). */
    private final Map<String, JsonObject> slots = new LinkedHashMap<>();
    private final Set<String> booked = new HashSet<>();

    /** The seed's "trialOffers" (null: none). */
    public TrialOffersService(JsonObject kept) {
        if (kept == null) kept = new JsonObject();
        services = kept.has("services") ? kept.getAsJsonArray("services") : new JsonArray();
        JsonObject byService = kept.has("slots") ? kept.getAsJsonObject("slots") : new JsonObject();
        for (Map.Entry<String, JsonElement> service : byService.entrySet()) {
            for (JsonElement e : service.getValue().getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("serviceId", service.getKey());
                slots.put(s.get("id").getAsString(), s);
            }
        }
    }

    JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        String[] p = path.substring(1).split("/");
        if (method.equals("GET") && path.equals("/trial-offers/services")) return data(list(services));
        if (p.length < 4 || !p[1].equals("services")) throw new Failure(404, "No endpoint " + method + " " + path);
        String service = p[2];
        if (method.equals("GET") && p.length == 4 && p[3].equals("slots")) {
            LocalDate from = query.containsKey("startDate") ? LocalDate.parse(query.get("startDate").substring(0, 10)) : LocalDate.now();
            JsonArray free = new JsonArray();
            for (JsonObject s : slots.values()) {
                if (s.get("serviceId").getAsString().equals(service) && !booked.contains(s.get("id").getAsString())
                        && !start(s).toLocalDate().isBefore(from)) free.add(slot(s));
            }
            return data(list(free));
        }
        if (method.equals("GET") && p.length == 4 && p[3].equals("details")) return data(detail(slotOf(service, query.get("slotId"))));
        if (method.equals("POST") && p.length == 6 && p[3].equals("slots") && p[5].equals("book")) {
            JsonObject s = slotOf(service, p[4]);
            if (!booked.add(p[4])) throw new Failure(409, "This slot is already booked");
            return data(detail(s));
        }
        throw new Failure(404, "No endpoint " + method + " " + path);
    }

    private JsonObject slotOf(String service, String id) throws Failure {
        JsonObject s = id == null ? null : slots.get(id);
        if (s == null || !s.get("serviceId").getAsString().equals(service)) throw new Failure(404, "No slot " + id);
        return s;
    }

    /** A slot as the slot list reads it (TrialOfferSlotItem). */
    private JsonObject slot(JsonObject s) {
        JsonObject out = new JsonObject();
        for (String k : new String[] {"id", "title", "description", "category", "serviceType"}) if (s.has(k)) out.add(k, s.get(k));
        OffsetDateTime start = start(s);
        int minutes = s.has("durationMinutes") ? s.get("durationMinutes").getAsInt() : 60;
        out.addProperty("startTime", start.toString());
        out.addProperty("endTime", start.plusMinutes(minutes).toString());
        out.addProperty("durationMinutes", String.valueOf(minutes));
        if (s.has("location")) {
            JsonObject location = new JsonObject();
            location.add("name", s.get("location"));
            out.add("location", location);
        }
        if (s.has("leader")) {
            JsonObject leader = new JsonObject();
            leader.addProperty("id", s.get("leader").getAsString().toLowerCase().replace(' ', '-'));
            leader.add("name", s.get("leader"));
            JsonArray leaders = new JsonArray();
            leaders.add(leader);
            out.add("leader", leaders);
        }
        return out;
    }

    /** A slot's detail (ServiceDetailsResult): the slot, its reservation status and its book action while it is free. */
    private JsonObject detail(JsonObject s) {
        JsonObject out = slot(s);
        String id = s.get("id").getAsString();
        JsonObject status = new JsonObject();
        status.addProperty("status", booked.contains(id) ? "BOOKED" : "UNBOOKED");
        JsonObject reservation = new JsonObject();
        reservation.add("status", status);
        out.add("reservation", reservation);
        JsonArray actions = new JsonArray();
        if (!booked.contains(id)) {
            JsonObject book = new JsonObject();
            book.addProperty("type", "book");
            book.addProperty("title", "Book");
            book.addProperty("url", URL + s.get("serviceId").getAsString() + "/slots/" + id + "/book");
            book.addProperty("method", "POST");
            book.addProperty("successAction", "SHOW_SUCCESS");
            if (s.has("licence")) {
                JsonObject eligibility = new JsonObject();
                eligibility.add("licence", s.get("licence"));
                eligibility.addProperty("contextId", s.get("serviceId").getAsString());
                book.add("eligibility", eligibility);
            }
            actions.add(book);
        }
        out.add("allowedActions", actions);
        return out;
    }

    private static OffsetDateTime start(JsonObject s) {
        LocalDate day = LocalDate.now().plusDays(s.has("dayOffset") ? s.get("dayOffset").getAsInt() : 0);
        return day.atTime(LocalTime.parse(s.get("time").getAsString())).atZone(ZoneId.systemDefault()).toOffsetDateTime();
    }

    private static JsonObject list(JsonArray result) {
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private static JsonObject data(JsonObject result) {
        if (!result.has("result")) {
            JsonObject r = new JsonObject();
            r.add("result", result);
            result = r;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", result);
        return answer;
    }
}
