/*
 * Each collect call collects the source exactly once through one wrapper. Mode 0 uses
 * NearZeroFilter, so only pairs with a near-zero Float pass through; modes 1 and 2 use their own
 * wrappers.
 */
package com.albelix.v2.mybookings.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.a4_2
import kotlinx.coroutines.flow.m6_2
import kotlinx.coroutines.flow.y5_2
import kotlin.jvm.internal.s0_2

// Wraps the downstream collector in the operator chosen by mode.
class OperatorFlow(
    private val source: Flow<Pair<Int, Float>>,
    private val mode: Int
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        when (mode) {
            0 -> {
                source.collect(NearZeroFilter(collector))
            }
            1 -> {
                source.collect(a4_2(collector))
            }
            2 -> {
                source.collect(y5_2(collector))
            }
            else -> {
                // Every mode other than 0, 1 or 2, including negative values, takes this branch.
                source.collect(m6_2(collector, s0_2()))
            }
        }
    }
}
