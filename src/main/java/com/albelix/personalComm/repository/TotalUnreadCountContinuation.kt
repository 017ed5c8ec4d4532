package com.albelix.personalComm.repository

import com.albelix.utils.PCUserConversation

/** Suspending block that returns the conversation's total unread count through the repository. */
fun ConversationRepository.totalUnreadCountContinuation(mfUserConversation: PCUserConversation) =
    suspend { totalUnreadCountAlreadySynced(mfUserConversation) }
