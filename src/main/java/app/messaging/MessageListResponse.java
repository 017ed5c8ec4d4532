/*
 * Turns a message-history answer's "data" array into a list of MessageItem rows, filled once in
 * the constructor.
 */
package app.messaging;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import inapp.listeners.MessageItem;

/** One page of a conversation's message history (MessageHistoryRequest's answer, "data"). */
public class MessageListResponse {
    /**
     * getData returns this list itself, not a copy, so callers share it.
     */
    private final ArrayList<MessageItem> data = new ArrayList<>();

    public MessageListResponse(JSONObject json) {
        JSONArray items = json.optJSONArray("data");
        // A missing or non-array "data" leaves the list empty rather than failing.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not objects, or that lack "id" or "type", are skipped; every other
            // key may be absent.
            if (item != null && item.has("id") && item.has("type")) {
                data.add(new MessageItem(item.optString("id"), item.optString("type"),
                        opt(item, "bgColor"), opt(item, "effect"), opt(item, "icon"), opt(item, "title"),
                        opt(item, "alignment"), opt(item, "textColor"), opt(item, "text"), opt(item, "label"),
                        opt(item, "scale"), opt(item, "action"), opt(item, "thumb"), opt(item, "width"),
                        opt(item, "height"), opt(item, "value")));
            }
        }
    }

    public ArrayList<MessageItem> getData() {
        return data;
    }

    private static String opt(JSONObject json, String key) {
        // Null for a missing key or JSON null; otherwise the value's string form.
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }
}
