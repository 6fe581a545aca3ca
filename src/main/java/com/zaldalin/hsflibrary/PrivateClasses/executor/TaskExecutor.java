/*
 * Provides one shared set of thread pools: a primary and a secondary single-thread executor, and a
 * fixed pool of four workers for tasks that may run side by side. Each single-thread executor runs
 * its tasks one at a time, in the order they are submitted. The instance is created lazily on the
 * first getInstance call, and later calls return that same instance.
 */
package com.zaldalin.hsflibrary.PrivateClasses.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Utility class that resolves thread pools for async tasks to execute on
 */
public class TaskExecutor {

    private static TaskExecutor instance = null;

    private ExecutorService workerPool;
    private ExecutorService primaryExecutor;
    private ExecutorService secondaryExecutor;

    private TaskExecutor() {
        primaryExecutor = Executors.newSingleThreadExecutor();
        secondaryExecutor = Executors.newSingleThreadExecutor();
        workerPool = Executors.newFixedThreadPool(4);
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            // The second null check, inside the lock, stops two threads that both passed the first
            // check from each building its own set of pools.
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }

        return instance;
    }

    public void submitToPool(Runnable runner) {
        workerPool.submit(runner);
    }

    /**
     * Returns a new executor on each call, separate from the three shared ones; the caller owns it
     * and its thread.
     */
    public ExecutorService newSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    public Future<?> submitToPrimary(Runnable toRun) {
        return primaryExecutor.submit(toRun);
    }

    public Future<?> submitToSecondary(Runnable toRun) {
        return  secondaryExecutor.submit(toRun);
    }


    @Override
    protected void finalize() throws Throwable {

        // Shutdown lets tasks already queued finish but refuses new submissions.
        primaryExecutor.shutdown();
        secondaryExecutor.shutdown();
        workerPool.shutdown();

        super.finalize();
    }
}
