package app.tasks

import app.feed.ActionRunnable

import app.billing.PurchaseView

import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.personalComm.MessageListActivity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class RunnableTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * Each kind expects a matching target type; a mismatched target fails with ClassCastException.
     * Any kind not listed below falls through to the App branch.
     */
    override fun run() {
        when (kind) {
            10 -> {
                // A null callback in the reference is skipped without error.
                val ref = target as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val callback = ref.element as (() -> Any?)?
                if (callback != null) {
                    callback.invoke()
                }
            }
            17 -> {
                // A null job is tolerated and nothing is cancelled.
                val job = target as Job?
                if (job != null) {
                    job.cancel(null)
                }
            }
            21 -> (target as PurchaseView).dismiss2()
            23 -> {
                val activity = ((target as ActionRunnable).target as MessageListActivity)
                // Nothing is loaded or subscribed until a conversation is present.
                if (activity.conversation != null) {
                    activity.refreshConversation()
                    activity.fetchMessages()
                    activity.bindConversationHeader()
                    activity.subscribeToUpdates()
                }
            }
            else -> {
                // The result of App.instance is read and discarded. Only the database warm-up has
                // an effect.
                val app = target as App
                App.instance
                MFADatabase.warmUp(app.applicationContext)
            }
        }
    }
}
