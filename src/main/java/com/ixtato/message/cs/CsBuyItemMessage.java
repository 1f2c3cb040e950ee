/*
 * Buys a shop item: decode puts mac and type in the map, and encode reads two ints, the payment
 * result first and the item type second, for the two getters.
 */
package com.ixtato.message.cs;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 道具商城购买；回复为支付结果和道具类型
 */
public class CsBuyItemMessage extends AbstractMessage {

	private String mac;
	private int type;

	/**
	 * Both stay 0 until a reply is read.
	 */
	private int result;
	private int itemType;

	public CsBuyItemMessage() {
		super(MessageConstant.CS_BUYITEM_MESSAGE);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("type", type);
	}

	@Override
	public void encode(IoBuffer in) {
		result = in.getInt();
		itemType = in.getInt();
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getResult() {
		return result;
	}

	public int getItemType() {
		return itemType;
	}
}
