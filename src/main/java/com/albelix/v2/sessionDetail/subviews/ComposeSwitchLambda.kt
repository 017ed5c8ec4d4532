/*
 * Picks one of several small bodies by an integer id and runs it on two untyped arguments. Most
 * ids treat the arguments as a Composer and change flags and pass them to runComposable, which
 * draws a 36 dp status icon, draws nothing, or shows the push settings screen. The other ids read
 * values from list state, calendar entries, trial slots or text style objects, combine coroutine
 * contexts, build pairs, or compare and increment values. No state is shared between calls, so
 * each result depends only on the id and the two arguments.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import alerts.MessageType

import app.trial.model.TrialOfferSlotItem as TrialOfferSlot

import com.albelix.bettergll.R
import com.albelix.mfmodules.presentation.ui.PushSettingsScreen
import com.albelix.mfmodules.presentation.viewmodel.PushSettingsViewModel
import com.albelix.notifications.data.repository.NotificationSettingsRepository as ContextRef
import com.albelix.v2.sessions.ui.subviews.calendarView.CalendarEntry

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

/**
 * The id picks which body runs, and both arguments are untyped, so each branch casts them and
 * throws ClassCastException when the caller passes other types. Ids without a body throw
 * IllegalArgumentException.
 */
class ComposeSwitchLambda(val id: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Composable branches return Unit as their result, and every other branch returns the value it
     * computes.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Ids 20, 23 and 25, negative ids and ids above 26 have no branch here, so they reach the
        // throwing else branch.
        return when (id) {
            // Ids 0, 6 and 7 still cast both arguments, so they need a Composer and an Int even
            // though their body draws nothing.
            0 -> runComposable(first, second) {}
            1 -> runComposable(first, second) {
                // The icon has a null content description, and its tint comes from the
                // MessageType, so warning, error and success icons differ only in drawable and
                // tint.
                Icon(
                    painterResource(R.drawable.ic_v2_warning),
                    null,
                    Modifier.size(36.dp),
                    MessageType.Warning.iconTint()
                )
            }
            2 -> runComposable(first, second) {
                Icon(
                    painterResource(R.drawable.ic_v2_error),
                    null,
                    Modifier.size(36.dp),
                    MessageType.Error.iconTint()
                )
            }
            3 -> runComposable(first, second) {
                Icon(
                    painterResource(R.drawable.ic_v2_warning),
                    null,
                    Modifier.size(36.dp),
                    MessageType.Warning.iconTint()
                )
            }
            4 -> {
                // Only the second argument is read, and the result is index then offset, for
                // example item 3 scrolled by 40 pixels gives [3, 40].
                val state = second as LazyListState
                listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }
            5 -> {
                // The cast result is unused, but a first argument that is not an Int still makes
                // the call throw before the key is read.
                first as Int
                (second as CalendarEntry).key
            }
            6 -> runComposable(first, second) {}
            7 -> runComposable(first, second) {}
            8 -> runComposable(first, second) {
                Icon(
                    painterResource(R.drawable.ic_v2_warning),
                    null,
                    Modifier.size(36.dp),
                    MessageType.Warning.iconTint()
                )
            }
            9 -> runComposable(first, second) {
                Icon(
                    painterResource(R.drawable.ic_fitness_tick),
                    null,
                    Modifier.size(36.dp),
                    MessageType.Success.iconTint()
                )
            }
            10 -> runComposable(first, second) {
                Icon(
                    painterResource(R.drawable.ic_v2_error),
                    null,
                    Modifier.size(36.dp),
                    MessageType.Error.iconTint()
                )
            }
            11 -> {
                val index = first as Int
                val slot = second as TrialOfferSlot
                // A slot's own id wins, and a null id falls back to the position, for example a
                // slot without an id at index 2 gives 2.
                slot.id ?: index
            }
            // Ids 12 and 13 do no casts, so any values, null included, go into the pair.
            12 -> first to second
            13 -> first to second
            14 -> first as Boolean
            // Adding an element replaces any element in the context with the same key.
            15 -> (first as CoroutineContext) + (second as CoroutineContext.Element)
            16 -> (first as CoroutineContext) + (second as CoroutineContext.Element)
            // Uses equals, so two nulls compare equal.
            17 -> first == second
            // For example, 41 gives 42, and Int.MAX_VALUE wraps to Int.MIN_VALUE.
            18 -> (first as Int) + 1
            19 -> runComposable(first, second) {
                // The repository reaches the Context only through a WeakReference, and a new one
                // is built on each composition.
                val repository = ContextRef(WeakReference(LocalContext.current))
                // The factory lambda runs only when no PushSettingsViewModel is stored for the
                // current owner, so later compositions reuse the existing instance.
                val settingsViewModel = viewModel { PushSettingsViewModel(repository) }
                PushSettingsScreen(viewModel = settingsViewModel)
            }
            21 -> (second as TextDecoration).mask
            22 -> {
                val transform = second as TextGeometricTransform
                arrayListOf(transform.scaleX, transform.skewX)
            }
            // For example, FontWeight.Bold gives 700.
            24 -> (second as FontWeight).weight
            // For example, BaselineShift.Superscript gives 0.5f.
            26 -> (second as BaselineShift).multiplier
            else -> throw IllegalArgumentException("ComposeSwitchLambda has no body for id $id")
        }
    }

    // Runs a composable lambda with the composer and change flags this function receives.
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
