/*
 * Maps bracketed emotion text to image names by matching array index, and loads each image as a
 * PNG from the app's files directory. getExpressionString runs the caller's regex over the text
 * and looks each match up in the map. When a drawable loads, it replaces that span with a square
 * image 20 dp on a side. Unknown text or a missing image file leaves the span as typed.
 */
package com.lorvovia.sdk.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.lorvovia.sdk.helper.PhoneHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小表情：文字 "[名字]" 与图片名一一对应（smallTxt[i] 对应 samllResId[i]），
 * 图片是应用 files 目录下的 <图片名>.png（见 SmallEmotionUtils）。
 */
public class SmallEmotionDefine {

	public static final String[] smallTxt = { "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
			"[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]",
			"[抓狂]", "[吐]" };

	public static final String[] samllResId = { "weme_emotion_01", "weme_emotion_02", "weme_emotion_03",
			"weme_emotion_04", "weme_emotion_05", "weme_emotion_06", "weme_emotion_07", "weme_emotion_08",
			"weme_emotion_09", "weme_emotion_10", "weme_emotion_11", "weme_emotion_12", "weme_emotion_13",
			"weme_emotion_14", "weme_emotion_15", "weme_emotion_16", "weme_emotion_17", "weme_emotion_18",
			"weme_emotion_19", "weme_emotion_20" };

	/**
	 * 表情文字 -> 图片名
	 */
	public static final Map<String, String> mSmileyTextToId = new HashMap<String, String>();

	static {
		// The pairing is by index, so the two arrays must keep the same length and order. A longer
		// smallTxt would throw ArrayIndexOutOfBoundsException while the class loads.
		for (int i = 0; i < smallTxt.length; i++) {
			mSmileyTextToId.put(smallTxt[i], samllResId[i]);
		}
	}

	/**
	 * 文字大小为 textSize 时表情图的边长（像素）。
	 */
	public static int getEmotionSize(Context context, float textSize) {
		// Scales linearly with the text size: textSize 20 gives (int) 24.0, which is 24 pixels.
		return (int) (textSize * 1.2f);
	}

	/**
	 * 表情文字对应的图片；不是表情或图片不在时返回 null。
	 */
	public static Drawable getDrawable(Context context, String emotionText) {
		String name = mSmileyTextToId.get(emotionText);
		if (name == null) {
			return null;
		}
		// Reads the file on every call, with no caching. Drawable.createFromPath gives null when
		// the file is absent or cannot be decoded.
		return Drawable.createFromPath(new File(context.getFilesDir(), name + ".png").getPath());
	}

	/**
	 * 把 text 中与 regex 匹配的表情文字换成表情图，其余文字不变。
	 */
	public static SpannableString getExpressionString(Context context, String text, String regex) {
		SpannableString spannable = new SpannableString(text);
		int size = PhoneHelper.screenDpToPx(context, 20);
		Matcher matcher = Pattern.compile(regex).matcher(text);
		while (matcher.find()) {
			Drawable drawable = getDrawable(context, matcher.group());
			if (drawable != null) {
				drawable.setBounds(0, 0, size, size);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the match out of the
				// image span.
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
