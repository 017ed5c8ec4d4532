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
 *   <li>GET messages/user/{memberId}?conversationId&amp;createdTime: {data: [the conversation's messages older than
 *   createdTime]}; POST campaign/customActionButton: a campaign message's action button (see {@link #customAction});
 *   the mutation UpdateAppInstallation keeps the installation's input.</li>
 * </ul>
 * The club's side: {@link #send} (a message in a conversation, pushed to the member's
 * subscriptions), {@link #sendCampaign} (a message of parts, seed "campaigns": name -> parts) and {@link #sendInApp} (an in-app message).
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
        return (method.equals("GET") && (path.startsWith("/conversations/user/") || path.startsWith("/messages/user/"))) || path.equals("/conversations/updated")
                || (method.equals("POST") && (path.equals("/graphql") || path.equals("/campaign/customActionButton")));
    }

    synchronized JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        if (path.equals("/graphql")) return graphql(in);
        if (path.equals("/campaign/customActionButton")) return customAction(in);
        if (path.startsWith("/messages/user/")) return history(path.substring("/messages/user/".length()), query);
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

    /** The conversation's messages older than createdTime, oldest first, each as its first part with the message's id (none without a time). */
    private JsonObject history(String memberId, Map<String, String> query) throws Failure {
        JsonObject c = conversations(memberId).get(String.valueOf(query.get("conversationId")));
        if (c == null) throw new Failure(404, "No conversation " + query.get("conversationId"));
        JsonArray page = new JsonArray();
        String before = query.get("createdTime");
        for (JsonElement e : c.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (before == null || m.get("createdAt").getAsString().compareTo(before) >= 0) continue;
            JsonObject item = parts(m).get(0).getAsJsonObject().deepCopy();
            item.add("id", m.get("id"));
            item.add("createdTime", m.get("createdAt"));
            page.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", page);
        return out;
    }

    /**
     * A message's action button (POST campaign/customActionButton {action, params, messageTemplates}): the action of
     * a campaign message's ActionButton part (seed "campaigns") is kept as the member's request, and answered with the
     * template "success" ({title, message}) whose {name}s are filled from params.
     */
    private JsonObject customAction(JsonObject in) throws Failure {
        String action = in.has("action") ? in.get("action").getAsString() : null;
        boolean known = false;
        for (Map.Entry<String, JsonElement> campaign : campaigns().entrySet()) {
            for (JsonElement part : campaign.getValue().getAsJsonArray()) known |= action != null && action.equals(optString(part.getAsJsonObject(), "action"));
        }
        if (!known) throw new Failure(404, "No action " + action);
        actionRequests.add(in.deepCopy());
        JsonObject params = in.has("params") && in.get("params").isJsonObject() ? in.getAsJsonObject("params") : new JsonObject();
        JsonObject success = in.getAsJsonObject("messageTemplates").getAsJsonObject("success");
        JsonObject out = new JsonObject();
        for (String key : new String[] {"title", "message"}) {
            String text = optString(success, key);
            for (Map.Entry<String, JsonElement> p : params.entrySet()) text = text.replace("{" + p.getKey() + "}", p.getValue().getAsString());
            out.addProperty(key, text);
        }
        return out;
    }

    private static String optString(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The club's campaign messages (seed "campaigns": name -> parts). */
    private JsonObject campaigns() {
        return seed.has("campaigns") ? seed.getAsJsonObject("campaigns") : new JsonObject();
    }

    /** The action buttons' requests the members sent ({action, params, messageTemplates}). */
    public final JsonArray actionRequests = new JsonArray();

    /** App installations the AppSync UpdateAppInstallation mutation updated: id -> input. */
    public final Map<String, JsonObject> installations = new LinkedHashMap<>();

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
        if (op.equals("UpdateAppInstallation")) {
            JsonObject input = vars.getAsJsonObject("input");
            installations.put(input.get("id").getAsString(), input);
            JsonObject answer = new JsonObject();
            answer.addProperty("__typename", "AppInstallation");
            answer.add("id", input.get("id"));
            data.add("updateAppInstallation", answer);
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
        return send(memberId, conversationId, text, null);
    }

    /** The club sends the member its campaign message (seed "campaigns") in the conversation, as {@link #send} does text. */
    public synchronized JsonObject sendCampaign(String memberId, String conversationId, String campaign) throws Failure {
        JsonArray parts = campaigns().getAsJsonArray(campaign);
        if (parts == null) throw new Failure(404, "No campaign " + campaign);
        return send(memberId, conversationId, optString(parts.get(0).getAsJsonObject(), "text"), parts);
    }

    private JsonObject send(String memberId, String conversationId, String text, JsonArray parts) throws Failure {
        JsonObject c = conversations(memberId).get(conversationId);
        if (c == null) throw new Failure(404, "No conversation " + conversationId);
        JsonArray messages = c.getAsJsonArray("messages");
        JsonObject m = new JsonObject();
        m.addProperty("text", text);
        if (parts != null) m.add("parts", parts);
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
        out.addProperty("messageParts", parts(m).toString());
        out.add("createdTime", m.get("createdAt"));
        return out;
    }

    /** A message's parts: its own (a campaign's), else one Text part of its text. */
    private static JsonArray parts(JsonObject m) {
        if (m.has("parts")) return m.getAsJsonArray("parts");
        JsonObject part = new JsonObject();
        part.addProperty("type", "Text");
        part.add("text", m.get("text"));
        JsonArray parts = new JsonArray();
        parts.add(part);
        return parts;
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
