/*
 * Renders chat text in which raw markers (group and person links, at-mentions, reply markers and
 * bracketed emotion names) are rewritten into readable text with spans. setText is the entry
 * point. filterStrToNormalPattern turns each marker into a uniform [[[type,id,...]]] tag.
 * replaceWithRightStr swaps tags for display text and records each range in normalClickSpans, and
 * replaceWithEmotion adds emotion and leading-name ranges. setClickableSpan then attaches the
 * spans and calls setText again with the result; the spannable field and the isParse flag carry
 * state across that re-entrant call. setUserId must come before setText for the name prefix to
 * appear.
 */
package com.lorvovia.sdk.at.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorvovia.sdk.at.CallOtherUtil;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.comm.SmallEmotionDefine;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallOtherTextView extends TextView {
	/**
	 * Tag type codes, written as the first field of each [[[type,...]]] tag and read back by the
	 * switch in replaceWithRightStr; any other number leaves the tag in the text.
	 */
	private final static int TYPE_GROUP = 1;
	/** 个人 */
	private final static int TYPE_PERSON = 2;
	private final static int TYPE_AT = 3;
	private final static int TYPE_REPLY = 4;
	private final static int TYPE_EMOTION = 5;
	private final static int TYPE_REPLYNAME = 6;
	/** 匹配群 */
	private final static String GROUP_PATTERN = "http://app.example/g/(\\d+)_(\\d+)_(\\d+)_(\\d+)_(\\d+).html";
	/** 匹配人 */
	private final static String PERSON_PATTERN = "http://app.example/p/(\\d+)_(\\d+)_(\\d+)_(\\d+).html";
	/**
	 * These markers are stripped from a tag's two ends before its fields are split on
	 * NORMAL_SEPARATOR, so a field that itself contains a comma splits into two.
	 */
	private final static String NORMAL_PATTERN_B = "\\[\\[\\[";
	private final static String NORMAL_PATTERN_E = "\\]\\]\\]";
	private final static String NORMAL_PATTERN = "\\[\\[\\[(.*?)\\]\\]\\]";
	private final static String NORMAL_SEPARATOR = ",";
	/**
	 * Matches any [...] run, whether or not it names an emotion; setClickableSpan only draws those
	 * found in SmallEmotionDefine.mSmileyTextToId.
	 */
	private final static String EMOTION_REGEX = "\\[(.*?)\\]";
	/**
	 * Prefix put before a person's nickname in TYPE_PERSON text; it stays in the shown text as it
	 * is.
	 */
	private final static String ICON_STR = "1oBBo1"; // 占位字符串

	/**
	 * Ranges found by the current parse; setClickableSpan consumes them and then clears the list.
	 */
	private List<NormalClickSpan> normalClickSpans;
	/**
	 * Last result built by setClickableSpan; it is kept only while setText receives this same
	 * object.
	 */
	private SpannableString spannable;
	private String userName;
	private String userId;
	private boolean needAvoidClickRepeat = false; // 是否需要防止重复点击的情况出现
	private boolean shieldClick = true; // 是否需要屏蔽掉点击事件

	public void setShieldClick(boolean shieldClick) {
		this.shieldClick = shieldClick;
	}

	@Override
	public CharSequence getText() {

		// Returns the plain string of the built result, so callers get the rewritten text without
		// spans rather than the raw input.
		return spannable != null ? spannable.toString() : super.getText();
	}

	private Context mContext;

	public CallOtherTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * The nickname comes from the cached user info; an id with no cache entry gives "", which
	 * still adds the ": " separator but no name span.
	 */
	public void setUserId(String id) {
		this.userId = id;
		userName = getUserNickName(userId);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Any text but the spannable that setClickableSpan hands back drops the last one built.
		if (text != spannable) {
			spannable = null;
		}
		super.setText(text, type);

		if (!TextUtils.isEmpty(text)) {
			String str = text.toString();
			if (userName != null) {
				str = filterStrToNormalPattern(str);
				// Example: userName "Ann" and raw text "{[_42_^Bob^]}hello" become
				// "[[[3,42,Bob]]]hello". The ": " goes after the last "]]]", giving
				// "[[[3,42,Bob]]]: hello", and the prefix gives "Ann[[[3,42,Bob]]]: hello".
				// replaceWithRightStr then yields "AnnBob: hello" with an at range from 3 to 6.
				if (str.contains("]]]")) {
					int index = str.lastIndexOf("]]]");
					StringBuffer sb = new StringBuffer(str);
					sb.insert(index + 3, ": ");
					str = new String(sb);
					str = userName + str;
				} else {
					str = userName + ": " + str;
				}
			} else {
				// Without a name, the separator is added only when a tag exists.
				str = filterStrToNormalPattern(str);
				if (str.contains("]]]")) {
					int index = str.lastIndexOf("]]]");
					StringBuffer sb = new StringBuffer(str);
					sb.insert(index + 3, ": ");
					str = new String(sb);
				}
			}

			// The rewrite must run before setClickableSpan, which uses the ranges stored during
			// it.
			str = replaceWithRightStr(str);
			setClickableSpan(str);
		}
	}

	/**
	 * 是否需要防止点击事件重复出现的情况
	 */
	public void setAvoidClickRepeat(boolean avoidClickRepeat) {
		this.needAvoidClickRepeat = avoidClickRepeat;
	}

	/**
	 * 过滤到标准格式的字符串
	 */
	private String filterStrToNormalPattern(String str) {
		// Each marker becomes [[[type,fields]]]; the two link patterns keep only their fourth
		// number as the id.
		return str.replaceAll(GROUP_PATTERN, "[[[" + TYPE_GROUP + "," + "$4]]]")
				.replaceAll(PERSON_PATTERN, "[[[" + TYPE_PERSON + "," + "$4]]]")
				.replaceAll("\\{\\[_(.*?)_\\^(.*?)\\^\\]\\}", "[[[" + TYPE_AT + "," + "$1,$2]]]")
				.replaceAll("\\{\\[\\^(.*?)_(.*?)_(.*?)\\^\\]\\}", "[[[" + TYPE_REPLY + "," + "$1,$2,$3]]]");
	}

	/**
	 * 替换字符串为可读字符串
	 */
	private String replaceWithRightStr(String str) {
		Pattern pattern = Pattern.compile(NORMAL_PATTERN);//复杂标签 
		Matcher matcher = pattern.matcher(str);
		// When no tag matches, normalClickSpans keeps what it already holds and replaceWithEmotion
		// appends to it.
		if (matcher.find()) {
			matcher.reset();
			normalClickSpans = new ArrayList<NormalClickSpan>();
			while (matcher.find()) {
				String itemStr = matcher.group();
				NormalClickSpan normalClickSpan = new NormalClickSpan();
				// The matcher scans the original string while str is rewritten. Earlier tags are
				// already replaced, so indexOf finds this tag's position in the rewritten text,
				// even when a tag repeats.
				normalClickSpan.start = str.indexOf(itemStr);
				String cur = itemStr.replaceFirst(NORMAL_PATTERN_B, "").replaceFirst(NORMAL_PATTERN_E, "");
				String[] curArr = cur.split(NORMAL_SEPARATOR);
				// A tag whose first field is not a number stays as it is.
				if (curArr.length >= 2 && curArr[0].matches("\\d{1,9}")) {
					normalClickSpan.type = Integer.valueOf(curArr[0]);
					normalClickSpan.id = curArr[1];
					int changeLength = 0;
					switch (normalClickSpan.type) {

					case TYPE_GROUP:
						normalClickSpan.text = normalClickSpan.id;
						break;
					case TYPE_PERSON:
						normalClickSpan.text = ICON_STR + getUserNickName(normalClickSpan.id) + " ";
						break;
					case TYPE_AT:
						// continue here moves to the next tag, leaving this one in the text with
						// no range.
						if (curArr.length < 3) {
							continue;
						}
						normalClickSpan.text = curArr[2];
						break;
					case TYPE_REPLY:
						if (curArr.length < 4) {
							continue;
						}
						String userName = getUserNickName(curArr[1]);
						curArr[2] = curArr[2].trim();
						normalClickSpan.text = new StringBuilder(curArr[2]).append(
								TextUtils.isEmpty(userName) ? CharHelper.convertSymbol(curArr[3]) : userName).toString();
						// Reply text is the label followed by the name. The range starts two
						// characters in and is two shorter, so it ends where the text ends.
						// Example: label "ab" and name "Kim" at start 5 give text "abKim" and a
						// range from 7 to 10.
						changeLength = 2;
						normalClickSpan.start += changeLength;
						break;
					default:
						continue;
					}
					normalClickSpan.length = normalClickSpan.text.length() - changeLength;
					normalClickSpan.end = normalClickSpan.start + normalClickSpan.length;
					// Quoting makes both the tag and its replacement literal, so regex characters
					// or "$" in names are not interpreted.
					str = str.replaceFirst(Pattern.quote(itemStr), Matcher.quoteReplacement(normalClickSpan.text));
					normalClickSpans.add(normalClickSpan);
				}
			}
		}
		return replaceWithEmotion(str);
	}

	boolean isParse;

	/**
	 * 记录表情和开头用户名的位置；刚完成一次解析后的重入调用会被跳过
	 */
	private String replaceWithEmotion(String str) {
		// setClickableSpan sets isParse just before its re-entrant setText reaches here. The flag
		// is cleared and no ranges are added, so the second pass attaches nothing.
		if (isParse) {
			isParse = false;
		} else {

			Pattern pattern = Pattern.compile(EMOTION_REGEX);
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				matcher.reset();
				while (matcher.find()) {
					String itemStr = matcher.group();
					NormalClickSpan normalClickSpan = new NormalClickSpan();
					// Emotion ranges are taken from the final string after all tag replacements,
					// so they need no offset.
					normalClickSpan.start = matcher.start();
					normalClickSpan.text = itemStr;
					normalClickSpan.length = normalClickSpan.text.length();
					normalClickSpan.end = matcher.end();
					normalClickSpan.type = TYPE_EMOTION;
					if (normalClickSpans == null) {
						normalClickSpans = new ArrayList<NormalClickSpan>();
					}
					normalClickSpans.add(normalClickSpan);
				}
			}
			// userName
			if (!TextUtils.isEmpty(userName)) {
				NormalClickSpan normalClickSpan = new NormalClickSpan();
				normalClickSpan.start = 0;
				normalClickSpan.text = userName;
				normalClickSpan.id = userId;
				normalClickSpan.length = normalClickSpan.text.length();
				normalClickSpan.end = normalClickSpan.start + userName.length();
				normalClickSpan.type = TYPE_REPLYNAME; // 回复:username
				if (normalClickSpans == null) {
					normalClickSpans = new ArrayList<NormalClickSpan>();
				}
				normalClickSpans.add(normalClickSpan);
			}
		}
		return str;
	}

	private void setClickableSpan(String str) {
		// With no recorded ranges, nothing is built and the text set by super.setText stays.
		if (null != normalClickSpans && normalClickSpans.size() > 0) {

			spannable = new SpannableString(str);
			for (NormalClickSpan clickSpan : normalClickSpans) {
				// Only reply and leading-name entries become click spans. Emotion entries become
				// images when a drawable exists, and group, person and at entries only keep their
				// rewritten text.
				if (clickSpan.type != TYPE_REPLY && clickSpan.type != TYPE_REPLYNAME) {
					if (clickSpan.type == TYPE_EMOTION) {
						int wh = SmallEmotionDefine.getEmotionSize(getContext(), getTextSize());
						String emotion = SmallEmotionDefine.mSmileyTextToId.get(clickSpan.text);
						if (emotion != null) {
							try {

								Drawable drawable = SmallEmotionDefine.getDrawable(getContext(), clickSpan.text);
								if (null != drawable) {
									drawable.setBounds(0, 0, wh, wh);
									ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
									spannable.setSpan(imageSpan, clickSpan.start, clickSpan.end,
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
					continue;
				}
				spannable.setSpan(clickSpan, clickSpan.start, clickSpan.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The list is cleared and isParse set before setText, so the re-entrant call does not
			// rebuild spans; text == spannable there, so the field survives.
			normalClickSpans.clear();
			isParse = true;
			setText(spannable, BufferType.SPANNABLE);
		}
	}

	/**
	 * Returns "" when the cache has no entry for the id.
	 */
	private String getUserNickName(String userId) {
		String str = "";
		BeanUserInfoOneItem item = CacheUserInfoListHelper.getInstance().getUserInfo(getContext(), userId);
		if (null != item) {
			str = CharHelper.convertSymbol(item.get_nickname());
		}
		return str;
	}

	/**
	 * One object serves as both the range record and the click span; the parse methods fill its
	 * fields, and the object itself is attached to the spannable.
	 */
	private class NormalClickSpan extends ClickableSpan {
		public String text;
		public int type;
		public int start;
		public int end;
		public int length;
		public String id;

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
			// The link colour comes from a theme attribute looked up by name, and underlining is
			// turned off.
			TypedArray a = getContext().getTheme().obtainStyledAttributes(
					ResourceUtils.getResId(mContext, "style", "wemeTheme"),
					new int[] { ResourceUtils.getResId(mContext, "attr", "wemeUserNameTextColor") });
			int colorId = a.getResourceId(0, 0);
			ds.setColor(getResources().getColor(colorId));
		}

		@Override
		public void onClick(View widget) {
			// A click only raises CallOtherUtil.isClickingAt after setAvoidClickRepeat(true);
			// otherwise it does nothing.
			if (needAvoidClickRepeat) {
				CallOtherUtil.isClickingAt = true;
			}
		}
	}
}
