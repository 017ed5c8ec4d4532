/*
 * Creates threads through the platform's default factory, wraps each runnable in i_2 with 3, and
 * names the threads GAC_Executor[0], GAC_Executor[1] and so on. The AtomicInteger keeps the
 * numbers unique per factory even when threads are created at the same time.
 */
package concurrent;

import ed.i_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger();
    public final String namePrefix;
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory() {
        this.namePrefix = "GAC_Executor";
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.defaultFactory.newThread(new i_2(runnable, 3));
        int andIncrement = this.threadCount.getAndIncrement();
        newThread.setName(this.namePrefix + "[" + andIncrement + "]");
        return newThread;
    }
}
