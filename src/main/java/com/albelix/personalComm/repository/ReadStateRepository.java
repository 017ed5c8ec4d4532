package com.albelix.personalComm.repository;

import com.albelix.personalComm.PCMessage;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** The stored messages of the member's conversations (pc_message table). */
public class ReadStateRepository {

    /** The conversation's messages addressed to the member, newest first. */
    public CompletableFuture<List<PCMessage>> getByConversationIdAndToAsync(String conversationId, String to) {
        return CompletableFuture.supplyAsync(() -> ChatStore.read(connection -> ChatStore.query(connection,
                "SELECT * FROM pc_message WHERE recipient_conversation_id = ? AND message_to = ? ORDER BY created_at DESC",
                statement -> {
                    PCMessage message = new PCMessage();
                    message.id = ChatStore.text(statement, "content_id");
                    message.conversationId = ChatStore.text(statement, "recipient_conversation_id");
                    message.from = ChatStore.text(statement, "message_from");
                    message.to = ChatStore.text(statement, "message_to");
                    message.messageType = ChatStore.text(statement, "message_type");
                    message.messageParts = ChatStore.text(statement, "message_parts");
                    message.createdTimeString = ChatStore.text(statement, "created_at");
                    message.receivedTimeString = ChatStore.text(statement, "received_at");
                    message.readTimeString = ChatStore.text(statement, "read_at");
                    message.campaignIdString = ChatStore.text(statement, "campaign_id");
                    message.extCampaignIdString = ChatStore.text(statement, "ext_campaign_id");
                    message.extMessageIdString = ChatStore.text(statement, "ext_message_id");
                    return message;
                }, conversationId, to)));
    }

    /** Keeps a received message (by its id) so the conversation's list shows it. */
    public CompletableFuture<Void> insertAsync(PCMessage message) {
        return CompletableFuture.runAsync(() -> ChatStore.write(connection -> {
            ChatStore.execute(connection, "INSERT OR REPLACE INTO pc_message (content_id, recipient_conversation_id,"
                    + " message_from, message_to, message_type, message_parts, created_at, received_at, read_at,"
                    + " campaign_id, ext_campaign_id, ext_message_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
                    message.id, message.conversationId, message.from, message.to, message.messageType, message.messageParts,
                    message.createdTimeString, message.receivedTimeString, message.readTimeString,
                    message.campaignIdString, message.extCampaignIdString, message.extMessageIdString);
            return null;
        }));
    }
}
