// Stand-in for the BL (Brightlime) class booking REST service (classes, class details, booking, cancel, my bookings), which can't be had.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The BL service below a module's base URL, per host (seed "blService": host -> {apiKey, classes}).
 * Every request must carry the host's api key ("apikey"). It keeps the classes (each starts on
 * "day" days from today at "time", in the JVM's zone) and the members' bookings, and computes its
 * answers: POST /classes {filters} the classes from today on, POST /class {classId} one class,
 * POST /book {classId} a booking (refused when the class is full or already booked), GET
 * /mybookings {showHistory} the member's upcoming (0) or past (1) bookings, POST /cancel {bookingId}.
 * The member is the one whose /auth token is sent ("token"); errors answer {title, message}.
 */
final class BlService {
    /** host -> {apiKey, classes: [{id, timeSlotId, activityId, title, site, day, time, price, slotsTotal, slotsBooked, waitingListEnabled}]} */
    private final JsonObject hosts;
    /** token -> member id (issued by the sign-in stand-in's /auth). */
    private final Map<String, String> tokens = new HashMap<>();
    /** booking id -> {host, classId, memberId}. */
    private final Map<String, String[]> bookings = new LinkedHashMap<>();

    /** The seed's "blService" (null: none). */
    BlService(JsonObject service) {
        hosts = service != null ? service : new JsonObject();
    }

    /** A token for the member that /auth signed in. */
    String issue(String memberId) {
        String token = "bl-" + UUID.randomUUID();
        tokens.put(token, memberId);
        return token;
    }

    JsonObject route(String host, String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        if (!hosts.has(host)) throw new Failure(404, "No BL service at " + host);
        JsonObject service = hosts.getAsJsonObject(host);
        String apiKey = value(in, query, "apikey");
        if (apiKey == null || apiKey.isEmpty()) throw new Failure(400, "The API key is missing");
        if (!apiKey.equals(service.get("apiKey").getAsString())) throw new Failure(400, "The API key is not valid");
        String memberId = tokens.get(value(in, query, "token"));
        if (method.equals("POST") && path.endsWith("/classes")) return classes(host, service, memberId, in);
        if (method.equals("POST") && path.endsWith("/class")) return one("class", json(host, find(service, value(in, query, "classId")), memberId));
        if (memberId == null) throw new Failure(401, "Your session has expired, please sign in again");
        if (method.equals("POST") && path.endsWith("/book")) return book(host, service, memberId, value(in, query, "classId"));
        if (method.equals("GET") && path.endsWith("/mybookings")) return myBookings(host, service, memberId, "1".equals(value(in, query, "showHistory")));
        if (method.equals("POST") && path.endsWith("/cancel")) return cancel(host, service, memberId, value(in, query, "bookingId"));
        throw new Failure(404, "No endpoint " + method + " " + path + " of bl");
    }

    private JsonObject classes(String host, JsonObject service, String memberId, JsonObject in) {
        JsonElement filters = in.get("filters");
        String activity = filters != null && filters.isJsonObject() && filters.getAsJsonObject().has("activityId")
                ? filters.getAsJsonObject().get("activityId").getAsString() : null;
        Date today = start(0, "00:00");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : service.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            if (activity != null && !activity.equals(c.get("activityId").getAsString())) continue;
            if (!startOf(c).before(today)) list.add(json(host, c, memberId));
        }
        list.sort(Comparator.comparing(c -> c.getAsJsonObject("slot").get("startTime").getAsString()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return one("classes", out);
    }

    private JsonObject book(String host, JsonObject service, String memberId, String classId) throws Failure {
        JsonObject c = find(service, classId);
        if (bookingOf(host, classId, memberId) != null) throw new Failure(409, "You have already booked " + c.get("title").getAsString());
        if (booked(host, c) >= c.get("slotsTotal").getAsInt()) throw new Failure(409, "This class is full");
        String id = "BK-" + (bookings.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8);
        bookings.put(id, new String[] {host, classId, memberId});
        JsonObject out = new JsonObject();
        out.addProperty("bookingId", id);
        out.addProperty("status", "Booked");
        out.addProperty("title", "Booked");
        out.addProperty("message", "You are booked on " + c.get("title").getAsString());
        return out;
    }

    private JsonObject myBookings(String host, JsonObject service, String memberId, boolean history) {
        Date now = new Date();
        JsonArray out = new JsonArray();
        for (String[] b : bookings.values()) {
            if (!b[0].equals(host) || !b[2].equals(memberId)) continue;
            JsonObject c = findOrNull(service, b[1]);
            if (c != null && startOf(c).before(now) == history) out.add(json(host, c, memberId));
        }
        return one("bookings", out);
    }

    private JsonObject cancel(String host, JsonObject service, String memberId, String bookingId) throws Failure {
        String[] b = bookingId != null ? bookings.get(bookingId) : null;
        if (b == null || !b[0].equals(host) || !b[2].equals(memberId)) throw new Failure(404, "No booking " + bookingId);
        bookings.remove(bookingId);
        JsonObject out = new JsonObject();
        out.addProperty("title", "Cancelled");
        out.addProperty("message", "Your booking of " + find(service, b[1]).get("title").getAsString() + " is cancelled");
        return out;
    }

    /** The class as the app reads it: its start (slot), the places booked and the member's booking. */
    private JsonObject json(String host, JsonObject c, String memberId) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "timeSlotId", "activityId", "title", "site", "slotsTotal", "waitingListEnabled"}) {
            if (c.has(key)) out.add(key, c.get(key));
        }
        JsonObject slot = new JsonObject();
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        slot.addProperty("startTime", utc.format(startOf(c)));
        if (c.has("price")) slot.add("price", c.get("price"));
        out.add("slot", slot);
        out.addProperty("slotsBooked", booked(host, c));
        String booking = memberId != null ? bookingOf(host, c.get("id").getAsString(), memberId) : null;
        out.addProperty("bookingStatus", booking != null ? "Booked" : "None");
        out.addProperty("myBookingId", booking != null ? booking : "");
        return out;
    }

    private int booked(String host, JsonObject c) {
        int n = c.has("slotsBooked") ? c.get("slotsBooked").getAsInt() : 0;
        for (String[] b : bookings.values()) {
            if (b[0].equals(host) && b[1].equals(c.get("id").getAsString())) n++;
        }
        return n;
    }

    private String bookingOf(String host, String classId, String memberId) {
        for (Map.Entry<String, String[]> b : bookings.entrySet()) {
            String[] v = b.getValue();
            if (v[0].equals(host) && v[1].equals(classId) && v[2].equals(memberId)) return b.getKey();
        }
        return null;
    }

    private static JsonObject find(JsonObject service, String classId) throws Failure {
        JsonObject c = findOrNull(service, classId);
        if (c == null) throw new Failure(404, "No class " + classId);
        return c;
    }

    /** Whether a host's service keeps the class (a BL class's share link is made by the backend). */
    boolean has(String classId) {
        return hosts.entrySet().stream().anyMatch(h -> findOrNull(h.getValue().getAsJsonObject(), classId) != null);
    }

    private static JsonObject findOrNull(JsonObject service, String classId) {
        for (JsonElement e : service.getAsJsonArray("classes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(classId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Date startOf(JsonObject c) {
        return start(c.get("day").getAsInt(), c.get("time").getAsString());
    }

    /** Today plus days, at HH:mm in the JVM's zone. */
    private static Date start(int days, String time) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        cal.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    private static String value(JsonObject in, Map<String, String> query, String key) {
        JsonElement e = in.get(key);
        return e != null && !e.isJsonNull() ? e.getAsString() : query.get(key);
    }
}
