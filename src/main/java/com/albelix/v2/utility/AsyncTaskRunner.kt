package com.albelix.v2.utility

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors

/** Runs blocking work (database copies and the like) off the calling thread. */
object AsyncTaskRunner {

    private val executor = Executors.newCachedThreadPool()

    /** Runs block on a worker thread; the future completes when it returns or fails with its error. */
    @JvmStatic
    fun runAsync(block: () -> Unit): CompletableFuture<Unit> =
        CompletableFuture.supplyAsync({ block() }, executor)
}
