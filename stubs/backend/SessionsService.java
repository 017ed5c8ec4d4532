// Stand-in for the app backend's v2 class sessions (list per club and day, booking, waitlist, cart), which can't be had.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The v2 sessions screens' part of the backend. It keeps the seed's sessions per club (seed "sessions"
 * "clubs": club id -> sessions, each on a day counted from today, "dayOffset"), the account's linked members, their places (capacity, booked),
 * and per member the bookings, waitlist entries and cart; each answer is computed from them: a session's
 * status and the schedule buttons it offers (an open free session BOOK, an open paid one ADD TO CART, a
 * full one ADD TO WAITLIST, a booked one CANCEL, which frees the place).
 * <ul>
 *   <li>GET v2/sessions?clubId&amp;startDate&amp;endDate&amp;memberId: {sessions: [...]} of the days in the range</li>
 *   <li>GET v2/sessions/{id}: {session}</li>
 *   <li>POST v2/sessions/{id}/book | waitlist | cart | cancel {memberId}: {session}</li>
 *   <li>GET v2/cart?memberId: {name, currency, items: [{details, currency}]}</li>
 *   <li>GET v2/sessions/bookings?when=upcoming|past&amp;memberId: the member's bookings (my bookings): upcoming {upcoming, waiting}, past {past}</li>
 *   <li>GET v2/linkedMembers: {members: [{id, role, label, accountActive, referencedUser: {id, name, initials}}]}</li>
 * </ul>
 */
public final class SessionsService {
    static final String URL = "https://frontdesk.backend.example/api/v1/v2/sessions/";

    /** session id -> the seed's session with its club id. */
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** session id -> places taken. */
    private final Map<String, Integer> booked = new HashMap<>();
    /** The account's linked members (seed sessions.linkedMembers), whom the profile switch offers. */
    private JsonArray linkedMembers;
    private final Map<String, Set<String>> bookings = new HashMap<>(), waitlists = new HashMap<>(), carts = new HashMap<>();
    /** The bookings each member starts with (seed sessions.bookings: session ids, counted in "booked") and its past bookings (sessions.pastBookings). */
    private final Set<String> startBookings = new LinkedHashSet<>();
    private final JsonArray pastBookings;

    /** The seed's "sessions" (null: none). */
    public SessionsService(JsonObject kept) {
        if (kept == null) kept = new JsonObject();
        linkedMembers = kept.has("linkedMembers") ? kept.getAsJsonArray("linkedMembers") : new JsonArray();
        pastBookings = kept.has("pastBookings") ? kept.getAsJsonArray("pastBookings") : new JsonArray();
        if (kept.has("bookings")) for (JsonElement id : kept.getAsJsonArray("bookings")) startBookings.add(id.getAsString());
        JsonObject byClub = kept.has("clubs") ? kept.getAsJsonObject("clubs") : new JsonObject();
        for (Map.Entry<String, JsonElement> club : byClub.entrySet()) {
            for (JsonElement e : club.getValue().getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("clubId", club.getKey());
                sessions.put(s.get("id").getAsString(), s);
                booked.put(s.get("id").getAsString(), s.has("booked") ? s.get("booked").getAsInt() : 0);
            }
        }
    }

    JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        String[] p = path.substring(1).split("/");
        String member = in.has("memberId") ? in.get("memberId").getAsString() : query.getOrDefault("memberId", "self");
        if (!bookings.containsKey(member)) set(bookings, member).addAll(startBookings);
        if (method.equals("GET") && path.equals("/v2/sessions")) return list(query, member);
        if (method.equals("GET") && path.equals("/v2/cart")) return cart(member);
        if (method.equals("GET") && path.equals("/v2/linkedMembers")) {
            JsonObject answer = new JsonObject();
            answer.add("members", linkedMembers);
            return answer;
        }
        if (method.equals("GET") && path.equals("/v2/sessions/bookings")) return myBookings(query, member);
        if (p.length < 3 || !p[1].equals("sessions")) throw new Failure(404, "No endpoint " + method + " " + path);
        JsonObject session = sessions.get(p[2]);
        if (session == null) throw new Failure(404, "No session " + p[2]);
        if (method.equals("GET") && p.length == 3) return wrap(view(session, member));
        if (!method.equals("POST") || p.length != 4) throw new Failure(404, "No endpoint " + method + " " + path);
        String id = p[2];
        boolean full = booked.get(id) >= session.get("capacity").getAsInt();
        switch (p[3]) {
            case "book":
                if (price(session) > 0) throw new Failure(400, "This session is paid: add it to the cart");
                if (full) throw new Failure(409, "The session is full");
                if (set(bookings, member).add(id)) booked.merge(id, 1, Integer::sum);
                break;
            case "waitlist":
                if (!full) throw new Failure(400, "The session has free places");
                set(waitlists, member).add(id);
                break;
            case "cart":
                if (full) throw new Failure(409, "The session is full");
                set(carts, member).add(id);
                break;
            case "cancel":
                if (set(bookings, member).remove(id)) booked.merge(id, -1, Integer::sum);
                set(waitlists, member).remove(id);
                break;
            default:
                throw new Failure(404, "No endpoint " + method + " " + path);
        }
        return wrap(view(session, member));
    }

    private JsonObject list(Map<String, String> query, String member) throws Failure {
        String club = query.get("clubId");
        if (club == null || query.get("startDate") == null || query.get("endDate") == null) throw new Failure(400, "clubId, startDate and endDate are required");
        LocalDate start = LocalDate.parse(query.get("startDate")), end = LocalDate.parse(query.get("endDate"));
        JsonArray out = new JsonArray();
        for (JsonObject s : sessions.values()) {
            LocalDate day = date(s);
            if (s.get("clubId").getAsString().equals(club) && !day.isBefore(start) && !day.isAfter(end)) out.add(view(s, member));
        }
        JsonObject answer = new JsonObject();
        answer.add("sessions", out);
        return answer;
    }

    // ---- my bookings (the v2 my-bookings screen) ----

    /**
     * The member's bookings: upcoming, the booked sessions from today on (by day and start) and the
     * waitlisted ones; past, the booked sessions before today and the seed's past bookings (every member's).
     */
    private JsonObject myBookings(Map<String, String> query, String member) {
        boolean past = "past".equals(query.get("when"));
        JsonArray booked = new JsonArray(), waiting = new JsonArray();
        set(bookings, member).stream().map(sessions::get)
                .filter(s -> date(s).isBefore(LocalDate.now()) == past)
                .sorted(java.util.Comparator.comparing((JsonObject s) -> date(s)).thenComparing(s -> s.get("startTime").getAsString()))
                .forEach(s -> booked.add(view(s, member)));
        JsonObject answer = new JsonObject();
        if (past) {
            for (JsonElement e : pastBookings) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("date", date(s).toString());
                s.remove("dayOffset");
                s.addProperty("status", "attended");
                s.add("scheduleButtons", new JsonArray());
                booked.add(s);
            }
            answer.add("past", booked);
            return answer;
        }
        for (String id : set(waitlists, member)) waiting.add(view(sessions.get(id), member));
        answer.add("upcoming", booked);
        answer.add("waiting", waiting);
        return answer;
    }

    private JsonObject cart(String member) {
        JsonArray items = new JsonArray();
        String currency = null;
        for (String id : set(carts, member)) {
            JsonObject s = sessions.get(id);
            JsonObject details = new JsonObject();
            details.addProperty("id", id);
            details.addProperty("scheduleId", id);
            details.addProperty("name", s.get("title").getAsString());
            details.addProperty("price", price(s));
            details.addProperty("startTime", LocalDateTime.of(date(s), java.time.LocalTime.parse(s.get("startTime").getAsString())).atOffset(ZoneOffset.UTC).toString());
            details.addProperty("duration", s.get("duration").getAsInt());
            JsonObject item = new JsonObject();
            item.add("details", details);
            currency = s.has("currency") ? s.get("currency").getAsString() : null;
            if (currency != null) item.addProperty("currency", currency);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("name", "Your cart");
        if (currency != null) answer.addProperty("currency", currency);
        answer.add("items", items);
        return answer;
    }

    /** The session as the member sees it: its date, status and the buttons it offers. */
    private JsonObject view(JsonObject s, String member) {
        String id = s.get("id").getAsString();
        JsonObject out = s.deepCopy();
        out.remove("dayOffset");
        out.addProperty("date", date(s).toString());
        out.addProperty("booked", booked.get(id));
        boolean full = booked.get(id) >= s.get("capacity").getAsInt();
        String status = set(bookings, member).contains(id) ? "booked" : set(waitlists, member).contains(id) ? "waitlisted"
                : set(carts, member).contains(id) ? "in_cart" : full ? "full" : "open";
        out.addProperty("status", status);
        JsonArray buttons = new JsonArray();
        switch (status) {
            case "booked": buttons.add(button(id, "CANCEL", "cancel", "secondary")); break;
            case "full": buttons.add(button(id, "ADD TO WAITLIST", "waitlist", "primary")); break;
            case "open": buttons.add(price(s) > 0 ? button(id, "ADD TO CART", "cart", "primary") : button(id, "BOOK", "book", "primary")); break;
            default: break;
        }
        out.add("scheduleButtons", buttons);
        return out;
    }

    private static JsonObject button(String id, String title, String action, String type) {
        JsonObject b = new JsonObject();
        b.addProperty("type", "apiRequest");
        b.addProperty("title", title);
        b.addProperty("buttonType", type);
        b.addProperty("url", URL + id + "/" + action);
        b.addProperty("method", "POST");
        return b;
    }

    private static JsonObject wrap(JsonObject session) {
        JsonObject answer = new JsonObject();
        answer.add("session", session);
        return answer;
    }

    private static LocalDate date(JsonObject s) {
        return LocalDate.now().plusDays(s.has("dayOffset") ? s.get("dayOffset").getAsInt() : 0);
    }

    private static double price(JsonObject s) {
        return s.has("price") ? s.get("price").getAsDouble() : 0;
    }

    private static Set<String> set(Map<String, Set<String>> byMember, String member) {
        return byMember.computeIfAbsent(member, m -> new LinkedHashSet<>());
    }
}
