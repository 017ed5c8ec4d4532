// Stand-in for the app backend's in-app purchase subscriptions (the paywall's Play subscriptions and their transactions), which can't be had.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The member's subscriptions bought in the app (no seed; all from the requests).
 * <ul>
 *   <li>POST /subscription {provider, methodId, productId, userId}: a new subscription of the member for the
 *   product, "pending" until a paid transaction comes: {id, subscriptionId, provider, methodId, productId, userId, status}.</li>
 *   <li>POST /subscription/{id}/transaction {provider, subscriptionId, transactionStatus, providerDetails, userId}: the
 *   store's transaction is kept with the subscription, which becomes "active" when the status is "success"; the
 *   subscription is answered. One without the store's purchase token is refused (400), an unknown subscription 404.</li>
 * </ul>
 * It can't ask the store whether the purchase token is real: it keeps what it is sent.
 */
public final class SubscriptionService {
    private static final Map<BackendApi, SubscriptionService> BY_API = new WeakHashMap<>();

    private final Map<String, JsonObject> byId = new LinkedHashMap<>();

    public static synchronized SubscriptionService of(BackendApi api) {
        return BY_API.computeIfAbsent(api, a -> new SubscriptionService());
    }

    static boolean handles(String path) {
        return path.equals("/subscription") || path.startsWith("/subscription/");
    }

    /** The member's subscriptions with their transactions, in the order they were created. */
    public synchronized JsonArray subscriptions(String member) {
        JsonArray out = new JsonArray();
        for (JsonObject s : byId.values()) {
            if (member.equals(string(s, "userId"))) out.add(s.deepCopy());
        }
        return out;
    }

    synchronized JsonObject route(String method, String path, JsonObject in) throws Failure {
        String[] p = path.substring(1).split("/");
        if (!method.equals("POST")) throw new Failure(404, "No endpoint " + method + " " + path);
        if (p.length == 1) return create(in);
        if (p.length == 3 && p[2].equals("transaction")) return transaction(p[1], in);
        throw new Failure(404, "No endpoint " + method + " " + path);
    }

    private JsonObject create(JsonObject in) throws Failure {
        String productId = string(in, "productId");
        if (productId == null) throw new Failure(400, "productId is required");
        JsonObject s = new JsonObject();
        String id = "sub-" + (byId.size() + 1);
        s.addProperty("id", id);
        s.addProperty("subscriptionId", id);
        s.addProperty("provider", string(in, "provider"));
        s.addProperty("methodId", string(in, "methodId"));
        s.addProperty("productId", productId);
        s.addProperty("userId", string(in, "userId"));
        s.addProperty("status", "pending");
        s.add("transactions", new JsonArray());
        byId.put(id, s);
        return answer(s);
    }

    private JsonObject transaction(String id, JsonObject in) throws Failure {
        JsonObject s = byId.get(id);
        if (s == null) throw new Failure(404, "No subscription " + id);
        JsonObject details = in.has("providerDetails") && in.get("providerDetails").isJsonObject() ? in.getAsJsonObject("providerDetails") : new JsonObject();
        if (string(details, "purchaseToken") == null) throw new Failure(400, "No purchase token for subscription " + id);
        s.getAsJsonArray("transactions").add(in.deepCopy());
        if ("success".equals(string(in, "transactionStatus"))) s.addProperty("status", "active");
        return answer(s);
    }

    private static JsonObject answer(JsonObject s) {
        JsonObject out = s.deepCopy();
        out.remove("transactions");
        return out;
    }

    private static String string(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
