/*
 * Loads a sensitive-word list from assets into one case-insensitive regular expression and masks
 * each match with stars of the same length. init builds the pattern and can be called again to
 * reload it. matcher only reads the current pattern. Until the first successful load, matcher
 * returns text unchanged.
 */
package com.lorvovia.sdk.change.Utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 敏感词过滤：init 从 assets/sensitive_words.txt（UTF-8，一行一个词）读词表，
 * matcher 把文字里的敏感词换成同样个数的 "*"（英文不分大小写，长词优先）。
 */
public class StringFilter {

	private static final String WORDS_FILE = "sensitive_words.txt";

	private static StringFilter instance;

	/**
	 * volatile lets a matcher call on another thread see a pattern assigned by init.
	 */
	private volatile Pattern pattern;

	private StringFilter() {
	}

	public static synchronized StringFilter getInstance() {
		if (instance == null) {
			instance = new StringFilter();
		}
		return instance;
	}

	/**
	 * 读词表；读不到时保留原来的词表。返回读到的词数。
	 */
	public int init(Context context) {
		List<String> words = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(WORDS_FILE), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					// Blank lines are skipped, and surrounding spaces are not part of a word.
					if (line.length() > 0) {
						words.add(line);
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On a read failure the old pattern stays in place and 0 is returned.
			return 0;
		}
		// Longer words come first because regex alternation takes the first alternative that
		// matches: with "ab" and "abc", the text "abcd" becomes "***d" rather than "**cd".
		Collections.sort(words, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return rhs.length() - lhs.length();
			}
		});
		StringBuilder sb = new StringBuilder();
		for (String word : words) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			// Pattern.quote makes characters such as '.' or '*' in a word match literally.
			sb.append(Pattern.quote(word));
		}
		// A file that reads but yields no words sets the pattern to null, which turns masking off.
		pattern = words.isEmpty() ? null
				: Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		return words.size();
	}

	/**
	 * 返回屏蔽了敏感词的文字；还没有词表时原样返回。
	 */
	public String matcher(String text) {
		// The field is copied once so the whole call uses one pattern even if init replaces it
		// meanwhile.
		Pattern p = pattern;
		if (p == null || text == null) {
			return text;
		}
		Matcher m = p.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			StringBuilder stars = new StringBuilder();
			// One star per matched char: a three-char match becomes "***".
			for (int i = 0; i < m.group().length(); i++) {
				stars.append('*');
			}
			// The replacement holds only '*', which has no '$' or '\' for appendReplacement to
			// interpret.
			m.appendReplacement(sb, stars.toString());
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
