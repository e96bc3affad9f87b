/*
 * Holds a single process-wide cached thread pool, built lazily; exe hands each task to a pooled or
 * new thread.
 */
package com.pelvevo.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
	private static ThreadManager manager;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static synchronized ThreadManager init() {
		if (manager == null) {
			manager = new ThreadManager();
		}
		return manager;
	}

	public void exe(Runnable runnable) {
		pool.execute(runnable);
	}
}
