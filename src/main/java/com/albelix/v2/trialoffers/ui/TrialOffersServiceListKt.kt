/*
 * Renders the trial-offer service picker: a `Scaffold` with a header whose body switches on the
 * view model's `apiState`, showing a spinner, a retry screen, or a scrollable list of services
 * above a bottom action button. Buying a service and continuing are handed to callbacks from the
 * caller, which get the service plus success, error and done continuations. Results come back as
 * `snackbarMessage` and `errorMessage`, which are held inside the `Scaffold` content and cleared
 * together when dismissed. When exactly one service is loaded, the bottom button is CONTINUE for
 * that service; otherwise it is SKIP, which goes through the view model.
 */
package com.albelix.v2.trialoffers.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.albelix.v2.trialoffers.viewmodel.TrialOffersServiceViewModel
import app.trial.model.ServiceItem
import app.account.primaryAltColor
import app.account.primaryColor
import theme.ThemeManager

/**
 * `onServiceSelected` and `onContinue` default to no-op lambdas, so buy and continue taps do
 * nothing unless the caller passes real handlers. Each handler receives the service along with
 * `onSuccess`, `onError` and `onDone` callbacks and is expected to call them when its work
 * finishes.
 */
@Composable
fun TrialOffersServiceList(
    viewModel: TrialOffersServiceViewModel,
    onBackClick: () -> Unit,
    onServiceSelected: (
        item: ServiceItem,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
        onDone: () -> Unit
    ) -> Unit = { _, _, _, _ -> },
    onContinue: (
        item: ServiceItem,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
        onDone: () -> Unit
    ) -> Unit = { _, _, _, _ -> },
    centerTitle: String? = null
) {
    val colorScheme = ThemeManager.theme
    // A blank title is shown as no title
    val title = if (centerTitle.isNullOrBlank()) null else centerTitle
    // Each new `apiState` value recomposes this function and picks a branch of the `when` below
    // again.
    val apiState by viewModel.apiState.collectAsState()
    val primaryColor = colorScheme.primaryColor()
    // `darkColor` and `lightColor` are built from the theme's shade and tint integers through
    // `Color(Int)`. Every cell and button below takes its colours from these four values.
    val darkColor = Color(colorScheme.tintAndShade.shade())
    val primaryAltColor = colorScheme.primaryAltColor()
    val lightColor = Color(colorScheme.tintAndShade.tint())

    Scaffold(
        topBar = {
            TrialOffersBasicHeader(title = title) {
                onBackClick()
            }
        },
        containerColor = primaryColor
    ) { paddingValues ->

        var snackbarMessage by remember { mutableStateOf<String?>(null) }
        // Both messages are remembered inside the `Scaffold` content lambda. They survive
        // recomposition but reset when this content leaves composition. Setting either one makes
        // `BoxWithSnackBar` show it, and `onDismiss` clears both at once.
        var errorMessage by remember { mutableStateOf<String?>(null) }

        BoxWithSnackBar(
            snackBarMessage = snackbarMessage,
            errorMessage = errorMessage,
            onDismiss = {
                snackbarMessage = null
                errorMessage = null
            }
        ) {

            // In the `Idle` state nothing is drawn inside the snackbar box.
            when (apiState) {

                is APIState.Loading -> {
                    CustomProgressIndicator(backgroundColor = primaryColor)
                }

                is APIState.Error -> {
                    // Tapping the error button only calls `viewModel.retry()`. The new state
                    // arrives through `apiState` and recomposes this screen.
                    ErrorScreen(
                        onErrorButtonTap = {
                            viewModel.retry()
                        }
                    )
                }

                is APIState.Success -> {

                    val layoutDirection = LocalLayoutDirection.current

                    // The safe-drawing insets are read here and used further down to decide
                    // whether the bottom button box needs navigation-bar padding.
                    val safeDrawingInsets = WindowInsets.safeDrawing

                    // Only the start, top and end padding from the `Scaffold` is applied. The
                    // bottom is handled by the trailing spacer in the list and by the padding rule
                    // on the button box.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = paddingValues.calculateStartPadding(layoutDirection),
                                top = paddingValues.calculateTopPadding(),
                                end = paddingValues.calculateEndPadding(layoutDirection),
                            )
                    ) {

                        // `weight(1f)` gives the list whatever height is left after the button box
                        // is measured, so the button stays fixed below the scrolling list.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                        ) {

                            val scrollState = rememberLazyListState()

                            LazyColumn(
                                state = scrollState,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(
                                        horizontal = 16.dp
                                    )
                            ) {

                                // The title, subtitle and spacer are lazy items, so they scroll
                                // away together with the service cells.
                                item{
                                    SelectServiceTitleText("Select Service")
                                }

                                item {
                                    SelectServicesSubtitleText(text = "Please select a service below")
                                }

                                item { Spacer(modifier = Modifier.height(18.dp)) }

                                itemsIndexed(
                                    (apiState as APIState.Success<List<GyMobileMemberJourneyItem>>).value
                                ) { _, item ->

                                    TrialOffersServiceCell(
                                        item = item,
                                        darkColor = darkColor,
                                        lightColor = lightColor,
                                        primaryColor = primaryColor,
                                        buttonColor = primaryAltColor,
                                        onBuy = { action, success, failure, clearActionState ->

                                            val buyOfferItem = AdhocItem(
                                                id = item.service?.serviceId ?: "",
                                                price = item.service?.adHocPrice ?: "",
                                                name = item.service?.name ?: "",
                                                category = item.service?.category ?: "",
                                                quantity = item.quantity ?: 0
                                            )

                                            action {
                                                // If the item has no service, `onServiceSelected` is
                                                // not called, and neither is `success`, `failure` or
                                                // `clearActionState`.
                                                item.service?.let {
                                                    onServiceSelected(
                                                        it,
                                                        {
                                                            // The message uses the name copied into
                                                            // `buyOfferItem`. For example, a service whose name
                                                            // is null gives "Service  has been added
                                                            // successfully." with an empty name.
                                                            success("Service ${buyOfferItem.name} has been added successfully.")
                                                        },
                                                        {
                                                            // The error string from the caller is passed
                                                            // straight to the cell's failure handler.
                                                            failure(it)
                                                        },
                                                        clearActionState
                                                    )
                                                }
                                            }
                                        }
                                    )

                                    // The spacer sits inside each item, so every cell, including
                                    // the last, is followed by 16dp.
                                    Spacer(modifier = Modifier.height(16.dp))
                                }

                                item {
                                    // A trailing spacer sized to the navigation-bar inset lets the
                                    // last cell scroll clear of the system bar.
                                    Spacer(modifier = Modifier.navigationBarsPadding())
                                }
                            }

                            // The scrollbar shares `scrollState` with the `LazyColumn`, so it
                            // tracks the list's position. It is drawn after the list in the same
                            // `Box`, which places it on top.
                            VerticalScrollBar(state = scrollState)
                        }

                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 4.dp
                                )
                                .then(
                                    if (
                                        safeDrawingInsets.getBottom(
                                            LocalDensity.current
                                        ) > 0
                                    ) {
                                        // Navigation-bar padding is added only when the
                                        // safe-drawing bottom inset is more than zero pixels;
                                        // otherwise the modifier chain is left unchanged.
                                        Modifier.navigationBarsPadding()
                                    } else {
                                        Modifier
                                    }
                                ),
                            contentAlignment = Alignment.Center
                        ) {

                            // The list must have exactly one item: an empty list, or one with two
                            // or more items, shows SKIP instead.
                            if (
                                (apiState as APIState.Success<List<GyMobileMemberJourneyItem>>)
                                    .value.size == 1
                            ) {

                                // CONTINUE always acts on the first, and only, item. It passes an
                                // empty `onDone`, so the caller's done step changes nothing on
                                // this screen.
                                TrialOfferCommonButton(
                                    modifier = Modifier,
                                    title = "CONTINUE",
                                    color = primaryAltColor,
                                    titleColor = darkColor,
                                    onClick = { action ->

                                        val item = (apiState as APIState.Success<List<GyMobileMemberJourneyItem>>)
                                            .value.first()

                                        action {
                                            // As with the cells, a null service means `onContinue`
                                            // is never called and no message is shown.
                                            item.service?.let {
                                                onContinue(
                                                    it,
                                                    {
                                                        // CONTINUE uses a fixed success text, unlike the
                                                        // cell buttons, which include the service name.
                                                        snackbarMessage =
                                                            "Service has been added successfully."
                                                    },
                                                    {
                                                        errorMessage = it
                                                    },
                                                    {}
                                                )
                                            }
                                        }
                                    }
                                )

                            } else {

                                // SKIP has a fixed width of 125dp and does not look at the loaded
                                // services. Its outcome reaches the screen only through the two
                                // callbacks given to `onSkipButtonTap`.
                                TrialOfferCommonButton(
                                    modifier = Modifier.width(125.dp),
                                    title = "SKIP",
                                    color = primaryColor,
                                    titleColor = lightColor,
                                    onClick = { action ->

                                        action {
                                            viewModel.onSkipButtonTap(
                                                {
                                                    snackbarMessage =
                                                        "Service has been added successfully."
                                                },
                                                {
                                                    errorMessage = it
                                                }
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }
                }

                is APIState.Idle -> {
                    // No UI
                }
            }
        }
    }
}
