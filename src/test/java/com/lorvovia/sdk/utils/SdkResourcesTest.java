package com.lorvovia.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jallatro.dinopets.uc.R$style;
import com.lorvovia.sdk.view.ExpandLayout;
import com.lorvovia.sdk.view.WemeClearableEditText;

/**
 * The SDK finds every resource by name (ResourceUtils.getResId); these checks read them the way its
 * screens do.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkResourcesTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** layout, then id:view class the code casts to or binds */
	private static final String[][] LAYOUTS = {
			{ "weme_session_chat_item_right", "weme_id_session_chat_user_head:ImageView",
					"weme_id_session_chat_content:TextView", "weme_id_session_chat_status:ImageView",
					"weme_id_session_chat_progress_loading:ProgressBar", "auto_id_redenv_theme:TextView" },
			{ "weme_session_chat_item_left", "weme_id_session_chat_image:ImageView",
					"weme_id_session_chat_system_message:TextView", "auto_id_session_redenv_content:LinearLayout" },
			{ "redenvelopedetails", "id_auto_sender_avatar:ImageView", "id_auto_get_redenv_list:ListView",
					"id_auto_btn_look:Button", "auto_id_redenv_congratulation:TextView" },
			{ "ask2", "edt_ask:EditText", "btn_tijiao:Button", "btn_close:ImageView" },
			{ "auto_addfrienddialog", "id_add_friend_btn_iv:ImageView", "id_zan_btn_text:TextView",
					"id_close:ImageView", "id_user_usercode:TextView" },
			{ "auto_sendredenvelope", "id_redenv_total_spinner:Spinner", "id_redenv_send:TextView",
					"id_redenv_theme_edit:EditText" },
	};

	@Test
	public void layoutsHoldTheViewsTheirScreensLookUp() throws Exception {
		for (String[] layout : LAYOUTS) {
			View root = LayoutInflater.from(ctx).inflate(ResourceUtils.getResId(ctx, "layout", layout[0]), null);
			for (int i = 1; i < layout.length; i++) {
				String[] idClass = layout[i].split(":");
				View v = root.findViewById(ResourceUtils.getResId(ctx, "id", idClass[0]));
				assertTrue(layout[0] + "/" + idClass[0],
						v != null && Class.forName("android.widget." + idClass[1]).isInstance(v));
			}
		}
		// a system line must show while the bubble around the user's line is GONE
		View row = LayoutInflater.from(ctx).inflate(ResourceUtils.getResId(ctx, "layout", "weme_session_chat_item_left"), null);
		View bubble = row.findViewById(ResourceUtils.getResId(ctx, "id", "weme_id_session_chat_view"));
		assertNull(bubble.findViewById(ResourceUtils.getResId(ctx, "id", "weme_id_session_chat_system_message")));
	}

	@Test
	public void wemeThemeGivesEveryAttrAReferenceOfTheKindItsReaderNeeds() {
		String[] colors = { "wemeColorSubText", "wemeColorMinorText", "wemeColorSpecialText",
				"wemeOnlineStatusPlayingGame", "wemeOnlineStatusOffline", "wemeUserNameTextColor" };
		for (String attr : colors) {
			ctx.getResources().getColor(Utils.getAttributeResourceId(ctx, ResourceUtils.getResId(ctx, "attr", attr)));
		}
		String[] drawables = { "autoSessionAttach", "wemeSessionSendActive", "wemeSessionSend",
				"wemeRightBottomButtonBackground", "wemeRightBottomButtonBackgroundRect", "wemeSessionSendBackground",
				"wemeSessionSendBackgroundRect", "wemeItemBackground", "wemeSessionChatImageDefault",
				"wemeDialogItemCheckBoxPressedIcon", "wemeDialogItemCheckBoxNormalIcon", "wemeNewFriendsCancelButton",
				"wemeExpandLayoutExpandBackground", "wemeHomeSessionReminderDown" };
		for (String attr : drawables) {
			int id = Utils.getAttributeResourceId(ctx, ResourceUtils.getResId(ctx, "attr", attr));
			assertTrue(attr, id > 0 && ctx.getResources().getDrawable(id) != null);
		}
		// the emoji button and the search box switch look between state_first and state_last
		int emoji = Utils.getAttributeResourceId(ctx, ResourceUtils.getResId(ctx, "attr", "wemeSessionEmojiIcon"));
		assertTrue(ctx.getResources().getDrawable(emoji) instanceof StateListDrawable);
		int edit = ResourceUtils.getResId(ctx, "attr", "wemeDefaultEditTextBackground");
		Drawable empty = Utils.getDrawableWithState(ctx, edit, new int[] { android.R.attr.state_first });
		Drawable typed = Utils.getDrawableWithState(ctx, edit, new int[] { android.R.attr.state_last });
		assertTrue(empty != null && typed != null);
		assertNotSame(empty.getConstantState(), typed.getConstantState());
		assertTrue(ctx.getResources().getDrawable(ResourceUtils.getResId(ctx, "drawable",
				"weme_session_chat_item_voice_animation_left")) instanceof AnimationDrawable);
	}

	@Test
	public void styleablesReadAsIntArraysAndStylesKeepRstyleIds() throws Exception {
		assertEquals(0, ctx.getResources().getIntArray(ResourceUtils.getResId(ctx, "styleable", "WemeBasicActivity")).length);
		assertArrayEquals(new int[] { ResourceUtils.getResId(ctx, "attr", "frontLayout"), ResourceUtils.getResId(ctx, "attr", "hideLayout") },
				ctx.getResources().getIntArray(ResourceUtils.getResId(ctx, "styleable", "ExpandLinearLayout")));
		for (Field f : R$style.class.getFields()) {
			String name = f.getName().equals("DialogText_Title") ? "DialogText.Title" : f.getName();
			assertEquals(name, f.getInt(null), ResourceUtils.getResId(ctx, "style", name));
		}
	}

	@Test
	public void sdkViewsInflateFromXmlWithTheirResources() {
		// WemeClearableEditText's XML constructor (resources.md 7.2): the clear button shows once text is typed
		View screen = LayoutInflater.from(ctx).inflate(ResourceUtils.getResId(ctx, "layout", "autoaddfriendactivitylayout"), null);
		WemeClearableEditText search = (WemeClearableEditText) screen.findViewById(ResourceUtils.getResId(ctx, "id", "id_comm_search_edt"));
		EditText input = search.getInput();
		input.setText("10086");
		assertEquals(View.VISIBLE, search.findViewById(ResourceUtils.getResId(ctx, "id", "weme_id_clearable_close")).getVisibility());
		assertTrue(search.getBackground() != null);
		// ContactRightView's XML constructor reads styleable WemeBasicActivity
		LayoutInflater.from(ctx).inflate(ResourceUtils.getResId(ctx, "layout", "weme_slidingmenu_contact_fragment"), null);
		// ExpandLayout takes its two parts from frontLayout/hideLayout through styleable ExpandLinearLayout
		ExpandLayout expand = new ExpandLayout(ctx, Robolectric.buildAttributeSet()
				.addAttribute(ResourceUtils.getResId(ctx, "attr", "frontLayout"), "@layout/redenvgetitem")
				.addAttribute(ResourceUtils.getResId(ctx, "attr", "hideLayout"), "@layout/friends_rank_divider").build());
		assertTrue(expand.findViewById(ResourceUtils.getResId(ctx, "id", "id_get_nums")) != null);
		assertEquals(View.GONE, expand.findViewById(ResourceUtils.getResId(ctx, "id", "tv_rank_listview_divider")).getVisibility());
	}
}
