// Stand-in for the app backend's member conversations (the REST sync the conversations list reads), which can't be had; the file is meant to hold the AppSync side (messages, read times, in-app messages) too, which is not served yet.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps per member the conversations of the accounts the member opened conversations with (POST
 * conversations/user/{memberId} {accountId}; seed "conversations": account id -> [{conversationId, name,
 * description, messages: [{text, from}], unread}]), copied for the member at the first ask, with their
 * messages and unread counts.
 * <ul>
 *   <li>GET conversations/user/{memberId}: {userConversations: [{id, conversationId, userId, lastMessageText,
 *   lastMessageAt, unread, notification, conversation: {name, description}}], totalUnreadCount}</li>
 *   <li>POST conversations/updated {userId, lastUpdatedSyncTime, conversationIds}: {lastUpdatedSyncTime}</li>
 * </ul>
 */
final class AppSyncService {
    private final JsonObject seed;
    private final Map<String, JsonObject> members;
    /** The app's opened conversations with its accounts (BackendApi: member id + "/" + account id -> {accountId}). */
    private final Map<String, JsonObject> opened;
    /** member id -> conversation id -> {conversationId, name, description, messages, unread, notification}. */
    private final Map<String, Map<String, JsonObject>> byMember = new LinkedHashMap<>();

    AppSyncService(JsonObject seed, Map<String, JsonObject> members, Map<String, JsonObject> opened) {
        this.seed = seed != null ? seed : new JsonObject();
        this.members = members;
        this.opened = opened;
    }

    static boolean handles(String method, String path) {
        return (method.equals("GET") && path.startsWith("/conversations/user/")) || path.equals("/conversations/updated");
    }

    JsonObject route(String method, String path, JsonObject in) throws Failure {
        if (path.equals("/conversations/updated")) {
            JsonObject out = new JsonObject();
            out.addProperty("lastUpdatedSyncTime", Instant.now().toString());
            return out;
        }
        return list(path.substring("/conversations/user/".length()));
    }

    private JsonObject list(String memberId) throws Failure {
        JsonArray items = new JsonArray();
        int total = 0;
        for (JsonObject c : conversations(memberId).values()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("conversationId").getAsString() + "_" + memberId);
            item.add("conversationId", c.get("conversationId"));
            item.addProperty("userId", memberId);
            JsonArray messages = c.getAsJsonArray("messages");
            if (messages.size() > 0) {
                JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
                item.add("lastMessageText", last.get("text"));
                item.add("lastMessageAt", last.get("createdAt"));
            }
            item.add("unread", c.get("unread"));
            item.add("notification", c.get("notification"));
            JsonObject conversation = new JsonObject();
            conversation.add("name", c.get("name"));
            conversation.add("description", c.get("description"));
            item.add("conversation", conversation);
            items.add(item);
            total += c.get("unread").getAsInt();
        }
        JsonObject out = new JsonObject();
        out.add("userConversations", items);
        out.addProperty("totalUnreadCount", total);
        return out;
    }

    /** A message time as the app reads it (UTC, with milliseconds). */
    static String stamp(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(Instant.ofEpochMilli(millis));
    }

    /** The member's conversations, copied from the seed of the member's account at the first ask. */
    Map<String, JsonObject> conversations(String memberId) throws Failure {
        Map<String, JsonObject> mine = byMember.get(memberId);
        if (mine != null) return mine;
        if (!members.containsKey(memberId)) throw new Failure(404, "No user " + memberId);
        mine = new LinkedHashMap<>();
        JsonArray seeded = new JsonArray();
        for (Map.Entry<String, JsonObject> e : opened.entrySet()) {
            String accountId = e.getValue().get("accountId").getAsString();
            if (e.getKey().startsWith(memberId + "/") && seed.has(accountId)) seeded.addAll(seed.getAsJsonArray(accountId));
        }
        long time = System.currentTimeMillis() - 3_600_000L;
        for (JsonElement e : seeded) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            for (JsonElement m : c.getAsJsonArray("messages")) {
                m.getAsJsonObject().addProperty("createdAt", stamp(time += 60_000L));
            }
            if (!c.has("unread")) c.addProperty("unread", 0);
            c.addProperty("notification", true);
            mine.put(c.get("conversationId").getAsString(), c);
        }
        if (!mine.isEmpty()) byMember.put(memberId, mine);
        return mine;
    }
}
