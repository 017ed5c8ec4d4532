/*
 * Acts as one function object whose kind picks a branch; each branch casts the five captured
 * values to the types it needs and applies them to the invoke argument. The branches cover a drag
 * step that accumulates into shared Ref holders, drawing a text cursor, starting text input,
 * registering navigation routes on a graph builder, filling a lazy list, and handing back-stack
 * entries to a dispatcher in order. The Ref arguments are the only state kept across calls. Values
 * must sit in the slots their kind expects, or the casts throw.
 */
package androidx.compose.foundation.gestures

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import com.albelix.mfClass.spotbooking.ListIndexLambda
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.appointments.ui.AppointmentNavContent
import com.albelix.v2.appointments.ui.AppointmentsConfig
import com.albelix.v2.appointments.ui.NavScreenContent
import com.albelix.v2.appointments.ui.NavigationLambdas
import com.albelix.v2.appointments.ui.SlotsNavContent
import com.albelix.v2.mybookings.ui.BookingDetailNavContent
import com.albelix.v2.mybookings.ui.MyBookingsNavContent
import com.albelix.v2.mybookings.ui.MyBookingsNavigation
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelImpl
import com.albelix.v2.sessions.ui.subviews.SubviewComposableSingletonsB
import com.albelix.v2.sessions.ui.subviews.SwitchLambda
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import com.albelix.v2.trialoffers.ui.TrialOffersFiltersConfig
import session.status.DefaultStatusStyleResolver
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * kind selects the branch in invoke; what each of the five values holds depends entirely on that
 * branch.
 */
class l2_2(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?, @JvmField val fifth: Any?, @JvmField val kind: Int) :
    (Any?) -> Any? {

    /**
     * Builds kind 7, which falls to the else branch, and reorders the arguments so the list lands
     * in first and the drained flag in fifth, where that branch reads them.
     */
    constructor(drained: Ref.BooleanRef, elements: ArrayList<*>, destinationSize: Ref.IntRef, dispatchParams: k4.j_2, destinationArgs: Bundle?) :
            this(
                elements,
                destinationSize,
                dispatchParams,
                destinationArgs,
                drained,
                7
            )

    /**
     * Returns a Boolean for kind 0 and Unit for every other kind.
     */
    override fun invoke(obj: Any?): Any? {
        when (this.kind) {
            0 -> {
                val draggableScope2 = this.first as t2_2
                val dragEvent = this.second as Ref.ObjectRef<Any?>
                val draggableHandled = this.third as Ref.FloatRef
                val dragTotal = this.fourth as w4_2
                val drained = this.fifth as Ref.BooleanRef
                // The argument must be a boxed Float; it is compared with the new handled total
                // below.
                val f = (obj as Float).toFloat()
                val handleDragEvent = t2_2.h(t2_2.c(draggableScope2))
                // When nothing comes back, the three Ref holders keep their values and the call
                // returns false.
                if (handleDragEvent != null) {
                    draggableScope2.i(handleDragEvent)
                    // dragEvent must already hold a non-null h2_2, because its element is cast
                    // before the addition.
                    dragEvent.element = (dragEvent.element as h2_2).plus(handleDragEvent)
                    draggableHandled.element = dragTotal.t(dragTotal.q((dragEvent.element as h2_2).a))
                    // drained becomes true when g2_2.a rejects the gap between the handled total
                    // and f, and false otherwise.
                    drained.element = !g2_2.a(draggableHandled.element - f)
                }
                return handleDragEvent != null
            }
            1 -> {
                val textState = this.first as androidx.compose.foundation.text.input.internal.s0_2
                val layout = this.second as androidx.compose.ui.text.input.l0_2
                val offset = this.third as androidx.compose.ui.text.input.w0_2
                val textDelegate = this.fourth as androidx.compose.foundation.text.r2_2
                val blink = this.fifth as androidx.compose.ui.graphics.s0_2
                val drawScope = obj as androidx.compose.ui.node.t1_2
                // Runs before the check below, so it happens even when f2 is zero and nothing is
                // drawn.
                drawScope.g()
                val f2 = textState.d()
                // A zero value draws nothing; any other value is passed as the last drawing
                // argument.
                if (f2 != 0.0f) {
                    // Only the upper 32 bits of offset.a are used, as the Int position mapped by
                    // layout.x.
                    val offsetToCursor = layout.x((offset.a shr 32).toInt())
                    val layoutResult = textDelegate.layoutResult
                    // Without a layout result the rectangle is all zeros, so the clamping below
                    // starts from x = 0.
                    val rect = layoutResult?.value?.getCursorRect(offsetToCursor) ?: d1.i_2(0.0f, 0.0f, 0.0f, 0.0f)
                    val f3 = Math.floor(drawScope.I(androidx.compose.foundation.text.t3_2.a).toDouble()).toFloat()
                    // The width is floored to whole pixels and never goes below 1, so 2.7 becomes
                    // 2 and 0.4 becomes 1.
                    val max = if (f3 < 1.0f) 1.0f else f3
                    val f4 = rect.a
                    val f5 = max / 2
                    // Centres the line on the rectangle's left edge, then keeps it half a width
                    // inside the right bound, the upper float of drawScope.b(). For width 3,
                    // rect.a 99 and a bound of 100, min starts at 100.5 and is clamped to 98.5.
                    var min = f4 + f5
                    val f6 = Float.fromBits((drawScope.b() shr 32).toInt()) - f5
                    if (min > f6) {
                        min = f6
                    }
                    // Odd widths are centred on a half pixel, even widths on a whole one.
                    val makeAwtBufImageRaster = (if (min < f5) f5 else min).let {
                        // With width 3, 98.5 floors to 98 and becomes 98.5; with width 2, 10.3
                        // rounds to 10.0.
                        if (max.toInt() % 2 == 1) Math.floor(it.toDouble()).toFloat() + 0.5f else Math.rint(it.toDouble()).toFloat()
                    }
                    val y = rect.b
                    // Start and end are each packed as two float bit patterns in one Long, x in
                    // the upper 32 bits and y in the lower; both share x, so the line runs from
                    // rect.b to rect.d at width max.
                    androidx.compose.ui.graphics.drawscope.h_2.l(drawScope, blink, (makeAwtBufImageRaster.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL), (makeAwtBufImageRaster.toRawBits().toLong() shl 32) or (rect.d.toRawBits().toLong() and 0xFFFFFFFFL), max, f2)
                }
                return Unit
            }
            2 -> {
                val string = this.first as androidx.compose.ui.text.input.w0_2
                // The second value is cast to f_2 but held as s1_2, and only its
                // textInputModifierNode is passed on.
                val target: androidx.compose.foundation.text.input.internal.s1_2 = this.second as androidx.compose.foundation.text.input.internal.f_2
                val textFieldSelectionState = this.third as androidx.compose.ui.text.input.u_2
                val focusRequester = this.fourth as (Any?) -> Unit
                val localClipboardmanager = this.fifth as (Any?) -> Unit
                (obj as androidx.compose.foundation.text.input.internal.v1_2).startInput(string, target.textInputModifierNode, textFieldSelectionState, focusRequester, localClipboardmanager)
                return Unit
            }
            3 -> {
                val projectedModel = this.first as Module
                val formSubmit = this.second as kn.a_2
                val navController = this.third as h4.m1_2
                val token = this.fourth as AppointmentsConfig
                val networkSession = this.fifth as Context
                // Registers three routes; the two with a {placeholder} declare that argument,
                // while the plain route passes null for its argument list.
                val navGraphBuilder = obj as h4.j1_2
                androidx.navigation.compose.s_2.a(navGraphBuilder, "appointment_types", null, z0.o_2.composableLambdaInstance(694278385, true, AppointmentNavContent(projectedModel, formSubmit, navController, 0)), 254)
                androidx.navigation.compose.s_2.a(navGraphBuilder, "appointment_slots/{appointmentType}", listOf(h4.s_2.navArgument("appointmentType", NavigationLambdas(0))), z0.o_2.composableLambdaInstance(130411944, true, SlotsNavContent(projectedModel, token, navController, formSubmit, 0)), 252)
                androidx.navigation.compose.s_2.a(navGraphBuilder, "appointment_detail/{navArgs}", listOf(h4.s_2.navArgument("navArgs", NavigationLambdas(1))), z0.o_2.composableLambdaInstance(-427572119, true, NavScreenContent(0, networkSession, projectedModel, navController)), 252)
                return Unit
            }
            4 -> {
                val activity = this.first as BaseActivity
                val fromCart = this.second as MyBookingsViewModelImpl
                val navController2 = this.third as h4.m1_2
                val projectedModel2 = this.fourth as Module
                val viewModel = this.fifth as SessionsViewModel
                val navGraphBuilder2 = obj as h4.j1_2
                androidx.navigation.compose.s_2.a(navGraphBuilder2, "myBookings?fromCartAfterPaymentSuccess={fromCartAfterPaymentSuccess}", MyBookingsNavigation.myBookingsNavArguments(), z0.o_2.composableLambdaInstance(224177624, true, NavScreenContent(activity, fromCart, navController2)), 252)
                // The path argument and the query argument are both declared, each with its own
                // NavigationLambdas builder.
                androidx.navigation.compose.s_2.a(navGraphBuilder2, "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}", listOf(h4.s_2.navArgument("sessionId", NavigationLambdas(16)), h4.s_2.navArgument("hideToolbarCartIcon", NavigationLambdas(17))), z0.o_2.composableLambdaInstance(1724827407, true, MyBookingsNavContent(projectedModel2, viewModel, navController2)), 252)
                androidx.navigation.compose.s_2.a(navGraphBuilder2, "appointment_detail/{navArgs}", listOf(h4.s_2.navArgument("navArgs", NavigationLambdas(18))), z0.o_2.composableLambdaInstance(1734597968, true, BookingDetailNavContent(0, projectedModel2, navController2)), 252)
                androidx.navigation.compose.s_2.a(navGraphBuilder2, "cart", null, z0.o_2.composableLambdaInstance(1744368529, true, MyBookingsNavContent(navController2, projectedModel2, viewModel)), 254)
                return Unit
            }
            5 -> {
                val projectedModels = this.first as List<*>
                val projectedModel3 = this.second as Module
                val navController3 = this.third as h4.m1_2
                val earliestSession = this.fourth as DefaultStatusStyleResolver
                val viewModel2 = this.fifth as SessionsViewModelContract
                val lazyListScope = obj as LazyListScope
                // Emits one row per element of projectedModels with no key; each row's content
                // gets the list plus the captured model, controller, resolver and view model.
                lazyListScope.items(projectedModels.size, null, ListIndexLambda(projectedModels, 7), z0.o_2.composableLambdaInstance(802480018, true, androidx.navigation.compose.i0_2(projectedModels, projectedModel3, navController3, earliestSession, viewModel2, 1)))
                // One fixed item follows the rows, so it is shown even when the list is empty.
                lazyListScope.item(content = SubviewComposableSingletonsB.`getLambda$502604018$app_release`())
                return Unit
            }
            6 -> {
                val projectedModel4 = this.first as Module
                val formSubmit2 = this.second as kn.a_2
                val navController4 = this.third as h4.m1_2
                val formData = this.fourth as TrialOffersFiltersConfig
                val networkSession2 = this.fifth as Context
                val navGraphBuilder3 = obj as h4.j1_2
                // Uses the same three-route layout as kind 3, but with trial-offer routes,
                // SwitchLambda argument builders and variant arguments 2, 1 and 1 in place of 0, 0
                // and 0.
                androidx.navigation.compose.s_2.a(navGraphBuilder3, "trial_offer_services", null, z0.o_2.composableLambdaInstance(-1375982060, true, AppointmentNavContent(projectedModel4, formSubmit2, navController4, 2)), 254)
                androidx.navigation.compose.s_2.a(navGraphBuilder3, "trial_offer_slots/{service}", listOf(h4.s_2.navArgument("service", SwitchLambda(7))), z0.o_2.composableLambdaInstance(-285792643, true, SlotsNavContent(projectedModel4, formData, navController4, formSubmit2, 1)), 252)
                androidx.navigation.compose.s_2.a(navGraphBuilder3, "trial_offer_detail/{navArgs}", listOf(h4.s_2.navArgument("navArgs", SwitchLambda(8))), z0.o_2.composableLambdaInstance(666039196, true, NavScreenContent(1, networkSession2, projectedModel4, navController4)), 252)
                return Unit
            }
            else -> {
                // Handles kind 7 from the secondary constructor and any kind outside 0 to 6.
                val drained2 = this.fifth as Ref.BooleanRef
                val elements = this.first as ArrayList<Any?>
                val destinationSize = this.second as Ref.IntRef
                val dispatchParams = this.third as k4.j_2
                val destinationArgs = this.fourth as Bundle?
                drained2.element = true
                val destinationElement = obj as h4.b0_2
                // indexOf compares with equals and returns the first match, so duplicates resolve
                // to the earliest position.
                val indexOfElement = elements.indexOf(destinationElement)
                // Hand over the entries since the last dispatched one, up to and including this entry.
                val dispatchElements = if (indexOfElement != -1) {
                    // destinationSize is a cursor into elements: with cursor 2 and the entry at
                    // index 4, entries 2, 3 and 4 are handed over and the cursor moves to 5.
                    // Entries must arrive in list order, since an index below the cursor makes
                    // subList throw.
                    val subList = elements.subList(destinationSize.element, indexOfElement + 1)
                    destinationSize.element = indexOfElement + 1
                    subList
                } else {
                    // An absent entry hands over nothing and leaves the cursor unchanged, but it
                    // is still dispatched.
                    emptyList()
                }
                // The list passed is a subList view that shares storage with elements rather than
                // a copy.
                dispatchParams.d(destinationElement.destination, destinationArgs, destinationElement, dispatchElements)
                return Unit
            }
        }
    }
}
