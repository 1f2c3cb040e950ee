/*
 * Handler that holds its target only through a WeakReference. Each message goes with the target to
 * handleMessageEx while the target lives; once it has been collected, the objMayRecycled hook runs
 * instead.
 */
package com.lorvovia.sdk.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
* @description： 避免内存泄露
*/
public abstract class AvoidLeakHandler<T> extends Handler {

	private WeakReference<T> objRef;

	public AvoidLeakHandler(T t) {
		objRef = new WeakReference<T>(t);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (objRef.get() != null) {
			handleMessageEx(msg, objRef.get());
		} else {
			objMayRecycled();
		}
	}

	protected abstract void handleMessageEx(Message msg, T object);

	protected void objMayRecycled() {
	}
}
