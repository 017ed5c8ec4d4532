/*
 * Turns the JSON of one conversations page into Java objects. fromJson reads the optional unread
 * total, then builds one UserConversationItem for each object in the userConversations array, with
 * a nested ConversationItem. The helpers string and flag map both JSON null and absent keys to
 * Java null.
 */
package inbox;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import remote.ConversationItem;
import remote.UserConversationItem;

/** One page of a member's conversations as the sync request returns it (userConversations). */
public class ConversationsResponse {

    public final List<UserConversationItem> userConversations = new ArrayList<>();
    /** The member's unread messages over all conversations, when the server sent it. */
    public Integer totalUnreadCount;

    public static ConversationsResponse fromJson(JSONObject json) {
        ConversationsResponse response = new ConversationsResponse();
        // The total stays null when the key is absent or null, so callers can tell "not sent"
        // apart from 0.
        if (json.has("totalUnreadCount") && !json.isNull("totalUnreadCount")) {
            response.totalUnreadCount = json.optInt("totalUnreadCount");
        }
        JSONArray items = json.optJSONArray("userConversations");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not objects, such as numbers or nulls, are skipped, so the list
                // can be shorter than the array.
                if (item != null) {
                    response.userConversations.add(userConversation(item));
                }
            }
        }
        return response;
    }

    private static UserConversationItem userConversation(JSONObject item) {
        JSONObject conversation = item.optJSONObject("conversation");
        // There is no ConversationItem when "conversation" is missing or is not an object.
        ConversationItem conversationItem = conversation == null ? null : new ConversationItem(
                string(conversation, "name"), string(conversation, "description"),
                string(conversation, "displayPictureUrl"), flag(conversation, "isDeleted"));
        Integer unread = item.isNull("unread") ? null : item.optInt("unread");
        return new UserConversationItem(string(item, "id"), string(item, "conversationId"),
                string(item, "lastMessageText"), string(item, "lastMessageAt"), string(item, "userId"),
                flag(item, "notification"), unread, conversationItem);
    }

    private static String string(JSONObject json, String key) {
        // isNull is true for a missing key as well as for JSON null; any other value comes back as
        // text, so 12 gives "12".
        return json.isNull(key) ? null : json.optString(key, null);
    }

    private static Boolean flag(JSONObject json, String key) {
        // optBoolean gives true only for true or the text "true" (in any case); every other value
        // gives false.
        return json.isNull(key) ? null : json.optBoolean(key);
    }
}
