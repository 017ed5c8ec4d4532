// Stand-in for the app backend's v2 appointments (appointment types, free slots, bookings), which can't be had.
package backend;

import static backend.BackendApi.data;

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
import java.util.WeakHashMap;

/**
 * The appointments' part of the backend (seed "appointments"): the appointment types ("types": id,
 * displayName, description) and their slots ("slots": type id -> slots, each on a day counted from today,
 * "dayOffset", at "time" for "durationMinutes", with title and leader); it keeps the bookings, and a booked
 * slot is no longer free. Answers are wrapped as {data: ...}, as the app's requests read them.
 * <ul>
 *   <li>GET appointments/services: {appointmentTypes: [type]}</li>
 *   <li>GET appointments/services/{id}/slots?startTime&amp;endTime: {result: [free slot in the range, with its book button]}</li>
 *   <li>POST appointments/services/{id}/slots/{slotId}/book: {title, message} (a booked slot: 409)</li>
 * </ul>
 */
public final class AppointmentsService {
    private static final Map<BackendApi, AppointmentsService> BY_API = new WeakHashMap<>();
    static final String URL = "https://frontdesk.backend.example/api/v1/appointments/services/";

    private final JsonArray types;
    /** slot id -> slot (with its type id). */
    private final Map<String, JsonObject> slots = new LinkedHashMap<>();
    public final Set<String> booked = new HashSet<>();

    private AppointmentsService(JsonObject kept) {
        if (kept == null) kept = new JsonObject();
        types = kept.has("types") ? kept.getAsJsonArray("types") : new JsonArray();
        JsonObject byType = kept.has("slots") ? kept.getAsJsonObject("slots") : new JsonObject();
        for (Map.Entry<String, JsonElement> type : byType.entrySet()) {
            for (JsonElement e : type.getValue().getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("typeId", type.getKey());
                slots.put(s.get("id").getAsString(), s);
            }
        }
    }

    /** The appointments of that backend (read from its seed file on first use). */
    public static synchronized AppointmentsService of(BackendApi api) {
        return BY_API.computeIfAbsent(api, a -> {
            return new AppointmentsService(a.seed.getAsJsonObject("appointments"));
        });
    }

    static boolean handles(String path) {
        return path.startsWith("/appointments/");
    }

    synchronized JsonObject route(String method, String path, Map<String, String> query) throws Failure {
        String[] p = path.substring(1).split("/");
        if (method.equals("GET") && path.equals("/appointments/services")) {
            JsonObject answer = new JsonObject();
            answer.add("appointmentTypes", types);
            return data(answer);
        }
        if (p.length < 4 || !p[1].equals("services") || !p[3].equals("slots")) throw new Failure(404, "No endpoint " + method + " " + path);
        String type = p[2];
        if (method.equals("GET") && p.length == 4) {
            OffsetDateTime from = query.containsKey("startTime") ? OffsetDateTime.parse(query.get("startTime").replace(' ', '+')) : OffsetDateTime.now();
            OffsetDateTime to = query.containsKey("endTime") ? OffsetDateTime.parse(query.get("endTime").replace(' ', '+')) : from.plusDays(14);
            JsonArray free = new JsonArray();
            for (JsonObject s : slots.values()) {
                OffsetDateTime start = start(s);
                if (s.get("typeId").getAsString().equals(type) && !booked.contains(s.get("id").getAsString())
                        && !start.isBefore(from) && start.isBefore(to)) free.add(slot(s));
            }
            JsonObject answer = new JsonObject();
            answer.add("result", free);
            return data(answer);
        }
        if (method.equals("POST") && p.length == 6 && p[5].equals("book")) {
            JsonObject s = slots.get(p[4]);
            if (s == null || !s.get("typeId").getAsString().equals(type)) throw new Failure(404, "No slot " + p[4]);
            if (!booked.add(p[4])) throw new Failure(409, "This slot is already booked");
            JsonObject answer = new JsonObject();
            answer.addProperty("title", "Booked");
            answer.addProperty("message", s.get("title").getAsString());
            return answer;
        }
        throw new Failure(404, "No endpoint " + method + " " + path);
    }

    /** A free slot as the slots screen reads it (ScheduleResultItem), with its book button. */
    private static JsonObject slot(JsonObject s) {
        JsonObject out = new JsonObject();
        out.add("id", s.get("id"));
        out.add("title", s.get("title"));
        OffsetDateTime start = start(s);
        out.addProperty("startTime", start.toString());
        out.addProperty("endTime", start.plusMinutes(s.has("durationMinutes") ? s.get("durationMinutes").getAsInt() : 30).toString());
        if (s.has("leader")) {
            JsonObject leader = new JsonObject();
            leader.addProperty("id", s.get("leader").getAsString().toLowerCase().replace(' ', '-'));
            leader.add("name", s.get("leader"));
            out.add("leader", leader);
        }
        JsonObject book = new JsonObject();
        book.addProperty("type", "book");
        book.addProperty("title", "Book");
        book.addProperty("url", URL + s.get("typeId").getAsString() + "/slots/" + s.get("id").getAsString() + "/book");
        book.addProperty("method", "POST");
        JsonArray buttons = new JsonArray();
        buttons.add(book);
        out.add("scheduleButtons", buttons);
        return out;
    }

    private static OffsetDateTime start(JsonObject s) {
        LocalDate day = LocalDate.now().plusDays(s.has("dayOffset") ? s.get("dayOffset").getAsInt() : 0);
        return day.atTime(LocalTime.parse(s.get("time").getAsString())).atZone(ZoneId.systemDefault()).toOffsetDateTime();
    }
}
