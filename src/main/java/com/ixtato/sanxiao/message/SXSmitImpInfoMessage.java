/*
 * Uploads per-level stars as comma text through join; the reply is one result text.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;

import java.util.Map;

/**
 * 三消关卡评星上传；回复为结果文字
 */
public class SXSmitImpInfoMessage extends AbstractSXMessage {

	private int[] stars;

	private String msg;

	public SXSmitImpInfoMessage() {
		super(MessageConstant.SX_STARS);
	}

	@Override
	public void decode(Map<String, Object> map) {
		super.decode(map);
		// A null stars array is sent as an empty string.
		map.put("stars", join(stars));
	}

	@Override
	public void encode(IoBuffer in) {
		msg = in.getString();
	}

	public void setStars(int[] stars) {
		this.stars = stars;
	}

	public String getMsg() {
		return msg;
	}
}
