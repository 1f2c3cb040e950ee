/*
 * Holds two executors in a lazily created singleton. One is a cached pool that adds threads as
 * tasks arrive. The other is a single-thread executor that runs tasks one at a time in submission
 * order.
 */
package com.lorvovia.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池：work 池并发执行，single 池按提交顺序逐个执行。
 */
public class TaskManager {

	private static TaskManager instance;

	private final ExecutorService workThreadPool = Executors.newCachedThreadPool();
	/**
	 * Tasks that must not overlap, or must keep their order, belong on this executor.
	 */
	private final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

	private TaskManager() {
	}

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	public ExecutorService getworkThreadPool() {
		return workThreadPool;
	}

	public ExecutorService getSingleThreadPool() {
		return singleThreadPool;
	}
}
