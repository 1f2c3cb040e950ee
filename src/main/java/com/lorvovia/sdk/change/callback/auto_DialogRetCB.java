/*
 * Callback contract: DoAction receives a result value of type T.
 */
package com.lorvovia.sdk.change.callback;

public abstract interface auto_DialogRetCB<T> {
	public void DoAction(T data);
}
