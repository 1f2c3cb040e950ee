package com.velsavio.nativeJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the native engine's GL view (a GLSurfaceView whose GL thread runs the engine's native
 * side), which is not in the tree. It has only what ReceiptValidator calls: queueEvent runs each
 * Runnable on one GL thread of its own, in the order queued, as GLSurfaceView.queueEvent does.
 */
public class ClearGLSurfaceView {

	private final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "GLThread");
			t.setDaemon(true);
			return t;
		}
	});

	public void queueEvent(Runnable r) {
		glThread.execute(r);
	}
}
