/*
 * Implements one single-argument function whose behaviour is picked by index, covering navigation
 * argument setup, semantics, list keys, drawing and string mapping. The argument is cast to
 * whatever type each branch needs, so the caller's index must match what it passes or a
 * ClassCastException follows. Branches that configure their receiver return Unit, while the key
 * and mapping branches return a value.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.d1_2
import androidx.compose.ui.graphics.q3_2
import androidx.compose.ui.graphics.r0_2
import androidx.compose.ui.graphics.s0_2
import androidx.compose.ui.node.t1_2
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import com.albelix.v2.sessionDetail.viewmodel.BCSessionDetailViewModel
import h4.a2_2
import h4.l2_2
import h4.r1_2
import h4.y_2
import options.Option
import services.Service
import slots.Slot

/**
 * Small single-argument lambdas for navigation arguments, semantics, drawing and keys,
 * selected by [index].
 */
class NavigationLambdas(val index: Int) : kn.c_2 {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(navigator: Any?): Any? {
        // Indices 0, 1, 11, 12, 16, 18 and 25 set the argument type to StringType. Indices 14, 17
        // and 26 set BoolType with a default of false. Indices 2, 3, 9, 10, 13 and 21 ignore their
        // argument. Any index above 28 or below 0 falls to the heading branch.
        return when (index) {
            0 -> {
                (navigator as y_2).type = a2_2.StringType
                Unit
            }
            1 -> {
                (navigator as y_2).type = a2_2.StringType
                Unit
            }
            2 -> Unit
            3 -> Unit
            // The service's key is its id, or its displayName when id is null; for example, a null
            // id with displayName "A" yields "A".
            4 -> {
                val item = navigator as Service
                item.id ?: item.displayName
            }
            5 -> {
                (navigator as SemanticsPropertyReceiver).isTraversalGroup = true
                Unit
            }
            6 -> (navigator as Slot).id
            // A second instance with index 8 serves as the popUpTo option block, and it sets a to
            // true on its receiver.
            7 -> {
                (navigator as r1_2).popUpTo("cart", NavigationLambdas(8))
                Unit
            }
            8 -> {
                (navigator as l2_2).a = true
                Unit
            }
            9 -> Unit
            10 -> Unit
            11 -> {
                (navigator as y_2).type = a2_2.StringType
                Unit
            }
            12 -> {
                (navigator as y_2).type = a2_2.StringType
                Unit
            }
            13 -> Unit
            14 -> {
                val builder = navigator as y_2
                builder.type = a2_2.BoolType
                builder.defaultValue = false
                Unit
            }
            15 -> (navigator as Option).id
            16 -> {
                (navigator as y_2).type = a2_2.StringType
                Unit
            }
            17 -> {
                val builder = navigator as y_2
                builder.type = a2_2.BoolType
                builder.defaultValue = false
                Unit
            }
            18 -> {
                (navigator as y_2).type = a2_2.StringType
                Unit
            }
            19 -> {
                (navigator as SemanticsPropertyReceiver).invisibleToUser()
                Unit
            }
            20 -> {
                // g() on the receiver runs before the gradient call, so anything it draws sits
                // beneath the gradient. The colour d1_2.h sits at stop 0.0 and d1_2.b at stop 1.0.
                val drawScope = navigator as androidx.compose.ui.graphics.drawscope.c_2
                (drawScope as t1_2).g()
                // Vertical gradient over the drawn content
                val colorStops = arrayOf(0.0f to d1_2(d1_2.h), 1.0f to d1_2(d1_2.b))
                androidx.compose.ui.graphics.drawscope.h_2.D(
                    drawScope,
                    r0_2.b(s0_2.Companion, colorStops, 0.0f, 14),
                    0L,
                    0L,
                    0.0f,
                    null,
                    null,
                    0,
                    126
                )
                Unit
            }
            21 -> Unit
            22 -> {
                (navigator as SemanticsPropertyReceiver).contentDescription = "Close"
                Unit
            }
            // The argument may be null and is handed to mapString as is.
            23 -> BCSessionDetailViewModel.mapString(navigator as String?)
            24 -> {
                val layer = navigator as q3_2
                layer.k(0.86f)
                layer.p(0.86f)
                Unit
            }
            25 -> {
                (navigator as y_2).type = a2_2.StringType
                Unit
            }
            26 -> {
                val builder = navigator as y_2
                builder.type = a2_2.BoolType
                builder.defaultValue = false
                Unit
            }
            // Both properties are set in one pass on the same receiver, so the element is
            // announced as a button labelled "Retry".
            27 -> {
                val receiver = navigator as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = "Retry"
                Unit
            }
            28 -> {
                (navigator as SemanticsPropertyReceiver).contentDescription = "Error icon"
                Unit
            }
            else -> {
                (navigator as SemanticsPropertyReceiver).heading()
                Unit
            }
        }
    }
}
