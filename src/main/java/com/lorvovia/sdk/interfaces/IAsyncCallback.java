/*
 * Either callback receives its results as an untyped array, so the caller must know the type of
 * each slot.
 */
package com.lorvovia.sdk.interfaces;

/**
 * 异步回调：请求完成时调用其中之一，结果放在参数数组里（可能为 null）。
 */
public interface IAsyncCallback {

	void onSuccess(Object[] params);

	void onFailure(Object[] params);
}
