/*
 * Game callback that receives the share status, true when saved.
 */
package com.ixtato.sanxiao.doAction;

/**
 * 三消分享回调
 */
public interface SXShareDo {

	public void doShareSx(boolean status);
}
