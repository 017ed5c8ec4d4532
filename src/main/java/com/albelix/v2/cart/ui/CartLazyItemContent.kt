/*
 * Renders one row of a lazy list: it reads the row's data from items at the given index and picks
 * the row composable by kindTag. The two generic arguments change meaning with the tag. For cart
 * items they are a CartViewModel and a ColorScheme, for bookings an optional reschedule callback
 * and a ColorScheme, for member rows the selected id and a select callback, and for ranked rows
 * two optional strings. Callbacks handed to the cards are cached in the composer's remembered
 * slots and rebuilt only when their inputs change, so rows get the same lambda across
 * recompositions. Because the class is itself the item lambda, one instance can serve every index
 * of a list.
 */
package com.albelix.v2.cart.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import bookings.BookingItem
import bookings.BookingType
import cartitems.CartItem
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.mybookings.ui.BookingCard
import mfa.ui.MFAProfileSwitchItem
import melvevan.MemberRow
import rankingui.RankedRow
import rankings.RankedItem
import theme.ColorScheme

// Lazy list item content. kindTag picks the row: 0 cart item, 1 booking, 2 member row, otherwise ranked row.
class CartLazyItemContent(
    val items: List<Any?>,
    val firstArg: Any?,
    val secondArg: Any?,
    val kindTag: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * The items casts are unchecked, so the tag, the list contents and both arguments must match
     * one another.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemPos: LazyItemScope, itemIndex: Int, composer: Composer, changedBits: Int) {
        var changed = changedBits
        // The bits under mask 6 describe itemPos. When the caller left them at zero, the composer
        // compares the value and records 4 for changed or 2 for unchanged.
        if ((changedBits and 6) == 0) {
            changed = changed or (if (composer.changed(itemPos)) 4 else 2)
        }
        // This does the same for itemIndex under mask 0x30, recording 32 for changed or 16 for
        // unchanged.
        if ((changedBits and 0x30) == 0) {
            changed = changed or (if (composer.changed(itemIndex)) 32 else 16)
        }
        // Mask 0x93 keeps the low bit 1, the two unchanged markers 2 and 16, and bit 128. Only the
        // value 146 (both parameters unchanged, bit 128 set, bit 1 clear) lets the composer skip.
        // For example, with changedBits of 0 and both parameters unchanged, changed is 18, so the
        // row still runs.
        if (!composer.shouldExecute((changed and 0x93) != 146, changed and 1)) {
            composer.skipToGroupEnd()
            return
        }

        // An unknown tag falls through to the ranked row, so any value other than 0, 1 or 2 is
        // treated as a ranked list.
        when (kindTag) {
            0 -> {
                // A wrong pairing of tag and arguments throws ClassCastException here.
                val viewModel = firstArg as CartViewModel
                val cartItem = items[itemIndex] as CartItem
                // Each branch opens its own keyed group. When a nullable callback is absent, an
                // empty group with a distinct key takes its place, so remembered values stay in
                // separate slots when a row switches between having a callback and not.
                composer.startReplaceableGroup(-1065114719)
                // The remove callback exists only when the item carries a removeAction; otherwise
                // CartItemCard receives null.
                val onRemoveItem: (() -> Unit)? = if (cartItem.removeAction == null) {
                    composer.startReplaceableGroup(-1065013878)
                    composer.endReplaceableGroup()
                    null
                } else {
                    composer.startReplaceableGroup(-1065013877)
                    // changedInstance compares by identity, so a new CartItem object rebuilds the
                    // callback even if it equals the old one. Composer.Empty marks a slot with
                    // nothing remembered yet, as on the first composition.
                    val invalid = composer.changedInstance(viewModel) or composer.changedInstance(cartItem)
                    val cachedRef = composer.rememberedValue()
                    val newRef = if (invalid || cachedRef === Composer.Empty) {
                        val updatedRef = CartItemAction(viewModel, cartItem, 0)
                        composer.updateRememberedValue(updatedRef)
                        updatedRef
                    } else {
                        cachedRef
                    }
                    composer.endReplaceableGroup()
                    newRef as () -> Unit
                }
                // Details need both the hasDetail flag and a non-blank detailNavigationItemId, so
                // an item with hasDetail true but an empty id gets no callback.
                val onViewDetails: (() -> Unit)? =
                    if (cartItem.hasDetail && !cartItem.detailNavigationItemId.isNullOrBlank()) {
                        composer.startReplaceableGroup(-1064743898)
                        val invalid = composer.changedInstance(viewModel) or composer.changedInstance(cartItem)
                        val cachedRef = composer.rememberedValue()
                        val newRef = if (invalid || cachedRef === Composer.Empty) {
                            val updatedRef = CartItemAction(viewModel, cartItem, 1)
                            composer.updateRememberedValue(updatedRef)
                            updatedRef
                        } else {
                            cachedRef
                        }
                        composer.endReplaceableGroup()
                        newRef as () -> Unit
                    } else {
                        composer.startReplaceableGroup(-1064634685)
                        composer.endReplaceableGroup()
                        null
                    }
                // In this mode secondArg must be a ColorScheme.
                CartItemCard(
                    cartItem,
                    onRemoveItem,
                    onViewDetails,
                    secondArg as ColorScheme,
                    composer,
                    0,
                )
                composer.endReplaceableGroup()
            }
            1 -> {
                val booking = items[itemIndex] as BookingItem
                composer.startReplaceableGroup(713496231)
                // A null firstArg disables rescheduling for every booking in the list, and
                // inactive bookings never get the callback.
                val onReschedule = firstArg as ((BookingItem) -> Unit)?
                val canReschedule = onReschedule != null && booking.isActive &&
                    if (booking.bookingType == BookingType.APPOINTMENT) {
                        // Appointments need a non-blank id, session event id, start time and end
                        // time, while other booking types need only a session event id. An active
                        // appointment with a blank end time therefore gets no select callback.
                        booking.id.isNotBlank() &&
                            booking.sessionEventId.isNotBlank() &&
                            booking.appointmentStartTime.isNotBlank() &&
                            booking.appointmentEndTime.isNotBlank()
                    } else {
                        booking.sessionEventId.isNotBlank()
                    }
                val effectiveReschedule = if (canReschedule) onReschedule else null
                // Each inner branch starts its own group, and the single endReplaceableGroup after
                // this if closes whichever one was opened; the outer group is closed after
                // BookingCard.
                val onSelect: (() -> Unit)? = if (effectiveReschedule == null) {
                    composer.startReplaceableGroup(714052989)
                    null
                } else {
                    composer.startReplaceableGroup(714052990)
                    // Here composer.changed compares by equality, unlike the identity check in the
                    // cart branch, so a new but equal BookingItem reuses the cached lambda.
                    val invalid = composer.changed(effectiveReschedule) or composer.changed(booking)
                    val cachedRef = composer.rememberedValue()
                    val newRef = if (invalid || cachedRef === Composer.Empty) {
                        val updatedRef: () -> Unit = { effectiveReschedule(booking) }
                        composer.updateRememberedValue(updatedRef)
                        updatedRef
                    } else {
                        cachedRef
                    } as () -> Unit
                    newRef
                }
                composer.endReplaceableGroup()
                BookingCard(
                    booking,
                    secondArg as ColorScheme,
                    onSelect,
                    composer,
                    0,
                )
                composer.endReplaceableGroup()
            }
            2 -> {
                val item = items[itemIndex] as MFAProfileSwitchItem
                composer.startReplaceableGroup(-282587557)
                // firstArg is the selected id; the row is active only when item.id equals it.
                val isActive = item.id == firstArg as String?
                val invalid = composer.changed(secondArg) or composer.changed(item)
                val cachedRef = composer.rememberedValue()
                // There is no inner group here: the remembered lambda sits directly in the row's
                // keyed group and is rebuilt when the select callback or the item changes.
                val newRef = if (invalid || cachedRef === Composer.Empty) {
                    val onSelect = secondArg as (MFAProfileSwitchItem) -> Unit
                    val updatedRef: () -> Unit = { onSelect(item) }
                    composer.updateRememberedValue(updatedRef)
                    updatedRef
                } else {
                    cachedRef
                }
                MemberRow(
                    item,
                    isActive,
                    newRef as () -> Unit,
                    composer,
                    0,
                )
                composer.endReplaceableGroup()
            }
            else -> {
                // A null rank falls back to the 1-based position, so the item at index 0 shows
                // rank 1.
                val ranked = items[itemIndex] as RankedItem
                composer.startReplaceableGroup(-2122361495)
                // firstArg and secondArg are passed through unchanged as optional strings, so in
                // this mode they must be strings or null.
                RankedRow(
                    true,
                    ranked.rank ?: (itemIndex + 1),
                    ranked,
                    firstArg as String?,
                    secondArg as String?,
                    composer,
                    6,
                    0,
                )
                composer.endReplaceableGroup()
            }
        }
    }
}
