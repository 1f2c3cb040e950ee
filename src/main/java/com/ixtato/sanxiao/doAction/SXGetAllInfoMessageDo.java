/*
 * Game callback that receives the decoded full-info message with its data.
 */
package com.ixtato.sanxiao.doAction;

import com.ixtato.sanxiao.message.SXGetAllInfoMessage;

/**
 * 三消完整信息回调，消息本身带着数据
 */
public interface SXGetAllInfoMessageDo {

	public void getAllInfoSx(SXGetAllInfoMessage message);
}
