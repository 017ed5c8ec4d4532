/*
 * Pairs a user's state in one conversation (last message text and time, unread count, notification
 * switch) with the ConversationItem it refers to. The constructor sets every field, and with no
 * setters the getters only read them back.
 */
package remote;

/** A user's entry for one conversation: last message, unread count, notification switch. */
public class UserConversationItem {

    private String id;
    private String conversationId;
    private String lastMessageText;
    private String lastMessageAt;
    private String userId;
    private Boolean notification;
    private Integer unread;
    private ConversationItem conversation;

    public UserConversationItem(String id, String conversationId, String lastMessageText, String lastMessageAt,
            String userId, Boolean notification, Integer unread, ConversationItem conversation) {
        this.id = id;
        this.conversationId = conversationId;
        this.lastMessageText = lastMessageText;
        this.lastMessageAt = lastMessageAt;
        this.userId = userId;
        this.notification = notification;
        this.unread = unread;
        this.conversation = conversation;
    }

    public String getId() {
        return id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    /**
     * Kept as the string it was given; nothing here parses or checks its format.
     */
    public String getLastMessageAt() {
        return lastMessageAt;
    }

    public String getUserId() {
        return userId;
    }

    public Boolean getNotification() {
        return notification;
    }

    /**
     * Boxed like getNotification, so either can return null, and auto-unboxing then throws a
     * NullPointerException.
     */
    public Integer getUnread() {
        return unread;
    }

    public ConversationItem getConversation() {
        return conversation;
    }
}
