/*
 * Turns one-shot UI effects from a view model into screen actions: navigation, dialog and prompt
 * state, payment launches, deep links, licence and grant requests, snackbars and the success
 * animation. A private constructor stores a mode flag. Two public constructors fix that flag to 0
 * for a CartViewModel or to 1 for a SessionsViewModelContract, so the flag and the view model's
 * type always agree. As a FlowCollector, the object is passed to a flow's collect, and emit routes
 * each value to the cart or session handler, which casts the value and the view model to that
 * mode's types. Both handlers write into the MutableState holders supplied by the screen and
 * launch snackbars in the supplied scope.
 */
package com.albelix.v2.cart.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import carteffects.CartEffect
import carteffects.DeepLinkAction
import carteffects.ErrorDialogAction
import carteffects.ErrorMessageAction
import carteffects.GrantAction
import carteffects.LicenceCheckAction
import carteffects.LoadingAction
import carteffects.NavigateToBookingsAction
import carteffects.PaymentLaunchAction
import carteffects.PaymentProceedPromptAction
import carteffects.SessionDetailNavAction
import carteffects.ShowSuccessLottieAction
import carteffects.SuccessMessageAction
import com.albelix.bettergll.R
import com.albelix.config.repository.DismissCallback
import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.v2.appointments.ui.NavigationLambdas
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.mybookings.ui.BookingsDestination
import com.albelix.v2.sessions.ui.ShowSnackbarEffect
import com.albelix.v2.sessions.viewmodel.NavigateToCart
import com.albelix.v2.sessions.viewmodel.NavigateToDetail
import com.albelix.v2.sessions.viewmodel.OpenAppLink
import com.albelix.v2.sessions.viewmodel.OpenPaymentFlow
import com.albelix.v2.sessions.viewmodel.RequestForceLogout
import com.albelix.v2.sessions.viewmodel.RequestLicenseCheck
import com.albelix.v2.sessions.viewmodel.RequestProcessGrantAction
import com.albelix.v2.sessions.viewmodel.SessionsNavigationEvent
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import com.albelix.v2.sessions.viewmodel.ShowInfoMessage
import com.albelix.v2.sessions.viewmodel.ShowScheduleButtonAlert
import com.albelix.v2.sessions.viewmodel.ShowSuccessLottieEvent
import com.albelix.v2.sessions.viewmodel.ShowSuccessToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import messages.MessageType
import parcel.ParcelHelper

// Applies UI effects to the screen state: cart effects in mode 0, session screen effects in mode 1.
class CartEffectCollector private constructor(
    // 0 => cart effects, 1 => session screen effects
    val resumeState: Int,
    val activity: Activity?,
    val scope: CoroutineScope,
    val context: Context,
    val navController: NavHostController,
    // CartViewModel in mode 0, SessionsViewModelContract in mode 1.
    val viewModel: Any,
    val messageDialog: MutableState<Any?>,
    val snackbarHostState: SnackbarHostState,
    val showSuccessLottie: MutableState<Boolean>,
    val paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
    val paymentProceedPrompt: MutableState<Any?>,
) : FlowCollector<Any?> {

    /**
     * Cart-mode constructor: it fixes the mode to 0, so emit expects CartEffect values and later
     * casts the view model to CartViewModel.
     */
    constructor(
        activity: Activity?,
        scope: CoroutineScope,
        context: Context,
        navController: NavHostController,
        viewModel: CartViewModel,
        messageDialog: MutableState<Any?>,
        snackbarHostState: SnackbarHostState,
        showSuccessLottie: MutableState<Boolean>,
        paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
        paymentProceedPrompt: MutableState<Any?>,
    ) : this(
        0,
        activity,
        scope,
        context,
        navController,
        viewModel,
        messageDialog,
        snackbarHostState,
        showSuccessLottie,
        paymentLauncher,
        paymentProceedPrompt,
    )

    /**
     * Session-mode constructor: it fixes the mode to 1. Its parameters come in a different order
     * from the cart constructor (navController first, paymentLauncher before context), so callers
     * must follow this order rather than copy the cart call.
     */
    constructor(
        navController: NavHostController,
        activity: Activity?,
        scope: CoroutineScope,
        paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
        context: Context,
        viewModel: SessionsViewModelContract,
        messageDialog: MutableState<Any?>,
        snackbarHostState: SnackbarHostState,
        showSuccessLottie: MutableState<Boolean>,
        paymentProceedPrompt: MutableState<Any?>,
    ) : this(
        1,
        activity,
        scope,
        context,
        navController,
        viewModel,
        messageDialog,
        snackbarHostState,
        showSuccessLottie,
        paymentLauncher,
        paymentProceedPrompt,
    )

    /**
     * Any mode other than 0 goes to the session handler. Neither handler suspends, so collection
     * moves on to the next value as soon as this one has been applied.
     */
    override suspend fun emit(value: Any?) {
        if (resumeState == 0) emitCartEffect(value) else emitSessionEffect(value)
    }

    private fun emitCartEffect(value: Any?) {
        // Both casts are unchecked: a value of the wrong effect type, or null, throws here and
        // ends the collect call that owns this collector.
        val cartEffect = value as CartEffect
        val vm = viewModel as CartViewModel
        when (cartEffect) {
            is ErrorDialogAction -> {
                // This branch calls AppUtils.dismissAll before publishing the dialog state;
                // ErrorMessageAction below writes the same dialog state without that call.
                AppUtils.dismissAll(null, null)
                // This replaces any dialog state already held. In cart mode messageDialog receives
                // a MessageDialogState, while the session handler stores a Triple, so the code
                // reading this state must handle whichever shape its mode writes.
                messageDialog.value = MessageDialogState(
                    MessageType.Error,
                    cartEffect.title,
                    cartEffect.message,
                    DismissCallback(8),
                )
            }

            is SessionDetailNavAction -> {
                // The id is appended as given, with no further encoding; for an id of abc the
                // route is sessionDetail/abc?hideToolbarCartIcon=true.
                navController.navigate("sessionDetail/" + cartEffect.encodedItemId + "?hideToolbarCartIcon=true")
            }

            NavigateToBookingsAction -> {
                navController.navigate(
                    BookingsDestination.route(true),
                    NavigationLambdas(7),
                )
            }

            is LicenceCheckAction -> {
                // Effects that need an Activity are dropped without any action when the collector
                // was built with a null activity; the deep link and grant branches behave the same
                // way.
                val activityCapability = activity
                if (activityCapability != null) {
                    vm.requestLicenseCheck(
                        activityCapability,
                        cartEffect.licence,
                        cartEffect.contextId,
                    )
                }
            }

            is PaymentLaunchAction -> {
                // createPaymentIntent may return null, and in that case the payment effect is
                // ignored and nothing is launched.
                val intent = createPaymentIntent(context, cartEffect.response)
                if (intent != null) {
                    paymentLauncher.launch(intent)
                }
            }

            is PaymentProceedPromptAction -> {
                // The whole response is kept so the prompt can be shown; this branch never calls
                // the launcher.
                paymentProceedPrompt.value = cartEffect.response
            }

            is DeepLinkAction -> {
                val activityCapability = activity
                if (activityCapability != null) {
                    val deepLinkInfo = DeepLinkInfo(cartEffect.url)
                    deepLinkInfo.isLicenceCheck = cartEffect.fromLicenseCheck
                    // The source type depends only on the licence-check flag copied onto
                    // deepLinkInfo just above. The link is opened only when the activity is a
                    // BaseActivity; any other Activity drops it silently.
                    val sourceType = if (deepLinkInfo.isLicenceCheck) 8 else 10
                    (activityCapability as? BaseActivity)?.openDeepLink(
                        deepLinkInfo,
                        SourceInfo(sourceType, cartEffect.url),
                    )
                }
            }

            is ErrorMessageAction -> {
                // Unlike ErrorDialogAction, this branch does not dismiss existing dialogs first,
                // and its dismiss callback is bound to the view model.
                messageDialog.value = MessageDialogState(
                    MessageType.Error,
                    cartEffect.title,
                    cartEffect.message,
                    MessageDismissCallback(vm, 6),
                )
            }

            is SuccessMessageAction -> {
                // The success dialog uses the same view-model-bound callback type as the error
                // message, but with a different argument.
                messageDialog.value = MessageDialogState(
                    MessageType.Success,
                    cartEffect.title,
                    cartEffect.message,
                    MessageDismissCallback(vm, 5),
                )
            }

            is GrantAction -> {
                val activityCapability = activity
                if (activityCapability != null) {
                    // The grant action is passed through unchanged, together with the activity.
                    vm.processGrantAction(activityCapability, cartEffect.grantAction)
                }
            }

            is LoadingAction -> {
                // Shown on the snackbar scope so the collector returns immediately.
                scope.launch {
                    // The launched coroutine belongs to scope, not to the collecting coroutine, so
                    // cancelling the collection does not cancel a loading snackbar that has
                    // already started.
                    ShowLoadingSnackbarEffect(snackbarHostState, cartEffect)
                }
            }

            ShowSuccessLottieAction -> {
                // The flag is only ever set to true here; neither handler clears it.
                showSuccessLottie.value = true
            }
        }
    }

    private fun emitSessionEffect(value: Any?) {
        // These are the same unchecked casts as in the cart handler: a value that is not a
        // SessionsNavigationEvent, or null, throws.
        val sessionEffect = value as SessionsNavigationEvent
        val vm = viewModel as SessionsViewModelContract
        when (sessionEffect) {
            is NavigateToDetail -> {
                // Unlike the cart route, no hideToolbarCartIcon query is added; a sessionId of 42
                // gives sessionDetail/42.
                navController.navigate("sessionDetail/" + sessionEffect.sessionId)
            }

            NavigateToCart -> {
                // Default navigate options apply, so the cart route is pushed on top of the
                // current back stack entry.
                navController.navigate("cart")
            }

            is RequestForceLogout -> {
                AppUtils.dismissAll(null, null)
                // The dialog is stored as a Triple of type, title and message. A null title or
                // message falls back to the force-logout string resources, so the dialog always
                // has text.
                messageDialog.value = Triple(
                    MessageType.Error,
                    sessionEffect.title
                        ?: context.getString(R.string.mf_force_logged_out_title),
                    sessionEffect.message
                        ?: context.getString(R.string.mf_force_logged_out_message),
                )
            }

            is RequestLicenseCheck -> {
                val activityCapability = activity
                if (activityCapability != null) {
                    vm.requestLicenseCheck(
                        activityCapability,
                        sessionEffect.licence,
                        sessionEffect.contextId,
                    )
                }
            }

            is OpenPaymentFlow -> {
                val response = sessionEffect.response
                // A response without a payment template is dropped: return leaves
                // emitSessionEffect, and nothing else runs for this effect.
                val paymentTemplate = response.paymentTemplate ?: return
                // A non-blank proceed button sends the response to the proceed prompt instead of
                // launching. A button label made only of spaces counts as blank and opens the web
                // view straight away.
                if (!paymentTemplate.proceedButton.isNullOrBlank()) {
                    paymentProceedPrompt.value = response
                } else {
                    // Unlike the branches that require an Activity, this one falls back to context
                    // when activity is null, so the payment web view still launches.
                    val webViewIntent = Intent(activity ?: context, SSOActivityWebView::class.java)
                    // ParcelHelper wraps the template and its web module before they are added as
                    // extras.
                    webViewIntent.putExtra(
                        "paymentTemplate",
                        ParcelHelper.toParcel(paymentTemplate),
                    )
                    webViewIntent.putExtra("isFromPayment", true)
                    webViewIntent.putExtra(
                        "Module_PARCEL_KEY",
                        ParcelHelper.toParcelType(
                            WebModule::class.java,
                            paymentTemplate.webModule,
                        ),
                    )
                    // The result is delivered to the callback registered with paymentLauncher,
                    // outside this class.
                    paymentLauncher.launch(webViewIntent)
                }
            }

            is OpenAppLink -> {
                val activityCapability = activity
                if (activityCapability != null) {
                    val deepLinkInfo = DeepLinkInfo(sessionEffect.url)
                    deepLinkInfo.isLicenceCheck = sessionEffect.fromLicenseCheck
                    // The source-type choice and the BaseActivity requirement are the same as in
                    // the cart DeepLinkAction branch.
                    val sourceType = if (deepLinkInfo.isLicenceCheck) 8 else 10
                    (activityCapability as? BaseActivity)?.openDeepLink(
                        deepLinkInfo,
                        SourceInfo(sourceType, sessionEffect.url),
                    )
                }
            }

            is ShowInfoMessage -> {
                // The message type comes from the event itself, whereas the force-logout branch
                // always uses MessageType.Error.
                messageDialog.value = Triple(
                    sessionEffect.type,
                    sessionEffect.title,
                    sessionEffect.message,
                )
            }

            is ShowSuccessToast -> {
                // Shown on the snackbar scope so the collector returns immediately.
                scope.launch {
                    // Like the loading snackbar, this runs in scope and keeps running if the
                    // collection is cancelled.
                    ShowSnackbarEffect(snackbarHostState, sessionEffect)
                }
            }

            ShowSuccessLottieEvent -> {
                showSuccessLottie.value = true
            }

            is RequestProcessGrantAction -> {
                val activityCapability = activity
                if (activityCapability != null) {
                    // As in the cart handler, the grant is forwarded only when an activity is
                    // present.
                    vm.processGrantAction(activityCapability, sessionEffect.grantAction)
                }
            }

            is ShowScheduleButtonAlert -> Unit
        }
    }
}
