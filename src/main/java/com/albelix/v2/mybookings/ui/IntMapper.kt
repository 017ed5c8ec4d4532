/*
 * Adapts an Int collector to accept pairs, emitting each pair's first value and discarding the
 * Float.
 */
package com.albelix.v2.mybookings.ui

import kotlinx.coroutines.flow.FlowCollector

private class IntMapper(private val upstream: FlowCollector<Int>) : FlowCollector<Pair<Int, Float>> {
    override suspend fun emit(value: Pair<Int, Float>) {
        upstream.emit(value.first)
    }
}
