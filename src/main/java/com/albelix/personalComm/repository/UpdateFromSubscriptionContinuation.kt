package com.albelix.personalComm.repository

import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription
import com.albelix.utils.PCUserConversation

/** Suspending block that applies a subscription update to the conversation through the repository. */
fun ConversationRepository.updateFromSubscriptionContinuation(
    mfUserConversation: PCUserConversation,
    updatedConversation: OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation
): suspend () -> Unit = {
    updateFromSubscription(mfUserConversation, updatedConversation)
}
