/*
 * Compose screens and helpers for trial offers. The services screen takes a view model kept per
 * module and hands its state and colours to TrialOffersContent. The slots screen loads its list
 * through a BookingManager: a spinner while nothing is loaded, NoDataView when the list is empty,
 * and one clickable row per slot otherwise. Each load is stored by service id in the process-wide
 * BookingEngine map and signalled on the manager's refresh flow. rememberBookingManager keeps one
 * manager per back stack entry.
 */
package com.albelix.v2.trialoffers.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.trial.model.ServiceItem
import app.trial.model.TrialOfferSlotItem
import app.trial.model.TrialOfferSlotsResponse
import com.albelix.bettergll.R
import com.albelix.module.Module
import com.albelix.v2.sessions.ui.subviews.NoDataView
import com.albelix.v2.trialoffers.repository.TrialOfferRepository
import com.albelix.v2.trialoffers.viewmodel.TrialOffersServiceViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import theme.ThemeManager
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

// Written from the callers in TrialOffersNavGraph (no file held these): the services and slots
// screens, the slots destination's booking manager and the booking cache it clears.

/** The services of the trial offers (TrialOffersContent); a single service opens its slots at once. */
@Composable
fun TrialOffersServicesScreen(
    module: Module,
    onClose: () -> Unit,
    onServiceClick: (ServiceItem) -> Unit,
    onSelectService: (ServiceItem) -> Unit,
) {
    // The key holds the module id, so each module gets its own view model from the same owner, for
    // example "trial_offer_services_7" for module 7; the factory lambda runs only when no view
    // model is stored under that key yet.
    val viewModel: TrialOffersServiceViewModel = viewModel(key = "trial_offer_services_${module.id}") {
        TrialOffersServiceViewModel(TrialOfferRepository(module))
    }
    TrialOffersContent(
        paddingValues = PaddingValues(),
        viewModel = viewModel,
        state = viewModel.state.collectAsState(),
        backgroundColor = Color.White,
        contentColor = Color.White,
        textStyle = ThemeManager.getTheme(),
        onServiceClick = onServiceClick,
        onSingleServiceAutoNavigate = onSelectService,
        cardColor = Color(0xFFF2F2F2),
        titleColor = Color.Black,
        subtitleColor = Color.DarkGray,
    )
}

/** The free slots of [service] from today on; a slot opens its trial offer's detail. */
@Composable
fun TrialOffersSlotsScreen(
    service: ServiceItem,
    module: Module,
    showDesiredTime: Boolean,
    booking: BookingManager,
    onClose: () -> Unit,
) {
    // Null means "not loaded yet", as distinct from an empty result; that difference picks the
    // spinner or the empty view below.
    var slots by remember { mutableStateOf<List<TrialOfferSlotItem>?>(null) }
    // Keyed on the service id: a different service restarts the load, and leaving the composition
    // cancels a load still running; each load builds a fresh repository for the module.
    LaunchedEffect(service.serviceId) {
        slots = booking.loadSlots(TrialOfferRepository(module), service)
    }
    // Copied into a local value because a delegated variable cannot be smart cast, and the
    // branches below need it as a non-null list.
    val loaded = slots
    Column(Modifier.fillMaxSize()) {
        Text(service.serviceName.orEmpty(), modifier = Modifier.padding(16.dp))
        when {
            loaded == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            loaded.isEmpty() -> NoDataView(
                stringResource(R.string.mf_list_msgtitle_empty),
                stringResource(R.string.mf_list_msg_empty_list),
            )
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // Each click builds a new TrialOffersActionHandler from the nav controller and the
                // service, then hands it the tapped slot.
                items(loaded) { slot ->
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clickable { TrialOffersActionHandler(booking.navController, service).invoke(slot) }
                            .padding(16.dp)
                    ) {
                        Text(slot.title.orEmpty())
                        Text(slotTime(slot.startTime))
                    }
                }
            }
        }
    }
}

/**
 * The time keeps the offset written in the string, and day and month names follow the default
 * locale; a null or unparsable value falls back to the raw text, so null shows as "" because the
 * parse of null throws inside runCatching.
 */
private fun slotTime(raw: String?): String =
    runCatching { OffsetDateTime.parse(raw).format(DateTimeFormatter.ofPattern("EEE d MMM HH:mm")) }
        .getOrDefault(raw.orEmpty())

/** The slots destination's booking: it loads the slots (kept in BookingEngine) and publishes each load. */
class BookingManager(
    val navController: NavHostController,
    val fragmentActivity: FragmentActivity?,
) {
    // The single extra buffer slot lets tryEmit succeed without suspending while a collector is
    // busy; a further signal arriving while that slot is full is dropped rather than blocking
    // loadSlots.
    private val refreshes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshSlotsPublisher: SharedFlow<Unit> = refreshes

    // Asks for slots from today's date in ISO form (yyyy-MM-dd); a thrown error or a reply of
    // another type yields an empty list, so a failure looks the same as "no slots" to the screen.
    suspend fun loadSlots(repository: TrialOfferRepository, service: ServiceItem): List<TrialOfferSlotItem> {
        val slots = runCatching {
            (repository.fetchTrialOfferSlots(service, LocalDate.now().toString()) as? TrialOfferSlotsResponse)
                ?.slotsOrEmpty()
        }.getOrNull().orEmpty()
        // Replaces any earlier list for this service, then signals collectors that new slots are
        // in the cache.
        BookingEngine.slots[service.serviceId.orEmpty()] = slots
        refreshes.tryEmit(Unit)
        return slots
    }

    // Empties the cache for every service at once; the context is not read.
    fun resetBooking(context: Context) = BookingEngine.clearCache(context)
}

/**
 * remember keyed on the entry keeps one manager for as long as this entry stays composed; lazyOf
 * wraps an instance that is already created.
 */
@Composable
fun NavBackStackEntry.rememberBookingManager(
    navController: NavHostController,
    fragmentActivity: FragmentActivity?,
): Lazy<BookingManager> = remember(this) { lazyOf(BookingManager(navController, fragmentActivity)) }

/** The slots last loaded per service id. */
object BookingEngine {
    /**
     * One map for the whole process, shared by every BookingManager, kept until clearCache runs.
     */
    internal val slots = HashMap<String, List<TrialOfferSlotItem>>()

    @Suppress("UNUSED_PARAMETER")
    fun clearCache(context: Context) = slots.clear()
}

/**
 * Walks the wrapper chain through baseContext and stops at the first FragmentActivity; when the
 * chain ends at a context that is not a wrapper, the result is null.
 */
fun Context.findFragmentActivity(): FragmentActivity? {
    var c: Context? = this
    while (c is ContextWrapper) {
        if (c is FragmentActivity) return c
        c = c.baseContext
    }
    return null
}
