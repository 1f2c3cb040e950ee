/*
 * Periodic save of match-3 physical strength, gold, props and gems. decode adds these to the
 * shared request parameters. encode reads back a single result text.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;

import java.util.Map;

/**
 * 三消定时保存体力、金币、道具、宝石；回复为结果文字
 */
public class SXRegularUpMessage extends AbstractSXMessage {

	private int physical;
	private int gold;
	private int[] prop;
	private int pebbel;

	private String msg;

	public SXRegularUpMessage() {
		super(MessageConstant.SX_GOLD);
	}

	@Override
	public void decode(Map<String, Object> map) {
		super.decode(map);
		map.put("physical", physical);
		map.put("gold", gold);
		// Props go out as comma text through join, so {3,0,1} is sent as "3,0,1", and null is sent
		// as "".
		map.put("prop", join(prop));
		map.put("pebbel", pebbel);
	}

	@Override
	public void encode(IoBuffer in) {
		// The reply is one string, which SXRegularUpMessageAction hands to the game.
		msg = in.getString();
	}

	public void setPhysical(int physical) {
		this.physical = physical;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setProp(int[] prop) {
		this.prop = prop;
	}

	public void setPebbel(int pebbel) {
		this.pebbel = pebbel;
	}

	public String getMsg() {
		return msg;
	}
}
