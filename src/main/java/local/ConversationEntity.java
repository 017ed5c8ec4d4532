/*
 * Immutable value object for one stored conversation row: the constructor takes all thirteen
 * columns in a fixed order and each getter returns its field as is, so a null column stays null.
 */
package local;

/**
 * One stored row of the pc_conversation table: a member's entry (subject_to) for one
 * conversation, with the conversation's name and picture and the last message.
 */
public class ConversationEntity {

    private final String id;
    private final String userConversationId;
    private final String conversationId;
    private final String userId;
    private final String name;
    private final String description;
    private final String displayPictureUrl;
    /**
     * Boxed types here and in lastMessageAtDate, notificationStatus and deleted let a missing
     * column be null; unboxing such a getter's null into a primitive throws NullPointerException.
     */
    private final Integer unreadCount;
    private final String lastMessage;
    /**
     * The same time is kept twice: as the stored text here and, in lastMessageAtDate, as a number.
     */
    private final String lastMessageAt;
    private final Long lastMessageAtDate;
    private final Boolean notificationStatus;
    private final Boolean deleted;

    /**
     * Parameters follow the field order; most are Strings, so swapping two of them still compiles
     * and silently stores values in the wrong fields.
     */
    public ConversationEntity(String id, String userConversationId, String conversationId, String userId, String name,
            String description, String displayPictureUrl, Integer unreadCount, String lastMessage, String lastMessageAt,
            Long lastMessageAtDate, Boolean notificationStatus, Boolean deleted) {
        this.id = id;
        this.userConversationId = userConversationId;
        this.conversationId = conversationId;
        this.userId = userId;
        this.name = name;
        this.description = description;
        this.displayPictureUrl = displayPictureUrl;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.lastMessageAt = lastMessageAt;
        this.lastMessageAtDate = lastMessageAtDate;
        this.notificationStatus = notificationStatus;
        this.deleted = deleted;
    }

    public String getId() {
        return id;
    }

    public String getUserConversationId() {
        return userConversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayPictureUrl() {
        return displayPictureUrl;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageAt() {
        return lastMessageAt;
    }

    /** The last message time as epoch milliseconds. */
    public Long getLastMessageAtDate() {
        return lastMessageAtDate;
    }

    public Boolean getNotificationStatus() {
        return notificationStatus;
    }

    /**
     * Named like a boolean check but returns the boxed Boolean, which may be null, so test it with
     * Boolean.TRUE.equals rather than unboxing it.
     */
    public Boolean isDeleted() {
        return deleted;
    }
}
