// Stand-in for the app backend's own class booking (MF): timetable, class details, bookings, waitlists, spots and the cart.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * The MF booking part of the backend, from seed "mfBooking" ({timezone, classes: [{id, clubId,
 * day (days from today), start "HH:mm", duration, title, trainer, location, capacity, booked (places
 * others hold), price?, spots?, licence?, successAction?}]}). It keeps the member's bookings, waitlist places, spots
 * and cart (the requests name no member: one member, the app's), and answers each class with the
 * buttons its state offers: a free place books, a full class offers the waitlist, a booking or a
 * waitlist place cancels (which frees the place), a paid class goes to the cart (or, paid at once, to the payment page,
 * whose reported end books it), a class with spots
 * first offers its spot picker, an online class its stream. Button actions are POST {API}/mf/classes/{id}/{action}.
 */
public final class MfBookingService {
    static final String API = "https://frontdesk.backend.example/api/v1";
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("UTC"));

    private final ZoneId zone;
    /** Class id -> the class (seed "classes"). */
    public final Map<String, JsonObject> classes = new LinkedHashMap<>();
    /** Class id -> the member's status there: BOOKED, WAITLIST or CART. */
    public final Map<String, String> status = new LinkedHashMap<>();
    /** Class id -> places others hold (seed "booked"), as bookings change it. */
    private final Map<String, Integer> taken = new HashMap<>();
    /** Class id -> the spot the member booked. */
    private final Map<String, String> spots = new HashMap<>();

    MfBookingService(JsonObject seed) {
        seed = seed != null ? seed : new JsonObject();
        zone = ZoneId.of(seed.has("timezone") ? seed.get("timezone").getAsString() : "UTC");
        if (seed.has("classes")) {
            for (JsonElement e : seed.getAsJsonArray("classes")) {
                JsonObject c = e.getAsJsonObject();
                classes.put(c.get("id").getAsString(), c);
                taken.put(c.get("id").getAsString(), c.has("booked") ? c.get("booked").getAsInt() : 0);
            }
        }
    }

    /** Whether the path (below /api/v1) is one of the MF booking endpoints. */
    static boolean handles(String path) {
        return path.equals("/schedule") || path.equals("/bookings") || path.startsWith("/bookings/member/")
                || path.equals("/event") || path.equals("/cart") || path.startsWith("/mf/classes/") || path.equals("/event/createDeepLink") || path.equals("/payments/status");
    }

    JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        String[] p = path.substring(1).split("/");
        if (method.equals("POST") && path.equals("/schedule")) return schedule(in);
        // the detail screen's request (BookingRequest): the class as the member sees it, with the spot being chosen
        if (method.equals("POST") && path.equals("/bookings")) return detail(text(in, "eventId"), text(in, "spotId"), text(in, "spotLabel"));
        if (method.equals("GET") && path.equals("/bookings")) return bookings(!"0".equals(query.getOrDefault("past", "0")));
        if (method.equals("GET") && p.length == 3 && p[1].equals("member")) return cartCount();
        if (method.equals("GET") && path.equals("/event")) return detail(query.get("eventId"), null, null);
        if (method.equals("GET") && path.equals("/cart")) return cart();
        if (method.equals("POST") && path.equals("/payments/status")) return paymentStatus(in);
        if (method.equals("POST") && path.equals("/event/createDeepLink")) return link(cls(text(in, "externalId")).get("id").getAsString(), text(in, "moduleId"));
        if (method.equals("POST") && p.length == 4) return action(cls(p[2]), p[3], in);
        throw new Failure(404, "No endpoint " + method + " " + BackendApi.BASE + path);
    }

    // ---- timetable ----

    /** The classes starting between the body's from and until (the whole week without them); the filter groups of what it lists. */
    private JsonObject schedule(JsonObject in) {
        Instant from = in.has("from") ? Instant.parse(in.get("from").getAsString()) : Instant.MIN;
        Instant until = in.has("until") ? Instant.parse(in.get("until").getAsString()) : Instant.MAX;
        String club = text(in, "clubId");
        JsonArray items = new JsonArray();
        Set<String> trainers = new TreeSet<>();
        for (JsonObject c : classes.values()) {
            Instant start = start(c);
            if (start.isBefore(from) || start.isAfter(until)) continue;
            if (club != null && c.has("clubId") && !club.equals(c.get("clubId").getAsString())) continue;
            items.add(item(c, null));
            trainers.add(c.get("trainer").getAsString());
        }
        JsonObject group = new JsonObject();
        group.addProperty("type", "TRAINER");
        group.addProperty("title", "Trainer");
        JsonArray choices = new JsonArray();
        for (String t : trainers) {
            JsonObject choice = new JsonObject();
            choice.addProperty("name", t);
            choices.add(choice);
        }
        group.add("items", choices);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("meta", new JsonObject());
        out.add("groups", groups);
        return out;
    }

    private JsonObject detail(String id, String spotId, String spotLabel) throws Failure {
        JsonObject out = new JsonObject();
        out.add("scheduleItem", item(cls(id), spotId == null ? null : new String[] {spotId, spotLabel}));
        return out;
    }

    /** The member's booked classes (upcoming, or past ones). */
    private JsonObject bookings(boolean past) {
        JsonArray items = new JsonArray();
        Instant now = Instant.now();
        for (Map.Entry<String, String> e : status.entrySet()) {
            JsonObject c = classes.get(e.getKey());
            if (!e.getValue().equals("CART") && start(c).isBefore(now) == past) items.add(item(c, null));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** The payment's end as the payment page reported it (result.type PAID books the class the payment is for). */
    private JsonObject paymentStatus(JsonObject in) throws Failure {
        JsonObject result = in.has("result") ? in.getAsJsonObject("result") : new JsonObject();
        JsonObject c = cls(text(in, "eventId"));
        boolean paid = "PAID".equals(text(result, "type"));
        if (paid && status.get(c.get("id").getAsString()) == null) status.put(c.get("id").getAsString(), "BOOKED");
        JsonObject paymentStatus = new JsonObject();
        paymentStatus.addProperty("title", paid ? "Paid" : "Not paid");
        paymentStatus.addProperty("message", paid ? "You are booked for " + c.get("title").getAsString() : "The payment did not go through");
        paymentStatus.addProperty("reload", true);
        JsonObject out = new JsonObject();
        out.add("paymentStatus", paymentStatus);
        return out;
    }

    /** The shareable link of a class (an MF or a BL class): the app link of its module's class detail. */
    static JsonObject link(String classId, String moduleId) {
        String appUrl = "com.albelix.bettergll://module/" + moduleId + "?eventId=" + classId;
        JsonObject out = new JsonObject();
        out.addProperty("url", "https://frontdesk.backend.example/link?appUrl=" + java.net.URLEncoder.encode(appUrl, java.nio.charset.StandardCharsets.UTF_8));
        return out;
    }

    // ---- cart ----

    private JsonObject cartCount() {
        JsonObject out = new JsonObject();
        out.addProperty("count", (int) status.values().stream().filter("CART"::equals).count());
        out.addProperty("cartId", "cart-1");
        return out;
    }

    private JsonObject cart() {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> e : status.entrySet()) {
            if (!e.getValue().equals("CART")) continue;
            JsonObject c = classes.get(e.getKey());
            JsonObject details = new JsonObject();
            details.addProperty("id", e.getKey());
            details.addProperty("scheduleId", e.getKey());
            details.addProperty("name", c.get("title").getAsString());
            details.addProperty("price", price(c));
            details.addProperty("location", c.get("location").getAsString());
            details.addProperty("bookable", true);
            details.addProperty("startTime", UTC.format(start(c)));
            details.addProperty("endTime", UTC.format(start(c).plusSeconds(60L * c.get("duration").getAsInt())));
            details.addProperty("duration", c.get("duration").getAsInt());
            JsonObject item = new JsonObject();
            item.add("details", details);
            item.add("scheduleButtons", button(c, "remove", "REMOVE", "Remove", null));
            item.addProperty("currency", "EUR");
            items.add(item);
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("id", "cart-1");
        cart.addProperty("name", "Your classes");
        cart.add("items", items);
        JsonObject out = new JsonObject();
        out.add("cart", cart);
        return out;
    }

    // ---- button actions ----

    private JsonObject action(JsonObject c, String action, JsonObject in) throws Failure {
        String id = c.get("id").getAsString(), mine = status.get(id);
        int capacity = c.get("capacity").getAsInt();
        boolean full = taken.get(id) + (Objects.equals(mine, "BOOKED") ? 1 : 0) >= capacity;
        JsonObject out = new JsonObject();
        switch (action) {
            case "book":
                if (mine != null) throw new Failure(400, "You already hold a place in " + c.get("title").getAsString());
                if (full) throw new Failure(400, c.get("title").getAsString() + " is full");
                if (c.has("spots")) {
                    String spot = text(in, "spotId");
                    if (spot == null) throw new Failure(400, "Choose a spot first");
                    if (spotTaken(c, spot)) throw new Failure(400, "Spot " + spot + " is taken");
                    spots.put(id, spot);
                }
                status.put(id, "BOOKED");
                out.addProperty("title", "Booked");
                out.addProperty("message", "You are booked for " + c.get("title").getAsString());
                return out;
            case "waitlist":
                if (mine != null || !full) throw new Failure(400, "The waitlist is open only while the class is full");
                status.put(id, "WAITLIST");
                out.addProperty("title", "On the waitlist");
                out.addProperty("message", "You are on the waitlist, place " + waitlistPlace(id));
                return out;
            case "cancel":
                if (mine == null || mine.equals("CART")) throw new Failure(400, "You hold no place in " + c.get("title").getAsString());
                status.remove(id);
                spots.remove(id);
                out.addProperty("title", "Cancelled");
                out.addProperty("message", "Your place in " + c.get("title").getAsString() + " is free again");
                return out;
            case "cart":
                if (mine != null) throw new Failure(400, "You already hold a place in " + c.get("title").getAsString());
                if (full) throw new Failure(400, c.get("title").getAsString() + " is full");
                status.put(id, "CART");
                out.addProperty("title", "Added to cart");
                out.addProperty("message", c.get("title").getAsString() + " is in your cart");
                return out;
            case "remove":
                if (!"CART".equals(mine)) throw new Failure(400, c.get("title").getAsString() + " is not in your cart");
                status.remove(id);
                return out;
            case "pay": {
                // the payment runs on the payment provider's page; its end page's address tells how it went
                if (mine != null) throw new Failure(400, "You already hold a place in " + c.get("title").getAsString());
                JsonObject settings = new JsonObject();
                settings.addProperty("url", "https://pay.backend.example/checkout?class=" + id);
                JsonObject module = new JsonObject();
                module.addProperty("id", 499);
                module.addProperty("type", 1);
                module.addProperty("name", "Payment");
                module.add("settings", settings);
                JsonArray expressions = new JsonArray();
                for (String[] e : new String[][] {{"pay\\.backend\\.example/done", "PAID"}, {"pay\\.backend\\.example/cancel", "CANCEL"}}) {
                    JsonObject expression = new JsonObject();
                    expression.addProperty("regex", e[0]);
                    expression.addProperty("type", e[1]);
                    expressions.add(expression);
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("classId", id);
                JsonObject template = new JsonObject();
                template.add("webModule", module);
                template.add("paymentExpressions", expressions);
                template.addProperty("paymentMeta", meta.toString());
                out.add("paymentTemplate", template);
                return out;
            }
            case "spots": {
                // the spot picker's layout: every spot with whether it is still free
                JsonObject layout = new JsonObject();
                layout.addProperty("title", c.get("title").getAsString());
                JsonArray list = new JsonArray();
                for (JsonElement s : c.getAsJsonArray("spots")) {
                    JsonObject spot = new JsonObject();
                    spot.addProperty("id", s.getAsString());
                    spot.addProperty("label", s.getAsString());
                    spot.addProperty("available", !spotTaken(c, s.getAsString()));
                    list.add(spot);
                }
                layout.add("spots", list);
                out.add("paymentData", layout);
                return out;
            }
            default:
                throw new Failure(404, "No class action " + action);
        }
    }

    /** The waitlist places are not kept in order beyond the member: the member is always next. */
    private int waitlistPlace(String id) {
        return 1;
    }

    private boolean spotTaken(JsonObject c, String spot) {
        if (spot.equals(spots.get(c.get("id").getAsString()))) return true;
        return c.has("takenSpots") && c.getAsJsonArray("takenSpots").contains(new com.google.gson.JsonPrimitive(spot));
    }

    // ---- the class as the app reads it (MFScheduleItem) ----

    private JsonObject item(JsonObject c, String[] chosenSpot) {
        String id = c.get("id").getAsString(), mine = status.get(id), title = c.get("title").getAsString();
        int capacity = c.get("capacity").getAsInt(), held = taken.get(id) + (Objects.equals(mine, "BOOKED") ? 1 : 0);
        boolean full = held >= capacity;
        Instant start = start(c);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("eventId", id);
        o.addProperty("title", title);
        o.addProperty("description", c.has("description") ? c.get("description").getAsString() : null);
        o.addProperty("startTime", UTC.format(start));
        o.addProperty("endTime", UTC.format(start.plusSeconds(60L * c.get("duration").getAsInt())));
        o.addProperty("duration", c.get("duration").getAsInt());
        o.add("type", named(title));
        o.add("leader", named(c.get("trainer").getAsString()));
        o.add("location", named(c.get("location").getAsString()));
        o.addProperty("locationToDisplay", c.get("location").getAsString());
        o.addProperty("availabilityInfo", full ? "Full" : (capacity - held) + " of " + capacity + " places free");
        JsonObject places = new JsonObject();
        places.addProperty("capacity", capacity);
        places.addProperty("attendees", held);
        places.addProperty("available", Math.max(0, capacity - held));
        places.addProperty("waitingList", Objects.equals(mine, "WAITLIST") ? 1 : 0);
        JsonObject reservation = new JsonObject();
        reservation.addProperty("enabled", true);
        reservation.add("availability", places);
        o.add("reservation", reservation);
        o.addProperty("durationToDisplay", c.get("duration").getAsInt() + " min");
        if (c.has("price")) o.addProperty("priceDisplay", price(c));
        o.addProperty("isShowFavourite", true);
        o.addProperty("isShowShare", true);
        o.addProperty("isShowAddToCal", true);
        if (mine != null) {
            o.addProperty("userStatus", mine.equals("BOOKED") ? "BOOKED" : mine.equals("WAITLIST") ? "WAITLISTED" : "IN_CART");
            o.addProperty("userStatusTitle", mine.equals("BOOKED") ? "Booked" : mine.equals("WAITLIST") ? "On the waitlist" : "In your cart");
            if (spots.containsKey(id)) {
                o.addProperty("userStatusMsg", "Spot " + spots.get(id));
                JsonObject cell = new JsonObject();
                cell.addProperty("title", "Spot " + spots.get(id));
                o.add("spotItemCellData", cell);
            }
        }
        JsonArray buttons = new JsonArray();
        if (c.has("video")) {
            // an online class: its stream opens in the app's web view
            JsonObject video = c.getAsJsonObject("video").deepCopy();
            video.addProperty("videoType", "Web");
            video.addProperty("webUrlOpenType", "webView");
            o.add("videoContent", video);
            JsonObject watch = new JsonObject();
            watch.addProperty("type", "livestream");
            watch.addProperty("title", "LIVESTREAM");
            watch.addProperty("buttonName", "Watch live");
            colours(watch);
            buttons.add(watch);
        } else if (mine == null && !full && c.has("spots") && chosenSpot == null) {
            buttons.add(button(c, "spots", "SPOT", "Choose a spot", null));
        } else if (mine == null && !full && c.has("spots")) {
            JsonObject body = new JsonObject();
            body.addProperty("spotId", chosenSpot[0]);
            buttons.add(button(c, "book", "BOOK", "Book spot " + (chosenSpot[1] != null ? chosenSpot[1] : chosenSpot[0]), body));
        } else if (mine == null && !full && c.has("payNow")) {
            buttons.add(button(c, "pay", "PAY", "Pay " + price(c), null));
        } else if (mine == null && !full && c.has("price")) {
            JsonObject cart = button(c, "cart", "ADD TO CART", "Add to cart " + price(c), null);
            JsonObject success = c.has("successAction") ? c.getAsJsonObject("successAction").deepCopy() : new JsonObject();
            success.addProperty("type", "ADD");
            cart.add("successAction", success);
            buttons.add(cart);
        } else if (mine == null && !full) {
            buttons.add(button(c, "book", "BOOK", "Book", null));
        } else if (mine == null) {
            buttons.add(button(c, "waitlist", "ADD TO WAITLIST", "Join the waitlist", null));
        } else if (mine.equals("CART")) {
            JsonObject checkout = new JsonObject();
            checkout.addProperty("type", "successAction");
            checkout.addProperty("title", "CHECKOUT");
            checkout.addProperty("buttonName", "Go to cart");
            colours(checkout);
            JsonObject success = new JsonObject();
            success.addProperty("type", "NAVIGATION");
            checkout.add("successAction", success);
            buttons.add(checkout);
        } else {
            buttons.add(button(c, "cancel", "CANCEL", mine.equals("BOOKED") ? "Cancel booking" : "Leave the waitlist", null));
        }
        if (c.has("licence") && mine == null) {
            // a class for members holding a licence: the button asks for it first
            JsonObject gated = buttons.get(0).getAsJsonObject();
            JsonObject eligibility = new JsonObject();
            eligibility.addProperty("licence", c.get("licence").getAsString());
            eligibility.addProperty("contextId", id);
            gated.add("eligibility", eligibility);
        }
        o.add("scheduleButtons", buttons);
        return o;
    }

    private JsonObject button(JsonObject c, String action, String title, String name, JsonObject body) {
        JsonObject b = new JsonObject();
        b.addProperty("type", "apiRequest");
        b.addProperty("title", title);
        b.addProperty("buttonName", name);
        b.addProperty("url", API + "/mf/classes/" + c.get("id").getAsString() + "/" + action);
        b.addProperty("method", "POST");
        b.add("body", body != null ? body : new JsonObject());
        // a class's own success action (seed "successAction", e.g. {showToast}) after a done request
        if (c.has("successAction")) b.add("successAction", c.get("successAction"));
        b.addProperty("eventName", "Schedule" + Character.toUpperCase(action.charAt(0)) + action.substring(1));
        colours(b);
        return b;
    }

    private static void colours(JsonObject b) {
        b.addProperty("buttonBgColor", "283593");
        b.addProperty("buttonBorderColor", "283593");
        b.addProperty("buttonTextColor", "FFFFFF");
    }

    private Instant start(JsonObject c) {
        return LocalDate.now(zone).plusDays(c.get("day").getAsInt()).atTime(LocalTime.parse(c.get("start").getAsString())).atZone(zone).toInstant();
    }

    private static String price(JsonObject c) {
        return String.format(Locale.ROOT, "%.2f EUR", c.get("price").getAsDouble());
    }

    private static JsonObject named(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", name.toLowerCase(Locale.ROOT).replace(' ', '-'));
        o.addProperty("name", name);
        return o;
    }

    private JsonObject cls(String id) throws Failure {
        JsonObject c = id != null ? classes.get(id) : null;
        if (c == null) throw new Failure(404, "No class " + id);
        return c;
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }
}
