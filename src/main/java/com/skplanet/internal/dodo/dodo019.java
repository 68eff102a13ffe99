package com.skplanet.internal.dodo;

import android.content.Context;
import android.os.Handler;

import com.skplanet.dodo.IapPlugin;
import com.skplanet.internal.dodo.util.TaskExecutor;

/**
 * dodo019 facilitates the message exchanges between the Java and native side.
 * It also manages the lifecycle of an native agent in clear way.
 * 
 */
public class dodo019 {

	private final Object context;
	private final Handler handler;
	private TaskExecutor executor;

	/**
	 * Creates dodo019 with the context.
	 * 
	 * @param context
	 *            the context.
	 */
	private dodo019(Context context) {
		this.context = context;
		// Handler() binds to the calling thread's Looper, so the constructor must run on a thread
		// that has one or it throws.
		this.handler = new Handler();
		_qSetup();
	}

	/**
	 * The callback is not stored; only the context reaches the instance.
	 */
	public static final dodo019 create(IapPlugin callback, Context context) {
		return new dodo019(context);
	}

	private static native void _qSetup();

	private static native void _qTeardown();

	private synchronized native Object dodo016(Object context, Object arg);

	private synchronized native Object dodo017(Object arg0, Object arg1);

	private synchronized native Object dodo018(Object arg0, Object arg1);

	/**
	 * Lazy and unsynchronized; callers racing here could create two executors.
	 */
	private TaskExecutor getExecutor() {
		if (executor == null) {
			executor = new TaskExecutor();
		}
		return executor;
	}

	/**
	 * Shuts down the executor, if one was created, and tears down the native side.
	 */
	public void exitGracefully() {
		// The executor is only present if getExecutor ran, so the null check avoids creating one
		// just to stop it.
		if (executor != null) {
			executor.shutdownNow0();
		}
		_qTeardown();
	}

}
