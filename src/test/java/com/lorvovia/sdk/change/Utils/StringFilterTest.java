package com.lorvovia.sdk.change.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat line the lobby sends goes through StringFilter.matcher after init (at login) loaded the
 * shipped word list.
 */
@RunWith(RobolectricTestRunner.class)
public class StringFilterTest {

	@Test
	public void shippedWordsAreMaskedInChatText() {
		StringFilter filter = StringFilter.getInstance();
		assertTrue(filter.init(RuntimeEnvironment.getApplication()) > 0);
		// each word becomes as many stars as it has characters, latin words in any case
		assertEquals("你是**吗, **** it! 用**的都走开", filter.matcher("你是傻逼吗, FuCk it! 用外挂的都走开"));
		assertEquals("今天天气不错", filter.matcher("今天天气不错"));
	}
}
