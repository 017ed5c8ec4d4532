package androidx.compose.foundation.text.contextmenu.internal

import access.AccessRequest
import accessapi.AccessClient
import actions.PendingAction
import android.content.Intent
import android.graphics.Rect
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.o1_2
import androidx.fragment.app.w1_2
import androidx.work.impl.f1_2
import androidx.work.impl.p0_2
import androidx.work.o0_2
import auth.ProviderLogin
import callbacks.ScheduleCallback
import com.amazonaws.amplify.generated.graphql.UpdateUnreadCountMutation
import com.albelix.IAP.IapWebviewController
import com.albelix.gsActivity.GSLoginActivity
import com.albelix.info.ActivityCallback
import com.albelix.mfClass.MfClassCallback
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCConversation
import com.albelix.personalComm.UnreadCountCallback
import com.albelix.utils.AppSyncClientFactory
import com.albelix.utils.EventType
import com.albelix.utils.TokenUtils
import com.albelix.videoPlayer.VideoPlayerActivity
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonPlacement
import emoji.BackgroundLoader
import emoji.ExecutorReleasingCallback
import emoji.FontMetadataLoader
import emoji.MetadataLoader
import emojisetup.EmojiConfigFactory
import eventstore.EventStore
import futures.ObservableFuture
import httpbackend.HttpBackend
import intents.IntentHandler
import legend.LegendApiModel
import messaging.ConversationResponse
import org.json.JSONObject
import scheduler.EventScheduler
import session.SessionManager
import tasks.CompletionSource
import transport.TransportEvent
import transport.TransportTarget
import validation.NullChecks
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/** Deferred task whose work is chosen by [a]. */
class g_2(
    @JvmField val d: Any?,
    @JvmField val e_3: Any?,
    @JvmField val g: Any?,
    @JvmField val a: Int,
) : Runnable {

    /**
     * Stores a as 5, so run() takes the branch that completes the future from block.
     */
    constructor(cancelled: AtomicBoolean, completer: androidx.concurrent.futures.i_2, block: () -> Any?) :
        this(cancelled, completer, block, 5)

    /**
     * The callback is not stored, and a is 16, which no case lists, so run() takes the else
     * branch.
     */
    constructor(scheduler: EventScheduler, target: TransportTarget, callback: ScheduleCallback?, event: TransportEvent) :
        this(scheduler, target, event, 16)

    /**
     * Each case casts d, e_3 and g to the types its constructor stored, so the value of a must
     * match how those three fields were filled.
     */
    override fun run() {
        when (a) {
            0 -> {
                val menu = d as e
                val callback = e_3 as u_2
                val session = g as f_2
                val mode: ActionMode? = z_2.INSTANCE.startActionMode(e.k(menu), callback)
                e.h(menu) == mode
                // Closing the session when no mode starts lets the awaiting caller return instead
                // of waiting forever.
                if (mode == null) {
                    session.close()
                }
            }
            1 -> {
                val container = d as ViewGroup
                val view = e_3 as View
                val effect = g as androidx.fragment.app.e.a_2
                container.endViewTransition(view)
                effect.animationInfo.operation.completeEffect(effect)
            }
            2 -> androidx.fragment.app.e.e_2.b(d as w1_2.b_2, e_3 as w1_2.b_2, g as androidx.fragment.app.e.e_2)
            3 -> {
                val view = e_3 as View
                val bounds = g as Rect
                o1_2.j(view, bounds)
            }
            4 -> {
                val cancelled = d as AtomicBoolean
                val completer = e_3 as androidx.concurrent.futures.i_2
                val block = g as () -> Any?
                if (!cancelled.get()) {
                    try {
                        completer.a(block())
                    } catch (e1: Throwable) {
                        completer.b(e1)
                    }
                }
            }
            5 -> {
                val cancelled = d as AtomicBoolean
                val completer = e_3 as androidx.concurrent.futures.i_2
                val block = g as () -> Any?
                if (!cancelled.get()) {
                    try {
                        completer.a(block())
                    } catch (e1: Throwable) {
                        completer.b(e1)
                    }
                }
            }
            6 -> {
                val processor = d as androidx.work.impl.q_2
                val future: Future<*> = e_3 as ObservableFuture<*>
                val workerWrapper = g as f1_2
                // Stays true when future.get() is interrupted or the work threw, so a missing
                // result counts as needing a reschedule.
                var needsReschedule = true
                try {
                    needsReschedule = future.get() as Boolean
                } catch (e1: InterruptedException) {
                    // keeps the default when the result is unavailable
                } catch (e1: ExecutionException) {
                    // keeps the default when the result is unavailable
                }
                // Holds processor.k while it unregisters the wrapper and tells listeners, so both
                // happen as one step for other users of the lock.
                synchronized(processor.k) {
                    val workGenerationalId = workerWrapper.workGenerationalId
                    val workSpecId = workGenerationalId.workSpecId
                    // Identity check: only removes the entry if it is still this wrapper, so a
                    // newer wrapper stored under the same id stays registered.
                    if (processor.c(workSpecId) === workerWrapper) {
                        processor.b(workSpecId)
                    }
                    o0_2.a()
                    val listeners = processor.j
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        (listener as androidx.work.impl.e).b(workGenerationalId, needsReschedule)
                    }
                }
            }
            7 -> p0_2.a(d as p0_2, e_3 as androidx.work.impl.w_2, g as androidx.work.w1_2)
            8 -> {
                val activity = d as MessageListActivity
                val conversationItem = e_3 as ConversationResponse?
                val conversationId = g as String?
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
                        activity.appSyncClient = AppSyncClientFactory.create(activity)
                    }
                    // Set before the mutation is sent, so a second run skips sending while one
                    // request is still in progress.
                    activity.markReadInProgress = true
                    val builder = UpdateUnreadCountMutation.Builder()
                    builder.conversationId = conversationId
                    builder.userId = activity.memberId2
                    // Fails before the mutation is built if there is no member id.
                    NullChecks.checkNotNull(builder.userId, "userId == null")
                    val mutation = UpdateUnreadCountMutation(builder.conversationId, builder.userId)
                    activity.appSyncClient.b(mutation).f(UnreadCountCallback(activity, conversationId, count))
                }
            }
            9 -> {
                val activity = d as MessageListActivity
                val conversationItem = e_3 as ConversationResponse?
                val onLoaded = g as PendingAction
                if (conversationItem != null) {
                    activity.conversation = PCConversation(conversationItem)
                }
                onLoaded.run()
            }
            10 -> {
                val callbackHolder = d as ActivityCallback
                val request = e_3 as AccessRequest?
                val url = g as String?
                val activity = callbackHolder.host as VideoPlayerActivity
                // Sends again only while the counter is 2 or less and adds one each time. Without
                // a request, or once the counter passes 2, the player is released and the web view
                // opens with request code 23.
                if (request != null && activity.playbackPosition <= 2) {
                    activity.playbackPosition = activity.playbackPosition + 1
                    AccessClient().send(request, MfClassCallback(28, callbackHolder, url))
                } else {
                    activity.releasePlayer()
                    val intent = Intent(activity, IapWebviewController::class.java)
                    intent.putExtra("url", url)
                    activity.startActivityForResult(intent, 23)
                }
            }
            11 -> Balloon.e(d as Balloon, e_3 as View, g as ImageView)
            12 -> Balloon.c(d as Balloon, e_3 as View, g as BalloonPlacement)
            13 -> {
                val activity = d as GSLoginActivity
                val token = e_3 as String?
                val password = g as String?
                if (token != null && password != null) {
                    val providerIdAsString: String? = if (activity.module != null) {
                        activity.module.providerIdAsString
                    } else {
                        null
                    }
                    // An empty provider id is used when the activity has no module.
                    val providerId = providerIdAsString ?: ""
                    val loginUser = SessionManager.getInstance().loginUser
                    val accountId: String? = if (loginUser != null && loginUser.accountId != null) loginUser.accountId else null
                    var providerLogin = ProviderLogin(providerId).withToken(token).withAccountId(accountId)
                        .withProviderType("gs")
                        .withPassword(password)
                    // If the token payload cannot be decoded or read, the login built above is
                    // kept and the error is only printed.
                    try {
                        val payload = TokenUtils.decodePayload(token)
                        providerLogin = LegendApiModel.readFromLegendApiModel(providerLogin, JSONObject(payload))
                            .withProviderType("gs")
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                    activity.providerLogin = providerLogin
                    activity.userName = providerLogin.userName
                    // The login is stored before onLoginToken and the success event.
                    activity.saveLoginState()
                    activity.onLoginToken(token)
                    val eventLogger = activity.createEventLogger()
                    eventLogger.addParam(EventType.GS_LOGIN_SUCCESS.value, "eventType")
                    eventLogger.addParam("gsExternalOAuth", "sourceId")
                    eventLogger.addParam(providerLogin.memberId, "externalIdentityId")
                    eventLogger.addParam(activity.userName, "username")
                    eventLogger.addCommonFields()
                    eventLogger.send()
                }
            }
            14 -> {
                val loader = d as BackgroundLoader
                val loaderCallback = e_3 as com.bumptech.glide.c_2
                val executor = g as ThreadPoolExecutor
                try {
                    val config = EmojiConfigFactory.create(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is assigned under the loader's lock, which other code holding
                    // that lock relies on.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    (config.metadataLoader as MetadataLoader).load(ExecutorReleasingCallback(loaderCallback, executor))
                } catch (e1: Throwable) {
                    loaderCallback.y(e1)
                    executor.shutdown()
                }
            }
            15 -> {
                val handler = d as IntentHandler
                val intent = e_3 as Intent
                val completion = g as CompletionSource
                try {
                    handler.handle(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            else -> {
                val scheduler = d as EventScheduler
                val target = e_3 as TransportTarget
                val backendName = target.backendName
                val event = g as TransportEvent
                val logger = EventScheduler.logger
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        // The exception is only created here. The missing backend is logged and
                        // the event is not scheduled.
                        IllegalArgumentException(message)
                    } else {
                        val decorated = (backend as HttpBackend).decorate(event)
                        val guard = scheduler.guard
                        val task = androidx.work.f0_2(scheduler, target, decorated, 5)
                        (guard as EventStore).runGuarded(task)
                    }
                } catch (e1: Exception) {
                    logger.warning("Error scheduling event " + e1.message)
                }
            }
        }
    }
}
