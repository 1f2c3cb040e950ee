/*
 * Share request carrying saveFlag next to the shared parameters; the reply is a single status
 * byte.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;

import java.util.Map;

/**
 * 三消分享（saveFlag "0" 保存，"1" 查询当天是否保存）；回复为状态
 */
public class SXShareInfoMsg extends AbstractSXMessage {

	private String saveFlag;

	private boolean status;

	public SXShareInfoMsg() {
		super(MessageConstant.SX_IS_SHARE);
	}

	@Override
	public void decode(Map<String, Object> map) {
		super.decode(map);
		map.put("saveFlag", saveFlag);
	}

	@Override
	public void encode(IoBuffer in) {
		// Only a byte of 1 counts as true.
		status = in.getByte() == 1;
	}

	public void setSaveFlag(String saveFlag) {
		this.saveFlag = saveFlag;
	}

	public boolean isStatus() {
		return status;
	}
}
