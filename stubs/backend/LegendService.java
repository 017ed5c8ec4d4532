// Stand-in for the Legend REST service (activities, sessions and slots, attendees, carts, orders, payment cards, debts), which can't be had.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The Legend REST service below https://legend.backend.example/api (the app config's legendBaseUrl),
 * reached from SignInService's Legend host. It keeps the seed's "legendService" (activities with
 * their site, type, price and places per slot; sessions; the member's attendees, payment cards
 * and debts) and, from the requests, the member's cart, orders and booked slots:
 * <ul>
 * <li>GET /facility-uses/activitylist: the activities; POST /slots {activityIds, dateFrom, dateEnd}: the
 * activity's slots of that day (spread over the asked range, ids activity-day-n), each with its places
 * left and the attendees' offers; POST /sessions (paged, dates in the query), GET /sessions/{id}: the
 * classes, placed in the asked range (the list's with their places left).</li>
 * <li>POST /orders: the active cart (made once); POST /orders/{id}/orderitems/{kind} {identifier, slotId,
 * memberId}: a place of that slot in the cart, refused (409) when the slot has no place left; GET
 * /orders/active, /orders/active/orderitems/count; PUT /orders/{id} {orderStatus} and POST
 * /orders/{id}/payments/card {cardId}: checkout, the cart becomes an order whose places are booked.</li>
 * <li>GET /paymentcards, DELETE /paymentcards/{id} (removes the card), /paymentcards/new (the url of the card page, GET /pay/cards/new, an HTML page);
 * GET /reservations: the booked places of the orders (each answered as a session under its reservation id by GET
 * /sessions/{id}) and the classes booked or waited for without the cart (none: 404), POST /reservations/{id}/cancel cancels one and frees its place (or drops a reservation made without the cart); POST /reservations {identifier} books a free
 * class without the cart, POST /reservations/waitinglist {identifier} puts the member on a full class's waiting list, which
 * DELETE /reservations/{id}/waitinglist leaves, GET /reservations/{id} answers the reserved class; GET /sessions/{activity id}?memberId
 * answers the activity with that attendee's offers; GET /debts: the unpaid debts of the bearer token's member,
 * which POST /orders/{id}/orderitems/billing-debt {identifier} puts into the cart; POST / DELETE
 * /orders/{id}/payments/creditnote applies the member's credit (seed "credit", the cart's availablePayments) to the cart or takes it off.</li>
 * <li>POST /session/createDeepLink below the backend's API base (BackendApi hands it here): a class's or activity's link.</li>
 * </ul>
 */
final class LegendService {
    private final JsonObject seed;
    private JsonObject cart;
    private final JsonArray orders = new JsonArray();
    /** Slot id -> places taken (in carts and orders). */
    private final Map<String, Integer> taken = new LinkedHashMap<>();
    /** Slot id -> the slot answered (its activity, time and place). */
    private final Map<String, JsonObject> slots = new LinkedHashMap<>();
    /** Session id -> the member's reservation made without the cart {reservationId, bookingStatus BOOKED or ON_WAITING, startTime, endTime}. */
    private final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    private int nextId = 1;

    /** The seed's "legendService" (null: none). */
    LegendService(JsonObject service) {
        seed = service != null ? service : new JsonObject();
    }

    JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        if (method.equals("GET") && path.equals("/pay/cards/new")) {
            JsonObject page = new JsonObject();
            page.addProperty(SignInService.PLAIN, "text/html; charset=utf-8");
            page.addProperty("text", "<html><body><h1>Add a payment card</h1><form method='post' action='/pay/cards'>"
                    + "<input name='number'/><button>Save card</button></form></body></html>");
            return page;
        }
        if (!path.startsWith("/api/")) throw new Failure(404, "No endpoint " + method + " " + path + " of legend");
        String p = path.substring(4);
        String[] s = p.split("/");
        JsonObject out = new JsonObject();
        if (method.equals("GET") && p.equals("/facility-uses/activitylist")) {
            out.add("items", list("activities"));
            return out;
        }
        if (method.equals("POST") && p.equals("/slots")) return slotsOf(in);
        if (p.equals("/sessions")) {
            JsonArray sessions = new JsonArray();
            Date from = date(query.get("dateFrom"), new Date());
            for (JsonElement e : list("sessions")) {
                JsonObject session = memberView(e.getAsJsonObject());
                session.addProperty("startTime", utc(new Date(from.getTime() + 3600_000L)));
                session.addProperty("remainingAttendeeCapacity", session.get("remainingAttendeeCapacity").getAsInt() - taken.getOrDefault(session.get("id").getAsString(), 0));
                sessions.add(session);
            }
            out.add("sessions", sessions);
            out.addProperty("count", sessions.size());
            return out;
        }
        if (method.equals("GET") && s.length == 3 && s[1].equals("sessions")) {
            if (session(s[2]) != null) return memberView(session(s[2]));
            JsonObject booked = orderItem(s[2]);
            if (booked != null) return booked.getAsJsonObject("reservation");
            for (JsonElement e : list("activities")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(s[2])) continue;
                // an activity asked for an attendee (memberId): the attendee's offers
                JsonObject activity = e.getAsJsonObject().deepCopy();
                JsonArray offers = new JsonArray();
                for (JsonElement a : list("attendees")) if (a.getAsJsonObject().get("memberId").getAsString().equals(query.get("memberId"))) offers.add(a);
                activity.add("offers", offers);
                return activity;
            }
            throw new Failure(404, "No session " + s[2]);
        }
        if (method.equals("POST") && p.equals("/reservations")) return reserve(string(in, "identifier"), false);
        if (method.equals("POST") && p.equals("/reservations/waitinglist")) return reserve(string(in, "identifier"), true);
        if (method.equals("GET") && s.length == 3 && s[1].equals("reservations")) {
            for (Map.Entry<String, JsonObject> e : reservations.entrySet()) {
                if (!e.getValue().get("reservationId").getAsString().equals(s[2])) continue;
                out.add("scheduleItem", memberView(session(e.getKey())));
                return out;
            }
            throw new Failure(404, "No reservation " + s[2]);
        }
        if (method.equals("DELETE") && s.length == 4 && s[1].equals("reservations") && s[3].equals("waitinglist")) {
            if (!reservations.values().removeIf(r -> r.get("reservationId").getAsString().equals(s[2]) && r.get("bookingStatus").getAsString().equals("ON_WAITING")))
                throw new Failure(404, "No waiting list place " + s[2]);
            return out;
        }
        if (method.equals("POST") && p.equals("/orders")) {
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("id", "C" + nextId++);
                cart.addProperty("cartId", cart.get("id").getAsString());
                cart.addProperty("currency", "GBP");
                cart.addProperty("total", 0.0);
                cart.add("items", new JsonArray());
                cart.add("availablePayments", creditOf(member(query)));
                cart.add("appliedPayments", new JsonArray());
            }
            return cart;
        }
        if (method.equals("GET") && p.equals("/orders/active")) return cart != null ? cart : out;
        if (method.equals("GET") && p.equals("/orders/active/orderitems/count")) {
            out.addProperty("count", cart != null ? cart.getAsJsonArray("items").size() : 0);
            if (cart != null) out.add("cartId", cart.get("id"));
            return out;
        }
        if (method.equals("POST") && s.length == 5 && s[1].equals("orders") && s[3].equals("orderitems") && s[4].equals("billing-debt")) {
            return addDebt(s[2], string(in, "identifier"), member(query));
        }
        if (method.equals("POST") && s.length == 5 && s[1].equals("orders") && s[3].equals("orderitems")) return addToCart(s[2], in);
        if ((method.equals("PUT") && s.length == 3 && s[1].equals("orders"))
                || (method.equals("POST") && p.equals("/orders/" + (s.length > 2 ? s[2] : "") + "/payments/card"))) {
            if (p.endsWith("/payments/card") && !hasCard(string(in, "cardId"))) throw new Failure(400, "Unknown payment card");
            return checkout(s[2]);
        }
        if (s.length == 5 && s[1].equals("orders") && p.endsWith("/payments/creditnote")) return creditNote(s[2], method.equals("POST"));
        if (method.equals("GET") && p.equals("/paymentcards")) {
            out.add("data", list("paymentCards"));
            return out;
        }
        if (method.equals("DELETE") && s.length == 3 && s[1].equals("paymentcards")) {
            if (!list("paymentCards").remove(card(s[2]))) throw new Failure(404, "No payment card " + s[2]);
            return out;
        }
        if (method.equals("GET") && p.equals("/paymentcards/new")) {
            out.addProperty("url", "https://legend.backend.example/pay/cards/new");
            return out;
        }
        if (method.equals("GET") && p.equals("/reservations")) {
            JsonArray booked = new JsonArray();
            for (JsonElement o : orders) {
                for (JsonElement i : o.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject reservation = i.getAsJsonObject().getAsJsonObject("reservation");
                    if (reservation != null && !reservation.get("bookingStatus").getAsString().equals("CANCELLED")) booked.add(reservation);
                }
            }
            for (Map.Entry<String, JsonObject> e : reservations.entrySet()) {
                JsonObject session = memberView(session(e.getKey()));
                session.add("startTime", e.getValue().get("startTime"));
                session.add("endTime", e.getValue().get("endTime"));
                booked.add(session);
            }
            if (booked.size() == 0) throw new Failure(404, "No reservations");
            out.add("data", booked);
            return out;
        }
        if (method.equals("POST") && s.length == 4 && s[1].equals("reservations") && s[3].equals("cancel")) {
            JsonObject item = orderItem(s[2]);
            if (item == null && reservations.values().removeIf(r -> r.get("reservationId").getAsString().equals(s[2]))) {
                out.addProperty("count", 1);
                return out;
            }
            if (item == null) throw new Failure(404, "No reservation " + s[2]);
            item.getAsJsonObject("reservation").addProperty("bookingStatus", "CANCELLED");
            taken.merge(item.getAsJsonObject("voucher").get("id").getAsString(), -1, Integer::sum);
            out.addProperty("count", 1);
            return out;
        }
        if (method.equals("GET") && p.equals("/attendees")) return attendees();
        if (method.equals("GET") && p.equals("/debts")) {
            out.add("data", debtsOf(member(query)));
            return out;
        }
        throw new Failure(404, "No endpoint " + method + " " + path + " of legend");
    }

    /** The seed's session of that id, or null. */
    private JsonObject session(String id) {
        for (JsonElement e : list("sessions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A session as the member sees it: its places left and the member's reservation of it without the cart (booked or on the waiting list). */
    private JsonObject memberView(JsonObject session) {
        JsonObject out = session.deepCopy();
        JsonObject reservation = reservations.get(session.get("id").getAsString());
        if (reservation == null) return out;
        out.add("reservationId", reservation.get("reservationId"));
        out.add("bookingStatus", reservation.get("bookingStatus"));
        if (reservation.get("bookingStatus").getAsString().equals("BOOKED")) out.addProperty("remainingAttendeeCapacity", out.get("remainingAttendeeCapacity").getAsInt() - 1);
        return out;
    }

    /** The member's reservation without the cart: a place of a free class with places left, or a place on a full class's waiting list. */
    private JsonObject reserve(String sessionId, boolean waitingList) throws Failure {
        JsonObject session = session(sessionId);
        if (session == null) throw new Failure(404, "No session " + sessionId);
        if (reservations.containsKey(sessionId)) throw new Failure(409, "You have a reservation of this class");
        boolean full = session.get("remainingAttendeeCapacity").getAsInt() <= 0;
        if (!waitingList && (full || session.get("price").getAsDouble() > 0)) throw new Failure(409, full ? "This class is full" : "This class is paid in the cart");
        if (waitingList && !(full && session.has("showAddToWaitingList") && session.get("showAddToWaitingList").getAsBoolean())) throw new Failure(409, "This class has no waiting list");
        JsonObject reservation = new JsonObject();
        reservation.addProperty("reservationId", "R" + nextId++);
        reservation.addProperty("bookingStatus", waitingList ? "ON_WAITING" : "BOOKED");
        long start = System.currentTimeMillis() + 3600_000L; // an hour from now, as the classes list places a class
        reservation.addProperty("startTime", utc(new Date(start)));
        reservation.addProperty("endTime", utc(new Date(start + 45 * 60_000L)));
        reservations.put(sessionId, reservation);
        return reservation;
    }

    /** The slots of the asked activities and day: n slots spread over [dateFrom, dateEnd]. */
    private JsonObject slotsOf(JsonObject in) {
        Date from = date(string(in, "dateFrom"), new Date());
        Date end = date(string(in, "dateEnd"), new Date(from.getTime() + 3600_000L));
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(end);
        JsonArray out = new JsonArray();
        for (JsonElement e : list("activities")) {
            JsonObject activity = e.getAsJsonObject();
            if (in.has("activityIds") && !in.getAsJsonArray("activityIds").contains(activity.getAsJsonObject("activity").get("identifier"))) continue;
            int n = activity.has("slotsPerDay") ? activity.get("slotsPerDay").getAsInt() : 2;
            for (int k = 1; k <= n; k++) {
                JsonObject slot = activity.deepCopy();
                String id = activity.get("id").getAsString() + "-" + day + "-" + k;
                Date start = new Date(from.getTime() + (end.getTime() - from.getTime()) * k / (n + 1));
                JsonObject time = new JsonObject();
                time.addProperty("id", id);
                time.addProperty("startTime", utc(start));
                slot.add("slot", time);
                slot.addProperty("startTime", utc(start));
                slot.addProperty("endTime", utc(new Date(start.getTime() + 45 * 60_000L)));
                slot.addProperty("remainingAttendeeCapacity", activity.get("maximumAttendeeCapacity").getAsInt() - taken.getOrDefault(id, 0));
                slot.add("offers", list("attendees"));
                slots.put(id, slot);
                out.add(slot);
            }
        }
        JsonObject page = new JsonObject();
        page.add("pageNo", in.has("pageNo") ? in.get("pageNo") : new com.google.gson.JsonPrimitive(1));
        page.addProperty("totalSlots", out.size());
        page.add("slots", out);
        return page;
    }

    /** A place of the slot (or session) for the attendee, in the cart; a full slot is refused. */
    private JsonObject addToCart(String cartId, JsonObject in) throws Failure {
        if (cart == null || !cart.get("id").getAsString().equals(cartId)) throw new Failure(404, "No cart " + cartId);
        String slotId = string(in, "slotId") != null ? string(in, "slotId") : string(in, "identifier");
        JsonObject slot = slots.get(slotId);
        if (slot == null) {
            for (JsonElement e : list("sessions")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(slotId)) slot = e.getAsJsonObject();
            }
        }
        if (slot == null) throw new Failure(404, "No slot " + slotId);
        int capacity = slot.get("maximumAttendeeCapacity").getAsInt();
        if (taken.getOrDefault(slotId, 0) >= capacity) throw new Failure(409, "This slot is full");
        taken.merge(slotId, 1, Integer::sum);
        JsonObject attendee = attendee(string(in, "memberId"));
        JsonObject item = new JsonObject();
        String id = "I" + nextId++;
        item.addProperty("id", id);
        JsonObject voucher = new JsonObject();
        voucher.addProperty("id", slotId);
        item.addProperty("voucherCode", slotId);
        voucher.add("name", slot.has("title") ? slot.get("title") : slot.getAsJsonObject("activity").get("name"));
        item.add("voucher", voucher);
        item.add("attendee", attendee);
        double price = slot.has("price") ? slot.get("price").getAsDouble() : 0;
        item.addProperty("price", price);
        JsonObject reservation = slot.deepCopy();
        reservation.remove("offers");
        reservation.addProperty("id", "R" + id);
        reservation.addProperty("reservationId", "R" + id);
        reservation.addProperty("bookingStatus", "BOOKED");
        item.add("reservation", reservation);
        cart.getAsJsonArray("items").add(item);
        cart.addProperty("total", cart.get("total").getAsDouble() + price);
        JsonObject out = new JsonObject();
        out.addProperty("reservationId", "R" + id);
        out.addProperty("cartItemId", id);
        return out;
    }

    /** The member's unpaid debt of that identifier, in the cart (its order item id is the debt's identifier). */
    private JsonObject addDebt(String cartId, String identifier, String member) throws Failure {
        if (cart == null || !cart.get("id").getAsString().equals(cartId)) throw new Failure(404, "No cart " + cartId);
        for (JsonElement e : debtsOf(member)) {
            JsonObject debt = e.getAsJsonObject();
            if (!debt.get("identifier").getAsString().equals(identifier)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", identifier);
            item.addProperty("voucherCode", identifier);
            JsonObject voucher = new JsonObject();
            voucher.addProperty("id", identifier);
            voucher.add("name", debt.get("description"));
            item.add("voucher", voucher);
            item.add("price", debt.get("amount"));
            cart.getAsJsonArray("items").add(item);
            cart.addProperty("total", cart.get("total").getAsDouble() + debt.get("amount").getAsDouble());
            JsonObject out = new JsonObject();
            out.addProperty("cartItemId", identifier);
            return out;
        }
        throw new Failure(404, "No debt " + identifier);
    }

    /** The member's credit applied to the cart (POST: up to its total, paying it as far as it goes) or taken off it again (DELETE). */
    private JsonObject creditNote(String cartId, boolean apply) throws Failure {
        if (cart == null || !cart.get("id").getAsString().equals(cartId)) throw new Failure(404, "No cart " + cartId);
        JsonArray from = cart.getAsJsonArray(apply ? "availablePayments" : "appliedPayments");
        if (from.size() == 0) throw new Failure(404, "No credit note");
        JsonObject credit = from.remove(0).getAsJsonObject();
        credit.addProperty("amount", apply ? Math.min(credit.get("useableValue").getAsDouble(), cart.get("total").getAsDouble()) : credit.get("useableValue").getAsDouble());
        cart.getAsJsonArray(apply ? "appliedPayments" : "availablePayments").add(credit);
        return cart;
    }

    /** The member's credit notes (seed "credit": member id -> credit notes, each with its useableValue), copies for a cart. */
    private JsonArray creditOf(String member) {
        JsonObject credit = seed.has("credit") ? seed.getAsJsonObject("credit") : new JsonObject();
        return member != null && credit.has(member) ? credit.getAsJsonArray(member).deepCopy() : new JsonArray();
    }

    /** A link to a class or activity of the service (POST /session/createDeepLink below the backend's API base): the app link of its module. */
    JsonObject link(JsonObject in) throws Failure {
        String id = string(in, "instanceId");
        boolean known = false;
        for (String key : new String[] {"sessions", "activities"}) {
            for (JsonElement e : list(key)) known |= e.getAsJsonObject().get("id").getAsString().equals(id);
        }
        if (!known) throw new Failure(404, "No session " + id);
        String appUrl = "com.albelix.bettergll://module/" + string(in, "moduleId") + "?sessionId=" + id;
        JsonObject out = new JsonObject();
        out.addProperty("url", "https://frontdesk.backend.example/link?appUrl=" + java.net.URLEncoder.encode(appUrl, java.nio.charset.StandardCharsets.UTF_8));
        return out;
    }

    /** The seed's debts of the member (seed "debts": member id -> debts). */
    private JsonArray debtsOf(String member) {
        JsonObject debts = seed.has("debts") ? seed.getAsJsonObject("debts") : new JsonObject();
        return member != null && debts.has(member) ? debts.getAsJsonArray(member) : new JsonArray();
    }

    /** The member of the Legend bearer token sent (its claims' sub), or null. */
    private static String member(Map<String, String> query) {
        String authorization = query.get("header.Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.split("\\.").length < 2) return null;
        String payload = new String(java.util.Base64.getUrlDecoder().decode(authorization.substring(7).split("\\.")[1]), java.nio.charset.StandardCharsets.UTF_8);
        JsonElement sub = com.google.gson.JsonParser.parseString(payload).getAsJsonObject().get("sub");
        return sub != null && !sub.isJsonNull() ? sub.getAsString() : null;
    }

    /** The ordered item whose reservation has that id (a booked place), or null. */
    private JsonObject orderItem(String reservationId) {
        for (JsonElement o : orders) {
            for (JsonElement i : o.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject reservation = i.getAsJsonObject().getAsJsonObject("reservation");
                if (reservation != null && reservation.get("reservationId").getAsString().equals(reservationId)) return i.getAsJsonObject();
            }
        }
        return null;
    }

    /** The cart becomes an order (its places stay taken); the answer is the order. */
    private JsonObject checkout(String cartId) throws Failure {
        if (cart == null || !cart.get("id").getAsString().equals(cartId)) throw new Failure(404, "No cart " + cartId);
        JsonObject order = cart;
        order.addProperty("orderStatus", "Active");
        orders.add(order);
        cart = null;
        return order;
    }

    private JsonObject attendee(String memberId) {
        if (memberId == null) {
            // a guest's place names no member
            JsonObject guest = new JsonObject();
            guest.addProperty("firstName", "Guest");
            guest.addProperty("lastName", "");
            return guest;
        }
        for (JsonElement e : list("attendees")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("memberId") && a.get("memberId").getAsString().equals(memberId)) {
                JsonObject out = new JsonObject();
                out.add("memberId", a.get("memberId"));
                String[] name = a.get("name").getAsString().split(" ", 2);
                out.addProperty("firstName", name[0]);
                out.addProperty("lastName", name.length > 1 ? name[1] : "");
                return out;
            }
        }
        return new JsonObject();
    }

    private boolean hasCard(String id) {
        return card(id) != null;
    }

    private JsonElement card(String id) {
        for (JsonElement e : list("paymentCards")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e;
        }
        return null;
    }

    /** Whom the member may book for: the seed's attendees (the member and contacts) and guests, as the attendee sheet reads them. */
    private JsonObject attendees() {
        JsonArray all = new JsonArray();
        for (String key : new String[] {"attendees", "guests"}) {
            for (JsonElement e : list(key)) {
                JsonObject a = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                String[] name = a.get("name").getAsString().split(" ", 2);
                out.addProperty("firstName", name[0]);
                if (name.length > 1) out.addProperty("lastName", name[1]);
                for (String f : new String[] {"memberId", "ticketTypeId", "price", "currency"}) {
                    if (a.has(f)) out.add(f, a.get(f));
                }
                if (a.has("guestPrice")) out.add("price", a.get("guestPrice"));
                out.addProperty("isloggedUser", a.has("loggedUser") && a.get("loggedUser").getAsBoolean());
                out.addProperty("isGuest", key.equals("guests"));
                out.addProperty("count", 0);
                out.addProperty("quantity", 0);
                all.add(out);
            }
        }
        JsonObject out = new JsonObject();
        out.add("attendees", all);
        return out;
    }

    private JsonArray list(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    private static String string(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e != null && !e.isJsonNull() ? e.getAsString() : null;
    }

    /** A date the app sent (ISO with or without millis, offset Z or +0000), else the fallback. */
    private static Date date(String value, Date fallback) {
        if (value == null) return fallback;
        for (String f : new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX"}) {
            try {
                return new SimpleDateFormat(f, Locale.ROOT).parse(value);
            } catch (java.text.ParseException ignored) {
            }
        }
        return fallback;
    }

    private static String utc(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
