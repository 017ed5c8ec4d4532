package com.albelix.personalComm

import com.amazonaws.amplify.generated.graphql.UpdateUnreadCountMutation
import com.albelix.utils.AppSyncClientHolder
import com.apollographql.apollo.api.internal.Utils
import local.ConversationEntity

/**
 * The thread's stored row was read (MessageListCallback mode 0): what is left of its unread count is
 * taken off the member's total and the server is told the member read the conversation
 * (UpdateUnreadCountMutation). This is kind 8 of the merged runnable
 * androidx.compose.foundation.text.contextmenu.internal.g_2, which stays out of the build (its other kinds
 * run over types no file holds).
 */
class ConversationReadRunnable(
    private val activity: MessageListActivity,
    private val conversationItem: ConversationEntity?,
    private val conversationId: String?,
) : Runnable {

    override fun run() {
        var unreadCount: Int = if (conversationItem != null && conversationItem.unreadCount != null) {
            conversationItem.unreadCount
        } else {
            0
        }
        if (unreadCount <= 0) {
            val conversation = activity.conversation
            if (conversation != null) {
                val storedCount = conversation.unreadCount
                if (storedCount != null) {
                    unreadCount = storedCount
                }
            }
        }
        // Clamps to zero, so a negative stored count such as -3 is sent as 0.
        val count = Math.max(0, unreadCount)
        // Still calls with 0 when the badge is shown, so a visible badge is updated even
        // with nothing to subtract.
        if (count > 0 || activity.unreadBadgeShown) {
            activity.decrementUnreadCount(count, conversationId)
        }
        if (!activity.markReadDisabled && !activity.markReadInProgress) {
            if (activity.appSyncClient == null) {
                activity.appSyncClient = AppSyncClientHolder.getAppSyncClient(activity)
            }
            // Set before the mutation is sent, so a second run skips sending while one
            // request is still in progress.
            activity.markReadInProgress = true
            val builder = UpdateUnreadCountMutation.Builder()
            builder.conversationId = conversationId
            builder.userId = activity.memberId
            // Fails before the mutation is built if there is no member id.
            Utils.checkNotNull(builder.userId, "userId == null")
            val mutation = UpdateUnreadCountMutation(builder.conversationId, builder.userId)
            activity.appSyncClient.mutate(mutation).enqueue(UnreadCountCallback(activity, conversationId, count))
        }
    }
}
