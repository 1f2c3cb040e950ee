package com.lorvovia.sdk.change;

import static com.ixtato.GameClientTestBase.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtato.GameClient;
import com.ixtato.doAction.user.IUserDetailDo;
import com.ixtato.pojo.User;
import com.lorvovia.SdkScreenTestBase;
import com.lorvovia.sdk.change.ativity.headAvatarBean;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.HomeNewActivity;
import com.lorvovia.sdk.home.LobbyTestBase;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The profile tab edits nickname, sex and avatar through GameClient.updateUserInfo. */
public class AutoUserInfoFragmentTest extends SdkScreenTestBase {

	@Test
	public void editsNicknameSexAndAvatar() throws Exception {
		login("Before");
		HomeNewActivity home = profile();
		View edit = view(home, "id_userinfo_edit_btn");
		// The first click switches the tab into editing; the click after the avatar pick saves.
		edit.performClick();
		((EditText) view(home, "id_userinfo_editing_nickname_edt")).setText("After");
		// The woman button is expected to store sex 1, as checked after the save.
		view(home, "id_userinfo_editing_sex_woman").performClick();
		GridView grid = (GridView) view(home, "id_userinfo_avatar_gridView");
		// The name is read from the adapter item before its image is clicked, so it can be
		// compared with the stored avatar.
		String avatar = ((headAvatarBean) grid.getAdapter().getItem(2)).getmPicName();
		view(grid.getAdapter().getView(2, null, grid), "id_item_image").performClick();
		edit.performClick();
		final TextView shown = (TextView) view(home, "id_userinfo_nickname_tex");
		// The shown nickname changes only once the save has gone through, so it serves as the
		// signal that the update finished.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "After".equals(shown.getText().toString());
			}
		});

		User stored = stored();
		assertEquals("After", stored.getNickname());
		assertEquals(1, stored.getSex());
		assertEquals(avatar, stored.getAvatarImg());

		// a later visit: typing mid-text stops at the limits, and the sex stays as it is
		chatService.destroy();
		// Opening home again builds a new chat service, which is why the old one was destroyed
		// first.
		home = profile();
		edit = view(home, "id_userinfo_edit_btn");
		edit.performClick();
		EditText nickname = (EditText) view(home, "id_userinfo_editing_nickname_edt");
		// "Later678901" has 11 characters; with the cursor at 3, the x makes "Latxer678901", which
		// is 12.
		nickname.setText("Later678901");
		nickname.setSelection(3);
		nickname.getText().insert(3, "x"); // 12 characters, the cursor before the end
		nickname.getText().insert(4, "y"); // one too many: taken back
		// The y would make 13 characters, so the text is still the 12-character one.
		assertEquals("Latxer678901", nickname.getText().toString());
		EditText mood = (EditText) view(home, "id_userinfo_editing_mood_edt");
		// A zeroed char array of length 119 with every '\0' replaced gives 119 m's; the x makes
		// 120 and the y would make 121.
		String m119 = new String(new char[119]).replace('\0', 'm');
		mood.setText(m119);
		mood.setSelection(5);
		mood.getText().insert(5, "x");
		mood.getText().insert(6, "y");
		// Only the x is kept: five m's, x, then the remaining 114 m's, 120 characters in all.
		assertEquals("mmmmmx" + m119.substring(5), mood.getText().toString());
		edit.performClick();
		final TextView later = (TextView) view(home, "id_userinfo_nickname_tex");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Latxer678901".equals(later.getText().toString());
			}
		});
		// The sex buttons were not touched on this visit, so the value saved earlier must still be
		// 1.
		assertEquals(1, stored().getSex());
	}

	/** Home opened on the profile tab. */
	private static HomeNewActivity profile() throws Exception {
		UserHelper.setFragmentEnable(app(), 1, 1, 1, 1);
		final HomeNewActivity home = openHome(new LobbyTestBase.Game());
		// Index 3 is the menu item the test relies on to reach the profile tab; the tab's view may
		// appear only later, so the wait polls for its edit button.
		home.onMenuItemClick(3);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view(home, "id_userinfo_edit_btn") != null;
			}
		});
		return home;
	}

	/** The logged-in user read back from the stand-in. */
	private static User stored() throws Exception {
		final User[] stored = new User[1];
		// The detail callback is registered before the request goes out, so a quick reply cannot
		// be missed.
		GameClient.getInstance().callBack_GetUserDetail(new IUserDetailDo() {
			public void doUserDetail(User user) {
				stored[0] = user;
			}
		});
		// The SDK keeps the user id as a string; the same id is passed as both arguments of
		// getUserDetail.
		int id = Integer.parseInt(UserHelper.getUserid(app()));
		GameClient.getInstance().getUserDetail(id, id);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stored[0] != null;
			}
		});
		return stored[0];
	}
}
