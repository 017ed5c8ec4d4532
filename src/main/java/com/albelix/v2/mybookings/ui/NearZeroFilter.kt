package com.albelix.v2.mybookings.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

// Forwards a pair only when its second value is within 0.001 of zero.
class NearZeroFilter(private val upstream: FlowCollector<Pair<Int, Float>>) : FlowCollector<Pair<Int, Float>> {
    override suspend fun emit(value: Pair<Int, Float>) {
        val f = value.second
        val abs = abs(f)
        // The strict comparison drops exactly 0.001. NaN fails it too and is never forwarded.
        if (abs < 0.001f) {
            upstream.emit(value)
        }
    }
}
