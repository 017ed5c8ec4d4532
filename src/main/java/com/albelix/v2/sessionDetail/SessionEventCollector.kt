/*
 * Turns each event from the session detail view model into a side effect on the screen. These
 * effects update the Compose state holders passed in, show a snackbar, start an activity for a
 * result, open a deep link or navigate. Because the class is a FlowCollector, it can be handed
 * straight to collect, which calls emit once per event. The screen sees these effects only through
 * the MutableState objects it passed in. Events that need an Activity are dropped without notice
 * when activity is null.
 */
package com.albelix.v2.sessionDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import com.albelix.bettergll.R
import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.v2.sessionDetail.viewmodel.AddToCartEvent
import com.albelix.v2.sessionDetail.viewmodel.ForceLogoutEvent
import com.albelix.v2.sessionDetail.viewmodel.GrantActionEvent
import com.albelix.v2.sessionDetail.viewmodel.NavigateDeepLinkEvent
import com.albelix.v2.sessionDetail.viewmodel.NoOpEvent
import com.albelix.v2.sessionDetail.viewmodel.PaymentResponseEvent
import com.albelix.v2.sessionDetail.viewmodel.RequestLicenseCheckEvent
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailEvent
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessionDetail.viewmodel.ShowMessageEvent
import com.albelix.v2.sessionDetail.viewmodel.ShowSnackbarEvent
import com.albelix.v2.sessionDetail.viewmodel.ShowSuccessAnimationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import nh.PaymentResponse
import org.parceler.Parcels
import uh.MessageType

/**
 * Holds references to the screen's state holders and platform objects for as long as the collector
 * is collecting; every state change goes into these shared holders so whatever observes them can
 * react.
 */
class SessionEventCollector(
    private val activity: Activity?,
    private val snackbarScope: CoroutineScope,
    private val context: Context,
    private val paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val detailSavedStateHandle: SavedStateHandle,
    private val navController: NavHostController,
    private val viewModel: SessionDetailViewModel,
    private val actionInfoMessageState: MutableState<Triple<MessageType, String?, String?>?>,
    private val snackbarHostState: SnackbarHostState,
    private val showSuccessAnimationOverlayState: MutableState<Boolean>,
    private val pendingPaymentResponseState: MutableState<PaymentResponse?>,
    private val uiState: State<SessionDetailsUiState>
) : FlowCollector<SessionDetailEvent> {

    override suspend fun emit(value: SessionDetailEvent) {
        when (value) {
            is RequestLicenseCheckEvent -> activity?.let {
                // The licence check needs a live Activity, so this branch does nothing when
                // activity is null.
                viewModel.requestLicenseCheck(
                    activity = it,
                    deepLinkParam = value.licence,
                    contextId = value.contextId
                )
            }

            is NavigateDeepLinkEvent -> activity?.let {
                // The licence-check flag is copied onto the DeepLinkInfo, and the source code
                // below is chosen from it; for example, isLicenceCheck = true gives source code 8.
                val deepLinkInfo =
                    DeepLinkInfo(value.url).apply {
                        isLicenceCheck = value.isLicenceCheck
                    }
                // The safe cast means an Activity that is not a BaseActivity opens no deep link
                // and raises no error.
                val baseActivity = it as? BaseActivity
                // Licence-check deep links are reported with a different source type.
                val sourceTypeCode = if (deepLinkInfo.isLicenceCheck) 8 else 10
                baseActivity?.openDeepLink(deepLinkInfo, SourceInfo(sourceTypeCode, value.url))
            }

            is NoOpEvent -> {
                // No action required.
            }

            is ShowMessageEvent -> {
                // The Triple is ordered type, title, message, the same shape that ForceLogoutEvent
                // writes below.
                actionInfoMessageState.value = Triple(
                    value.type,
                    value.title,
                    value.message
                )
            }

            is ShowSnackbarEvent -> {
                // showSnackbar suspends until the snackbar is dismissed or times out, so it runs
                // in a separate scope; this lets emit return at once and later events are not held
                // up.
                snackbarScope.launch {
                    snackbarHostState.showSnackbar(
                        message = value.message,
                        duration = SnackbarDuration.Short
                    )
                }
            }

            ShowSuccessAnimationEvent -> {
                // This collector only ever sets the flag to true and never clears it.
                showSuccessAnimationOverlayState.value = true
            }

            is PaymentResponseEvent -> {
                // This return leaves emit itself, so a response without a payment template is
                // ignored.
                val paymentTemplate = value.response.paymentTemplate ?: return
                // A null, empty or whitespace-only proceed label counts as absent; for example, "
                // " leads to the direct launch in the else branch.
                val hasProceedButton = paymentTemplate.proceedButton.isNullOrBlank().not()
                if (hasProceedButton) {
                    // The response is parked in state instead of starting the payment screen; this
                    // collector does nothing more with it.
                    pendingPaymentResponseState.value = value.response
                } else {
                    // The extra keys are plain strings, and the receiving side must read the same
                    // keys; Parcels.wrap turns the template and web module into Parcelables that
                    // fit in the Intent.
                    val intent = Intent(context, SSOActivityWebView::class.java).apply {
                        putExtra("paymentTemplate", Parcels.wrap(paymentTemplate))
                        putExtra("isFromPayment", true)
                        putExtra(
                            "Module_PARCEL_KEY",
                            Parcels.wrap(WebModule::class.java, paymentTemplate.webModule)
                        )
                    }
                    // The result arrives through the callback registered with paymentLauncher, not
                    // in this method.
                    paymentLauncher.launch(intent, null)
                }
            }

            is ForceLogoutEvent -> {
                // The session is reset before the message is posted, so the message appears after
                // the logout has already happened.
                AppUtils.resetSession(null, null)
                // Title and message from the event take priority; when either is null, the string
                // resource of the app is used instead.
                val messageTitle = value.title
                    ?: context.getString(R.string.mf_force_logged_out_title)
                val messageBody = value.message
                    ?: context.getString(R.string.mf_force_logged_out_message)
                actionInfoMessageState.value = Triple(
                    MessageType.Error,
                    messageTitle,
                    messageBody
                )
            }

            is GrantActionEvent -> activity?.let {
                // Like the licence check, the grant action is skipped when there is no Activity.
                viewModel.processGrantAction(
                    activity = it,
                    actionData = value.grantAction
                )
            }

            AddToCartEvent -> {
                // The program id is read from the UI state at the moment the event arrives and
                // stored before navigating, so it is already in the saved state when the cart
                // destination opens.
                detailSavedStateHandle["cart_program_id"] =
                    uiState.value.session.programId
                navController.navigate("cart")
            }
        }
    }
}
