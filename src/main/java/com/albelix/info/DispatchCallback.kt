/*
 * Routes callbacks from many unrelated listener interfaces through one class, choosing behaviour
 * by the integer kind and casting the shared target to the object that kind serves. Request
 * results arrive through the refresh, success and auth methods. Most kinds hand the payload or
 * error to a numbered runnable posted on the target activity's UI thread, while a few update
 * views, flows or stores inline. The licence callbacks (openUrl, onResult, setLoading, onComplete,
 * openPaywall, handleAction) share one branch layout: kinds 7, 19 and 20 name a cart list, a
 * profile screen and a sessions view model, and any other kind treats target as a video player.
 * The only state is target and kind, so target must hold the object its kind expects before the
 * first callback runs, or the cast fails.
 */
package com.albelix.info

import app.account.EventHelper as AnalyticsHelper
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.q2_2
import api.ApiRequestData
import app.billing.SubscriptionManager
import app.club.Club
import com.albelix.bettergll.R
import com.albelix.legend.modal.CallbackDispatcher
import com.albelix.mfClass.ActionRunnable
import com.albelix.mfClass.BookingsListCallbacks
import com.albelix.mfClass.MFActivityScheduleDetail
import com.albelix.mfClass.MFActivityScheduleList
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.ScheduleDetailLicenceCallbacks
import com.albelix.mfClass.UiActionRunnable
import com.albelix.module.Module
import com.albelix.news.NewsDetailActivity
import com.albelix.news.NewsItemRequest
import com.albelix.news.NewsListViewActivity
import com.albelix.personalComm.ConversationListFragment as ConversationsFragment
import com.albelix.rewards.IncentivesActivity
import com.albelix.rewards.RewardDetailActivity
import com.albelix.rewards.RewardsActivity
import com.albelix.rewards.RewardsCallback
import com.albelix.rewards.RewardsTaskRunnable as TaggedTask
import com.albelix.splash.DeepLinkInfo
import com.albelix.splash.ModuleLoaderActivity
import com.albelix.utils.EventType
import com.albelix.utils.AppInstallationManager
import com.albelix.utils.AuthFlowHandler
import com.albelix.utils.BaseActivity
import com.albelix.utils.EventRecorder
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.NotificationPayload as LicenceResult
import com.albelix.utils.LoginFlowListener
import com.albelix.utils.PCUserConversation
import com.albelix.utils.PendingLoginSync
import com.albelix.utils.TaggedUiRunnable
import com.albelix.v2.profile.ProfileActivity
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.videoPlayer.PermissionState as LicenceStatus
import com.albelix.videoPlayer.CallbackTask as TaggedAction
import com.albelix.videoPlayer.VideoPlayerActivity
import com.albelix.views.AlertDialogBuilder
import com.albelix.views.DialogListener
import app.dispatch.AccountActions as ScheduleDetailHolder
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.QueryTextListener
import location.LocationFix
import app.member.MemberProfile
import network.RequestInfo as BaseRequest
import network.ApiError as RequestError
import network.AsyncCallback as RequestListener
import org.json.JSONObject
import io.reactivex.functions.Consumer as ItemConsumer
import api.RequestListener as ServiceListener
import api.ApiRequest as ServiceRequest
import app.session.AppSession
import app.client.MultiHandler
import app.client.SwitchableFactory
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.InputFieldWriter
import com.apollographql.apollo.api.InputType
import com.albelix.mfClass.MultiCallbackHandler as TaggedConsumer
import app.api.callback.ResponseTask as TaggedRunnable
import app.store.UserStore

/**
 * Shared callback implementation; [kind] selects what [target] is and how each callback is handled.
 */
@Suppress(
    "UNCHECKED_CAST",
    "EmptyMethod",
    "EmptyFunctionBlock",
    "EmptyClassBlock",
    "EmptyInitializerBlock",
    "EmptyBlockStatement",
    "NOTHING_TO_INLINE",
    "LocalVariableName", "FunctionName", "PropertyName", "ClassName",
)
/**
 * target is a var so that a kind created with a null target can receive its object later. kind is
 * a val, so one instance keeps the same role for its whole lifetime.
 */
class DispatchCallback(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) : RequestListener,
    FlashMessageListener,
    DialogListener,
    QueryTextListener,
    LoginFlowListener,
    ItemConsumer<Any?>,
    ServiceListener,
    InputFieldMarshaller,
    InputFieldWriter.ListWriter {
    /**
     * Kind 23 gets a ready-made target from the kind alone. Every other kind starts with a
     * null target, which must be assigned before any callback runs.
     */
    constructor(
        i: Int,
    ) : this(
        initialTarget(i),
        i,
    )

    companion object {
        // Lives in the companion because the secondary constructor calls it before the primary
        // constructor runs, when no instance members exist yet.
        private fun initialTarget(kind: Int): Any? =
            when (kind) {
                23 -> ConcurrentHashMap<Any?, Any?>()
                else -> null
            }

        // Builds an instance of kind 25 whose target is a CollectionInfo; the false argument marks
        // the collection as not hierarchical.
        @JvmStatic
        fun collectionInfo(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int,
        ): DispatchCallback =
            DispatchCallback(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode),
                25,
            )
    }

    /**
     * Kind 7: writes the AppSync AppVersion input held by a kind-0 SwitchableFactory (version,
     * build).
     */
    override fun marshal(writer: InputFieldWriter) {
        val version = target as SwitchableFactory
        // Takes primary as the version and secondary as the build. Either may be null, and a null
        // value is passed straight on to writeString.
        writer.writeString("version", version.primary as String?)
        writer.writeString("build", version.secondary as String?)
    }

    /**
     * Kind 9: writes the appInstallations list of the input that a MultiHandler marshals (the
     * tenth handle of a kind-1 SwitchableFactory), each installation through its own marshaller.
     */
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        // Reaches the list through two holders: the MultiHandler's target is the factory, and the
        // factory's secondary is an Input whose value is the list. Any other shape fails with a
        // ClassCastException.
        val factory = (target as MultiHandler).target as SwitchableFactory
        val installations = (factory.secondary as Input<*>).value as List<*>
        for (installation in installations) {
            // Each installation writes itself through its own marshaller. A null element passes
            // null to writeObject.
            listItemWriter.writeObject((installation as InputType?)?.marshaller())
        }
    }

    private fun logMessage(message: String?) {
    }

    private fun logPair(
        key: String?,
        value: String?,
    ) {
    }

    /**
     * The emitted conversation is cast but not used. Any emission makes the fragment's repository
     * refetch conversations, with the fragment passed as the argument.
     */
    override fun accept(it: Any?) {
        val conversation = it as PCUserConversation?
        val fragment = target as ConversationsFragment
        fragment.repository.fetchConversations(fragment)
    }

    /**
     * Null or empty text is stored as an empty string, so searchText is non-null after this call.
     * For example, null becomes "" and "" is what searchSubject receives.
     */
    override fun updateSearchText(text: String?) {
        val list = target as MFActivityScheduleList
        if (TextUtils.isEmpty(text)) {
            list.searchText = ""
        } else {
            list.searchText = text
        }
        // The list is marked dirty before the stored value, not the raw argument, is published on
        // the session-wide searchSubject.
        list.dirty = true
        AppSession.getInstance().searchSubject.onNext(list.searchText)
    }

    /**
     * Every branch hides the visible flash message and starts a reload or retry; the branches
     * differ in the holder they unwrap to reach the screen.
     */
    override fun onButtonClick(flashMessage: FlashMessage?) {
        when (kind) {
            2 -> {
                val payload = (target as ActionRunnable).target as ScheduleDetailHolder
                (payload.secondary as MFActivityScheduleDetail).reloadDetails(false)
                (payload.secondary as MFActivityScheduleDetail).flashMessage.hide(true)
            }

            // Hides the message first, then either runs the pending next action or reloads, never
            // both.
            3 -> {
                val activity = (target as ScheduleDetailLicenceCallbacks).detail
                activity.flashMessage.hide(true)
                // A reload happens when there are no schedule buttons or no next action;
                // handleNextAction runs only when both are present.
                if (activity.scheduleButtons != null) {
                    if (activity.scheduleButtons.nextAction != null) {
                        val action = activity.scheduleButtons.nextAction
                        activity.handleNextAction()
                    } else {
                        activity.reloadDetails(false)
                    }
                } else {
                    activity.reloadDetails(false)
                }
            }

            // The refresh indicator is turned on before loadBookings, so it is already showing
            // while the bookings load.
            6 -> {
                val callback = (target as ActionRunnable).target as BookingsListCallbacks
                callback.activity.swipeRefreshLayout.isRefreshing = true
                callback.activity.loadBookings(false)
                callback.activity.flashMessage.hide(true)
            }

            // The RewardDetailActivity sits two levels down: the UiActionRunnable's receiver is a
            // CallbackDispatcher whose target is the activity.
            12 -> {
                val anchor = (target as UiActionRunnable).receiver as CallbackDispatcher
                (anchor.target as RewardDetailActivity).flashMessage.hide(true)
                RewardDetailActivity.loadReward(anchor.target as RewardDetailActivity)
                (anchor.target as RewardDetailActivity).showProgress()
            }

            // Matches the default branch except that it hides flashMessageCopy instead of
            // flashMessage.
            13 -> {
                val anchor = (target as UiActionRunnable).receiver as RewardsCallback
                anchor.activity.flashMessageCopy.hide(true)
                anchor.activity.loadRewards()
                anchor.activity.showProgress()
            }

            else -> {
                val anchor = (target as UiActionRunnable).receiver as RewardsCallback
                anchor.activity.flashMessage.hide(true)
                anchor.activity.loadRewards()
                anchor.activity.showProgress()
            }
        }
    }

    /**
     * Kinds 7 and 19 and the default wrap the URL in a DeepLinkInfo flagged as a licence check.
     * Only the default passes the player's sourceInfo; the others pass null. Kind 20 instead stops
     * loading and gives the raw URL to the licence listener.
     */
    override fun openUrl(url: String?) {
        when (kind) {
            7 -> {
                val deepLink = DeepLinkInfo(url)
                deepLink.isLicenceCheck = true
                (target as MFCartListActivity).openDeepLink(deepLink, null)
            }

            19 -> {
                val activity = target as ProfileActivity
                activity.showProgress()
                val deepLink = DeepLinkInfo(url)
                deepLink.isLicenceCheck = true
                activity.openDeepLink(deepLink, null)
            }

            20 -> {
                val viewModel = target as SessionsViewModel
                (SessionsViewModel.getLoadingFlow(viewModel) as MutableStateFlow<Any?>).value = false
                SessionsViewModel.getLicenceListener(viewModel).onLicenseGrantAction(url)
            }

            else -> {
                val deepLink = DeepLinkInfo(url)
                deepLink.isLicenceCheck = true
                val activity = target as VideoPlayerActivity
                activity.openDeepLink(deepLink, activity.sourceInfo)
            }
        }
    }

    override fun dismissDialog() {
        (target as AlertDialogBuilder).dismiss()
    }

    /**
     * On failure, kinds 11 and 15 post the error to the UI thread with tags 7 and 17; onSuccess
     * uses tags 6 and 16 for the same kinds. Any other kind only clears the syncing flag.
     */
    override fun onAuthResult(
        request: ServiceRequest?,
        error: RequestError?,
    ) {
        when (kind) {
            11 -> (target as IncentivesActivity).runOnUiThread(UiActionRunnable(7, this, error))
            15 -> (target as RewardsActivity).runOnUiThread(UiActionRunnable(17, this, error))
            else -> (target as PendingLoginSync).syncing = false
        }
    }

    /**
     * Unlike updateSearchText, the query is stored as it arrives, with no mapping of null or empty
     * to "". Focus leaves the search field only after the value has been published.
     */
    override fun submitSearch(query: String?) {
        val list = target as MFActivityScheduleList
        list.searchText = query
        list.dirty = true
        AppSession.getInstance().searchSubject.onNext(list.searchText)
        list.searchField.clearFocus()
    }

    /**
     * Puts the coordinates into the handler's existing extraParams JSONObject, so they are in
     * place before sendMfaRequest is called.
     */
    fun saveLocation(location: LocationFix?) {
        val anchor = target as AuthFlowHandler
        // A null location or a failed put throws before sendMfaRequest, so the request is skipped
        // silently. Exceptions from sendMfaRequest are swallowed as well.
        try {
            (anchor.extraParams as JSONObject).put("latitude", location!!.latitude)
            (anchor.extraParams as JSONObject).put("longitude", location.longitude)
            anchor.sendMfaRequest()
        } catch (e: Exception) {
        }
    }

    /**
     * Kind 7 ignores the message. Kind 20 stops loading and publishes the title and message as one
     * pair on the alert flow. The default marks the request FAILED and drops the auth token before
     * showing the alert.
     */
    override fun onResult(
        title: String?,
        msg: String?,
    ) {
        when (kind) {
            7 -> Unit
            19 -> (target as ProfileActivity).showAlert(title, msg, null)
            20 -> {
                val viewModel = target as SessionsViewModel
                (SessionsViewModel.getLoadingFlow(viewModel) as MutableStateFlow<Any?>).value = false
                (SessionsViewModel.getAlertFlow(viewModel) as MutableStateFlow<Any?>).value = title to msg
            }

            else -> {
                val activity = target as VideoPlayerActivity
                activity.requestState = LicenceStatus.FAILED
                activity.authToken = null
                activity.showAlert(title, msg, null)
            }
        }
    }

    /**
     * Any kind other than 11 or 15 marks the session synced and updates the app installation
     * before clearing syncing, so syncing reads true until both calls have returned.
     */
    override fun onSuccess(
        request: ServiceRequest?,
        result: Any?,
    ) {
        when (kind) {
            11 -> (target as IncentivesActivity).runOnUiThread(UiActionRunnable(6, this, result))
            15 -> (target as RewardsActivity).runOnUiThread(UiActionRunnable(16, this, result))
            else -> {
                AppSession.setSynced(true)
                AppInstallationManager.updateAppInstallation()
                (target as PendingLoginSync).syncing = false
            }
        }
    }

    /**
     * Kinds 7 and 19 and the default toggle the activity's progress view. Kind 20 writes the flag
     * to the view model's loading flow instead.
     */
    override fun setLoading(loading: Boolean) {
        when (kind) {
            7 -> {
                val activity: BaseActivity = target as MFCartListActivity
                if (loading) {
                    activity.showProgress()
                } else {
                    activity.hideProgress()
                }
            }

            19 -> {
                val activity: BaseActivity = target as ProfileActivity
                if (loading) {
                    activity.showProgress()
                } else {
                    activity.hideProgress()
                }
            }

            20 -> (SessionsViewModel.getLoadingFlow(target as SessionsViewModel) as MutableStateFlow<Any?>).value = loading
            else -> {
                val activity: BaseActivity = target as VideoPlayerActivity
                if (loading) {
                    activity.showProgress()
                } else {
                    activity.hideProgress()
                }
            }
        }
    }

    /**
     * Kinds 0, 8, 9, 16 and 24 post the error to the UI thread inside a numbered runnable. The
     * success path uses the paired tags 28, 15, 1, 0 and 1 for the same kinds.
     */
    override fun onRefreshFailure(
        request: BaseRequest?,
        error: RequestError?,
    ) {
        when (kind) {
            0 -> (target as InfoDetailActivity).runOnUiThread(TaggedRunnable(this, error, request, 29))
            1 -> {
                // As the news list does: an empty list with the error and a retry button.
                val activity = target as InfoListViewActivity
                // The whole update runs on the UI thread because this callback may arrive on
                // another thread and the adapter and views are touched here.
                activity.runOnUiThread {
                    activity.adapter.items = ArrayList()
                    activity.adapter.notifyDataSetChanged()
                    activity.swipeRefresh.isRefreshing = false
                    activity.flashMessage.setTitleText(error?.getTitle())
                    activity.flashMessage.setSubTitleText(error?.getDescription())
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try))
                    // The retry button hides the message and calls loadList with false, the same
                    // entry used to load the list.
                    activity.flashMessage.setOnButtonClickListener(FlashMessageListener {
                        activity.flashMessage.hide(true)
                        InfoListViewActivity.loadList(activity, false)
                    })
                    activity.flashMessage.show()
                    activity.hideProgress()
                }
            }
            8 -> (target as NewsDetailActivity).runOnUiThread(ActionRunnable(this, error, request, 16))
            9 -> (target as NewsListViewActivity).runOnUiThread(UiActionRunnable(2, this, error))
            16 -> (target as BaseActivity).runOnUiThread(
                TaggedUiRunnable(
                    this,
                    1,
                ),
            )

            24 -> (target as ModuleLoaderActivity).runOnUiThread(TaggedTask(this, 9))
            else -> {
                val properties = EventRecorder()
                properties.addError(error)
                q2_2.t(
                    EventType.LEGEND_REFRESH_TOKEN_FAILURE,
                    properties,
                    "eventType",
                    "sourceId",
                    null,
                )
                // request and error are dereferenced with !!, so a null request or error throws
                // here and the listener is never called.
                properties.put(request!!.duration, "duration")
                q2_2.D(properties, "url", request.url)
                val tokenRequest: BaseRequest = target as ApiRequestData
                tokenRequest.getError().setTitle(error!!.getTitle())
                tokenRequest.getError().setDescription(error.getDescription())
                tokenRequest.getError().setCode(error.getCode())
                // Passes tokenRequest and its updated error, not the refresh request, so the
                // listener sees the failure as its own request failing.
                tokenRequest.listener.onRefreshFailure(tokenRequest, tokenRequest.getError())
            }
        }
    }

    /**
     * Kind 7 shows a login prompt built from string resources. Kind 20 stops loading and tells the
     * licence listener that login is required. The default drops the auth token and closes the
     * player.
     */
    override fun onComplete() {
        when (kind) {
            7 -> {
                val anchor = target as MFCartListActivity
                val title = anchor.getString(R.string.mf_login_required_title)
                val message = anchor.getString(R.string.mf_login_required_message)
                anchor.showLoginPrompt(true, title, message)
            }

            19 -> {
                val anchor = target as ProfileActivity
                anchor.hideProgress()
            }

            20 -> {
                val viewModel = target as SessionsViewModel
                (SessionsViewModel.getLoadingFlow(viewModel) as MutableStateFlow<Any?>).value = false
                SessionsViewModel.getLicenceListener(viewModel).onLoginRequired()
            }

            else -> {
                val activity = target as VideoPlayerActivity
                activity.authToken = null
                activity.finish()
            }
        }
    }

    override fun onRefreshSuccess(
        request: BaseRequest?,
        result: Any?,
    ) {
        when (kind) {
            0 -> {
                val payload = result as Info?
                (target as InfoDetailActivity).runOnUiThread(TaggedRunnable(this, payload, request, 28))
            }

            // The list and the flash message are updated together on the UI thread, so the
            // adapter, layout and message stay in step.
            1 -> {
                val payload = result as ArrayList<*>?
                // As the news list does: the items in the chosen layout, or a no-data message.
                val activity = target as InfoListViewActivity
                activity.runOnUiThread {
                    activity.swipeRefresh.isRefreshing = false
                    activity.adapter.items = payload as ArrayList<Info>?
                    activity.adapter.notifyDataSetChanged()
                    InfoListViewActivity.applyLayout(activity, false)
                    // The message is hidden first and shown again only for a null or empty
                    // payload, so any non-empty list clears a leftover error.
                    activity.flashMessage.hide(false)
                    if (payload == null || payload.isEmpty()) {
                        activity.flashMessage.setSubTitleText(activity.getString(R.string.default_error_title_no_data))
                        activity.flashMessage.show()
                    }
                    activity.hideProgress()
                }
            }

            8 -> {
                val payload = result as NewsItemRequest?
                (target as NewsDetailActivity).runOnUiThread(ActionRunnable(this, payload, request, 15))
            }

            9 -> {
                val payload = result as ArrayList<*>?
                (target as NewsListViewActivity).runOnUiThread(UiActionRunnable(1, this, payload))
            }

            16 -> {
                val club = result as Club?
                val anchor = target as BaseActivity
                anchor.runOnUiThread(TaggedUiRunnable(this, 0))
            }

            24 -> {
                val payload = result as Module?
                (target as ModuleLoaderActivity).runOnUiThread(TaggedAction(1, this, payload))
            }

            else -> {
                // The default kind records a token-refresh success event with the URL, duration,
                // success flag and HTTP status 200. It then stores the new credentials and
                // notifies the ApiRequestData.
                val fetchPayload = result as MemberProfile?
                val anchor = target as ApiRequestData
                val properties = EventRecorder()
                q2_2.t(
                    EventType.LEGEND_REFRESH_TOKEN_SUCCESS,
                    properties,
                    "eventType",
                    "sourceId",
                    null,
                )
                properties.put(request!!.url, "url")
                properties.put(request.duration, "duration")
                properties.put(request.url, "url")
                AnalyticsHelper.putResult(properties, "success", true, 200, "httpStatus")
                // A null payload skips the store but still reaches onTokenRefreshed.
                if (fetchPayload != null) {
                    val storedUser = UserStore.getUserByProviderId(anchor.providerId)
                    // A user already stored under the request's providerId keeps its data and only
                    // receives the new token. Otherwise the fetched profile is saved as it is.
                    if (storedUser != null) {
                        UserStore.save(storedUser.withToken(fetchPayload.getToken()))
                    } else {
                        UserStore.save(fetchPayload)
                    }
                }
                anchor.onTokenRefreshed()
            }
        }
    }

    /**
     * Kinds 7, 19 and 20 do nothing. The player shows progress, and when the pending subscription
     * arrives it is handed with the URL to a consumer tagged 9.
     */
    override fun openPaywall(url: String?) {
        when (kind) {
            7 -> {
            }

            19 -> {
            }

            20 -> {
            }

            else -> {
                val activity = target as VideoPlayerActivity
                activity.showProgress()
                SubscriptionManager.getPendingSubscriptionAsync()
                    .thenAccept(TaggedConsumer(9, this, url))
            }
        }
    }

    /**
     * Kind 7 sets activity result 29 with an empty intent, reloads the cart and updates the
     * checkout state. Kind 19 marks the licence granted and reloads the profile. Kind 20 stops
     * loading and reports the grant to the licence listener.
     */
    override fun handleAction(result: LicenceResult?) {
        when (kind) {
            7 -> {
                val `intent` = Intent()
                (target as MFCartListActivity).setResult(29, `intent`)
                val anchor = target as MFCartListActivity
                anchor.loadCart()
                anchor.updateCheckoutState(true)
            }

            19 -> {
                (target as ProfileActivity).licenceGranted = true
                (target as ProfileActivity).loadProfile()
            }

            20 -> {
                val anchor = target as SessionsViewModel
                (SessionsViewModel.getLoadingFlow(anchor) as MutableStateFlow<Any?>).value = false
                SessionsViewModel.getLicenceListener(anchor).onLicenseGranted()
            }

            else -> {
                // The state becomes GRANTED before the token is read. A null result throws inside
                // the try and is swallowed, so the player keeps its previous authToken, as it also
                // does when the token is null.
                val anchor = target as VideoPlayerActivity
                anchor.requestState = LicenceStatus.GRANTED
                try {
                    val token = result!!.token
                    if (token != null) {
                        anchor.authToken = token
                    }
                } catch (e: Exception) {
                }
                // The player is made visible and the stream bound before its status is applied.
                // Playback starts only when autoplay is set.
                anchor.playerView.visibility = View.VISIBLE
                VideoPlayerActivity.onStreamLoaded(anchor, anchor.stream)
                VideoPlayerActivity.updateStreamStatus(anchor, anchor.stream.status)
                if (anchor.autoplay) {
                    anchor.startPlayback()
                }
            }
        }
    }
}
