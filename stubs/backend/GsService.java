// Stand-in for the GS (Gladstone) activity booking REST service (sites, activities, slots, linked members, credits, bookings, top-ups, payment page), which can't be had.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The GS service below the GS base URL, per host (seed "gsService": host -> {apiKey, globalInfo,
 * sites, types, activities, slotHours, members, topUps}). Every request carries the api key
 * (header AuthenticationKey); the member is the one of the JWT sent (header Authorisation) or of
 * the user/pw headers. It keeps the members' credits and bookings and computes its answers in the
 * GS envelope (apiVer, responseDocType; a refusal is an ERROR_RESPONSE with errorCode,
 * errorTitle, errorDescription): /api/activity/list, /api/activity/slots (each activity's items
 * at slotHours on the next days), /api/activity/book (paid from the member's credits, else
 * refused with INSUFFICIENT_CREDITS), /api/Book (a class session of the sign-in host's list, refused when full; with the party-booking
 * capability's items, a class session or an activity slot with the member's party and add-on counts), /api/getbookings, /api/cancel, /api/getprofile (wallet),
 * /api/gettopups, and the top-up payment page (/pay/topup), whose script reports success or
 * abort through the app's NativeBridge.
 */
public final class GsService {
    private final JsonObject hosts;
    private final SignInService signIn;
    /** booking ref -> {host, activityId, bookableItemId, startTime, memberId, bookedBy, price}. */
    private final Map<Integer, JsonObject> bookings = new LinkedHashMap<>();
    /** Top-up payment pages opened and not yet paid: order -> member and top-up. */
    private final Map<Integer, JsonObject> topUpOrders = new LinkedHashMap<>();
    private int nextRef = 5001;
    /** The last booking made (what the member's booking confirmation would show). */
    public JsonObject lastBooking;
    /** The last booking cancelled. */
    public JsonObject lastCancelled;

    /** The seed's "gsService" (null: none). */
    GsService(SignInService signIn, JsonObject service) {
        this.signIn = signIn;
        hosts = service != null ? service : new JsonObject();
    }

    JsonObject route(String host, String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        if (!hosts.has(host)) throw new Failure(404, "No GS service at " + host);
        JsonObject h = hosts.getAsJsonObject(host);
        String p = path.toLowerCase();
        if (p.equals("/pay/topup")) return payPage(h, host, query);
        if (p.equals("/pay/topup/confirm")) return payTopUp(h, host, query);
        if (p.equals("/pay/booking")) return payBookingPage(host, query);
        if (p.equals("/pay/booking/confirm")) return payBooking(host, query);
        if (p.equals("/pay/done")) return donePage(query);
        if (p.equals("/pay/abort")) return html("<html><body><script>NativeBridge.sybeTixAbort('Payment cancelled','The payment was cancelled');</script></body></html>");
        if (!h.get("apiKey").getAsString().equals(query.get("header.AuthenticationKey")))
            return error("INVALID_API_KEY", "Invalid API key");
        switch (p) {
            case "/api/activity/list": return activityList(h);
            case "/api/activity/slots": return slots(h, host, value(in, query, "activityId"));
            default: break;
        }
        String memberId = member(host, query);
        if (memberId == null) return error("INVALID_LOGIN", "Invalid username or password");
        JsonObject member = h.getAsJsonObject("members").getAsJsonObject(memberId);
        switch (p) {
            case "/api/activity/book": return book(h, host, member, memberId, in, query);
            case "/api/book": return in.has("items") || query.get("items") != null ? bookParty(h, host, member, memberId, in, query) : bookSession(host, memberId, value(in, query, "sessionId"));
            case "/api/getbookings": return myBookings(h, memberId);
            case "/api/cancel": return cancel(member, memberId, in, query);
            case "/api/getprofile": return profile(member, memberId);
            case "/api/gettopups": {
                JsonObject out = envelope("TOPUPS");
                JsonArray topUps = h.getAsJsonArray("topUps").deepCopy();
                for (JsonElement t : topUps)
                    t.getAsJsonObject().addProperty("paymentUrl", "https://" + host + "/pay/topup?topUpId=" + t.getAsJsonObject().get("id").getAsString());
                out.add("topUps", topUps);
                return out;
            }
            default: throw new Failure(404, "No endpoint " + method + " " + path + " of gs");
        }
    }

    /** A class session (the sign-in host's "sessions", which /api/session lists) booked for the member: a place is taken; a full one is refused. */
    private JsonObject bookSession(String host, String memberId, String sessionId) throws Failure {
        for (JsonElement e : signIn.service(host).getAsJsonArray("sessions")) {
            JsonObject session = e.getAsJsonObject();
            if (!session.get("id").getAsString().equals(sessionId)) continue;
            if (session.get("slotsAvailable").getAsInt() <= 0) return error("SESSION_FULL", "This class is full");
            session.addProperty("slotsAvailable", session.get("slotsAvailable").getAsInt() - 1);
            JsonObject out = envelope("BOOKING_SUCCESS");
            out.addProperty("bookingRef", nextRef++);
            out.addProperty("status", "Booked");
            out.addProperty("paymentRequired", false);
            lastBooking = out.deepCopy();
            lastBooking.addProperty("sessionId", sessionId);
            lastBooking.addProperty("memberId", memberId);
            return out;
        }
        throw new Failure(404, "No session " + sessionId);
    }

    /**
     * A party booking (the party-booking capability's items): a class item books its session; an activity item books its slot as
     * /api/activity/book does and keeps whether the member is one of the party (includeKeyBookee) and the add-ons' counts.
     */
    private JsonObject bookParty(JsonObject h, String host, JsonObject member, String memberId, JsonObject in, Map<String, String> query) throws Failure {
        // the items come as the JSON body or, the GS requests being GETs, as the items parameter's JSON text
        JsonObject item = (in.has("items") ? in.get("items") : JsonParser.parseString(query.get("items"))).getAsJsonArray().get(0).getAsJsonObject();
        if (!item.get("type").getAsString().equals("activity")) return bookSession(host, memberId, item.get("sessionId").getAsString());
        JsonObject slot = item.getAsJsonObject("activity").deepCopy();
        if (item.has("bookForLinkedMemberId")) slot.add("bookForLinkedMemberId", item.get("bookForLinkedMemberId"));
        JsonObject out = book(h, host, member, memberId, slot, Map.of());
        if (!out.has("bookingRef")) return out;
        JsonObject b = bookings.get(out.get("bookingRef").getAsInt());
        b.add("includeKeyBookee", item.get("includeKeyBookee"));
        b.add("addons", item.has("addons") ? item.get("addons") : new JsonArray());
        out.addProperty("responseDocType", "BOOKING_SUCCESS");
        out.addProperty("status", "Booked");
        return out;
    }

    /** The login's member settings: the member's name, whether it books for others, its linked members and the default one. */
    void memberSettings(String host, String memberId, JsonObject out) {
        if (!hosts.has(host) || !hosts.getAsJsonObject(host).getAsJsonObject("members").has(memberId)) return;
        JsonObject m = hosts.getAsJsonObject(host).getAsJsonObject("members").getAsJsonObject(memberId);
        for (String key : new String[] {"name", "canBookForOthersInd", "defaultLinkedIDToBookFor", "linkedMembers"}) if (m.has(key)) out.add(key, m.get(key));
    }

    /** The member of the request: the JWT's subject, else the account of the user/pw headers. */
    private String member(String host, Map<String, String> query) {
        String auth = query.get("header.Authorisation");
        if (auth != null && auth.startsWith("Bearer ")) {
            try {
                String claims = new String(Base64.getUrlDecoder().decode(auth.substring(7).split("\\.")[1]), StandardCharsets.UTF_8);
                return JsonParser.parseString(claims).getAsJsonObject().get("sub").getAsString();
            } catch (RuntimeException e) {
                return null;
            }
        }
        try {
            return signIn.account(host, query.get("header.user"), query.get("header.pw")).get("memberId").getAsString();
        } catch (Failure | RuntimeException e) {
            return null;
        }
    }

    private static JsonObject envelope(String docType) {
        JsonObject out = new JsonObject();
        out.addProperty("apiVer", "1.0");
        out.addProperty("responseDocType", docType);
        return out;
    }

    private static JsonObject error(String code, String description) {
        JsonObject out = envelope("ERROR_RESPONSE");
        out.addProperty("errorCode", code);
        out.addProperty("errorTitle", "Booking failed");
        out.addProperty("errorDescription", description);
        return out;
    }

    private static JsonObject group(JsonObject h, String list, String id) {
        for (JsonElement e : h.getAsJsonArray(list)) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject activity(JsonObject h, String id) throws Failure {
        for (JsonElement e : h.getAsJsonArray("activities")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Failure(404, "No activity " + id);
    }

    /** An activity as the app reads it (FenteLorItem): its site and type objects. */
    private static JsonObject activityJson(JsonObject h, JsonObject a) {
        JsonObject out = new JsonObject();
        out.add("id", a.get("id"));
        out.add("title", a.get("title"));
        out.add("site", group(h, "sites", a.get("site").getAsString()));
        out.add("type", group(h, "types", a.get("type").getAsString()));
        out.addProperty("price", a.get("price").getAsString());
        JsonArray items = new JsonArray();
        for (JsonElement item : a.getAsJsonArray("items")) {
            JsonObject bookable = item.getAsJsonObject().deepCopy();
            bookable.add("activityId", a.get("id"));
            items.add(bookable);
        }
        out.add("bookableItems", items);
        if (a.has("addonOptions")) out.add("addonOptions", a.get("addonOptions"));
        if (a.has("places")) out.add("slotsAvailable", a.get("places"));
        return out;
    }

    private static JsonObject activityList(JsonObject h) {
        JsonObject out = envelope("ACTIVITY_LIST");
        JsonArray list = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("activities")) list.add(activityJson(h, e.getAsJsonObject()));
        out.add("activities", list);
        out.add("sites", h.get("sites"));
        out.add("types", h.get("types"));
        out.add("globalInfo", h.get("globalInfo"));
        return out;
    }

    /** The activity's items at each of slotHours (UTC) on the next three days; a booked one says so. */
    private JsonObject slots(JsonObject h, String host, String activityId) throws Failure {
        JsonObject a = activity(h, activityId);
        JsonArray list = new JsonArray();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int d = 1; d <= 3; d++) {
            for (JsonElement hour : h.getAsJsonArray("slotHours")) {
                Calendar c = (Calendar) day.clone();
                c.add(Calendar.DAY_OF_MONTH, d);
                c.set(Calendar.HOUR_OF_DAY, hour.getAsInt());
                long start = c.getTimeInMillis() / 1000;
                for (JsonElement item : a.getAsJsonArray("items")) {
                    String itemId = item.getAsJsonObject().get("id").getAsString();
                    JsonObject slot = new JsonObject();
                    slot.addProperty("id", activityId + "-" + itemId + "-" + start);
                    slot.addProperty("startTime", start);
                    slot.addProperty("endTime", start + 3600);
                    slot.addProperty("price", a.get("price").getAsString());
                    slot.addProperty("bookingStatus", booked(host, activityId, itemId, start) != null ? "Booked" : "None");
                    JsonObject bookable = item.getAsJsonObject().deepCopy();
                    bookable.addProperty("activityId", activityId);
                    slot.add("bookableItem", bookable);
                    list.add(slot);
                }
            }
        }
        JsonObject out = envelope("SLOT_LIST");
        out.add("slots", list);
        return out;
    }

    private Integer booked(String host, String activityId, String itemId, long start) {
        for (Map.Entry<Integer, JsonObject> e : bookings.entrySet()) {
            JsonObject b = e.getValue();
            if (b.get("host").getAsString().equals(host) && b.get("activityId").getAsString().equals(activityId)
                    && b.get("bookableItemId").getAsString().equals(itemId) && b.get("startTime").getAsLong() == start) return e.getKey();
        }
        return null;
    }

    /** Books the slot for the member or its linked member, paid from the member's credits. */
    private JsonObject book(JsonObject h, String host, JsonObject member, String memberId, JsonObject in, Map<String, String> query) throws Failure {
        JsonObject a = activity(h, value(in, query, "activityId"));
        String itemId = value(in, query, "bookableItemId");
        long start = Long.parseLong(value(in, query, "startTimeUTC"));
        String forId = value(in, query, "bookForLinkedMemberId");
        if (forId != null && !forId.equals(memberId) && !linked(member, forId)) return error("INVALID_LINKED_MEMBER", "That member is not linked to your account");
        if (booked(host, a.get("id").getAsString(), itemId, start) != null) return error("SLOT_TAKEN", "That slot is already booked");
        // an activity paid at booking goes to the payment page unpaid; the others are paid from the credits
        boolean paidAtBooking = a.has("paidAtBooking") && a.get("paidAtBooking").getAsBoolean();
        int price = paidAtBooking ? 0 : a.get("price").getAsInt();
        if (member.get("credits").getAsInt() < price)
            return error("INSUFFICIENT_CREDITS", "You don't have enough credits for this booking");
        member.addProperty("credits", member.get("credits").getAsInt() - price);
        JsonObject b = new JsonObject();
        b.addProperty("host", host);
        b.add("activityId", a.get("id"));
        b.addProperty("bookableItemId", itemId);
        b.addProperty("startTime", start);
        b.addProperty("memberId", forId != null ? forId : memberId);
        lastBooking = b;
        b.addProperty("bookedBy", memberId);
        b.addProperty("price", price);
        b.addProperty("paid", !paidAtBooking);
        int ref = nextRef++;
        bookings.put(ref, b);
        JsonObject out = envelope("BOOKING");
        out.addProperty("bookingRef", ref);
        out.addProperty("paymentRequired", paidAtBooking);
        out.addProperty("credits", member.get("credits").getAsInt());
        return out;
    }

    private static boolean linked(JsonObject member, String id) {
        for (JsonElement e : member.getAsJsonArray("linkedMembers")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        return false;
    }

    /** The member's bookings and those it made for its linked members. */
    private JsonObject myBookings(JsonObject h, String memberId) throws Failure {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : bookings.entrySet()) {
            JsonObject b = e.getValue();
            if (!b.get("bookedBy").getAsString().equals(memberId)) continue;
            JsonObject item = activityJson(h, activity(h, b.get("activityId").getAsString()));
            item.addProperty("bookingId", String.valueOf(e.getKey()));
            item.addProperty("reservationId", String.valueOf(e.getKey()));
            item.add("memberId", b.get("memberId"));
            item.add("startTime", b.get("startTime"));
            item.addProperty("bookingStatus", b.get("paid").getAsBoolean() ? "BookedPaid" : "BookedUnpaid");
            item.addProperty("bookingRef", e.getKey());
            item.add("activity", activityJson(h, activity(h, b.get("activityId").getAsString())));
            list.add(item);
        }
        JsonObject out = envelope("BOOKING_LIST");
        out.add("bookings", list);
        return out;
    }

    /** Cancels the member's booking (by sessionId / bookingId) and refunds its credits. */
    private JsonObject cancel(JsonObject member, String memberId, JsonObject in, Map<String, String> query) {
        String id = value(in, query, "bookingId") != null ? value(in, query, "bookingId") : value(in, query, "sessionId");
        String forId = value(in, query, "LinkedMemberId");
        Integer ref = null;
        for (Map.Entry<Integer, JsonObject> e : bookings.entrySet()) {
            JsonObject x = e.getValue();
            // the booking by its ref, or the member's latest booking of that activity (for the linked member when named)
            if (x.get("bookedBy").getAsString().equals(memberId) && (String.valueOf(e.getKey()).equals(id)
                    || x.get("activityId").getAsString().equals(id) && (forId == null || x.get("memberId").getAsString().equals(forId)))) ref = e.getKey();
        }
        if (ref == null) return error("BOOKING_NOT_FOUND", "No such booking");
        JsonObject b = bookings.remove(ref);
        lastCancelled = b;
        member.addProperty("credits", member.get("credits").getAsInt() + b.get("price").getAsInt());
        return envelope("CANCEL_SUCCESS");
    }

    private static JsonObject profile(JsonObject member, String memberId) {
        JsonObject out = envelope("PROFILE");
        out.addProperty("memberId", memberId);
        out.add("credits", member.get("credits"));
        // the cashless wallet the top-up screen shows: one credit is one pound
        JsonObject account = new JsonObject();
        account.addProperty("totalCashLess", member.get("credits").getAsInt() * 100L);
        account.addProperty("currencyCode", "GBP");
        out.add("account", account);
        return out;
    }

    /**
     * The top-up payment page, loaded with the member's GS headers: it keeps the order (member, top-up) and its Pay form
     * posts it to /pay/topup/confirm; its Cancel goes to the abort page, which reports the abort through the app's NativeBridge.
     */
    private JsonObject payPage(JsonObject h, String host, Map<String, String> query) throws Failure {
        String memberId = member(host, query);
        if (memberId == null) return error("INVALID_LOGIN", "Invalid username or password");
        JsonObject topUp = group(h, "topUps", query.getOrDefault("topUpId", ""));
        if (topUp == null) throw new Failure(404, "No top-up " + query.get("topUpId"));
        int order = nextRef++;
        JsonObject o = new JsonObject();
        o.addProperty("memberId", memberId);
        o.add("topUpId", topUp.get("id"));
        topUpOrders.put(order, o);
        return html("<html><body><form id='pay' method='post' action='/pay/topup/confirm?order=" + order + "'><button id='ok'>Pay "
                + topUp.get("price").getAsString() + "</button></form><a id='cancel' href='/pay/abort?topUpId=" + topUp.get("id").getAsString() + "'>Cancel</a></body></html>");
    }

    /** The Pay form: the order's top-up raises the member's credits; the page goes on to its end page. */
    private JsonObject payTopUp(JsonObject h, String host, Map<String, String> query) throws Failure {
        JsonObject o = topUpOrders.remove(Integer.parseInt(query.getOrDefault("order", "0")));
        if (o == null) throw new Failure(404, "No top-up order " + query.get("order"));
        JsonObject topUp = group(h, "topUps", o.get("topUpId").getAsString());
        JsonObject member = h.getAsJsonObject("members").getAsJsonObject(o.get("memberId").getAsString());
        member.addProperty("credits", member.get("credits").getAsInt() + topUp.get("credits").getAsInt());
        JsonObject out = new JsonObject();
        out.addProperty("location", "https://" + host + "/pay/done?topUpId=" + topUp.get("id").getAsString());
        return out;
    }

    /** The payment page of a booking paid at booking (the member's own, by its reference): Pay form and Cancel. */
    private JsonObject payBookingPage(String host, Map<String, String> query) throws Failure {
        String memberId = member(host, query);
        if (memberId == null) return error("INVALID_LOGIN", "Invalid username or password");
        int ref = Integer.parseInt(query.getOrDefault("bookingRef", "0"));
        JsonObject b = bookings.get(ref);
        if (b == null || !b.get("bookedBy").getAsString().equals(memberId)) throw new Failure(404, "No booking " + ref);
        return html("<html><body><form id='pay' method='post' action='/pay/booking/confirm?bookingRef=" + ref + "'><button id='ok'>Pay</button></form>"
                + "<a id='cancel' href='/pay/abort?bookingRef=" + ref + "'>Cancel</a></body></html>");
    }

    /** The booking's Pay form: the booking is paid; the page goes on to its end page. */
    private JsonObject payBooking(String host, Map<String, String> query) throws Failure {
        int ref = Integer.parseInt(query.getOrDefault("bookingRef", "0"));
        JsonObject b = bookings.get(ref);
        if (b == null) throw new Failure(404, "No booking " + ref);
        b.addProperty("paid", true);
        JsonObject out = new JsonObject();
        out.addProperty("location", "https://" + host + "/pay/done?bookingRef=" + ref);
        return out;
    }

    /** The end page of a payment: its script reports the success through the app's NativeBridge. */
    private static JsonObject donePage(Map<String, String> query) {
        return html("<html><body><script>NativeBridge.sybeTixSuccess('Payment complete','Your payment "
                + query.getOrDefault("topUpId", query.getOrDefault("bookingRef", "")).replaceAll("[^A-Za-z0-9-]", "") + " is done');</script></body></html>");
    }

    private static JsonObject html(String text) {
        JsonObject out = new JsonObject();
        out.addProperty(SignInService.PLAIN, "text/html; charset=utf-8");
        out.addProperty("text", text);
        return out;
    }

    private static String value(JsonObject in, Map<String, String> query, String key) {
        JsonElement e = in.get(key);
        return e != null && !e.isJsonNull() ? e.getAsString() : query.get(key);
    }
}
