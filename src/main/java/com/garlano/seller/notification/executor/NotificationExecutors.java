/*
 * Lazily builds one static thread pool for background notification work and returns the same
 * instance on later calls. It is sized from the processor count at class load, and its thread
 * factory is wrapped by a pass-through delegate.
 */
package com.garlano.seller.notification.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NotificationExecutors {
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    private static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static ThreadPoolExecutor executor = null;

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // With 4 processors this gives 16 core threads, a maximum of 32 and a 120-second
            // keep-alive. Because the queue is unbounded, tasks beyond the core threads wait in it
            // and no thread above the core count is started.
            executor = new ThreadPoolExecutor(CPU_COUNT * 4,
                    CPU_COUNT * 8,
                    120,
                    KEEP_ALIVE_UNIT,
                    new LinkedBlockingQueue<Runnable>());
            executor.setThreadFactory(new ThreadFactoryWrapper(executor.getThreadFactory()));
        }
        return executor;
    }

    /**
     * Forwards every thread request unchanged to the pool's default factory.
     */
    private static class ThreadFactoryWrapper implements ThreadFactory {
        private final ThreadFactory delegate;

        private ThreadFactoryWrapper(ThreadFactory delegate) {
            this.delegate = delegate;
        }

        @Override public Thread newThread(Runnable runnable) {
            return delegate.newThread(runnable);
        }
    }
}
