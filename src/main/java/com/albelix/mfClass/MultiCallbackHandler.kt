/*
 * Routes callbacks from dialogs, login and licence flows, network requests, scrolling, video
 * playback and purchases through one class, choosing the behaviour by the integer mode given at
 * construction. Each branch casts target and payload to the types that mode expects, so a handler
 * built with the wrong objects fails with a ClassCastException when its callback fires. Network
 * callbacks do one of three things: resume a coroutine continuation kept in payload or target,
 * record analytics or login events, or post a CallbackRunnable or UiActionRunnable to the UI
 * thread. The login-flow callbacks switch loading indicators on a schedule detail screen, a cart
 * list screen or a view model. onResult in modes 1 and 5 builds second handlers in modes 0 and 4
 * that hold this handler as their target.
 */
package com.albelix.mfClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.q2_2
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.mfClass.model.MFCart as c7_2
import com.albelix.IAP.IapWebviewController
import com.albelix.bettergll.R
import com.albelix.mfClass.ActionRunnable as CallbackRunnable
import com.albelix.mfClass.MFScheduleBaseActivity as MFBaseActivity
import com.albelix.mfClass.UiActionRunnable as UiRunnable
import com.albelix.mfClass.model.MFCartItem as CartItem
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.mfClass.model.NextAction as ScheduleAction
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCMessage
import com.albelix.rewards.RewardsActivity
import com.albelix.splash.DeepLinkInfo
import com.albelix.splash.SplashActivity
import com.albelix.trainer.model.Trainer
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.BooleanResponseCallback
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import com.albelix.utils.LoginFlowListener
import com.albelix.utils.NotificationPayload
import com.albelix.utils.PendingLoginSync
import com.albelix.videoPlayer.VideoPlayerActivity
import com.albelix.videoPlayer.LiveCommentsController
import com.albelix.videoPlayer.VideoPlayerListener
import com.albelix.views.AlertDialogBuilder
import com.albelix.views.OnDialogButtonClickListener
import com.albelix.info.DispatchCallback
import com.albelix.appUser.repository.AppUserRepository
import com.albelix.notifications.data.repository.NotificationSettingsRepository
import com.albelix.v2.appointments.repository.AppointmentRepository
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.cart.repository.CartFetchException
import com.albelix.v2.cart.repository.CartRepository
import com.albelix.v2.cart.repository.CartResult
import com.albelix.v2.mybookings.data.MyBookingsException
import com.albelix.v2.sessions.repository.SessionsRepository
import com.albelix.v2.trialoffers.viewmodel.TrialOfferViewModel
import com.albelix.v2.sessions.repository.SessionsAnalytics
import app.billing.DialogMessage
import app.billing.PurchaseView
import app.session.SessionStore
import app.callbacks.SplashLoginRunnable
import network.ApiError
import network.RequestInfo
import network.AsyncCallback
import mfapi.CartRequest
import mfapi.CartRequest as CartResponse
import response.ScheduleResponse
import com.albelix.v2.appointments.repository.AppointmentAnalytics
import app.store.UserStore as AppUserStore
import com.albelix.v2.mybookings.data.MyBookingsAnalytics
import com.albelix.v2.appointments.repository.AppointmentTypesResponse
import app.member.MemberProfile as AppUser
import inapp.listeners.MessageItem
import app.messaging.MessageListResponse
import com.albelix.v2.cart.repository.CartAnalytics
import api.ApiRequest
import api.RequestListener
import com.albelix.v2.cart.repository.CartListItem
import fonts.FontResult as LicenceFlow
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

// Shared callback handler; `mode` selects what each callback does.
class MultiCallbackHandler: OnDialogButtonClickListener, LoginFlowListener, RequestListener, AsyncCallback, java.util.function.Consumer<Any?>, NestedScrollView.OnScrollChangeListener, VideoPlayerListener, PurchaseView {
    /**
     * Fixed at construction. A number can mean different things in different callbacks: 9 is the
     * staff-login result in onRequestSuccess and onRequestFailure, but the paywall answer in
     * accept.
     */
    @JvmField val mode: Int;
    /**
     * Object the chosen mode acts on, cast per branch. In modes 0 and 4 it is another
     * MultiCallbackHandler whose own target is the screen to update.
     */
    @JvmField val target: Any?;

    // generic param
    @JvmField val payload: Any?


    constructor(mode: Int, target: Any?, payload: Any?) {
        this.mode = mode
        this.target = target
        this.payload = payload
    }

    // Variant that takes the payload before the target.
    constructor(mode: Int, payload: Any?, target: Any?, swapped: Boolean) {
        // Fills the same three fields as the three-argument constructor, so a handler built with
        // either overload behaves the same; only the argument order differs.
        this.mode = mode
        this.payload = payload
        this.target = target
    }

    private fun acceptNote(notification: String?) {
    }

    private fun acceptText(text: String?) {
    }

    /**
     * By the NestedScrollView listener signature, the second coordinate (p1) is the current
     * vertical scroll offset. The scroll view's payload is the LinearLayout to show or hide, and
     * its target is the RewardsActivity.
     */
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, p1: Int, oldScrollX: Int, oldScrollY: Int) {
        val v = this.payload as LinearLayout;
        val activity = this.target as RewardsActivity;
        val dm = activity.resources.displayMetrics;
        val dp = Math.round(p1 / (dm.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        // Divides the offset by xdpi/160 to turn pixels into density-independent units. Example:
        // xdpi 320 gives a factor of 2, and an offset of 300 px becomes 150, which is above 131,
        // so the layout is shown; an offset of 250 px becomes 125 and hides it.
        if (Math.round(p1 / (activity.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)) > 131) {
            v.visibility = View.VISIBLE
        } else {
            v.visibility = View.GONE
        }

        val height: Int = view.measuredHeight
        val diff: Int = view.getChildAt(0).measuredHeight - (height + p1)
    }

    override fun onDialogConfirm() {

        // Confirm button of the alert dialogs; payload is always the AlertDialogBuilder to
        // dismiss. In most branches the screen is reached through a chain of targets rather than
        // held directly.
        when(this.mode) {
            // Built by onResult mode 1, so target is that mode-1 handler, whose target is the
            // detail screen whose loading indicator is turned off.
            0 -> {
                (payload as AlertDialogBuilder).dismiss()
                val vController = ((target as MultiCallbackHandler).target as MFActivityScheduleDetail);
                vController.hideLoading()
            }
            // Reaches the detail screen through a CallbackRunnable whose target is a LicenceFlow.
            // The spinner is shown before reloadDetails(false) starts, and the dialog closes only
            // after that.
            2 -> {
                val handler = this.target as CallbackRunnable;
                val trialOfferDetail = (handler.target as LicenceFlow).activity as MFActivityScheduleDetail;
                trialOfferDetail.showLoading()
                trialOfferDetail.reloadDetails(false)
                (payload as AlertDialogBuilder).dismiss()

            }
            3 -> {
                val activity = target as MFActivityScheduleDetail;
                activity.showLoading();
                activity.reloadDetails(false);
                (payload as AlertDialogBuilder).dismiss()
            }
            // Cart counterpart of mode 0, built by onResult mode 5.
            4 -> {
                (payload as AlertDialogBuilder).dismiss()
                val vController = ((target as MultiCallbackHandler).target as MFCartListActivity);
                vController.hideLoading()
            }
            // The dialog is dismissed before handleNextAction, so anything the next action shows
            // does not appear under a closing dialog.
            6 -> {
                (payload as AlertDialogBuilder).dismiss()

                val vController = ((target as CallbackRunnable).target as LicenceFlow).activity as MFCartListActivity;
                vController.handleNextAction();
            }
            // Unlike mode 2, the dialog closes before fetchCart(true) starts.
            7 -> {
                val handler = this.target as CallbackRunnable;
                val trialOfferDetail = (handler.target as LicenceFlow).activity as MFCartListActivity;
                trialOfferDetail.showLoading()
                (payload as AlertDialogBuilder).dismiss()
                trialOfferDetail.fetchCart(true)
            }
            8 -> {
                (payload as AlertDialogBuilder).dismiss()
                (target as MFBaseActivity).fetchMemberBookings()
            }
            else -> {
                // Fallback for every other mode: target must be an Activity. It reloads whichever
                // of the four listed screens it is; for any other activity only the dialog is
                // dismissed.
                val activity = target as Activity
                when(activity) {
                    is MFActivityScheduleDetail -> {
                        activity.reloadDetails(false)
                    }
                    is MFActivityScheduleList -> {
                        activity.reload()
                    }
                    is MFBookingsListViewActivity -> {
                        activity.loadBookings(true)
                    }
                    is MFCartListActivity -> {
                        activity.fetchCart(true)
                    }
                    else -> {

                    }
                }

                (payload as AlertDialogBuilder).dismiss()
            }
        }



    }

    /**
     * Success path of ApiRequest listeners; `any` is the parsed response, whose type depends on
     * the mode.
     */
    override fun onRequestSuccess(request: ApiRequest?, any: Any?) {
        when(this.mode) {
            // Loads an older page of messages. payload is the list's LinearLayoutManager, and the
            // UI update itself is posted as UiActionRunnable kind 4.
            11->{
                val lin = this.payload as LinearLayoutManager;
                val activity = this.target as MessageListActivity;
                val response = any as MessageListResponse?
                if (response == null || response.getData() == null) {
                    activity.hasPendingAction = false;
                } else {
                    val v: View? = lin.findViewByPosition(lin.findFirstVisibleItemPosition())
                    val lastLoad = v?.top
                    if (response.getData().isNotEmpty()) {
                        val messages: ArrayList<MessageItem> =
                            response.getData()
                        // Reversing and then inserting each message at index 0 puts the page at
                        // the front in its received order. Example: [A, B, C] becomes [C, B, A];
                        // inserting C, then B, then A at 0 yields [A, B, C, existing…].
                        Collections.reverse(messages)
                        for (message in messages) {
                            val model = PCMessage(message)
                            activity.messages.add(0, model)
                        }
                    }
                    activity.runOnUiThread(UiRunnable(4, this, response))
                }
            }
            9 -> {
                // payload carries the staff username. The recorder is completed before it is sent,
                // which is the same order every event branch in this class follows.
                val staffUN = this.payload as String;
                var eventRecorder = (target as MFBaseActivity).createEventRecorder()
                q2_2.t(EventType.MF_STAFF_LOGIN_SUCCESS, eventRecorder, "eventType", "sourceId", null)
                eventRecorder.addValue(staffUN, "staffUsername")
                eventRecorder.addRequest(request, true)
                eventRecorder.complete()
                eventRecorder.send()
            }
            // Success goes to the UI thread as CallbackRunnable kind 23; the matching failure uses
            // kind 24.
            16 ->{
                // handle success
                ThreadUtils.runOnUiThread(CallbackRunnable(this, any, request, 23));
            }
            17->{
                // The cache is cleared before completeSync runs, so whatever the callback triggers
                // does not see cached data.
                App.instance.clearCache()
                val cb = payload as BooleanResponseCallback;
                AppUtils.completeSync(cb);
            }
            19->{
                // payload is the id marked as synced. Clearing syncing lets PendingLoginSync start
                // another sync; the failure path clears it without marking the id.
                SessionStore.getInstance().markSynced(this.payload as String)
                (this.target as PendingLoginSync).syncing = false;
            }
            // Resumes the suspended appointment-types call. In this mode payload is the repository
            // and target is the continuation, the reverse of the cart, bookings and schedule
            // modes.
            21 -> {
                val handler = this.payload as AppointmentRepository;
                val cont = target as CancellableContinuation<Any?>;
                val response = any
                if (response is AppointmentTypesResponse) {
                    // Expects a non-null request. Analytics are logged only for a response of the
                    // expected type.
                    AppointmentAnalytics.logAppointmentServiceListSuccess(request!!, handler.module, AppointmentRepository.analyticsSource())
                    // Each isActive check here keeps a continuation that was already cancelled or
                    // resumed from being resumed again.
                    if (cont.isActive) {
                        cont.resumeWith(Result.success(response))
                    }
                } else {
                    if (cont.isActive) {
                        // Any response that is not an AppointmentTypesResponse, null included,
                        // fails the call rather than returning an empty result.
                        cont.resumeWith(Result.failure(RuntimeException("Invalid appointment types response")))
                    }
                }
            }
            // Cart fetch: payload is the continuation and target the CartRepository. Nothing at
            // all happens once the continuation is no longer active, not even analytics.
            23->{
                val body = any as CartResponse?;
                val cont = payload as CancellableContinuation<Any?>;

                if (cont.isActive) {
                    val response: c7_2? = body?.cart;
                    // Log cart fetch success
                    if (request != null) {
                        val repo = this.target as CartRepository;
                        val module = repo.module
                        val cartNameValue = response?.d as String?
                        val itemsList = response?.g as ArrayList<*>?
                        val cartItemsCount = if (response != null && itemsList != null) {
                            itemsList.size
                        } else 0
                        CartAnalytics.logCartFetchSuccess(request, module, cartNameValue, cartItemsCount)
                    }
                    if (response != null) {
                        // A non-null cart must have a non-null item list here, because the !!
                        // throws otherwise.
                        val cartItems = (response.g as ArrayList<*>?)!!
                        // The index passed to the mapper is the position in the raw list. Items
                        // the mapper returns null for are dropped, so mappedList can be shorter
                        // than rawItems.
                        val mappedList = cartItems
                            .mapIndexedNotNull { index, item ->
                                CartListItem.mapCartListItem(item as CartItem, index)
                            }
                        
                        val productTypes =
                            (response.p as ArrayList<*>?)?.toList() ?: listOf()
                        // Takes the currency of the first item whose currency is not blank.
                        // Example: currencies [null, "", "USD"] give "USD"; if all are blank the
                        // result is null.
                        val currency =
                            (cartItems.firstOrNull { !(it as CartItem).currency.isNullOrBlank() } as CartItem?)?.currency
                        // A blank cart name becomes null, so callers only ever see a real name or
                        // null.
                        val cartName = (response.d as String?)?.takeIf { it.isNotBlank() }
                        val screenType = response.a as String?
                        val bookingRange = response.e as JSONObject?
                        
                        cont.resumeWith(
                            Result.success(
                                CartResult(
                                items = mappedList,
                                cartName = cartName,
                                productTypes = productTypes,
                                screenType = screenType,
                                currency = currency,
                                bookingRange = bookingRange,
                                    rawItems = cartItems.toList()
                            )
                            )
                        )
                    } else {
                        // A null cart still resumes successfully, with an empty CartResult, rather
                        // than as a failure.
                        cont.resumeWith(
                            Result.success(
                                CartResult(
                                items = emptyList(),
                                cartName = null,
                                productTypes = emptyList(),
                                screenType = null,
                                currency = null,
                                bookingRange = null,
                                    rawItems = emptyList()
                            )
                            )
                        )
                    }
                }

            }
            // Bookings list: payload is the continuation and target the Module used for analytics.
            24->{
                val list = any as ArrayList<*>?
                val cont = payload as CancellableContinuation<Any?>;
                if (cont.isActive) {
                    // Log my bookings list success
                    if (request != null) {
                        MyBookingsAnalytics.logMyBookingsListSuccess(request, target as Module)
                    }
                    // resume() wraps its argument, so the suspended caller receives a Result
                    // object rather than the list itself. A null list arrives as Result.success of
                    // an empty list.
                    cont.resume(Result.success(list ?: arrayListOf<Any?>()))
                }
            }
            // Schedule list: target is the SessionsRepository and payload the continuation.
            25->{
                val response = any as ScheduleResponse?
                val repo = target as SessionsRepository;
                val cont =payload as CancellableContinuation<Any?>;
                if (response != null) {
                    val scheduleResponse = response.items
                    if (cont.isActive) {
                        // Log schedule list success
                        if (request != null) {
                            SessionsAnalytics.logScheduleListSuccess(request, repo.module, scheduleResponse?.size ?: 0)
                        }

                        // Map response items to session models, skipping items that fail to map
                        val mappedSessions = scheduleResponse.mapNotNull { scheduleItem ->
                            val item = scheduleItem as MFScheduleItem?
                            try {
                                // Items that are null, or whose mapping throws, are printed and
                                // skipped, so one bad item does not fail the whole list.
                                repo.mapToSession(item!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }

                        cont.resumeWith(Result.success(mappedSessions))
                        // Returning here keeps the failure resume below from running after a
                        // successful one.
                        return
                    }
                }
                // Reached when the response is null, or when the continuation was already
                // inactive, in which case nothing is resumed.
                if (cont.isActive) {
                    cont.resumeWith(Result.failure(RuntimeException("Empty or invalid response")))
                }
            }
            else ->{
                // Every mode without a branch is treated as the splash user login: it records the
                // success event, then posts SplashLoginRunnable with 0; the failure path posts it
                // with 1.
                val vController = target as SplashActivity;
                val eventRecorder = vController.newEventRecorder();
                q2_2.t(EventType.SL_LOGIN_USER_SUCCESS, eventRecorder, "eventType", "sourceId", null)
                eventRecorder.addRequest(request, true)
                eventRecorder.complete()
                eventRecorder.send()

                vController.runOnUiThread(SplashLoginRunnable(this, 0));
            }

        }
    }

    override fun onRequestFailure(request: ApiRequest?, apiError: ApiError?) {
        when(this.mode) {
            11->{
                (target as MessageListActivity).hasPendingAction = false;
            }
            16 ->{
                // handle failure
                ThreadUtils.runOnUiThread(CallbackRunnable(this, apiError, request, 24));
            }
            17->{
                val cb = payload as BooleanResponseCallback?;
                // The && short-circuits, so apiError is only dereferenced when the target id is
                // still pending. A 404 for a pending id completes the sync as if it had succeeded;
                // any other error reports false with the error.
                if (SessionStore.getInstance().getPendingIds().contains(target as String) && apiError!!.code == 404) {
                    AppUtils.completeSync(cb);
                } else {
                    cb?.onResult(false, apiError);
                }
            }
            19->{
                (this.target as PendingLoginSync).syncing = false;
            }
            9 -> {
                var eventRecorder:EventRecorder;
                // Code 1007 only calls Trainer.remove(), and no failure event is sent.
                if (apiError!!.code == 1007) {
                    Trainer.remove();
                } else {
                    // send login failure event
                    eventRecorder = (target as MFBaseActivity).createEventRecorder();

                    eventRecorder.addError(apiError)
                    eventRecorder.addValue(EventType.MF_STAFF_LOGIN_FAILED.value, "eventType")
                    eventRecorder.addValue(this.payload as String, "staffUsername")
                    eventRecorder.addValue(null, "sourceId")
                    eventRecorder.addRequest(request, false)
                    eventRecorder.complete()
                    eventRecorder.send()
                }

            }
            21 -> {
                val handler = this.payload as AppointmentRepository;
                val error = apiError!!;
                // Failure is logged before the isActive check, unlike the cart and bookings
                // branches, so it is logged even for a cancelled call.
                AppointmentAnalytics.logAppointmentServiceListFailure(request!!, handler.module, error, AppointmentRepository.analyticsSource())
                val cont = target as CancellableContinuation<Any?>;
                if (cont.isActive) {
                    // The message prefers errorDescription, then errorMessage, then the fixed
                    // "Unknown error".
                    val msg = error.errorDescription ?: error.errorMessage ?: "Unknown error"
                    cont.resumeWithException(RuntimeException(msg))
                }
            }
            23 ->{
                val cont = payload as CancellableContinuation<Any?>;
                val error = apiError;
                if (cont.isActive) {
                    // Log cart fetch failure
                    val repo = this.target as CartRepository;
                    CartAnalytics.logCartFetchFailure(request, repo.module, error)
                    val cartRequest = request as? CartRequest
                    // Set whenever the request is a CartRequest carrying an actionPayload. For any
                    // other request type the flag is false and the payload passed on is null.
                    val found405 = cartRequest?.actionPayload != null
                    cont.resumeWith(Result.failure(CartFetchException(error?.errorMessage, error?.errorDescription, error?.code, found405, cartRequest?.actionPayload)))
                }
            }
            24 ->{
                // handle failure
                val cont = payload as CancellableContinuation<Any?>;
                if (cont.isActive) {
                    // Log my bookings list failure
                    if (request != null) {
                        MyBookingsAnalytics.logMyBookingsListFailure(request, target as Module, apiError)
                    }
                    // A missing error is treated as code 1004. Only code 1005 resolves as an empty
                    // list; every other code resolves as a Result holding MyBookingsException. As
                    // in the success path, both arrive through resume() as Result values, not as
                    // thrown exceptions.
                    val errorCode = apiError?.code ?: 1004
                    if (errorCode == 1005) {
                        cont.resume(Result.success(arrayListOf<Any?>()))
                    } else {
                        val ex = MyBookingsException(apiError)
                        cont.resume(Result.failure<Any?>(ex))
                    }
                }
            }
            25 ->{
                val apiError = apiError;
                val cont =payload as CancellableContinuation<Any?>;
                val response = apiError;

                if (cont.isActive) {
                    // Log schedule list failure unless the request carries an action payload
                    val cartRequest = request as? CartRequest
                    // Failure analytics are skipped only for a CartRequest with an actionPayload;
                    // requests of any other type are always logged.
                    if (cartRequest?.actionPayload == null) {
                        val repo = target as SessionsRepository;
                        SessionsAnalytics.logScheduleListFailure(request, repo.module, apiError)
                    }

                    val msg = response?.errorDescription
                        ?: response?.errorMessage
                        ?: "Unknown error"
                    cont.resumeWith(Result.failure(RuntimeException(msg)))
                }
            }
            else ->{
                // Splash login failure: the event carries both the request and the error, then
                // SplashLoginRunnable with 1 is posted to the UI thread.
                val vController = target as SplashActivity;
                val eventRecorder = vController.newEventRecorder();

                q2_2.t(EventType.SL_LOGIN_USER_FAILED, eventRecorder, "eventType", "sourceId", null)
                eventRecorder.addRequest(request, false)
                eventRecorder.addError(apiError)
                eventRecorder.complete()
                eventRecorder.send()
                vController.runOnUiThread(SplashLoginRunnable(this, 1));
            }
        }


    }
    /**
     * Mode 27 (VideoPlayerActivity's comment input): when the keyboard is dismissed the input gives
     * up its focus, so the comment bar goes back to its idle layout (CommentFocusListener).
     */
    override fun onKeyboardHidden() {
        (target as LiveCommentsController).commentInput.clearFocus()
    }

    /**
     * The value passed in depends on the mode.
     */
    override fun accept(t: Any?) {
        if (mode == 9) {
            // The player's paywall answer (DispatchCallback kind 21 openPaywall): a Play purchase still waiting to
            // reach the server is sent first (its end asks for the licence again, dismiss2), else the paywall
            // page opens (showError).
            val product = t as app.subscription.SubscriptionProduct?
            ((target as DispatchCallback).target as VideoPlayerActivity).runOnUiThread {
                // Runs on the player's UI thread, so both the purchase upload and showError, which
                // starts an activity, happen on the main thread.
                if (product != null) app.billing.BillingManager().sendPurchaseToServer(product, this) else showError(null)
            }
            return
        }
        // Every mode other than 9 expects a PCMessage, which is handed to UiActionRunnable kind 5
        // on the message list's UI thread.
        val pcMessage = t as PCMessage
        (this.target as MessageListActivity).runOnUiThread(UiRunnable(5, this, pcMessage))
    }

    /**
     * AsyncCallback failure path; p0 describes the request and p1 the error.
     */
    override fun onFailure(p0: RequestInfo, p1: ApiError) {
        when(mode) {
            10 -> {
                val cont = payload as CancellableContinuation<Any?>;
                // If the reference yields no Context, msg is null and the exception is created
                // without a message.
                val ctx = (target as NotificationSettingsRepository).contextRef.get() as Context?;
                val msg = ctx?.getString(R.string.failed_to_update_settings)
                if (cont.isActive) {
                    cont.resumeWith(Result.failure(RuntimeException(msg)))
                }
            }

            // Modes 14 and 15 only forward the failure to the UI thread: mode 14 as
            // UiActionRunnable kind 19, mode 15 as CallbackRunnable kind 20.
            14 -> {
                (target as BaseActivity).runOnUiThread(UiRunnable(19, this,p1));
            }
            15 -> {
                (target as BaseActivity).runOnUiThread(CallbackRunnable(this, p0, p1, 20));
            }
            else -> {
                // Fallback failure path: a fresh EventRecorder records the failed login, and the
                // PendingLoginSync in target has its syncing flag cleared.
                var eventRecorder = EventRecorder();
                q2_2.t(EventType.GS_LOGIN_FAILURE, eventRecorder, "eventType", "sourceId", null)
                // remove the query string parameters from the url
                val localUrl: List<String> = p0.url.split("?");
                eventRecorder.addParam(localUrl[0],"url")
                eventRecorder.addError(p1)
                eventRecorder.addParam(null,"body")
                eventRecorder.addParam(null,"params")
                eventRecorder.complete()
                eventRecorder.send()

                (target as PendingLoginSync).syncing = false;
            }
        }


    }

    override fun onSuccess(p0: RequestInfo, p1: Any?) {
        when(mode) {
            // Settings update: the continuation resumes with Unit, because only success or failure
            // matters to the caller.
            10 -> {
                val cont = payload as CancellableContinuation<Any?>;
                if (cont.isActive) {
                    cont.resumeWith(Result.success(Unit))
                }
            }

            // Note the argument order: mode 14 passes the Module before the request, while mode 15
            // passes the request before the DeepLinkInfo.
            14 -> {
                val item = p1 as Module;
                (target as BaseActivity).runOnUiThread(CallbackRunnable(this, item, p0, 18));
            }
            15 -> {
                val item = p1 as DeepLinkInfo;
                (target as BaseActivity).runOnUiThread(CallbackRunnable(this, p0, item, 19));
            }
            else -> {
                // payload is the user that started the sync, and p1 the auth response that
                // supplies the new member id and access token.
                val handler = target as PendingLoginSync;
                val authResponse = p1 as AppUser;
                val appUser = AppUserStore.getUserByProviderId((payload as AppUser).providerId);
                // With no stored user for that provider id nothing is saved, but the success event
                // is still sent and syncing is still cleared.
                if (appUser != null) {
                    try {
                        // Builds the updated record from the stored user, with the response's
                        // member id and token and provider type "gs".
                        val saveObj = appUser.withMemberId(authResponse.memberId).withAccessToken(
                            authResponse.accessToken).withProviderType("gs");

                        // Blocks the calling thread for up to 10000 ms waiting for the save.
                        // Interruption, execution failure and timeout are all caught, and the flow
                        // continues to the event below.
                        AppUserRepository.getInstance().saveModelAsync(saveObj).get(
                            10000L,
                            TimeUnit.MILLISECONDS
                        );

                    } catch (e: InterruptedException) {

                    } catch (e: ExecutionException) {

                    } catch (e: TimeoutException) {

                    }
                }

                var eventRecorder = EventRecorder();

                q2_2.t(EventType.GS_LOGIN_SUCCESS, eventRecorder, "eventType", "sourceId", null)
                eventRecorder.addParam(true,"success")
                eventRecorder.addParam(200,"httpStatus")
                eventRecorder.addParam(null,"body")
                eventRecorder.addParam(null,"params")
                // Same query-string stripping as in onFailure, so only the part before the first
                // "?" is recorded.
                val localUrl: List<String> = p0.url.split("?");
                q2_2.D(eventRecorder, "url", localUrl[0])
                eventRecorder.complete()
                eventRecorder.send()

                // Cleared last, after the save attempt and the event, so a new sync cannot start
                // while this one is still writing.
                handler.syncing = false;
            }
        }

    }

    /**
     * Login-flow callbacks follow one scheme throughout: mode 1 drives MFActivityScheduleDetail,
     * mode 5 MFCartListActivity (both in target), mode 22 an AppointmentViewModel, and every other
     * mode a TrialOfferViewModel (both in payload).
     */
    override fun setLoading(active: Boolean) {
        when(mode) {
            1 -> {
                val activity = target as MFActivityScheduleDetail;
                if (active) {
                    activity.showLoading();
                } else {
                    activity.hideLoading()
                }
            }
            5 -> {
                val activity = target as MFCartListActivity;
                if (active) {
                    activity.showLoading();
                } else {
                    activity.hideLoading()
                }
            }
            22 -> {
                val intent = payload as AppointmentViewModel;
                intent.loadingState.value = active
            }
            else ->{
                val intent = payload as TrialOfferViewModel;
                intent.loadingState.value = active
            }

        }

    }

    override fun onResult(title: String?, msg: String?) {
        when(mode) {
            1->{
                // Shows an error dialog whose OK button is a mode-0 handler holding this handler
                // as its target. Pressing OK dismisses the dialog and hides this screen's loading
                // indicator (onDialogConfirm mode 0).
                val alertDialog = AlertDialogBuilder(target as MFActivityScheduleDetail);
                alertDialog.setTitleText(title)
                alertDialog.setMessageText(msg)
                alertDialog.setIconResource(R.drawable.ic_error_black_18dp)
                alertDialog.setIconColor(R.color.android_full_badge_red_color)

                val dialog =
                    MultiCallbackHandler(0, this, alertDialog);
                alertDialog.addButton("Ok", R.color.android_book_yes_color, dialog)
                alertDialog.show()
            }
            5->{
                val alertDialog = AlertDialogBuilder(target as MFCartListActivity);
                alertDialog.setTitleText(title)
                alertDialog.setMessageText(msg)
                alertDialog.setIconResource(R.drawable.ic_error_red)
                alertDialog.setIconColor(R.color.android_full_badge_red_color)

                // Cart counterpart: OK goes to onDialogConfirm mode 4 with this handler as its
                // target.
                val dialog =
                    MultiCallbackHandler(4, this, alertDialog);
                alertDialog.addButton("Ok", R.color.android_book_yes_color, dialog)
                alertDialog.show()
            }
            // The view models show no dialog here; the title and message are dropped, and only
            // loading is cleared.
            22->{
                val intent = payload as AppointmentViewModel;
                intent.loadingState.value = false
            }
            else ->{
                val intent = payload as TrialOfferViewModel;
                intent.loadingState.value = false
            }
        }

    }

    override fun onComplete() {
        when(mode) {
            1 -> {
                val activity = target as MFActivityScheduleDetail;
                // Clears the screen's scheduleButtons before hiding loading.
                activity.scheduleButtons = null;
                activity.hideLoading()
            }
            5 -> {
                val activity = target as MFCartListActivity;
                activity.scheduleButtons = null;
                activity.hideLoading()
            }
            22->{
                val intent = payload as AppointmentViewModel;
                intent.loadingState.value = false
                // Loading is turned off before onLoginFlowComplete is called.
                intent.onLoginFlowComplete()
            }
            else ->{
                val intent = payload as TrialOfferViewModel;
                intent.loadingState.value = false
                intent.onLoginFlowComplete()
            }
        }
    }
    override fun openUrl(path: String?) {
        when(this.mode) {

            1 -> {
                // The URL is marked as a licence check before the activity opens it.
                val deepLinkInfo = DeepLinkInfo(path);
                // The link is flagged as a licence check before it goes to openDeepLink, and
                // loading is hidden once it has been handed over.
                deepLinkInfo.isLicenceCheck = true;
                val activity = target as MFActivityScheduleDetail;
                activity.openDeepLink(deepLinkInfo, null);
                activity.hideLoading()


            }
            5 -> {
                val deepLinkInfo = DeepLinkInfo(path);
                deepLinkInfo.isLicenceCheck = true;
                val activity = target as MFCartListActivity;
                activity.openDeepLink(deepLinkInfo, null);
                activity.hideLoading()
            }
            22-> {
                val intent = payload as AppointmentViewModel;
                intent.loadingState.value = false
                // openExternalUrl runs in a coroutine on viewModelScope, so it is cancelled if the
                // view model is cleared first.
                intent.viewModelScope.launch {
                    intent.openExternalUrl(path)
                }
            }
            else -> {
                val intent = payload as TrialOfferViewModel;
                intent.loadingState.value = false
                intent.viewModelScope.launch {
                    intent.openExternalUrl(path)
                }
            }

        }
    }
    override fun openPaywall(path: String?) {
        when(mode){

            // Modes 1 and 5 take no action on a paywall path; the view-model modes only clear
            // their loading state.
            1, 5 -> {
            }
            22 -> {
                var intent = payload as AppointmentViewModel;
                intent.loadingState.value = false
            }
            else ->{
                var intent = payload as TrialOfferViewModel;
                intent.loadingState.value = false
            }
        }

    }

    override fun handleAction(n0: NotificationPayload?) {
        when(this.mode) {
            1 -> {
                var cl = payload as ScheduleAction
                // The licence is marked verified on the pending action before handleNextAction
                // runs, so the action sees it as already verified.
                cl.licenceVerified = true;

                val activity = target as MFActivityScheduleDetail;
                activity.hideLoading()
                activity.handleNextAction()
            }
            5 -> {
                var cl = payload as ScheduleAction
                cl.licenceVerified = true;
                val activity = target as MFCartListActivity;
                activity.hideLoading()
                activity.handleNextAction()
            }
            22->{
                var intent = payload as AppointmentViewModel;
                intent.loadingState.value = false
                // In modes 22 and above, target is the action to run once loading has been
                // cleared.
                val action = target as Function0<*>;
                action.invoke()
            }
            else -> {
                var intent = payload as TrialOfferViewModel;
                intent.loadingState.value = false
                val action = target as Function0<*>;
                action.invoke()
            }
        }


    }

    override fun showError(t: DialogMessage?) {
        // target is the DispatchCallback whose target is the player. payload is the page URL,
        // passed as the "url" extra, and the page is started with request code 23 so its result
        // returns to the player's onActivityResult.
        var vController = (this.target as DispatchCallback).target as VideoPlayerActivity
        vController.hideLoading()
        var intent: Intent = Intent(vController, IapWebviewController::class.java);
        intent.putExtra("url", this.payload as String)
        vController.startActivityForResult(intent,23);
    }

    override fun dismiss2() {
        // Same DispatchCallback-to-player chain as showError; the loading indicator is hidden
        // before the licence is requested again.
        var vController = (this.target as DispatchCallback).target as VideoPlayerActivity
        vController.hideLoading()
        // The licence is checked again once the purchase flow finishes.
        vController.requestLicence()
    }
}
