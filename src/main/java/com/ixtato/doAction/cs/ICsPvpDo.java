/*
 * Callback invoked once a PVP result is submitted, with the resulting place.
 */
package com.ixtato.doAction.cs;

/**
 * PVP 结果提交后回调：自己的新名次
 */
public interface ICsPvpDo {

	public void doCsPvp(int place);
}
