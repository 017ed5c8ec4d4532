/*
 * Packs a receiver object and an integer selector into one no-argument function object, so a
 * single class can be handed out wherever a `() -> Any?` callback is expected. `invoke` casts
 * `receiver` to the type that `kind` expects and runs exactly one action. A receiver of the wrong
 * type is not caught when the object is built; it throws `ClassCastException` only when `invoke`
 * runs. Branches that only cause side effects return `Unit`, two of them return `true`, and the
 * rest return the value they compute.
 */
package com.albelix.v2.trialoffers.ui

import android.view.View
import com.albelix.crashTracker.CrashDatabase_Impl
import com.albelix.mfFavourite.repository.FavouriteRepository
import com.albelix.v2.appointments.AppointmentActivity
import com.albelix.v2.trialoffers.TrialOffersActivity
import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModel
import com.skydoves.balloon.internals.ViewPropertyKt
import ek.ItemCollection
import app.diagnostics.CrashDao_Impl
import java.security.cert.X509Certificate
import rh.FavouriteItem
import v5.asNetworkClient

// Shared no-argument callback; [kind] selects the action performed on [receiver].
class Host(@JvmField val receiver: Any, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // `kind` is read only here; any value outside 0..27, including a negative one, falls
        // through to the `else` branch.
        when (kind) {

            0 -> {
                (receiver as TrialOffersViewModel).retry()
                // `Unit` is returned explicitly so that every branch yields a value for the `Any?`
                // result.
                return Unit
            }

            1 -> {
                return ViewPropertyKt.a(receiver as View)
            }

            2 -> {
                return e0.d_2.v0(receiver as e0.d_2)
            }

            3 -> {
                (receiver as TrialOffersActivity).finish()
                return Unit
            }

            4 -> {
                // A null `items` list counts as empty, so `items = null` gives 0 and three items
                // give 3.
                return (receiver as ItemCollection).items?.size ?: 0
            }

            5 -> {
                return CrashDao_Impl(receiver as CrashDatabase_Impl)
            }

            6 -> {
                return h4.b0_2.a(receiver as h4.b0_2)
            }

            7 -> {
                // Kinds 7 to 14 each hand back an iterator over the receiver, using the iterator
                // that matches its array, iterable or character-sequence type.
                return (receiver as DoubleArray).iterator()
            }

            8 -> {
                return (receiver as CharArray).iterator()
            }

            9 -> {
                return (receiver as FloatArray).iterator()
            }

            10 -> {
                return (receiver as BooleanArray).iterator()
            }

            11 -> {
                return (receiver as Array<*>).iterator()
            }

            12 -> {
                return (receiver as Iterable<*>).iterator()
            }

            // The receiver is returned as is, without a cast or a copy.
            13 -> return receiver

            14 -> {
                return (receiver as CharSequence).iterator()
            }

            15 -> {
                l0.u_2.h0(receiver as l0.u_2)
                // `true` is returned after the call whatever the call itself does.
                return true
            }

            16 -> {
                l0.z_2.f0(receiver as l0.z_2)
                // As with kind 15, the result is a fixed `true`.
                return true
            }

            17 -> {
                (receiver as AppointmentActivity).finish()
                return Unit
            }

            18 -> {
                // Each certificate is cast one by one, so an entry that is not an
                // `X509Certificate` throws while the list is being built.
                return (receiver as io.t0_2).peerCertificates.map {
                    it as X509Certificate
                }
            }

            19 -> {
                return c5.d_2(receiver as o9.b_2, 1)
            }

            20 -> {
                // The item is converted with `toEntity()` first, and the value returned by
                // `insertAsync` is passed back to the caller unchanged.
                return FavouriteRepository.getInstance().insertAsync((receiver as FavouriteItem).toEntity())
            }

            21 -> {
                return okio.internal.r_2.a(receiver as okio.internal.r_2)
            }

            22 -> {
                val owner = receiver as q4.k
                // The observer is built from the same owner whose lifecycle it is added to.
                owner.lifecycle.addObserver(q4.b_2(owner))
                return Unit
            }

            23 -> {
                (receiver as qo.p_2).u(2, 0, false)
                return Unit
            }

            24 -> {
                return v4.f_2.a(receiver as v4.f_2)
            }

            25 -> {
                return (receiver as io.n_2).asNetworkClient()
            }

            26 -> {
                return x5.i_2.a(receiver as x5.i_2)
            }

            27 -> {
                jo.h_2.closeQuietly(receiver as zo.l_2)
                return Unit
            }

            else -> {
                (receiver as zo.d_2).e()
                // Every unmatched `kind` value ends here, so a wrong selector shows up as a cast
                // failure on this line.
                return Unit
            }
        }
    }
}
