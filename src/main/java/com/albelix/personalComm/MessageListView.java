package com.albelix.personalComm;

/** The message screen as the message store sees it: told when the conversation's messages changed. */
public interface MessageListView {

    void onMessagesChanged();
}
