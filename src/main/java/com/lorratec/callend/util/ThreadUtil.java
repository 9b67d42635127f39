/*
 * Runs work on a shared thread pool that the holder class creates on first use.
 */
package com.lorratec.callend.util;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {


    private static class ExecutorHolder {
        /**
         * The SynchronousQueue hands each task straight to a thread, and the pool grows to at most
         * 64 threads. Once all are busy, CallerRunsPolicy runs the task on the submitting thread.
         * Idle threads above the core count end after 2 seconds.
         */
        private static ExecutorService executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(),
                64, 2L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    private static ExecutorService getExecutor() {
		return ExecutorHolder.executor;
	}
    public static final void execute(Runnable run) {
			getExecutor().execute(run);
    }

    public static void runInBackground(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

            execute(runnable);
        } else {
            runnable.run();
        }
    }


}
