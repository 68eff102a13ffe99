// Stand-in for the skplanet store's task executor (com.skplanet.internal.dodo.util.TaskExecutor); compile only, nothing starts dodo019.
package com.skplanet.internal.dodo.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs store tasks on one background thread.
 */
public class TaskExecutor {
	final ExecutorService executor = Executors.newSingleThreadExecutor();

	/** Stops the thread and drops waiting tasks. */
	public void shutdownNow0() {
		this.executor.shutdownNow();
	}
}
