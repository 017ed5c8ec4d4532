/*
 * Turns a qualified Executor from a component container into a coroutine dispatcher. The value of
 * kind picks the qualifier: 0 is Blocking, 1 is Lightweight, 2 is Background, and any other value
 * is UiThread. The four companion instances cover these kinds, so each qualifier can be registered
 * with its own shared factory.
 */
package app.executors

import com.google.android.gms.internal.cast.c7_2

import components.ComponentFactory
import components.Qualified

import java.util.concurrent.Executor

import kotlinx.coroutines.asCoroutineDispatcher

import qualifiers.Background
import qualifiers.Blocking
import qualifiers.Lightweight
import qualifiers.UiThread

public class ExecutorFactory(@JvmField val kind: Int) : ComponentFactory {
    /**
     * A Qualified key for Executor is passed to container.d, and a result that is not an Executor
     * fails the cast with ClassCastException. Nothing is cached here, so every call wraps the
     * executor in a new dispatcher.
     */
    override fun create(container: c7_2): Any {
        if (kind == 0) {
            val executor = container.d(Qualified(Blocking::class.java, java.util.concurrent.Executor::class.java)) as java.util.concurrent.Executor
            return executor.asCoroutineDispatcher()
        } else if (kind == 1) {
            val executor = container.d(Qualified(Lightweight::class.java, java.util.concurrent.Executor::class.java)) as java.util.concurrent.Executor
            return executor.asCoroutineDispatcher()
        } else if (kind == 2) {
            val executor = container.d(Qualified(Background::class.java, java.util.concurrent.Executor::class.java)) as java.util.concurrent.Executor
            return executor.asCoroutineDispatcher()
        } else {
            val executor = container.d(Qualified(UiThread::class.java, Executor::class.java)) as Executor
            return executor.asCoroutineDispatcher()
        }
    }

    companion object {
        @JvmField
        val BLOCKING = ExecutorFactory(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorFactory(1)
        @JvmField
        val BACKGROUND = ExecutorFactory(2)
        @JvmField
        val UI = ExecutorFactory(3)
    }
}
