/*
 * Request and reply for claiming a fish-farm stage gift. decode puts mac, stage, name, phone and
 * address into the request form, and encode reads a flag byte and then the result text, in that
 * order.
 */
package com.ixtato.fish.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 渔场阶段礼包；回复为是否领到和结果文字
 */
public class GiftStageMessage extends AbstractMessage {

	private String mac;
	private int stage;
	private String name;
	private String phone;
	private String address;

	private boolean ok;
	private String msg;

	public GiftStageMessage() {
		super(MessageConstant.FISH_STAGE_GIFT_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		// stage is autoboxed into the map and stays 0 if setStage was never called.
		map.put("stage", stage);
		map.put("name", name);
		map.put("phone", phone);
		map.put("address", address);
	}

	@Override
	public void encode(IoBuffer in) {
		// Only the byte value 1 counts as success; 0 or any other value, for example 2, gives
		// false.
		ok = in.getByte() == 1;
		msg = in.getString();
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isOk() {
		return ok;
	}

	public String getMsg() {
		return msg;
	}
}
