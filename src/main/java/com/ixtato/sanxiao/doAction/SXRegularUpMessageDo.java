/*
 * Game callback that receives the server's result text after a periodic save.
 */
package com.ixtato.sanxiao.doAction;

/**
 * 三消定时保存回调
 */
public interface SXRegularUpMessageDo {

	public void regularUpdateSx(String msg);
}
