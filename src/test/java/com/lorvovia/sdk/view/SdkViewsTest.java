/*
 * Exercises four SDK views under Robolectric, each test with an activity built for its own test
 * instance: the @-mention text view's markup expansion and its spans, the avatar border colour for
 * each selection status, the expand layout's unfold and fold with its listener callbacks, and the
 * view switcher's next and reset. Colours are compared through attrColor, which resolves them from
 * the activity's theme. Posted work and animations run only when the main looper is idled.
 */
package com.lorvovia.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.lorvovia.sdk.at.view.CallOtherTextView;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.view.SelectAvatarView;
import com.lorvovia.sdk.comm.SmallEmotionUtils;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Views a game may place in its own layouts: @-mention text, the avatar border, the folding layout, the switcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SdkViewsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Looks up the attribute id by name, resolves it against the activity's theme to a colour
	 * resource id, then reads that colour; the avatar test compares drawn paint colours with it.
	 */
	private int attrColor(String attr) {
		int id = ResourceUtils.getResId(activity, "attr", attr);
		return activity.getResources().getColor(com.lorvovia.sdk.utils.Utils.getAttributeResourceId(activity, id));
	}

	@Test
	public void mentionTextShowsNamesAndLinksTheReply() {
		BeanUserInfoOneItem sender = new BeanUserInfoOneItem();
		sender.set_userid("501");
		sender.set_nickname("Kim");
		// Caching nickname Kim for user 501 is what lets setUserId below put Kim in front of the
		// expanded text.
		CacheUserInfoListHelper.getInstance().updateUserInfo(activity, sender, true);
		CallOtherTextView text = new CallOtherTextView(activity, null);
		// With the emotions marked downloaded, the laid-out text carries the one ImageSpan
		// asserted at the end.
		SmallEmotionUtils.downloadSuccess(activity);
		text.setUserId("501");
		// Expands to the text asserted next: Lee from the first group, then the second group's
		// middle part and Max followed by a colon, with the trailing text kept.
		text.setText("{[_88_^Lee^]} {[^599_回复_Max^]}hi [微笑]");
		assertEquals("KimLee 回复Max: hi [微笑]", text.getText().toString());
		// Spans are read from the layout's text, so the view is measured first at an exact 480 px
		// width to build that layout.
		text.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		Spanned shown = (Spanned) text.getLayout().getText();
		// A TreeSet sorts and dedupes the linked substrings, so the check does not depend on span
		// order.
		Set<String> links = new TreeSet<String>();
		for (ClickableSpan link : shown.getSpans(0, shown.length(), ClickableSpan.class)) {
			links.add(shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString());
		}
		// Kim and Max are links; Lee is shown but not linked.
		assertEquals("[Kim, Max]", links.toString());
		assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
	}

	@Test
	public void mentionTextShowsAnyLineAsGiven() {
		CallOtherTextView text = new CallOtherTextView(activity, null);
		// The $1 and backslash in the name come through literally, and the rest of the line is
		// replaced by the "4: " asserted below.
		text.setText("{[_88_^Jo$1\\^]}see http://app.example/g/1_2_3_4_5.html");
		assertEquals("Jo$1\\see 4: ", text.getText().toString());
		// Groups in triple square brackets stay as typed; only the mention group is expanded.
		text.setText("[[[hi,there]]] [[[3,1]]] {[_88_^Lee^]}");
		assertEquals("[[[hi,there]]] [[[3,1]]] Lee: ", text.getText().toString());
		// Text with no markup is shown unchanged.
		text.setText("bye");
		assertEquals("bye", text.getText().toString());
	}

	@Test
	public void avatarBorderTakesTheSelectedColour() {
		// Built here from an empty attribute set and further down from the code-only constructor,
		// so both paths are checked for the border colours.
		SelectAvatarView avatar = new SelectAvatarView(activity, Robolectric.buildAttributeSet().build());
		// Laying out at 40 by 40 px gives draw a size, so there is a round rect to paint.
		avatar.layout(0, 0, 40, 40);
		avatar.setOnSelectedStatus("1");
		Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		avatar.draw(canvas);
		// LEGACY graphics mode lets the shadow canvas record the last round rect drawn, whose
		// paint colour is checked.
		assertEquals(attrColor("wemeOnlineStatusPlayingGame"), shadowOf(canvas).getLastDrawnRoundRect().paint.getColor());
		avatar.setOnSelectedStatus("0");
		avatar.draw(canvas);
		assertEquals(attrColor("wemeOnlineStatusOffline"), shadowOf(canvas).getLastDrawnRoundRect().paint.getColor());
		SelectAvatarView inCode = new SelectAvatarView(activity);
		inCode.layout(0, 0, 40, 40);
		inCode.setOnSelectedStatus("1");
		inCode.draw(canvas);
		assertEquals(attrColor("wemeOnlineStatusPlayingGame"), shadowOf(canvas).getLastDrawnRoundRect().paint.getColor());
	}

	@Test
	public void expandLayoutUnfoldsAndFoldsItsHiddenPart() {
		// frontLayout and hideLayout name the layouts inflated as the visible part and the folded
		// part.
		ExpandLayout layout = new ExpandLayout(activity, Robolectric.buildAttributeSet()
				.addAttribute(ResourceUtils.getResId(activity, "attr", "frontLayout"), "@layout/notice_list_item")
				.addAttribute(ResourceUtils.getResId(activity, "attr", "hideLayout"), "@layout/weme_recommend_footer")
				.build());
		activity.setContentView(layout);
		// Idling the main looper runs the work the layout posts once attached.
		shadowOf(Looper.getMainLooper()).idle();
		View hidden = layout.findViewById(ResourceUtils.getResId(activity, "id", "weme_id_recommend_refresh_label"));
		// The hidden part's container starts out GONE.
		assertEquals(View.GONE, ((View) hidden.getParent()).getVisibility());
		final StringBuilder events = new StringBuilder();
		layout.setListener(new ExpandLayout.LayoutExpandListenerAdapter() {
			public void afterExpand() {
				events.append("expanded ");
			}

			public void afterCollapse() {
				events.append("collapsed");
			}
		});
		layout.toggle();
		// Two seconds of looper time let the unfold animation finish before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(hidden.isShown());
		layout.toggle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, ((View) hidden.getParent()).getVisibility());
		// Each listener callback runs once per toggle, in order.
		assertEquals("expanded collapsed", events.toString());
	}

	@Test
	public void switcherSlidesToTheNextViewAndResetsBack() {
		WemeViewSwitcher switcher = new WemeViewSwitcher(activity, Robolectric.buildAttributeSet().build());
		switcher.addView(new View(activity));
		switcher.addView(new View(activity));
		activity.setContentView(switcher);
		// showNext moves to the second child and leaves an in-animation set.
		switcher.showNext();
		assertEquals(1, switcher.getDisplayedChild());
		assertTrue(switcher.getInAnimation() != null);
		// resetView brings the switcher back to its first child.
		switcher.resetView(activity);
		assertEquals(0, switcher.getDisplayedChild());
	}
}
