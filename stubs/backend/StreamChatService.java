// Stand-in for the AppSync side of the app backend's video streams (live comments, reaction counts, stream updates), which can't be had.
package backend;

import static backend.BackendApi.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps per stream (a video of seed "videos"."videos", its "comments": [{userId, userName, comment}] and
 * "reactionCounts": {key: count}) the comments and the reaction counts, and pushes them to the
 * AppSync subscriptions ({@link AppSyncService} keeps and polls them, keyed by the stream id):
 * <ul>
 *   <li>ListAllItemComments {itemId}: the stream's comments</li>
 *   <li>AddItemComment {input: {itemId, comment, userId, commentId, type, locale}}: kept and pushed to DidAddItemComment</li>
 *   <li>UpdateReactionCount {input: {itemId, key, userId, deviceId}}: the key's count goes up, pushed to DidReactionUpdated</li>
 * </ul>
 * The club's side for tests: {@link #comment} (another member's comment), {@link #react} (another device's
 * reaction), {@link #update} (a stream update pushed to OnUpdateStream), {@link #comments} and {@link #count}.
 */
public final class StreamChatService {
    private static final Map<BackendApi, StreamChatService> BY_API = new WeakHashMap<>();

    private final BackendApi api;
    /** stream id -> comments (as the app reads them). */
    private final Map<String, JsonArray> comments = new LinkedHashMap<>();
    /** stream id -> reaction key -> count. */
    private final Map<String, JsonObject> counts = new LinkedHashMap<>();

    public static synchronized StreamChatService of(BackendApi api) {
        return BY_API.computeIfAbsent(api, StreamChatService::new);
    }

    private StreamChatService(BackendApi api) {
        this.api = api;
        JsonObject videos = api.seed.has("videos") ? api.seed.getAsJsonObject("videos").getAsJsonObject("videos") : new JsonObject();
        long time = System.currentTimeMillis() - 600_000L;
        for (Map.Entry<String, JsonElement> v : videos.entrySet()) {
            JsonObject video = v.getValue().getAsJsonObject();
            JsonArray list = new JsonArray();
            if (video.has("comments")) {
                for (JsonElement e : video.getAsJsonArray("comments")) {
                    JsonObject c = e.getAsJsonObject();
                    list.add(comment(v.getKey(), c.get("userId").getAsString(), c.get("userName").getAsString(), c.get("comment").getAsString(),
                            v.getKey() + "-c" + list.size(), time += 60_000L));
                }
            }
            comments.put(v.getKey(), list);
            counts.put(v.getKey(), video.has("reactionCounts") ? video.getAsJsonObject("reactionCounts").deepCopy() : new JsonObject());
        }
    }

    static boolean handles(JsonObject in) {
        String op = in.has("operationName") ? in.get("operationName").getAsString() : "";
        return op.equals("ListAllItemComments") || op.equals("AddItemComment") || op.equals("UpdateReactionCount");
    }

    synchronized JsonObject graphql(JsonObject in) throws BackendApi.Failure {
        String op = in.get("operationName").getAsString();
        JsonObject vars = in.has("variables") ? in.getAsJsonObject("variables") : new JsonObject();
        JsonObject data = new JsonObject();
        if (op.equals("ListAllItemComments")) {
            data.add("listAllItemComments", stream(comments, vars.get("itemId").getAsString()).deepCopy());
        } else if (op.equals("AddItemComment")) {
            JsonObject input = vars.getAsJsonObject("input");
            String userId = input.get("userId").getAsString();
            JsonObject member = api.members.get(userId);
            String name = member != null && member.has("name") ? member.get("name").getAsString() : "Member " + userId;
            data.add("addItemComment", add(input.get("itemId").getAsString(), userId, name, input.get("comment").getAsString(),
                    input.has("commentId") ? input.get("commentId").getAsString() : null));
        } else {
            JsonObject input = vars.getAsJsonObject("input");
            data.add("updateReactionCount", react(input.get("itemId").getAsString(), input.get("key").getAsString(), input.get("userId").getAsString(),
                    input.has("deviceId") ? input.get("deviceId").getAsString() : null));
        }
        return data(data);
    }

    /** Another member comments on the stream: kept and pushed to the stream's comment subscriptions. */
    public synchronized JsonObject comment(String streamId, String userId, String userName, String text) throws BackendApi.Failure {
        return add(streamId, userId, userName, text, null);
    }

    /** A reaction from another device: the key's count goes up and is pushed to the stream's reaction subscriptions. */
    public synchronized JsonObject react(String streamId, String key, String userId, String deviceId) throws BackendApi.Failure {
        JsonObject streamCounts = stream(counts, streamId);
        streamCounts.addProperty(key, (streamCounts.has(key) ? streamCounts.get(key).getAsInt() : 0) + 1);
        JsonObject r = new JsonObject();
        r.addProperty("__typename", "Reaction");
        r.addProperty("itemId", streamId);
        r.addProperty("key", key);
        r.add("count", streamCounts.get(key));
        r.addProperty("userId", userId);
        r.addProperty("deviceId", deviceId);
        api.appSync.push("DidReactionUpdated", streamId, "didReactionUpdated", r);
        return r;
    }

    /** The texts of the stream's comments, oldest first. */
    public synchronized java.util.List<String> comments(String streamId) throws BackendApi.Failure {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (JsonElement c : stream(comments, streamId)) out.add(c.getAsJsonObject().get("comment").getAsString());
        return out;
    }

    /** The stream's count of the reaction key. */
    public synchronized int count(String streamId, String key) throws BackendApi.Failure {
        JsonObject streamCounts = stream(counts, streamId);
        return streamCounts.has(key) ? streamCounts.get(key).getAsInt() : 0;
    }

    /** The stream changes (status, viewers): pushed to the stream's update subscriptions. */
    public synchronized void update(String streamId, String status, int viewersCount) throws BackendApi.Failure {
        stream(comments, streamId);
        JsonObject s = new JsonObject();
        s.addProperty("__typename", "Stream");
        s.addProperty("id", streamId);
        s.addProperty("viewersCount", viewersCount);
        s.addProperty("status", status);
        api.appSync.push("OnUpdateStream", streamId, "onUpdateStream", s);
    }

    private JsonObject add(String streamId, String userId, String userName, String text, String commentId) throws BackendApi.Failure {
        JsonArray list = stream(comments, streamId);
        JsonObject c = comment(streamId, userId, userName, text, commentId != null ? commentId : streamId + "-c" + list.size(), System.currentTimeMillis());
        list.add(c);
        api.appSync.push("DidAddItemComment", streamId, "didAddItemComment", c);
        return c;
    }

    private static JsonObject comment(String streamId, String userId, String userName, String text, String commentId, long time) {
        JsonObject c = new JsonObject();
        c.addProperty("__typename", "ItemComment");
        c.addProperty("itemId", streamId);
        c.addProperty("type", "live");
        c.addProperty("comment", text);
        c.addProperty("locale", "en_GB");
        c.addProperty("createdDate", AppSyncService.stamp(time));
        c.addProperty("userId", userId);
        c.addProperty("userName", userName);
        c.addProperty("commentId", commentId);
        return c;
    }

    private static <T extends JsonElement> T stream(Map<String, T> byStream, String streamId) throws BackendApi.Failure {
        T kept = byStream.get(streamId);
        if (kept == null) throw new BackendApi.Failure(404, "No stream " + streamId);
        return kept;
    }
}
