/*
 * Requests the match-3 data saved last time. The request carries only the shared parameters.
 * encode reads the reply: three ints (physical strength, gold, gems), then two counted int arrays
 * for props and per-level stars.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;

import java.util.Arrays;

/**
 * 请求三消上次保存的数据；回复为体力、金币、宝石、道具和各关评星
 */
public class SXGetAllInfoMessage extends AbstractSXMessage {

	private int physical;
	private int gold;
	private int pebbel;
	/**
	 * Both arrays start empty, so the getters return empty arrays rather than null before a reply
	 * is read.
	 */
	private int[] prop = new int[0];
	private int[] stars = new int[0];

	public SXGetAllInfoMessage() {
		super(MessageConstant.SX_ALLINFO);
	}

	/**
	 * 体力、金币、宝石，然后道具和评星各为数目加数组
	 */
	@Override
	public void encode(IoBuffer in) {
		physical = in.getInt();
		gold = in.getInt();
		pebbel = in.getInt();
		// Props must be read before stars, because each array is located only by the count that
		// precedes it.
		prop = readArray(in);
		stars = readArray(in);
	}

	private static int[] readArray(IoBuffer in) {
		// The count comes first and sizes the array: a count of 2 followed by 5 and 7 gives [5,
		// 7]. A negative count makes Java throw NegativeArraySizeException.
		int[] values = new int[in.getInt()];
		for (int i = 0; i < values.length; i++) {
			values[i] = in.getInt();
		}
		return values;
	}

	public int getGold() {
		return gold;
	}

	public int[] getProp() {
		return prop;
	}

	public int[] getStars() {
		return stars;
	}

	@Override
	public String toString() {
		return "SXGetAllInfoMessage [physical=" + physical + ", gold=" + gold + ", pebbel=" + pebbel
				+ ", prop=" + Arrays.toString(prop) + ", stars=" + Arrays.toString(stars) + "]";
	}
}
