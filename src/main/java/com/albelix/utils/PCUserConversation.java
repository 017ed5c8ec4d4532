package com.albelix.utils;

import org.parceler.Parcel;

/**
 * The member's side of one conversation as the last-message subscription reports it: the
 * conversation, its member, the last message and the member's unread count.
 */
@Parcel
public class PCUserConversation {

    public static final String PARCEL_KEY = "PCUserConversation_PARCEL_KEY";

    public String userConversationId;
    public String conversationId;
    public String userId;
    public String lastMessage;
    public String lastMessageAt;
    public Integer unreadCount = 0;
    public Boolean notificationStatus = true;

    public PCUserConversation() {
    }
}
