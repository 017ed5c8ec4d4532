/*
 * Renders the detail page for one session in Compose and connects it to SessionDetailViewModel and
 * the shared sessions view model. Data enters through the view model's state flows and one-shot
 * event flows. The events set locally remembered flags, and those flags decide which alert,
 * success animation, payment prompt or read-more popup is drawn over the layered layout. Results
 * travel back toward the sessions list through detailSavedStateHandle keys ("result_*",
 * "sessions_should_reload", "go_cart") just before or alongside popping the back stack. Session
 * details load once on first composition and again whenever the reload flag in that handle turns
 * true.
 */
package com.albelix.v2.sessionDetail

import alerts.AlertType
import alerts.MFAAlert
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import colors.hexToColor
import com.albelix.bettergll.R
import com.albelix.mfaui.animation.SuccessLottie
import com.albelix.mfaui.snackbar_toast.MFASnackbarHost
import com.albelix.v2.sessionDetail.subviews.BottomButtons
import com.albelix.v2.sessionDetail.subviews.ExpandableStatusCard
import com.albelix.v2.sessionDetail.subviews.LocationInfoSection
import com.albelix.v2.sessionDetail.subviews.MFAReadMorePopup
import com.albelix.v2.sessionDetail.subviews.ReadMoreInline
import com.albelix.v2.sessionDetail.subviews.SessionDetailTopBar
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel
import com.albelix.v2.sessionDetail.viewmodel.UiEvent
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import payments.PaymentResponse
import theme.ThemeManager

/**
 * When isReturningFromLogin is true, the screen hides the bottom buttons and the cart icon, and
 * shrinks the bottom padding of the scroll area from 120 dp to 24 dp. It also never installs the
 * sign-in tracking observer. detailSavedStateHandle is both read, for the reload flag, and
 * written, for results and the cart request.
 */
@Composable
fun SessionDetailScreen(
    navController: NavController,
    vm: SessionDetailViewModel,
    sessionsViewModel: SessionsViewModelContract,
    isReturningFromLogin: Boolean = false,
    detailSavedStateHandle: SavedStateHandle
) {
    // Theme colours are stored as hex strings, and each one is turned into a Color with hexToColor
    // where it is used.
    val theme = ThemeManager.getTheme()
    val context = LocalContext.current
    // The cast yields null when the context is not an Activity; the back path then skips setResult
    // through the safe call and still pops the back stack.
    val activity = context as? Activity
    val lifecycleOwner = LocalLifecycleOwner.current

    // A null or empty URL selects the plain text header instead of the 300 dp banner. The same
    // test also tells the top bar whether an image lies behind it.
    val bannerImageUrl = vm.bannerImageUrl

    val uiState by vm.ui.collectAsState()

    // The cart badge count comes from the shared sessions view model rather than the detail view
    // model.
    val cartItemCount by sessionsViewModel.cartItemCount.collectAsState()
    val isLoading by vm.showLoader.collectAsState()

    val tintAndShadeHex = theme.tintAndShade.background
    val tintAndShadeColor = hexToColor(tintAndShadeHex)

    // A non-null value here shows the warning dialog near the end of the function, and the value
    // carries the button that confirming will act on.
    val scheduleButtonAlert by vm.scheduleButtonAlert.collectAsState()
    // The value is destructured as a pair of title and message when the error dialog is built.
    val licenseUserMessage by vm.licenseUserMessage.collectAsState()
    val shouldRefreshSessionsOnBack by vm.shouldRefreshSessionsOnBack.collectAsState()

    // Alert shown as (type, title, message)
    var showSuccessMessage by remember {
        // One slot serves every success and error alert, so a newer event replaces whatever alert
        // is showing, and null hides it. Success alerts always carry an empty title.
        mutableStateOf<Triple<AlertType, String, String>?>(null)
    }
    // A successful booking event sets this, and it is cleared once the animation reports
    // completion.
    var showSuccessLottie by remember {
        mutableStateOf(false)
    }
    // This holds the payment response until the user picks an action or closes the dialog. The
    // dialog is only built when the response's paymentTemplate is non-null.
    var mfPaymentTemplate by remember {
        mutableStateOf<PaymentResponse?>(null)
    }
    // Either header variant can open the popup through its ReadMoreInline callback, and the
    // popup's dismiss closes it.
    var showReadMorePopup by remember {
        mutableStateOf(false)
    }

    // The host is remembered so it survives recomposition; the screen only uses it for the
    // failed-booking snackbar.
    val snackbarHostState = remember { SnackbarHostState() }
    // The scope is tied to this composition, so a snackbar launched on it is cancelled when the
    // screen leaves composition.
    var coroutineScope = rememberCoroutineScope()

    // Receives the return from the external payment page. A view intent gives no result code, so
    // the session is loaded again to show whether the booking went through.
    val ppExLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) { _ ->
            vm.safeBooking(status = true)
        }
    // The lambda reads the refresh flag when it runs, so it uses the current value. Both the top
    // bar's back icon and the system back handler route through here.
    val onBackClicked: () -> Unit = {
        // Tell the caller to reload its sessions when this screen is closed.
        if (shouldRefreshSessionsOnBack) {
            activity?.setResult(Activity.RESULT_OK)
        }
        navController.popBackStack()
    }

    // The condition is re-checked on every composition. If it turns false, the effect leaves
    // composition and its onDispose removes the observer.
    if (sessionsViewModel.isLoggedIn() && !isReturningFromLogin) {
        // The effect is keyed on the owner and the programme id, so a changed id swaps in a fresh
        // observer that tracks the new value.
        DisposableEffect(
            lifecycleOwner,
            uiState.session.programId,
        ) {
            // The event fires on every resume, including when the user comes back from another
            // activity. A lifecycle that is already resumed also replays ON_RESUME to a newly
            // added observer, so tracking runs once right after the observer is added.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    sessionsViewModel.trackEventGoogleSignIn(uiState.session.programId)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
    // The flag defaults to false when the key is absent. The same key is set to true further down
    // when a page event closes the screen.
    val shouldReloadSessionsFlow = detailSavedStateHandle.getStateFlow("sessions_should_reload", false)
    val shouldReloadSessions by shouldReloadSessionsFlow.collectAsStateWithLifecycle()

    // Reload session data when the sessions_should_reload flag is set
    LaunchedEffect(shouldReloadSessions) {
        // The effect restarts on every change of the flag. Resetting it to false restarts the
        // effect once more, but the check stops that run from loading again.
        if (shouldReloadSessions) {
            // Clear the flag immediately to prevent re-triggering
            detailSavedStateHandle["sessions_should_reload"] = false
            // Reload the session data to get updated cart action
            vm.loadSessionDetails()
        }
    }

    // Because the key is Unit, this runs only on first composition; later reloads come from the
    // flag effect above.
    LaunchedEffect(Unit) {
        vm.loadSessionDetails()
    }

    // One effect hosts four collectors. Three run in child launches, and the uiEvent collection
    // runs in the effect's own coroutine and suspends there, so it must come last. All four are
    // cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        launch {
            // The emitted value is ignored, and every cancel event shows the same hard-coded
            // success message.
            vm.sessionDetailsCancelEvent.collectLatest {
                showSuccessMessage = Triple(AlertType.Success, "", "Booking cancelled successfully")
            }
        }
        launch {
            vm.sessionDetailsBookEvent.collectLatest {
                // True plays the success animation, and false shows a short snackbar instead of an
                // alert.
                if (it) {
                    showSuccessLottie = true
                } else {
                    // showSnackbar suspends until the snackbar is gone. Launching it on the
                    // composition scope keeps it from being cancelled by collectLatest when the
                    // next booking event arrives.
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(
                            message = "Booking unsuccessful !!",
                            duration = SnackbarDuration.Short
                        )
                    }
                }
            }
        }
        launch {
            // collect rather than collectLatest, so each page event runs its whole block of handle
            // writes.
            vm.sessionDetailsPageEvent.collect { event ->

                // close detail screen instead of navigating
                navController.navigateUp()

                // pass only required data back to sessions list
                detailSavedStateHandle["result_moduleConfig"] = event.moduleConfig
                // The sessionRequest, sliderChanged and refreshList values from the event are
                // stored under separate result keys next to moduleConfig.
                detailSavedStateHandle["result_sessionRequest"] = event.sessionRequest
                detailSavedStateHandle["result_sliderChanged"] = event.sliderChanged
                detailSavedStateHandle["result_refreshList"] = event.refreshList

                // The reload flag is raised last, after all result values are in the handle.
                detailSavedStateHandle["sessions_should_reload"] = true
            }
        }
        // The three hide events all clear the same slot, so any one of them closes whichever alert
        // is up, error or success alike.
        vm.uiEvent.collect { uiEvent ->
            when (uiEvent) {
                UiEvent.HideBookingError -> {
                    showSuccessMessage = null
                }
                is UiEvent.ShowBookingError -> {
                    showSuccessMessage = Triple(
                        AlertType.Error,
                        uiEvent.title,
                        uiEvent.message
                    )
                }
                UiEvent.HideBookingSuccess -> {
                    showSuccessMessage = null
                }
                is UiEvent.ShowSuccessAlert -> {
                    showSuccessMessage = Triple(
                        AlertType.Success, "", uiEvent.message
                    )
                }
                UiEvent.HideErrorAlert -> {
                    showSuccessMessage = null
                }
                is UiEvent.ShowErrorAlert -> {
                    showSuccessMessage = Triple(
                        AlertType.Error,
                        uiEvent.title,
                        uiEvent.message
                    )
                }
                is UiEvent.ShowPaymentTemplate -> {
                    // The response is stored as is; the payment dialog below decides whether
                    // anything is shown.
                    mfPaymentTemplate = uiEvent.paymentTemplate
                }
                else -> Unit
            }
        }
    }

    val scrollState = rememberScrollState()

    // Children of this Box are stacked in order: the scrolling content, then the top bar, the
    // bottom buttons, the loader and the success animation, so later ones draw on top.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(tintAndShadeColor)) {
        // The bottom padding keeps the end of the scrolling content clear of the bottom buttons.
        // It drops to 24 dp when returning from login because the buttons are hidden then.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = if (isReturningFromLogin) 24.dp else 120.dp) // More space for button
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
            ) {
                // Hero Header
                if (!bannerImageUrl.isNullOrEmpty()) {
                    // The banner is 300 dp tall, and the title column overlays it inside the same
                    // Box.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(300.dp),
                    ) {
                        AsyncImage(
                            model = bannerImageUrl,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .fillMaxSize()
                                .drawWithContent {
                                    // The image is drawn first and the gradient after it, so the
                                    // gradient shades the picture rather than being hidden under
                                    // it.
                                    drawContent()
                                    // Darken the banner so the title on top stays readable.
                                    drawRect(
                                        Brush.verticalGradient(
                                            listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))
                                        )
                                    )
                                },
                        )

                        // Title content floating over the banner
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp)
                                .statusBarsPadding(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // ~56dp is the height of the TopAppBar
                            Spacer(modifier = Modifier.height(56.dp))

                            // Weight pushes the title to the bottom of the banner
                            Spacer(modifier = Modifier.weight(1f))

                            // Title & secondary name (optional)
                            Text(
                                text = uiState.session.getTitle(),
                                style = TextStyle(
                                    fontSize = 24.sp,
                                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                                ),
                                color = hexToColor(theme.primary.light),
                                maxLines = 2,
                            )

                            // takeIf turns an empty or whitespace-only name into null, so neither
                            // the spacer nor the text is emitted for it.
                            val secondaryName = uiState.session.getSecondaryName()
                            secondaryName?.takeIf { it.isNotBlank() }?.let { secondary ->
                                Spacer(modifier = Modifier.height(5.dp))
                                Text(
                                    text = secondary,
                                    style = TextStyle(
                                        fontSize = 14.sp,
                                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                    ),
                                    color = hexToColor(theme.primary.light),
                                    maxLines = 1,
                                )
                            }
                            // The details are cut to two lines inline, and the full text is shown
                            // in MFAReadMorePopup.
                            val details = uiState.session.getDetails()
                            details?.takeIf { it.isNotBlank() }?.let { details ->
                                Spacer(modifier = Modifier.height(5.dp))
                                ReadMoreInline(
                                    text = details,
                                    textColor = hexToColor(theme.primary.light),
                                    onReadMore = {
                                        showReadMorePopup = true
                                    },
                                    maxLines = 2,
                                )
                            }
                        }
                    }
                } else {
                    // Without a banner, the header uses primary.dark for its text instead of the
                    // banner's primary.light, because no darkened image sits behind it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 16.dp)
                            .statusBarsPadding(),
                    ) {
                        // The 56 dp clears the floating top bar, and the extra 16 dp adds a gap
                        // before the title.
                        Spacer(modifier = Modifier.height(56.dp))
                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = uiState.session.getTitle(),
                            style = TextStyle(
                                fontSize = 24.sp,
                                fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                            ),
                            color = hexToColor(theme.primary.dark),
                            maxLines = 2,
                        )

                        val secondaryName = uiState.session.getSecondaryName()
                        secondaryName?.takeIf { it.isNotBlank() }?.let { secondary ->
                            Spacer(modifier = Modifier.height(5.dp))
                            Text(
                                text = secondary,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                ),
                                color = hexToColor(theme.primary.dark),
                                maxLines = 1,
                            )
                        }
                        val details = uiState.session.getDetails()
                        details?.takeIf { it.isNotBlank() }?.let { details ->
                            Spacer(modifier = Modifier.height(5.dp))
                            ReadMoreInline(
                                text = details,
                                textColor = hexToColor(theme.primary.dark),
                                onReadMore = {
                                    showReadMorePopup = true
                                },
                                maxLines = 2,
                            )
                        }
                    }
                }

                // Content
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // The location section gets both the module and the session from the current
                    // UI state.
                    LocationInfoSection(
                        module = uiState.module,
                        session = uiState.session
                    )
                    Spacer(modifier = Modifier.height(24.dp))

                    // The formatted time is recomputed through the view model on every
                    // recomposition. A null duration becomes an empty string, and the status text
                    // has its first character upper-cased, so "booked" shows as "Booked".
                    ExpandableStatusCard(
                        uiState = uiState,
                        formattedTime = vm.getFormattedTime(),
                        duration = uiState.session.getDuration() ?: "",
                        showBCButtons = vm.showBCButtons,
                        primaryButtonText = {
                            // Show only the status text in the header button.
                            androidx.compose.material3.Text(
                                text = vm.ui.value.statusText.replaceFirstChar { it.uppercase() },
                            )
                        },
                    )
                }
            }
        }

        // TOP BAR - Transparent with actions
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The top bar floats over the scroll content in its own full-size Box, aligned to the
            // top centre.
            SessionDetailTopBar(
                hasBannerImage = !bannerImageUrl.isNullOrEmpty(),
                onBackClick = onBackClicked,
                onCartClick = {
                    // Let the sessions list open the cart for this programme once it is back on top.
                    detailSavedStateHandle["go_cart"] = uiState.session.programId
                    navController.popBackStack()
                },
                onShareClick = {},
                onFavoriteClick = {},
                showCartIcon = vm.showCartIcon && !isReturningFromLogin,
                cartCount = cartItemCount,
                showShareIcon = vm.showShareIcon,
                showFavoriteIcon = vm.showFavoriteIcon
            )
        }

        // Bottom buttons are hidden when returning from login
        if (!isReturningFromLogin) {
            // The buttons sit 32 dp above the bottom edge, inside the area the scroll padding
            // keeps clear.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 32.dp),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Schedule button taps are forwarded to the view model, and confirming through the
                // warning dialog below passes the stored button to onConfirmScheduledButton.
                BottomButtons(
                    showScheduleButtons = vm.showBCButtons,
                    scheduleButtons = uiState.scheduleButtons,
                    showCartButton = uiState.showCartButton,
                    cartButtonText = uiState.cartButtonText,
                    showBookButton = uiState.showBookButton,
                    bookButtonText = uiState.bookButtonText,
                    onCartClick = {},
                    onBookClick = {},
                    onScheduleClick = { button ->
                        vm.onClickScheduledButton(button)
                    },
                    bookable = uiState.bookableStatus,
                    cartAction = uiState.cartAction,
                )
            }
        }

        // Loading overlay on TOP of header
        if (isLoading) {
            // The spinner is drawn after the content, top bar and buttons, so it appears above
            // them all.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = hexToColor(theme.primary.main))
            }
        }

        // The animation removes itself through its completion callback, so it plays once for each
        // successful booking event.
        if (showSuccessLottie) {
            SuccessLottie(onAnimationComplete = {
                showSuccessLottie = false
            })
        }
    }

    // The popup is emitted after the main Box and dims everything behind it with 40% black. Null
    // details become empty text.
    if (showReadMorePopup) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center,
        ) {
            MFAReadMorePopup(
                title = uiState.session.getTitle(),
                text = uiState.session.getDetails() ?: "",
                onDismiss = {
                    showReadMorePopup = false
                }
            )
        }
    }

    // Confirming acts on the button stored in the alert value, and dismissing hands control back
    // to the view model to clear the alert.
    scheduleButtonAlert?.let { cancelEvent ->
        MFAAlert(
            type = AlertType.Warning,
            title = cancelEvent.title,
            text = cancelEvent.message,
            dismissButtonText = stringResource(R.string.mf_cancel_button_areyousure_cancel),
            confirmButtonText = stringResource(R.string.mf_cancel_button_areyousure_yes),
            onConfirm = {
                vm.onConfirmScheduledButton(cancelEvent.button)
            },
            closeRow = {},
            onAlertDismiss = vm::dismissScheduleButtonAlert,
        )
    }
    // This error dialog offers only a dismiss button, which asks the view model to hide the
    // message.
    licenseUserMessage?.let { (title, message) ->
        MFAAlert(
            type = AlertType.Error,
            title = title,
            text = message,
            dismissButtonText = stringResource(R.string.dismiss),
            closeRow = {},
            onAlertDismiss = vm::hideLicenseUserMessage,
        )
    }
    // The dismiss label is picked by alert type, and the icon is a tick for success and an
    // exclamation mark for the other types.
    showSuccessMessage?.let { (type, title, message) ->
        val dismissButtonText = when (type) {
            AlertType.Error -> stringResource(R.string.dismiss)
            AlertType.Success -> stringResource(R.string.nps_success_done)
            AlertType.Warning -> stringResource(R.string.OK)
        }
        MFAAlert(
            type = type, title = title, text = message,
            dismissButtonText = dismissButtonText,
            closeRow = {
                Icon(
                    painter = painterResource(
                        if (type == AlertType.Success) R.drawable.ic_fitness_tick
                        else R.drawable.exclamation_mark_in_a_circle
                    ),
                    contentDescription = null,
                )
            },
            onAlertDismiss = {
                showSuccessMessage = null
            },
        )
    }
    // The dialog appears only when the response carries a paymentTemplate. Closing it in any way
    // clears the stored response.
    mfPaymentTemplate?.let { paymentResponse ->
        val paymentTemplate = paymentResponse.paymentTemplate
        if (paymentTemplate != null) {
            // The dismiss slot is labelled with the proceed text (the server's text or a default)
            // and opens nextUrl in a view intent through ppExLauncher. The confirm slot is
            // labelled with the cancel text and calls processBookingCancellation.
            MFAAlert(
                type = AlertType.Warning,
                title = paymentResponse.title,
                text = paymentResponse.message,
                dismissButtonText = paymentTemplate.proceedButton
                    ?: stringResource(R.string.mf_payment_proceed_button_default),
                onDismiss = {
                    ppExLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(paymentTemplate.nextUrl)))
                },
                confirmButtonText = paymentTemplate.cancelButton
                    ?: stringResource(R.string.alert_dialog_cancel),
                onConfirm = vm::processBookingCancellation,
                closeRow = {},
                onAlertDismiss = {
                    mfPaymentTemplate = null
                }
            )
        }
    }

    // Snackbar host pinned to the bottom of the screen
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Each snackbar stays up for 2000 ms and can be closed early with its dismiss label.
        MFASnackbarHost(
            hostState = snackbarHostState,
            iconId = R.drawable.ic_fitness_tick,
            backgroundColor = hexToColor(theme.secondary.success),
            textColor = hexToColor(theme.primary.dark),
            accentColor = hexToColor(theme.primary.light),
            dismissLabel = stringResource(R.string.dismiss),
            showDismiss = true,
            durationMillis = 2000L,
        )
    }

    // System back takes the same path as the top bar's back icon, so the activity result is set in
    // both cases.
    BackHandler { onBackClicked() }
}
