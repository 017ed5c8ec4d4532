// Stand-in for the app backend's member conversations, which can't be had: the REST sync the conversations list reads and the AppSync GraphQL endpoint (messages, read times, unread counts, in-app messages, subscriptions).
package backend;

import static backend.BackendApi.data;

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
 *   <li>POST graphql {operationName, variables}: the AppSync operations by name. The mutation
 *   UpdateReceivedAndReadTimeInMessage stores a message's read time (its first one lowers the
 *   conversation's unread count), UpdateUnreadCount (the member opened the conversation) clears it,
 *   UpdateConversationNotificationStatus stores the member's notification switch of the conversation; a subscription
 *   (OnCreateMessageForUser, OnCreateInappMessageForUser, OnUpdateLastMessageInUserConversation; a stream's
 *   DidAddItemComment, DidReactionUpdated, OnUpdateStream, which {@link StreamChatService} pushes to) answers
 *   {subscriptionId}, and POST graphql {subscriptionId}
 *   answers the items pushed to it since ({items: [data]}; an unknown id is a 404).</li>
 * </ul>
 * The club's side: {@link #send} (a message in a conversation, pushed to the member's
 * subscriptions) and {@link #sendInApp} (an in-app message).
 */
public final class AppSyncService {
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

    /** Open subscriptions: id -> {operationName, key (the member), items}. */
    private final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
    private int nextId = 1;

    static boolean handles(String method, String path) {
        return (method.equals("GET") && path.startsWith("/conversations/user/")) || path.equals("/conversations/updated")
                || (method.equals("POST") && path.equals("/graphql"));
    }

    synchronized JsonObject route(String method, String path, JsonObject in) throws Failure {
        if (path.equals("/graphql")) return graphql(in);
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

    private JsonObject graphql(JsonObject in) throws Failure {
        if (in.has("subscriptionId")) {
            JsonObject sub = subscriptions.get(in.get("subscriptionId").getAsString());
            if (sub == null) throw new Failure(404, "No subscription " + in.get("subscriptionId").getAsString());
            JsonObject out = new JsonObject();
            out.add("items", sub.remove("items"));
            sub.add("items", new JsonArray());
            return out;
        }
        String op = in.get("operationName").getAsString();
        JsonObject vars = in.has("variables") ? in.getAsJsonObject("variables") : new JsonObject();
        JsonObject data = new JsonObject();
        if (op.equals("OnCreateMessageForUser") || op.equals("OnCreateInappMessageForUser") || op.equals("OnUpdateLastMessageInUserConversation")
                || op.equals("DidAddItemComment") || op.equals("DidReactionUpdated") || op.equals("OnUpdateStream")) {
            JsonObject sub = new JsonObject();
            sub.addProperty("operationName", op);
            sub.add("key", vars.has("to") ? vars.get("to") : vars.has("userId") ? vars.get("userId") : vars.has("itemId") ? vars.get("itemId") : vars.get("id"));
            sub.add("items", new JsonArray());
            String id = "sub-" + nextId++;
            subscriptions.put(id, sub);
            JsonObject out = new JsonObject();
            out.addProperty("subscriptionId", id);
            return out;
        }
        if (op.equals("UpdateReceivedAndReadTimeInMessage")) {
            String[] key = vars.get("gsiKey").getAsString().split("_", 2);
            if (key.length < 2) throw new Failure(400, "Bad gsiKey");
            JsonObject c = conversations(key[1]).get(key[0]);
            JsonObject m = c == null ? null : message(c, vars.get("id").getAsString());
            if (m == null) throw new Failure(404, "No message " + vars.get("id").getAsString());
            if (!m.has("readTime") && vars.has("readTime") && !vars.get("readTime").isJsonNull()) {
                c.addProperty("unread", Math.max(0, c.get("unread").getAsInt() - 1));
            }
            for (String f : new String[] {"receivedTime", "readTime"}) if (vars.has(f) && !vars.get(f).isJsonNull()) m.add(f, vars.get(f));
            JsonObject answer = new JsonObject();
            answer.addProperty("__typename", "Message");
            answer.add("id", m.get("id"));
            answer.add("receivedTime", m.get("receivedTime"));
            answer.add("readTime", m.get("readTime"));
            data.add("updateReceivedAndReadTimeInMessage", answer);
            push("OnUpdateLastMessageInUserConversation", key[1], "onUpdateLastMessageInUserConversation", userConversation(key[1], c));
            return data(data);
        }
        if (op.equals("UpdateUnreadCount")) {
            String memberId = vars.get("userId").getAsString();
            JsonObject c = conversations(memberId).get(vars.get("conversationId").getAsString());
            if (c == null) throw new Failure(404, "No conversation " + vars.get("conversationId").getAsString());
            c.addProperty("unread", 0);
            data.add("updateUnreadCount", userConversation(memberId, c));
            return data(data);
        }
        if (op.equals("UpdateConversationNotificationStatus")) {
            String memberId = vars.get("userId").getAsString();
            JsonObject c = conversations(memberId).get(vars.get("conversationId").getAsString());
            if (c == null) throw new Failure(404, "No conversation " + vars.get("conversationId").getAsString());
            c.add("notification", vars.get("notification"));
            data.add("updateConversationNotificationStatus", userConversation(memberId, c));
            return data(data);
        }
        throw new Failure(400, "Unknown operation " + op);
    }

    private static JsonObject message(JsonObject conversation, String id) {
        for (JsonElement e : conversation.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    synchronized void push(String op, String memberId, String field, JsonObject item) {
        for (JsonObject sub : subscriptions.values()) {
            if (sub.get("operationName").getAsString().equals(op) && memberId.equals(sub.get("key").getAsString())) {
                JsonObject data = new JsonObject();
                data.add(field, item.deepCopy());
                sub.getAsJsonArray("items").add(data);
            }
        }
    }

    /** The conversation as the last-message subscription sends it. */
    private static JsonObject userConversation(String memberId, JsonObject c) {
        JsonObject out = new JsonObject();
        out.addProperty("__typename", "UserConversation");
        out.addProperty("id", c.get("conversationId").getAsString() + "_" + memberId);
        out.add("conversationId", c.get("conversationId"));
        out.addProperty("userId", memberId);
        out.add("name", c.get("name"));
        out.add("description", c.get("description"));
        out.add("unreadMessageCount", c.get("unread"));
        JsonArray messages = c.getAsJsonArray("messages");
        if (messages.size() > 0) {
            JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
            out.add("lastMessage", last.get("text"));
            out.add("lastMessageAt", last.get("createdAt"));
        }
        out.add("notification", c.get("notification"));
        out.addProperty("isDeleted", false);
        return out;
    }

    /** The member's unread count of the conversation (one the member's conversations hold). */
    public synchronized int unread(String memberId, String conversationId) {
        return byMember.get(memberId).get(conversationId).get("unread").getAsInt();
    }

    /** Whether the member has the conversation's notifications on. */
    public synchronized boolean notification(String memberId, String conversationId) {
        return byMember.get(memberId).get(conversationId).get("notification").getAsBoolean();
    }

    /** Whether the member has an open subscription of that operation. */
    public synchronized boolean subscribed(String memberId, String operationName) {
        return subscriptions.values().stream().anyMatch(s -> s.get("operationName").getAsString().equals(operationName)
                && memberId.equals(s.get("key").getAsString()));
    }

    /** The club writes text to the member in the conversation: kept, counted unread and pushed to the member's subscriptions. */
    public synchronized JsonObject send(String memberId, String conversationId, String text) throws Failure {
        JsonObject c = conversations(memberId).get(conversationId);
        if (c == null) throw new Failure(404, "No conversation " + conversationId);
        JsonArray messages = c.getAsJsonArray("messages");
        JsonObject m = new JsonObject();
        m.addProperty("text", text);
        m.addProperty("from", "club");
        m.addProperty("createdAt", stamp(System.currentTimeMillis()));
        m.addProperty("id", conversationId + "-" + messages.size());
        messages.add(m);
        c.addProperty("unread", c.get("unread").getAsInt() + 1);
        push("OnCreateMessageForUser", memberId, "onCreateMessageForUser", appSyncMessage(memberId, conversationId, m));
        push("OnUpdateLastMessageInUserConversation", memberId, "onUpdateLastMessageInUserConversation", userConversation(memberId, c));
        return m;
    }

    /** The club shows the member an in-app message of the type with the parts (a JSON array of message parts). */
    public synchronized void sendInApp(String memberId, String messageType, JsonArray parts) {
        JsonObject m = new JsonObject();
        m.addProperty("__typename", "InappMessage");
        m.addProperty("id", "inapp-" + nextId++);
        m.addProperty("messageParts", parts.toString());
        m.addProperty("createdTime", stamp(System.currentTimeMillis()));
        m.addProperty("from", "club");
        m.addProperty("to", memberId);
        m.addProperty("messageType", messageType);
        push("OnCreateInappMessageForUser", memberId, "onCreateInappMessageForUser", m);
    }

    private static JsonObject appSyncMessage(String memberId, String conversationId, JsonObject m) {
        JsonObject out = new JsonObject();
        out.addProperty("__typename", "Message");
        out.add("id", m.get("id"));
        out.addProperty("conversationId", conversationId);
        out.add("from", m.get("from"));
        out.addProperty("to", memberId);
        out.addProperty("messageType", "Text");
        JsonObject part = new JsonObject();
        part.addProperty("type", "Text");
        part.add("text", m.get("text"));
        JsonArray parts = new JsonArray();
        parts.add(part);
        out.addProperty("messageParts", parts.toString());
        out.add("createdTime", m.get("createdAt"));
        return out;
    }

    /** A message time as the app reads it (UTC, with milliseconds). */
    static String stamp(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(Instant.ofEpochMilli(millis));
    }

    /** The member's conversations, copied from the seed of the member's account at the first ask. */
    synchronized Map<String, JsonObject> conversations(String memberId) throws Failure {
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
            int n = 0;
            for (JsonElement m : c.getAsJsonArray("messages")) {
                m.getAsJsonObject().addProperty("createdAt", stamp(time += 60_000L));
                m.getAsJsonObject().addProperty("id", c.get("conversationId").getAsString() + "-" + n++);
            }
            if (!c.has("unread")) c.addProperty("unread", 0);
            c.addProperty("notification", true);
            mine.put(c.get("conversationId").getAsString(), c);
        }
        if (!mine.isEmpty()) byMember.put(memberId, mine);
        return mine;
    }
}
