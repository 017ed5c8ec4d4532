// Stand-in for the app backend's rewards programme (member points, rewards, points history, redeem, incentives).
package backend;

import static backend.BackendApi.data;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * The rewards part of the backend, from seed "rewards" ({points, singularLabel, pluralLabel,
 * imageUrl, rewards: [{id, name, description, points, imageUrl}], history: [{title, date,
 * description, points}], incentives: [{title, description, points, provisioningFrequency}]}): every
 * member starts with the seed's points and history. It answers the member's points
 * (rewards/{programme}/member/{member}), the club's rewards (rewards/{programme}), the member's
 * history (.../history), a reward's details (.../reward/{id}) and its redeem (POST on the reward):
 * the points go down and a history row is added; a reward beyond the member's points is refused.
 * incentives/{programme} lists the ways to earn points.
 */
public final class RewardsService {
    private static final Map<BackendApi, RewardsService> BY_API = new WeakHashMap<>();
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("UTC"));

    private final JsonObject seed;
    /** Member id -> points. */
    public final Map<String, Integer> points = new HashMap<>();
    /** Member id -> history rows, newest first. */
    public final Map<String, JsonArray> history = new HashMap<>();

    private RewardsService(JsonObject seed) {
        this.seed = seed != null ? seed : new JsonObject();
    }

    /** The rewards of that backend (read from its seed file on first use). */
    public static synchronized RewardsService of(BackendApi api) {
        return BY_API.computeIfAbsent(api, a -> {
            return new RewardsService(a.seed.getAsJsonObject("rewards"));
        });
    }

    static boolean handles(String path) {
        return path.startsWith("/rewards/") || path.startsWith("/incentives/");
    }

    JsonObject route(String method, String path, JsonObject in) throws Failure {
        String[] p = path.substring(1).split("/");
        if (p[0].equals("incentives")) return data(incentives());
        if (p.length == 2) return data(rewards());
        if (p.length < 4 || !p[2].equals("member")) throw new Failure(404, "No endpoint " + method + " " + path);
        String member = p[3];
        points.computeIfAbsent(member, m -> seed.has("points") ? seed.get("points").getAsInt() : 0);
        history.computeIfAbsent(member, m -> seedHistory());
        if (p.length == 4) return data(summary(member));
        if (p.length == 5 && p[4].equals("history")) return data(history.get(member));
        if (p.length == 6 && p[4].equals("reward")) {
            JsonObject reward = reward(p[5]);
            return method.equals("POST") ? redeem(member, reward) : data(detail(member, reward));
        }
        throw new Failure(404, "No endpoint " + method + " " + path);
    }

    private JsonObject summary(String member) {
        JsonObject s = new JsonObject();
        s.addProperty("points", points.get(member));
        for (String k : new String[] {"singularLabel", "pluralLabel", "imageUrl"}) if (seed.has(k)) s.add(k, seed.get(k));
        return s;
    }

    private JsonArray rewards() {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("rewards")) {
            JsonObject r = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[] {"id", "name", "description", "imageUrl"}) if (r.has(k)) o.add(k, r.get(k));
            o.addProperty("eligibility", r.get("points").getAsInt() + " points");
            o.addProperty("eligibilityTextColor", "#1EC25E");
            out.add(o);
        }
        return out;
    }

    private JsonObject detail(String member, JsonObject reward) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"name", "description", "imageUrl"}) if (reward.has(k)) o.add(k, reward.get(k));
        o.addProperty("longDesc", "<p>" + reward.get("description").getAsString() + "</p>");
        int cost = reward.get("points").getAsInt();
        o.addProperty("eligiblePoints", cost + " points");
        o.addProperty("eligibilityTextColor", points.get(member) >= cost ? "#1EC25E" : "#D32F2F");
        o.addProperty("redeemButtonTitle", "Redeem");
        o.addProperty("redeemButtonBgColor", "#EF6C00");
        return o;
    }

    private JsonObject redeem(String member, JsonObject reward) throws Failure {
        int cost = reward.get("points").getAsInt(), have = points.get(member);
        if (cost > have) throw new Failure(400, "Not enough points: " + reward.get("name").getAsString() + " needs " + cost + ", you have " + have);
        points.put(member, have - cost);
        JsonArray rows = new JsonArray();
        rows.add(row(reward.get("name").getAsString(), UTC.format(Instant.now()), "Redeemed", -cost));
        rows.addAll(history.get(member));
        history.put(member, rows);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", summary(member));
        return out;
    }

    private JsonArray seedHistory() {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("history")) {
            JsonObject h = e.getAsJsonObject();
            out.add(row(h.get("title").getAsString(), h.get("date").getAsString(), h.get("description").getAsString(), h.get("points").getAsInt()));
        }
        return out;
    }

    private JsonObject row(String title, String date, String description, int change) {
        JsonObject o = new JsonObject(), info = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("date", date);
        o.addProperty("description", description);
        if (seed.has("imageUrl")) o.add("imageUrl", seed.get("imageUrl"));
        info.addProperty("point", (change > 0 ? "+" : "") + change);
        info.addProperty("pointTextColor", change > 0 ? "#1EC25E" : "#D32F2F");
        o.add("pointInfo", info);
        return o;
    }

    private JsonArray incentives() {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("incentives")) {
            JsonObject i = e.getAsJsonObject(), o = new JsonObject(), reward = new JsonObject();
            for (String k : new String[] {"title", "description", "imageUrl"}) if (i.has(k)) o.add(k, i.get(k));
            reward.addProperty("points", "+" + i.get("points").getAsInt());
            reward.addProperty("pointTextColor", "#1EC25E");
            reward.add("provisioningFrequency", i.get("provisioningFrequency"));
            o.add("reward", reward);
            out.add(o);
        }
        return out;
    }

    private JsonObject reward(String id) throws Failure {
        for (JsonElement e : list("rewards")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Failure(404, "No reward " + id);
    }

    private JsonArray list(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }
}
