/*
 * Holds one conversation as shown in the list. It combines the user's per-conversation fields with
 * the conversation's own name, description, picture and deleted flag. It can be filled from a
 * local ConversationEntity or a remote UserConversationItem. A parsed Date is kept beside the raw
 * lastMessageAt string, so display formatting does not parse again. Defaults of 0 unread,
 * notifications on and not deleted stay in place unless a constructor overwrites them.
 */
package com.albelix.personalComm;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery;
import com.albelix.utils.DateHelper;
import com.albelix.utils.RegionResolver;

import java.util.Date;

import local.ConversationEntity;
import remote.ConversationItem;
import remote.UserConversationItem;

public class PCConversation {

    public static final String PARCEL_KEY = "PCConversation_PARCEL_KEY";
    public static final String PAGINATED_CONV_PARCEL_KEY = "PCConversation_paginated_PARCEL_KEY";
    public static final String PARCEL_RESULT_KEY = "PCUserConversation_PARCEL_RESULT_KEY";

    /**
     * User Conversation fields
     */
    public String userConversationId;
    public String conversationId;
    public String lastMessage;
    public String lastMessageAt;
    public Date lastMessageAtDate;
    public Integer unreadCount = 0;
    public String userId;
    public Boolean notificationStatus = true;

    /**
     * Conversation fields
     */
    public String name;
    public String description;
    public String displayPictureUrl;
    public String id;
    public Boolean isDeleted = false;

    public PCConversation() {

    }

    public String getLastMessageTimeToDisplay() {
        // Returns null when no date has been set, for example when the source had no last-message
        // time.
        if (lastMessageAtDate != null) {
            return RegionResolver.formatDisplayTime(lastMessageAtDate);
        }
        return null;
    }

    public void setLastMessageTime(String time) {
        // A null time leaves any earlier parsed date in place rather than clearing it.
        if (time != null) {
            lastMessageAtDate = DateHelper.parseUtcMillis(time);
        }
    }

    public PCConversation(ConversationEntity entity) {
        // A null entity leaves an object with only the field defaults.
        if (entity != null) {
            userConversationId = entity.getUserConversationId();
            id = entity.getId();
            name = entity.getName();
            description = entity.getDescription();
            displayPictureUrl = entity.getDisplayPictureUrl();
            userId = entity.getUserId();
            conversationId = entity.getConversationId();
            // Null count and notification status from the entity fall back to 0 and true, matching
            // the field defaults.
            unreadCount = entity.getUnreadCount() == null ? 0 : entity.getUnreadCount();
            lastMessage = entity.getLastMessage();
            lastMessageAt = entity.getLastMessageAt();
            // The entity's date value goes through the Date constructor that takes milliseconds
            // since the epoch; null stays null.
            lastMessageAtDate = entity.getLastMessageAtDate() != null ?
                    new Date(entity.getLastMessageAtDate()) : null;
            notificationStatus = entity.getNotificationStatus() != null ?
                    entity.getNotificationStatus() : true;
            // Boolean.TRUE.equals maps both null and false to false.
            isDeleted = Boolean.TRUE.equals(entity.isDeleted());
        }
    }

    public PCConversation(GetUserConversationsQuery.Conversation conversationGraphQL) {

    }

    public PCConversation(UserConversationItem listItem) {
        userConversationId = listItem.getId();
        conversationId = listItem.getConversationId();
        lastMessage = listItem.getLastMessageText();
        // The raw string is kept, and setLastMessageTime also parses it into lastMessageAtDate
        // when it is non-null.
        lastMessageAt = listItem.getLastMessageAt();
        setLastMessageTime(listItem.getLastMessageAt());
        userId = listItem.getUserId();
        // Copied without a null check, so a missing notification value leaves notificationStatus
        // null, unlike the entity path.
        notificationStatus = listItem.getNotification();
        if (listItem.getUnread() != null) {
            unreadCount = listItem.getUnread();
        }

        ConversationItem conversationItem = listItem.getConversation();
        // Without a nested conversation, name, description and picture stay null and isDeleted
        // stays false.
        if (conversationItem != null) {
            name = conversationItem.getName();
            description = conversationItem.getDescription();
            displayPictureUrl = conversationItem.getDisplayPictureUrl();
            if (conversationItem.getDeleted() != null) {
                isDeleted = conversationItem.getDeleted();
            }
        }
    }

}
