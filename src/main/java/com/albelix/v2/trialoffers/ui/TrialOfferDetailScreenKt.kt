/*
 * Renders the detail page of a trial offer from TrialOfferScheduleViewModel and passes the user's
 * schedule actions back to it. The screen collects loadState, showScheduleActionLoader and
 * shouldRefreshSlotsOnBack as Compose state. Two LaunchedEffect collectors turn the one-shot
 * success and error event streams into local flags that show alerts. A success state draws either
 * an image header with a gradient scrim or a plain text header, followed by location, category and
 * a schedule status card. The navigation bar, bottom action button, popups and progress overlay
 * are stacked above that content in the outer Box, and remembered local state tracks which dialog
 * is open and which detail a cancel confirmation refers to.
 */
package com.albelix.v2.trialoffers.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.albelix.bettergll.R
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.appointments.ui.subviews.ExpandableScheduleStatusCard
import com.albelix.v2.appointments.viewmodel.BookingError
import com.albelix.v2.sessionDetail.subviews.MFAReadMorePopup
import com.albelix.v2.sessionDetail.subviews.ReadMoreInline
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.trialoffers.viewmodel.TrialOfferScheduleViewModel
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.SuccessState
import alerts.MFAAlert
import alerts.MessageType
import booking.AppointmentBookingStatus
import buttons.MFACustomButton
import buttons.MFAPrimaryButton
import colorutil.toComposeColor
import navbar.MFANavigationBar
import app.session.AppSession
import theme.ThemeManager
import app.trial.model.ServiceDetailsResult
import trialmodel.reservationStatusMessage
import app.trial.model.shouldShowTrialOfferAvailabilityBadge
import trialmodel.statusDisplayLabel
import trialmodel.toAppointmentBookingStatus

/**
 * Hosts all of the screen's local UI state; onRefreshOnBack lets the caller reload the previous
 * list, and it does nothing by default.
 */
@Composable
fun TrialOfferDetailScreen(
    viewModel: TrialOfferScheduleViewModel,
    onBack: () -> Unit,
    onRefreshOnBack: () -> Unit = { }
) {
    val theme = ThemeManager.getTheme()
    // The light tint is the page background, the dark primary colors the text header when there is
    // no image, and the muted shade colors the location and category rows.
    val background = toComposeColor(theme.tintAndShade.light())
    val primary = toComposeColor(theme.primary.dark())
    val mutedColor = toComposeColor(theme.tintAndShade.muted())
    val loadState by viewModel.loadState.collectAsState()
    // Both flags are later compared with == true, so a null value counts as false.
    val showScheduleActionLoader by viewModel.showScheduleActionLoader.collectAsState()
    val shouldRefreshSlotsOnBack by viewModel.shouldRefreshSlotsOnBack.collectAsState()
    // These flags survive recomposition but not leaving the composition; each dialog below is
    // shown only while its flag or value is set.
    val isReadMorePopupVisible = remember { mutableStateOf(false) }
    val isBookingSuccessVisible = remember { mutableStateOf(false) }
    val isCancelDialogVisibleState = remember { mutableStateOf(false) }
    // Holds the detail that a cancel confirmation applies to; it is set when the booked-state
    // button is tapped and cleared when the dialog is dismissed.
    val cancelTarget = remember { mutableStateOf<ServiceDetailsResult?>(null) }
    val bookingErrorState = remember { mutableStateOf<BookingError?>(null) }
    // This is null when the context is not an Activity, and the success handler then skips
    // setResult.
    val activity = LocalContext.current as? Activity

    // Refreshes the previous screen's slots first when the view model asks for it.
    val handleBack: () -> Unit = {
        if (shouldRefreshSlotsOnBack == true) {
            onRefreshOnBack()
        }
        onBack()
    }

    // Keyed on Unit, so the collector starts once and keeps running across recompositions; each
    // success event marks the host activity RESULT_OK, asks the caller to refresh right away and
    // opens the success alert.
    LaunchedEffect(Unit) {
        viewModel.scheduleSuccessEvents.collect {
            activity?.setResult(Activity.RESULT_OK)
            onRefreshOnBack()
            isBookingSuccessVisible.value = true
        }
    }

    // Each new error replaces any error already shown, and the error alert stays up until its
    // dismiss clears this state.
    LaunchedEffect(Unit) {
        viewModel.scheduleErrorEvents.collect { error ->
            bookingErrorState.value = error
        }
    }

    // System back goes through the same handleBack as the navigation bar, so both paths honour the
    // refresh request.
    BackHandler(onBack = handleBack)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background),
        contentAlignment = Alignment.TopStart
    ) {
        // Binding loadState to target lets each branch use the smart-cast state.
        when (val target = loadState) {
            is LoadingState, EmptyState -> {
                // Loading and empty states both show only a centered spinner.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            is ErrorState -> {
                // Shows the error's message, or an empty string when it has none, with a retry
                // that runs TrialOfferViewModelAction against the same view model.
                ErrorView(
                    null,
                    target.error.message ?: "",
                    isRetryVisible = true,
                    onRetry = {
                        TrialOfferViewModelAction(viewModel, 0).invoke()
                    },
                    backgroundColor = background,
                    textStyle = theme
                )
            }

            is SuccessState<*> -> {
                // The cast requires a success state here to carry a ServiceDetailsResult; any
                // other payload throws a ClassCastException.
                val detail = target.data as ServiceDetailsResult
                val reservation = detail.reservation
                val bookingStatus = toAppointmentBookingStatus(reservation)
                // Blank URLs become null, so they count as having no image.
                val imgURL = detail.imgURL?.takeIf { it.isNotBlank() }
                // Keyed on imgURL, so a new URL clears an earlier load failure and gets a fresh
                // attempt.
                val isImageFailedState = remember(imgURL) { mutableStateOf(false) }
                val isImageFailed = isImageFailedState.value == true
                // Example: a non-blank URL whose load fails sets the failure flag from onError,
                // hasImage turns false on the next composition, and the screen falls back to the
                // text header with an opaque navigation bar.
                val hasImage = !imgURL.isNullOrEmpty() && !isImageFailed
                // Over an image, the title and the bottom of the scrim use opposite ends of the
                // primary palette: in dark mode the title is primary dark over a primary light
                // scrim, and in light mode it is primary light over primary dark, which keeps the
                // title in contrast with the scrim behind it.
                val headerColor = if (hasImage) {
                    if (AppSession.getInstance().isDarkModeEnabled()) toComposeColor(theme.primary.dark()) else toComposeColor(theme.primary.light())
                } else {
                    primary
                }
                val scrimColor = if (AppSession.getInstance().isDarkModeEnabled()) {
                    toComposeColor(theme.primary.light()).copy(alpha = 1.0f)
                } else {
                    toComposeColor(theme.primary.dark()).copy(alpha = 1.0f)
                }

                // The 96 dp bottom padding keeps the end of the scrolling content from sitting
                // under the action button overlaid at the bottom of the screen.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 96.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                    ) {
                        // hasImage picks the layout: either a 320 dp image header with the title
                        // laid over it, or a plain text header on the page background.
                        if (hasImage) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(320.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The onError handler sets the failure flag, which removes this
                                // whole image branch on the next recomposition.
                                AsyncImage(
                                    model = imgURL,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .drawWithContent {
                                            // The image is drawn first, then a vertical gradient
                                            // from transparent to the scrim color goes on top, so
                                            // the scrim fills in toward the bottom where the title
                                            // sits.
                                            drawContent()
                                            drawRect(
                                                Brush.verticalGradient(
                                                    listOf(Color.Transparent, scrimColor)
                                                )
                                            )
                                        },
                                    onError = {
                                        isImageFailedState.value = true
                                    },
                                    contentScale = ContentScale.Crop
                                )

                                Column(
                                    Modifier
                                        .fillMaxSize()
                                        .padding(horizontal = 16.dp)
                                        .padding(bottom = 20.dp)
                                        .statusBarsPadding()
                                ) {
                                    // Reserves room at the top for the navigation bar drawn over
                                    // the header.
                                    Spacer(
                                        Modifier.height(56.dp)
                                    )
                                    // The weighted spacer takes the remaining height, which pushes
                                    // the title and description to the bottom of the 320 dp box.
                                    Spacer(
                                        Modifier.weight(1.0f),
                                    )
                                    Text(
                                        color = headerColor,
                                        text = detail.title ?: "",
                                        maxLines = 2,
                                        style = TextStyle(
                                            fontSize = 24.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                                            lineHeight = 28.sp
                                        )
                                    )
                                    // A blank or missing description shows nothing; otherwise it
                                    // shows up to three lines with a read-more action that opens
                                    // the full-text popup.
                                    detail.description
                                        ?.takeIf { it.isNotBlank() }
                                        ?.let { desc ->
                                            Spacer(Modifier.height(8.dp))
                                            ReadMoreInline(
                                                desc,
                                                headerColor,
                                                onReadMore = {
                                                    isReadMorePopupVisible.value = true
                                                },
                                                maxLines = 3
                                            )
                                        }
                                }
                            }
                        } else {
                            // The 56 dp top padding leaves room for the navigation bar, which sits
                            // on the opaque page background in this layout.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(background)
                                    .statusBarsPadding()
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 56.dp, bottom = 16.dp)
                            ) {
                                Text(
                                    color = primary,
                                    text = detail.title ?: "",
                                    maxLines = 2,
                                    style = TextStyle(
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                                    )
                                )
                                // Uses the same description handling as the image header, but
                                // colored with primary instead of headerColor.
                                detail.description
                                    ?.takeIf { it.isNotBlank() }
                                    ?.let { desc ->
                                        Spacer(Modifier.height(8.dp))
                                        ReadMoreInline(
                                            desc,
                                            primary,
                                            onReadMore = {
                                                isReadMorePopupVisible.value = true
                                            },
                                            maxLines = 3
                                        )
                                    }
                            }
                        }

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(background)
                                .padding(
                                    start = 16.dp,
                                    top = 20.dp,
                                    end = 16.dp,
                                    bottom = 24.dp
                                )
                        ) {
                            // Location and category rows appear only for non-blank values, and
                            // each row brings its own spacer, so a missing row leaves no gap.
                            detail.location?.name?.takeIf { it.isNotBlank() }?.let {
                                IconLabelRow(
                                    text = it,
                                    color = mutedColor,
                                    iconRes = R.drawable.ic_v2_map
                                )
                                Spacer(Modifier.height(12.dp))
                            }
                            detail.category?.takeIf { it.isNotBlank() }?.let {
                                IconLabelRow(
                                    text = it,
                                    color = mutedColor,
                                    iconRes = R.drawable.ic_v2_flame
                                )
                                Spacer(Modifier.height(24.dp))
                            }

                            // The reservation's available-status badge replaces the card's status
                            // label and type only when shouldShowTrialOfferAvailabilityBadge
                            // accepts this service type and badge type; otherwise both overrides
                            // are null and the card shows statusLabel.
                            val badge = reservation?.displayBadges?.availableStatus
                            val showTrialOfferAvailabilityBadge =
                                shouldShowTrialOfferAvailabilityBadge(
                                    detail.serviceType,
                                    badge?.badgeType
                                )
                            val legendText = viewModel.reservationStatusMessage(detail)
                            val timeValue = viewModel.formattedTimeRange(detail)
                            val durationMinutes = detail.durationMinutes
                            val dateLineDate = viewModel.dateLineDate(detail)
                            val dateLineWeekday = viewModel.dateLineWeekday(detail)
                            // The top-level reservationStatusMessage for the reservation takes
                            // priority. Only when it yields null is the view model's legendText
                            // used, converted with toInt into a string resource id. If both are
                            // null, the card gets an empty legend.
                            val legendErrorText =
                                reservationStatusMessage(detail.reservation)
                                    ?: legendText?.let { it -> stringResource(it.toInt()) }
                            val instructor = detail.leaderDisplayName()
                            val statusLabel =
                                statusDisplayLabel(detail.reservation)
                            val overrideLabel =
                                if (showTrialOfferAvailabilityBadge) badge?.label else null
                            val overrideType = if (showTrialOfferAvailabilityBadge) {
                                badge?.badgeType
                            } else {
                                null
                            }
                            // The leader's display name is passed in the card's category slot.
                            ExpandableScheduleStatusCard(
                                timeValue = timeValue,
                                durationMinutes = durationMinutes,
                                dateLineDate = dateLineDate,
                                dateLineWeekday = dateLineWeekday,
                                legendText = legendErrorText ?: "",
                                category = instructor,
                                bookingStatus = bookingStatus,
                                reservationBadgeText = statusLabel,
                                overrideStatusLabel = overrideLabel,
                                overrideBadgeType = overrideType
                            )
                        }
                    }
                }

                // Drawn after the scrolling column, so the navigation bar stays on top of the
                // content; it is transparent over an image header and uses the page background
                // otherwise.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .statusBarsPadding()
                        .padding(top = 8.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    MFANavigationBar(
                        handleBack,
                        backgroundColor = if (hasImage) Color.Transparent else background,
                        pageTitle = { },
                        rightAction = { }
                    )
                }

                // Only the first schedule button is used; with no buttons or a blank name, no
                // action button is drawn.
                val mfEventScheduleButtons: MFEventScheduleButtons? =
                    detail.scheduleButtons?.firstOrNull()

                val buttonName = mfEventScheduleButtons?.buttonName?.takeIf { it.isNotBlank() }

                if (mfEventScheduleButtons != null && !buttonName.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 24.dp
                            ),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // A booked reservation gets an alert-colored button that first asks for
                        // confirmation, while other states call onScheduleActionClick directly.
                        // Both buttons are disabled while the action loader is showing, which
                        // blocks repeat taps.
                        if (bookingStatus == AppointmentBookingStatus.BOOKED) {
                            MFACustomButton(
                                buttonName,
                                {
                                    // Stores this detail so the confirm handler acts on the entry
                                    // the user tapped, even if loadState changes while the dialog
                                    // is open.
                                    cancelTarget.value = detail
                                    isCancelDialogVisibleState.value = true
                                },
                                Modifier.fillMaxWidth(),
                                !(showScheduleActionLoader == true),
                                toComposeColor(theme.secondary.alert()),
                                Color.Transparent,
                                Color.Gray.copy(alpha = 0.4f),
                                true
                            )
                        } else {
                            MFAPrimaryButton(
                                buttonName,
                                { viewModel.onScheduleActionClick(detail) },
                                Modifier.fillMaxWidth(),
                                enabled = !(showScheduleActionLoader == true)
                            )
                        }
                    }
                }
            }
        }

        // The popup re-reads loadState instead of capturing detail, so it renders only while the
        // state is a success.
        if (isReadMorePopupVisible.value) {
            val successTarget = loadState as? SuccessState<*>
            val detail = successTarget?.data as ServiceDetailsResult?
            detail?.let {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.4f)),
                    contentAlignment = Alignment.Center
                ) {
                    MFAReadMorePopup(
                        title = it.title ?: "",
                        text = it.description ?: "",
                        onDismiss = { isReadMorePopupVisible.value = false }
                    )
                }
            }
        }

        // The confirm handler sends the stored detail through onScheduleActionClick, the same
        // entry point the unbooked button uses; dismissing clears both the flag and the target.
        if (isCancelDialogVisibleState.value) {
            MFAAlert(
                type = MessageType.Warning,
                title = stringResource(id = R.string.mf_cancel_msgtitle_areyousure),
                message = stringResource(id = R.string.mf_cancel_msg_areyousure),
                dismissText = stringResource(
                    R.string.mf_cancel_button_areyousure_cancel
                ),
                confirmText = stringResource(R.string.mf_cancel_button_areyousure_yes),
                onConfirm = {
                    cancelTarget.value?.let { viewModel.onScheduleActionClick(it) }
                },
                image = { },
                onDismiss = {
                    isCancelDialogVisibleState.value = false
                    cancelTarget.value = null
                }
            )
        }

        // Opened only by a success event, and only its dismiss hides it.
        if (isBookingSuccessVisible.value) {
            MFAAlert(
                type = MessageType.Success,
                title = stringResource(id = R.string.bl_booking_success_title),
                message = stringResource(id = R.string.appointment_schedule_request_success),
                dismissText = stringResource(id = R.string.nps_success_done),
                image = { },
                onDismiss = {
                    isBookingSuccessVisible.value = false
                }
            )
        }

        // The title depends on the currently loaded reservation: if it maps to BOOKED, the
        // request-failed title is used; otherwise, including when no success state is loaded, the
        // booking-failed title is used. The message comes straight from the error.
        bookingErrorState.value?.let { error ->
            val successTarget = loadState as? SuccessState<*>
            val detail = successTarget?.data as ServiceDetailsResult?
            MFAAlert(
                type = MessageType.Error,
                title = stringResource(
                    if (detail?.reservation?.let {
                            toAppointmentBookingStatus(
                                it
                            )
                        } == AppointmentBookingStatus.BOOKED) {
                        R.string.appointment_schedule_request_failed_title
                    } else {
                        R.string.appointment_schedule_booking_failed_title
                    }
                ),
                message = error.message,
                dismissText = stringResource(id = R.string.dismiss),
                image = { },
                onDismiss = { bookingErrorState.value = null }
            )
        }

        // Drawn last in the outer Box, so the tinted overlay and spinner cover the content drawn
        // before them while a schedule action runs.
        if (showScheduleActionLoader == true) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(toComposeColor(theme.primary.dark()).copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Draws one info line: a 16 dp icon tinted with the same color as its text, 8 dp apart and
 * vertically centered.
 */
@Composable
fun IconLabelRow(
    text: String,
    color: Color,
    iconRes: Int
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes), tint = color,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = text,
            style = TextStyle(
                color = color,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file))
            )
        )
    }
}
