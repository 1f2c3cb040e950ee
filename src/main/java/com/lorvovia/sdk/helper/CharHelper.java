/*
 * String helpers: escaping for SQL literals and for outgoing text, md5 hex digests, simple
 * emptiness and number checks, keyword highlighting with a themed color span, HTML entity
 * decoding, and image URL building. stringEscape and stringSpace form a pair: the first folds
 * newline runs into a marker string, and the second turns the marker back into a newline.
 * convertUrl rewrites storage URLs into sized-image URLs, and headUrl feeds it a square size
 * derived from a dp value.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CharHelper {

	public static final int NICKNAME_LENGTH = 12;

	/**
	 * Marker that stands for a newline between stringEscape and stringSpace; text that already
	 * contains this marker also becomes a newline in stringSpace.
	 */
	private static final String SPACE_STRING = "_a_b_a_z_a_a_";

	/**
	 * 处理字符串中 特殊字符
	 */
	public static String sqliteEscape(String keyWord) {
		if (keyWord == null) {
			keyWord = "";
		}

		// Doubling each single quote lets the value sit inside a single-quoted SQLite literal,
		// e.g. O'Neil becomes O''Neil; null becomes an empty string.
		keyWord = keyWord.replaceAll("'", "''");

		return keyWord;
	}

	public static boolean isLetter(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		} else {
			// Checks only the first character, so "a1" gives true and "1a" gives false.
			return Character.isLetter(str.charAt(0));
		}

	}

	public static boolean isInteger(String str) {

		boolean parsed = true;
		try {
			// Any parse failure gives false, including null, a value outside int range or a
			// decimal point; "007" and "-5" give true.
			Integer.parseInt(str);
		} catch (Exception e) {
			parsed = false;
		}
		return parsed;
	}

	/**
	 * 获取字符串编码后的md5 字符串
	 */
	public static String getMd5Str(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {

		} catch (UnsupportedEncodingException e) {

		}
		// Each byte is masked to 0..255 and written as two hex digits, with a zero added in front
		// of single digits. So the 16-byte digest becomes 32 lowercase characters, e.g. byte 0x0A
		// gives "0a".
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}		
		return md5StrBuff.toString();
	}

	public static boolean isEmpty(String str) {
		return (str == null || str.length() == 0 ? true : false);
	}
	
	public static boolean isNull(String str) {
		// Unlike isEmpty, this also treats the literal text "null" as empty.
		return (str == null || str.length() == 0 || str.equals("null") ? true : false);
	}
	
	public static SpannableStringBuilder getKeywordString(final Context mContext, final String res,
			final String keyword, final String sortKey) {

		SpannableStringBuilder ssb = new SpannableStringBuilder(res);

		// A literal match in res is highlighted at its first occurrence. Otherwise the keyword is
		// searched case-insensitively in sortKey and that position is applied to res, so sortKey
		// has to line up with res character by character.
		if (res.contains(keyword)) {

			int start = res.indexOf(keyword);

			int end = start + keyword.length();

			ForegroundColorSpan greenSpan = new ForegroundColorSpan(mContext
					.getResources().getColor(
							Utils.getAttributeResourceId(
									mContext,
									ResourceUtils.getResId(mContext, "attr",
											"wemeColorSpecialText"))));

			ssb.setSpan(greenSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		} else {

			if (!TextUtils.isEmpty(sortKey)) {

				String s = sortKey.toUpperCase();
				String k = keyword.toUpperCase();

				int start = s.indexOf(k);

				// e.g. sortKey "zhangsan" and keyword "san" give start 5 and end 8, and the span
				// is set only if res has at least 8 characters.
				int end = start + k.length();
				// start is -1 when the keyword is not found, so no span is set; nor is one when the
				// match lies past the end of the shown text.
				if (start >= 0 && start <= end && end <= ssb.length()) {

					ForegroundColorSpan greenSpan = new ForegroundColorSpan(
							mContext.getResources().getColor(
									Utils.getAttributeResourceId(
											mContext,
											ResourceUtils.getResId(mContext,
													"attr",
													"wemeColorSpecialText"))));

					ssb.setSpan(greenSpan, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return ssb;
	}
	/**
	 * 处理字符串中特殊字符
	 */
	public static String stringEscape(String keyWord) {
		if (keyWord == null) {
			keyWord = "";
		}
		// A run such as "\n\n\n" becomes one marker, so stringSpace restores a single newline.
		// To replaceAll the replacement \" means a plain quote, so a"b stays a"b; the lobby, which
		// sends this text, escapes quotes itself when it builds the message JSON.
		keyWord = keyWord.replaceAll("\\n+", SPACE_STRING);
		keyWord = keyWord.replaceAll("\"", "\\\"");
		return keyWord;
	}

	public static String stringSpace(String keyWord) {
		if (keyWord == null) {
			keyWord = "";
		}
		keyWord = keyWord.replaceAll(SPACE_STRING, "\n");
		return keyWord;
	}

	public static String convertUrl(String url, int w, int h) {
		if (url == null) {
			url = "";
		}
		StringBuffer sb = new StringBuffer();
		if (url.contains("data.x")) {
			String url_prefix = url.substring(0, url.indexOf("data.x"));
			String folder = url.substring(url.indexOf("data.x") + 7,
					url.lastIndexOf("/")).replace('/', '_');
			String file_name = url.substring(url.lastIndexOf("/") + 1);

			sb.append(url_prefix).append("pic.x/").append(folder).append("/")
					.append(file_name).append("/").append(w).append("/").append(h)
					.append("/").toString();

		} else {
			sb.append(url);
		}
		return sb.toString();

	}

	public static String headUrl(Context c, String url) {
		// 107 dp converted for this screen is used for both width and height, so the URL asks for
		// a square image.
		int w = PhoneHelper.screenDpToPx(c, 107.0F);
		return convertUrl(url, w, w);
	}

	public static final boolean nicknameValidation(CharSequence nickname) {
		return ((!TextUtils.isEmpty(nickname)) && (nickname.length() <= NICKNAME_LENGTH));
	}

	/**
	 * 解析&符号
	 * 
	 * @param content
	 * @return
	 */
	public static String convertSymbol(String content) {

		// Text without "&" is returned as is, so any \" sequences in it are not turned into plain
		// quotes either.
		if ((!TextUtils.isEmpty(content)) && (content.contains("&"))) {

			// "&amp;" is replaced first, so "&amp;lt;" turns into "&lt;" and then into "<".
			content = content.replaceAll("&amp;", "&");// 转化"&"
			// The regex matches a backslash followed by a quote, and the pair is replaced by a
			// bare quote.
			content = content.replaceAll("\\\\\"", "\"");// 转化\"
			content = content.replaceAll("&#039;", "'");// 转化"'"
			// In the replacement, "\\\\" stands for one backslash, because replaceAll treats a
			// backslash as an escape.
			content = content.replaceAll("&#092;", "\\\\");// 转化反斜杠
			content = content.replaceAll("&quot;", "\"");// 转化"
			content = content.replaceAll("&lt;", "<");// 左尖括号的转义字符
			content = content.replaceAll("&gt;", ">");// 右尖括号的转义字符
			content = content.replaceAll("&#39;", "'");// 单引号
		}

		return content;
	}

	/**
	 * 用于恢复时的转义
	 * 
	 * @param content
	 * @return
	 */
	public static String reConvertSymbol(String content) {

		// Encodes HTML-special characters as entities, the reverse direction of convertSymbol.
		return TextUtils.htmlEncode(content);
	}

	/**
	 * 头像转换成ImageLoader识别格式
	 * 
	 * @param c
	 * @param filename
	 * @return
	 */
	public static String headAvatarUrl(final Context c, final String filename) {

		StringBuffer sb = new StringBuffer();

		sb.append("assets://");

		// An empty filename falls back to the current user's head URL from UserHelper, with the
		// same prefix.
		sb.append(TextUtils.isEmpty(filename) ? UserHelper.getHeadUrl(c)
				: filename);

		return sb.toString();

	}

	/**
	 * 小头像转换成ImageLoader识别格式
	 * 
	 * @param c
	 * @param filename
	 * @return
	 */
	public static String AvatarUrl(final Context c, final String filename) {

		StringBuffer sb = new StringBuffer();

		// Same as headAvatarUrl, but the asset path sits under image/.
		sb.append("assets://image/");

		sb.append(TextUtils.isEmpty(filename) ? UserHelper.getHeadUrl(c)
				: filename);
		return sb.toString();

	}

}
