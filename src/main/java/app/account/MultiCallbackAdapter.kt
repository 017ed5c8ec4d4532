/*
 * Adapts one object to several listener interfaces (flash-message buttons, login flow, two
 * request-callback styles, swipe refresh and an Apollo input marshaller) by casting the untyped
 * `target` to whatever type each callback needs. For `onRequestSuccess`, `onRequestFailure` and
 * `onButtonClick`, the fixed `mode` chooses both the branch and the expected `target` type. The
 * other callbacks use `target` the same way whatever the mode. Request results are posted back
 * with `runOnUiThread` on the owning activity, while button branches call straight into the screen
 * to hide its message and reload.
 */
package app.account

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.compose.runtime.q2_2
import androidx.profileinstaller.ProfileInstallReceiver
import app.ui.model.BadgeInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender
import app.callbacks.ResultRunnable
import com.google.android.material.navigation.NavigationView
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.gsActivity.GSLoginActivity
import com.albelix.gsActivity.SingleDaySlotPickerActivity
import com.albelix.membership.MFMembershipActivity
import com.albelix.mfClass.MultiCallback
import com.albelix.module.LoginSettings
import com.albelix.module.Module
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.myfitapplib.gs.GSActivityPayment
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.utils.EventType
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.LoginFlowListener
import com.albelix.utils.NotificationPayload
import app.ralrilix.GSBaseRequest
import app.ralrilix.GSTokenRequest as GSTokenResponse
import app.login.BaseLoginActivity
import network.ApiError
import network.RequestInfo as NetworkRequest
import network.AsyncCallback as RequestCallback
import parcel.ParcelHelper
import app.profile.BadgeViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import api.ApiRequest
import api.RequestListener
import app.agreement.ui.ApiResultTask
import listeners.ActivityRef
import app.schedule.ResponseData as SlotResponse
import app.activity.FragmentHolder
import app.activity.SlotPickerHolder
import com.apollographql.apollo.api.InputFieldWriter as BoundStatement
import com.apollographql.apollo.api.InputFieldMarshaller as QueryBinder
import app.client.TokenHolder
import app.sso.AppLifecycleTracker
import app.sso.TaskRunnable
import app.sso.WebViewAuthCallback as WebViewHolder
import app.sso.WebViewSsoCallback
import java.math.BigDecimal
import java.util.concurrent.CountDownLatch

/**
 * `target` must match the type that the called method casts it to for this `mode`; a wrong pairing
 * is not caught at construction but fails with `ClassCastException` when that callback fires.
 */
class MultiCallbackAdapter(
    @JvmField var target: Any?,
    val mode: Int,
) : FlashMessageListener,
    LoginFlowListener,
    RequestCallback,
    RequestListener,
    RefreshListener,
    QueryBinder {
    /**
     * Ignores `mode` and always reloads agreements with `false`, so `target` must be an
     * `MFAgreementsListActivity` whenever this adapter is used as a refresh listener.
     */
    override fun onRefresh() {
        (target as MFAgreementsListActivity).loadAgreements(false)
    }

    /**
     * `openPaywall`, `setLoading`, `onResult`, `onComplete` and `openUrl` ignore their arguments
     * and do nothing.
     */
    override fun openPaywall(view: String) {
    }

    override fun setLoading(view: Boolean) {
    }

    /**
     * When `errorData` is null, the view model's previous `errorString` is left in place, but
     * `showError` is still posted as true.
     */
    override fun onRequestError(
        request: ApiRequest,
        errorData: ApiError?,
    ) {
        val viewModel =
            target as BadgeViewModel

        if (errorData != null) {
            val errorString: String =
                errorData.getDescription()

            viewModel.errorString = errorString
        }

        viewModel.showError.postValue(
            true,
        )
    }

    /**
     * The payload is not read; only a fixed-action intent is broadcast through the local broadcast
     * manager tied to the tracker's current activity, so only receivers registered with that
     * manager in this process see it.
     */
    override fun handleAction(payload: NotificationPayload) {
        val window =
            Intent(
                "com.mfa.FAMILY_ACCESS",
            )
        BroadcastSender.getInstance((target as AppLifecycleTracker).currentActivity).sendBroadcast(window)
    }

    override fun onResult(view: String, value: String) {
    }

    override fun onComplete() {
    }

    override fun openUrl(view: String) {
    }

    /**
     * Writes the `TokenHolder`'s `value` into the Apollo input under the field name `"id"`.
     */
    override fun marshal(dispatchers: BoundStatement) {
        dispatchers.writeString(
            "id",
            (target as TokenHolder).value,
        )
    }

    /**
     * Each branch hands the result to the UI thread instead of touching views on the calling
     * thread.
     */
    override fun onRequestSuccess(
        d: NetworkRequest,
        data: Any?,
    ) {
        when (mode) {
            17 ->
                {
                    // The cast only checks that `data` is a `GSTokenResponse` and throws if not;
                    // its result is unused, and the task gets the request `d` instead.
                    data as GSTokenResponse
                    (target as GSActivityPayment).runOnUiThread(
                        TaskDispatcher(29, this, d),
                    )
                }

            14 ->
                {
                    val settings = data as LoginSettings
                    (target as TrainerLoginActivity).runOnUiThread(
                        TaskDispatcher(
                            26,
                            this,
                            settings,
                        ),
                    )
                }

            else ->
                {
                    // The safe call means that, if the fragment holder has no activity at this
                    // point, the slot response is dropped without any callback.
                    val slots = data as SlotResponse
                    (target as FragmentHolder)
                        .activity
                        ?.runOnUiThread(
                            ApiResultTask(
                                this,
                                slots,
                                d,
                                11,
                            ),
                        )
                }
        }
    }

    /**
     * Mirrors `onRequestSuccess`'s mode split, so one adapter instance serves both outcomes of the
     * same request.
     */
    override fun onRequestFailure(
        d: NetworkRequest,
        errorData: ApiError?,
    ) {
        when (mode) {
            17 ->
                {
                    val holder =
                        target as GSActivityPayment
                    // The flag is set before the page is reloaded, so the reload triggered below
                    // already sees fallback allowed.
                    holder.tokenFallbackAllowed = true

                    holder.hideProgress()
                    holder.flashMessage.hide(
                        true,
                    )
                    // Headers are attached before `loadPage`, so whatever this sets on the holder
                    // is in place when `holder.url` loads.
                    holder.attachAuthHeaders()
                    holder.loadPage(
                        holder.url,
                    )

                    // `d` must be a `GSBaseRequest` here; any other request type throws before the
                    // event is recorded.
                    val e =
                        holder.buildSessionEvent(
                            d as GSBaseRequest,
                        )

                    q2_2
                        .t(
                            EventType.GS_TOKEN_FAILURE,
                            e,
                            "eventType",
                            "sourceId",
                            null,
                        )
                    // The error is set after the event is built and passed on, and recording comes
                    // before flushing, so the flushed event carries `errorData`.
                    e
                        .setError(
                            errorData,
                        )
                    e.recordEvent()
                    e.flushEvents()
                }

            // Only this adapter and a fixed number go to the posted task; neither `errorData` nor
            // the request is passed along.
            14 ->
                {
                    (target as TrainerLoginActivity).runOnUiThread(
                        TaskRunnable(
                            this,
                            4,
                        ),
                    )
                }

            else ->
                {
                    val holder = target as FragmentHolder
                    val activity =
                        holder.activity

                    // The same `ApiResultTask` type as the success path, but it carries
                    // `errorData` in place of the slot response and a different number; with no
                    // activity, nothing is posted.
                    activity?.runOnUiThread(
                        ApiResultTask(
                            this,
                            errorData,
                            d,
                            12,
                        ),
                    )
                }
        }
    }

    /**
     * `data` that is not a `BadgeInfo` is not posted, yet the error and loading flags are still
     * cleared, so the screen leaves its loading state either way.
     */
    override fun onRequestCompleted(
        d: ApiRequest,
        data: Any?,
    ) {
        val viewModel =
            target as BadgeViewModel

        if (data is BadgeInfo) {
            BadgeViewModel.getBadgeData(
                viewModel,
            )
                .postValue(
                    data,
                )
        }
        viewModel.showError.postValue(
            false,
        )
        viewModel.isLoading.postValue(
            false,
        )
    }

    /**
     * Here `target` is the wrapper that received the button callback, and each branch unwraps one
     * or two levels of owners to reach the screen to reset.
     */
    override fun onButtonClick(actionId: FlashMessage) {
        when (mode) {
            0 ->
                {
                    val p1: ResultRunnable =
                        target as ResultRunnable
                    val holder = p1.owner as ProfileRequestCallback

                    holder.fragment.flashMessage.hide(
                        true,
                    )
                    holder.fragment.refreshData()
                }

            // Same action as mode 0; only the wrapper type differs (`TaskDispatcher.target` rather
            // than `ResultRunnable.owner`).
            1 ->
                {
                    val p0: TaskDispatcher =
                        target as TaskDispatcher
                    val holder = p0.target as ProfileRequestCallback

                    holder.fragment.flashMessage.hide(
                        true,
                    )
                    holder.fragment.refreshData()
                }

            2 ->
                {
                    val p0: TaskDispatcher =
                        target as TaskDispatcher
                    // The `MultiCallback`'s own `target` must be a `BaseLoginActivity`; the
                    // message is hidden first, then login starts again.
                    val callback = p0.target as MultiCallback

                    (callback.target as BaseLoginActivity).flashMessage.hide(
                        true,
                    )
                    (callback.target as BaseLoginActivity).startLogin()
                }

            // Reloads the web view's current URL without hiding any flash message, unlike mode 8.
            6 ->
                {
                    val p0: WebViewHolder =
                        target as WebViewHolder
                    val webView = p0.webView

                    webView.loadPage(
                        webView.url,
                    )
                }

            8 ->
                {
                    val p1: ResultRunnable =
                        target as ResultRunnable
                    val holder = p1.owner as WebViewSsoCallback

                    holder.webView.flashMessage.hide(
                        true,
                    )

                    val ssoView: SSOActivityWebView =
                        holder.webView

                    ssoView.loadPage(
                        ssoView.url,
                    )
                }

            // Any exception from the cast, hide or load inside the `try` is discarded; the hide
            // after the block runs either way.
            16 ->
                {
                    val p1: ActivityRef =
                        (target as ResultRunnable).owner as ActivityRef
                    try {
                        (p1.activity as MFMembershipActivity).flashMessage.hide(
                            true,
                        )
                        (p1.activity as MFMembershipActivity).loadMembership()
                    } catch (e: Exception) {
                        // ignore
                    }
                    (p1.activity as MFMembershipActivity).flashMessage.hide(
                        true,
                    )
                }

            21 ->
                {
                    val p1: ActivityRef =
                        (target as ResultRunnable).owner as ActivityRef
                    // Passes `false` to `hide` where the other branches pass `true`, and
                    // exceptions are discarded as in mode 16.
                    try {
                        (p1.activity as MFAgreementsListActivity).flashMessage.hide(
                            false,
                        )
                        (p1.activity as MFAgreementsListActivity)
                            .loadAgreements(
                                false,
                            )
                    } catch (e: Exception) {
                    }
                }

            else ->
                {
                    // Reached for every mode not listed above, so `target` must be an
                    // `ApiResultTask` whose own `target` is a `SlotPickerHolder`.
                    val holder = (target as ApiResultTask).target as SlotPickerHolder
                    val activity: SingleDaySlotPickerActivity = holder.activity
                    val module = activity.module
                    val site = activity.selection.site

                    val intent = Intent(activity, GSLoginActivity::class.java)
                    // The module goes in wrapped by `ParcelHelper`, while the site is put in
                    // directly.
                    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module::class.java, module))
                    intent.putExtra("SITE_PARCEL_KEY", site)
                    // Started for a result, so `GSLoginActivity`'s answer returns to this
                    // activity's result callback under request code 111.
                    activity.startActivityForResult(intent, 111)
                }
        }
    }
}
