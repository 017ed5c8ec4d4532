// Stand-in for the app backend's fitness part (challenges, explore widgets and their see-all lists), which can't be had.
package backend;

import static backend.BackendApi.data;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The fitness part of the backend (seed "fitness": "challenges" with the member's status, joined flag and progress;
 * "widgets" of the explore screen naming their challenges; "explorePreview", how many the explore screen shows;
 * "achievements": badge categories with their badges and the member's progress; "nps": the NPS question).
 * Every member starts with the seed's challenges; joining one makes it the member's, IN_PROGRESS at 0%.
 * Answers are {data: ...}.
 * <ul>
 *   <li>GET user/{id}/challenges?status=S: the member's challenges of that status</li>
 *   <li>GET user/{id}/challenges/{challenge}: one (404 when unknown)</li>
 *   <li>POST user/{id}/challenges/{challenge}/join: joins it (409 when already joined)</li>
 *   <li>GET user/{id}/explore: the widgets with their first challenges; GET user/{id}/see-all/{widget}: all of them</li>
 *   <li>GET user/{id}/achievements: the badges by category ("achievements"); GET user/{id}/achievement/{badge}: one badge</li>
 *   <li>GET user/{id}/nps: the NPS question (seed "nps"); POST user/{id}/nps {score 0-10, comment}: keeps the answer
 *   (npsAnswers), 400 without a score</li>
 * </ul>
 */
public final class FitnessService {
    private static final Map<BackendApi, FitnessService> BY_API = new WeakHashMap<>();

    private final JsonObject seed;
    /** member -> challenge id -> the member's challenge. */
    private final Map<String, Map<String, JsonObject>> byMember = new LinkedHashMap<>();
    /** The NPS answers sent, in order (member, score, comment). */
    public final List<JsonObject> npsAnswers = new ArrayList<>();

    public static synchronized FitnessService of(BackendApi api) {
        return BY_API.computeIfAbsent(api, a -> {
            return new FitnessService(a.seed.has("fitness") ? a.seed.getAsJsonObject("fitness") : new JsonObject());
        });
    }

    FitnessService(JsonObject seed) {
        this.seed = seed;
    }

    static boolean handles(String path) {
        String[] p = path.substring(1).split("/");
        return p.length >= 3 && p[0].equals("user") && (p[2].equals("challenges") || p[2].equals("explore") || p[2].equals("see-all")
                || p[2].equals("achievements") || p[2].equals("achievement") || p[2].equals("nps"));
    }

    JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        String[] p = path.substring(1).split("/");
        Map<String, JsonObject> mine = challenges(p[1]);
        boolean get = method.equals("GET");
        if (get && p.length == 3 && p[2].equals("challenges")) {
            JsonArray out = new JsonArray();
            for (JsonObject c : mine.values()) if (c.get("status").getAsString().equals(query.get("status"))) out.add(c);
            return data(out);
        }
        if (get && p.length == 4 && p[2].equals("challenges")) return data(challenge(mine, p[3]));
        if (method.equals("POST") && p.length == 5 && p[2].equals("challenges") && p[4].equals("join")) {
            JsonObject c = challenge(mine, p[3]);
            if (c.get("hasJoined").getAsBoolean()) throw new Failure(409, "You have already joined this challenge");
            c.addProperty("hasJoined", true);
            c.addProperty("status", "IN_PROGRESS");
            c.addProperty("participantCount", c.get("participantCount").getAsInt() + 1);
            JsonObject progress = new JsonObject();
            progress.addProperty("value", 0);
            c.add("userProgress", progress);
            return data(c);
        }
        if (get && p.length == 3 && p[2].equals("explore")) {
            JsonArray out = new JsonArray();
            int preview = seed.has("explorePreview") ? seed.get("explorePreview").getAsInt() : Integer.MAX_VALUE;
            for (JsonElement w : widgets()) out.add(widget(w.getAsJsonObject(), mine, preview));
            return data(out);
        }
        if (get && p.length == 4 && p[2].equals("see-all")) {
            for (JsonElement w : widgets()) {
                if (w.getAsJsonObject().get("widgetId").getAsString().equals(p[3])) return data(widget(w.getAsJsonObject(), mine, Integer.MAX_VALUE));
            }
            throw new Failure(404, "No widget " + p[3]);
        }
        if (get && p.length == 3 && p[2].equals("achievements")) return data(seed.has("achievements") ? seed.getAsJsonArray("achievements") : new JsonArray());
        if (get && p.length == 4 && p[2].equals("achievement")) {
            if (seed.has("achievements")) for (JsonElement category : seed.getAsJsonArray("achievements")) {
                for (JsonElement badge : category.getAsJsonObject().getAsJsonArray("badges")) {
                    if (badge.getAsJsonObject().get("id").getAsString().equals(p[3])) return data(badge);
                }
            }
            throw new Failure(404, "No badge " + p[3]);
        }
        if (get && p.length == 3 && p[2].equals("nps")) return data(seed.has("nps") ? seed.getAsJsonObject("nps") : new JsonObject());
        if (method.equals("POST") && p.length == 3 && p[2].equals("nps")) {
            if (in == null || !in.has("score") || in.get("score").isJsonNull() || in.get("score").getAsString().isEmpty()) throw new Failure(400, "Please choose a score");
            int score = in.get("score").getAsInt();
            if (score < 0 || score > 10) throw new Failure(400, "Please choose a score");
            JsonObject answer = new JsonObject();
            answer.addProperty("member", p[1]);
            answer.addProperty("score", score);
            answer.addProperty("comment", in.has("comment") ? in.get("comment").getAsString() : "");
            npsAnswers.add(answer);
            JsonObject out = new JsonObject();
            out.addProperty("message", "Thank you for your feedback!");
            return data(out);
        }
        throw new Failure(404, "No endpoint " + method + " " + path);
    }

    private Map<String, JsonObject> challenges(String member) {
        return byMember.computeIfAbsent(member, m -> {
            Map<String, JsonObject> out = new LinkedHashMap<>();
            if (seed.has("challenges")) for (JsonElement e : seed.getAsJsonArray("challenges")) out.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().deepCopy());
            return out;
        });
    }

    private static JsonObject challenge(Map<String, JsonObject> mine, String id) throws Failure {
        JsonObject c = mine.get(id);
        if (c == null) throw new Failure(404, "No challenge " + id);
        return c;
    }

    private JsonArray widgets() {
        return seed.has("widgets") ? seed.getAsJsonArray("widgets") : new JsonArray();
    }

    /** A widget with its title, id and its first [count] challenges ("items"). */
    private static JsonObject widget(JsonObject w, Map<String, JsonObject> mine, int count) {
        JsonObject out = new JsonObject();
        out.add("widgetId", w.get("widgetId"));
        out.add("title", w.get("title"));
        JsonArray items = new JsonArray();
        for (JsonElement id : w.getAsJsonArray("challenges")) {
            if (items.size() < count && mine.containsKey(id.getAsString())) items.add(mine.get(id.getAsString()));
        }
        out.add("items", items);
        return out;
    }
}
