/*
 * Request and reply for one fish gift-flow call. decode adds mac and phone to the request form
 * after the message id, and encode reads back one string as the result text.
 */
package com.ixtato.fish.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 随机流金（phone 为 "号码#运营商"）；回复为结果文字
 */
public class GiftFlowMessage extends AbstractMessage {

	private String mac;
	private String phone;

	private String msg;

	public GiftFlowMessage() {
		super(MessageConstant.FISH_GIFT_FLOW_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		// A setter that was never called leaves null as the value under its key.
		map.put("mac", mac);
		map.put("phone", phone);
	}

	@Override
	public void encode(IoBuffer in) {
		msg = in.getString();
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMsg() {
		return msg;
	}
}
