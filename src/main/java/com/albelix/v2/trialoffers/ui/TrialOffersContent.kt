/*
 * Renders the trial-offer service picker from a UiState snapshot, switching among a centred
 * spinner, an empty-data view, a scrolling card list and an error view with retry. In the success
 * case, services with an empty displayName are dropped before counting, and the count picks the
 * branch. Zero shows NoDataView, one fires onSingleServiceAutoNavigate and keeps a spinner up
 * while the caller navigates, and two or more go to ServiceListItems wired to onServiceClick. The
 * outer Box applies the scaffold padding and background to every branch.
 */
package com.albelix.v2.trialoffers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import trialoffer.TrialOfferServicesResponse as ServicesContainer
import app.trial.model.ServiceItem
import com.albelix.bettergll.R
import com.albelix.v2.appointments.ui.ServiceListItems
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.sessions.ui.subviews.NoDataView
import com.albelix.v2.trialoffers.viewmodel.TrialOffersServiceViewModel
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.SuccessState
import com.albelix.v2.utility.UiState
import theme.ColorScheme

@Composable
internal fun TrialOffersContent(
    paddingValues: PaddingValues,
    viewModel: TrialOffersServiceViewModel,
    state: State<UiState<ServicesContainer>>,
    backgroundColor: Color,
    contentColor: Color,
    textStyle: ColorScheme,
    onServiceClick: (ServiceItem) -> Unit,
    onSingleServiceAutoNavigate: (ServiceItem) -> Unit,
    cardColor: Color,
    titleColor: Color,
    subtitleColor: Color
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(backgroundColor)
    ) {
        // Reading state.value subscribes this composable to the State, so each new UiState
        // recomposes and reselects the branch; the smart-cast uiState gives typed access to data
        // or error.
        when (val uiState = state.value) {
            is LoadingState -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            is SuccessState -> {
                // Blank-named entries are removed before the size checks, so a response with three
                // services where two have an empty displayName counts as one and auto-navigates.
                val services = uiState.data.servicesOrEmpty()
                    .filterNot { it.displayName.isEmpty() }

                if (services.isEmpty()) {
                    NoDataView(
                        title = stringResource(R.string.mf_list_msgtitle_empty),
                        description = stringResource(R.string.mf_list_msg_empty_list),
                        backgroundColor = contentColor,
                        textStyle = textStyle
                    )
                } else if (services.size == 1) {
                    // Keying the effect below on this item keeps recompositions with the same
                    // service from firing navigation again; only a different lone service would
                    // launch it anew.
                    val singleService = services.first()
                    // A single service skips the list and navigates straight on
                    LaunchedEffect(singleService) {
                        onSingleServiceAutoNavigate(singleService)
                    }
                    // A spinner rather than a blank frame fills the screen until navigation
                    // replaces this destination.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                } else {
                    // The list paints contentColor over the outer backgroundColor, insets 16dp
                    // horizontally and 12dp vertically, and spaces items 12dp apart.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(contentColor)
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // ServiceListItems is called with the LazyColumn's scope as receiver, so
                        // it must run inside this block to emit its items.
                        this.ServiceListItems(
                            items = services,
                            onServiceCardClick = onServiceClick,
                            cardColor = cardColor,
                            titleColor = titleColor,
                            subtitleColor = subtitleColor
                        )
                    }
                }
            }

            is ErrorState -> {
                // The message falls back to an empty string when the error carries none, and the
                // retry button calls retry on the same view model instance that was passed in.
                ErrorView(
                    title = null,
                    message = uiState.error.message.orEmpty(),
                    isRetryVisible = true,
                    onRetry = viewModel::retry,
                    backgroundColor = backgroundColor,
                    textStyle = textStyle
                )
            }

            is EmptyState -> {
                // EmptyState shows the loading spinner rather than NoDataView; the empty message
                // appears only for a SuccessState with no named services.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
