/*
 * Packs many small callbacks into one function object: a numeric switch id picks the action, and
 * the untyped target and argument are cast to whatever types that action needs. Calling invoke
 * runs the chosen branch. Ids 20, 21, 22 and 25 return the called function's result, and every
 * other branch returns Unit. A wrong pairing of id and types is not checked at construction and
 * only fails with a ClassCastException when invoked. Any id outside 0 to 25 falls to the branch
 * that closes captured resources.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.runtime.c6_2
import androidx.compose.runtime.j2_2
import androidx.compose.runtime.l2_2
import androidx.compose.ui.platform.o5_2
import androidx.compose.ui.platform.w7_2
import com.albelix.aws.repository.AwsCredentialsRepository
import com.albelix.v2.sessionDetail.viewmodel.NoOpEvent
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.ui.markSessionsEventsCacheCleared
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import com.albelix.v2.sessions.viewmodel.ShowScheduleButtonAlert
import com.albelix.v2.trialoffers.viewmodel.TrialOfferScheduleViewModel
import app.trial.model.ServiceDetailsResult
import app.trial.model.TrialOfferSlot
import challenge.ChallengeInfo
import fo.q1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.Closeable
import java.io.IOException
import kotlin.jvm.internal.u0_2

/**
 * Runs one of several captured actions, selected by [switchId], on [target] and [argument].
 */
class SwitchRunnable(
    public val switchId: Int,
    public val target: Any?,
    public val argument: Any?
) : () -> Any? {

    /**
     * Fixes the id at 1, the branch that reads the booking from the state at call time. Note that
     * the argument comes before the target in this parameter list.
     */
    public constructor(argument: l2_2<*>, target: com.albelix.v2.appointments.viewmodel.AppointmentScheduleViewModel) : this(1, target, argument)

    override fun invoke(): Any? {
        // Each branch casts target and argument itself, so the types required depend on the id
        // alone.
        when (switchId) {
            0 -> {
                (target as com.albelix.v2.appointments.viewmodel.AppointmentScheduleViewModel).onScheduleActionClick(argument as appointment.Booking)
            }

            1 -> {
                val state = argument as l2_2<*>
                val viewModel = target as com.albelix.v2.appointments.viewmodel.AppointmentScheduleViewModel
                // The booking is read when the callback fires, not when it is built, and a null
                // value makes the click do nothing.
                val booking = state.value_3 as appointment.Booking?
                if (booking != null) {
                    viewModel.onScheduleActionClick(booking)
                }
            }

            2 -> {
                (target as com.albelix.v2.appointments.viewmodel.AppointmentBookingViewModel).onConfirmBookingAction((argument as com.albelix.v2.appointments.viewmodel.BookingConfirmationAlert).button)
            }

            3 -> {
                (target as (appointment.ScheduleResultItem) -> Unit).invoke(argument as appointment.ScheduleResultItem)
            }

            4 -> {
                (target as com.albelix.v2.appointments.viewmodel.AppointmentBookingViewModel).onBookButtonClicked(argument as appointment.ScheduleResultItem)
            }

            5 -> {
                val viewModel = target as com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
                (argument as l2_2<Boolean>).setValue(false)
                viewModel.onDialogConfirmed()
            }

            6 -> {
                val coroutineScope = target as CoroutineScope
                val vm = argument as com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
                // Starts the challenge-detail task in the given scope without waiting for it, so
                // invoke returns straight away.
                coroutineScope.launch(
                    block = com.albelix.v2.fitness.challengeDetail.ChallengeDetailScreenTask(vm, null) as suspend CoroutineScope.() -> Unit
                )
            }

            7 -> {
                (target as com.albelix.v2.fitness.challenges.vm.ChallengesViewModel).load(argument as String)
            }

            8 -> {
                val controller = target as w7_2?
                val viewModel = argument as com.albelix.v2.login.viewmodel.LoginViewModel
                // A missing controller is skipped, and submission still goes ahead.
                if (controller != null) {
                    (controller as o5_2).a()
                }
                // Submits only when validate(true) passes, so invalid input never reaches submit.
                if (viewModel.validate(true)) {
                    viewModel.submit()
                }
            }

            9 -> {
                val coroutineScope = target as CoroutineScope
                val vm = argument as com.albelix.v2.memberShip.viewmodel.MembershipViewModel
                coroutineScope.launch(
                    block = com.albelix.v2.memberShip.ui.MembershipScreenTask(vm, null) as suspend CoroutineScope.() -> Unit
                )
            }

            10 -> {
                (target as (Boolean) -> Unit).invoke(!(argument as com.albelix.v2.nps.vm.NpsUiState).selected)
            }

            11 -> {
                (target as SessionDetailViewModel).onConfirmScheduleButtonAction((argument as NoOpEvent).button)
            }

            12 -> {
                (target as SessionsViewModelContract).onConfirmScheduleButtonAction((argument as ShowScheduleButtonAlert).button)
            }

            13 -> {
                val navController = target as h4.m1_2
                val vm = argument as SessionsViewModelContract
                // If there is no previous back stack entry, the reload flag is not set and nothing
                // fails.
                navController.getPreviousBackStackEntry()?.getSavedStateHandle()?.set("sessions_should_reload", true)
                // The cache is marked as cleared only for the concrete SessionsViewModel, not for
                // other implementations of the contract.
                if (vm is SessionsViewModel) {
                    markSessionsEventsCacheCleared(navController)
                }
            }

            14 -> {
                // Builds the route from the item id, so an id of 42 gives "sessionDetail/42".
                h4.e0_2.g(target as h4.e0_2, "sessionDetail/" + (argument as SessionListItemPresentable).id, null, 6)
            }

            15 -> {
                (target as TrialOfferScheduleViewModel).onScheduleActionClick(argument as ServiceDetailsResult)
            }

            16 -> {
                val schedule = target as l2_2<*>
                val viewModel = argument as TrialOfferScheduleViewModel
                // As with id 1, the value is read when the callback fires, and null skips the
                // click.
                val value = schedule.value_3 as ServiceDetailsResult?
                if (value != null) {
                    viewModel.onScheduleActionClick(value)
                }
            }

            17 -> {
                (target as (TrialOfferSlot) -> Unit).invoke(argument as TrialOfferSlot)
            }

            18 -> {
                val coroutineContext = target as j2_2
                val items = argument as Array<*>
                (coroutineContext as c6_2).e(((coroutineContext.d() + 1) % items.size))
            }

            19 -> {
                (target as (String) -> Unit).invoke(((argument as ChallengeInfo).id ?: ""))
            }

            20 -> return fo.f0_2.a(target as fo.f0_2, argument as String)

            21 -> {
                // The descriptor takes its serial name from target and has no type-parameter
                // descriptors. Its builder block is made from the captured argument.
                return co.u_2.buildSerialDescriptor(
                    target as String,
                    co.b0_2.INSTANCE,
                    emptyArray<co.p_2>(),
                    coil3.u_2(argument as q1_2, 9))
            }

            22 -> {
                return h4.e0_2.a_2.a(target as h4.e0_2.a_2, argument as h4.b0_2)
            }

            23 -> {
                val http2Connection = target as qo.p_2
                val newStream = argument as qo.d0_2
                try {
                    http2Connection.listener.onStream(newStream)
                } catch (e: IOException) {
                    to.h_2.get()
                        .log("Http2Connection.Listener failure for " + http2Connection.connectionName, 4, e)
                    // A second IOException raised while closing is swallowed, so this callback
                    // never throws IOException itself.
                    try {
                        newStream.close(qo.c_2.PROTOCOL_ERROR, e)
                    } catch (unused: IOException) {
                    }
                }
            }

            24 -> {
                val http2Connection = target as qo.p_2
                // The settings are taken from the holder when the callback runs, so it sees
                // whatever was last stored there.
                val settings = (argument as u0_2<*>).element
                http2Connection.listener.onSettings(http2Connection, settings as qo.m0_2)
            }

            // The two strings are passed in order, target first and argument second, and the
            // call's result is returned to the caller.
            25 -> return AwsCredentialsRepository.getInstance()
                .saveCredentialsAsync(target as String, argument as String)

            else -> {
                val objectRef = target as u0_2<*>
                val objectRef2 = argument as u0_2<*>
                // The first holder's resource is always closed, while the second is closed only if
                // something was stored in it.
                jo.h_2.closeQuietly(objectRef.element as Closeable)
                (objectRef2.element as zo.d_2.c_2?)?.let { streams ->
                    jo.h_2.closeQuietly(streams)
                }
            }
        }
        // Reached by every branch that does not return on its own, so those callbacks yield Unit.
        return Unit
    }
}
