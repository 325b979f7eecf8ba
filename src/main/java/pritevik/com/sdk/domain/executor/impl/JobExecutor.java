package pritevik.com.sdk.domain.executor.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pritevik.com.sdk.domain.executor.ThreadExecutor;

/**
 * Runs the interactors on a shared pool of background threads, off the UI thread.
 */
public class JobExecutor implements ThreadExecutor {

    private static final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }
}
