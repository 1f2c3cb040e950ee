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

import java.util.concurrent.Callable;

import org.junit.Test;

/** The profile tab edits nickname, sex and avatar through GameClient.updateUserInfo. */
public class AutoUserInfoFragmentTest extends SdkScreenTestBase {

	@Test
	public void editsNicknameSexAndAvatar() throws Exception {
		login("Before");
		UserHelper.setFragmentEnable(app(), 1, 1, 1, 1);
		final HomeNewActivity home = openHome(null);
		home.onMenuItemClick(3);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view(home, "id_userinfo_edit_btn") != null;
			}
		});
		View edit = view(home, "id_userinfo_edit_btn");
		edit.performClick();
		((EditText) view(home, "id_userinfo_editing_nickname_edt")).setText("After");
		view(home, "id_userinfo_editing_sex_woman").performClick();
		GridView grid = (GridView) view(home, "id_userinfo_avatar_gridView");
		String avatar = ((headAvatarBean) grid.getAdapter().getItem(2)).getmPicName();
		view(grid.getAdapter().getView(2, null, grid), "id_item_image").performClick();
		edit.performClick();
		final TextView shown = (TextView) view(home, "id_userinfo_nickname_tex");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "After".equals(shown.getText().toString());
			}
		});

		// read back from the stand-in
		final User[] stored = new User[1];
		GameClient.getInstance().callBack_GetUserDetail(new IUserDetailDo() {
			public void doUserDetail(User user) {
				stored[0] = user;
			}
		});
		int id = Integer.parseInt(UserHelper.getUserid(app()));
		GameClient.getInstance().getUserDetail(id, id);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stored[0] != null;
			}
		});
		assertEquals("After", stored[0].getNickname());
		assertEquals(1, stored[0].getSex());
		assertEquals(avatar, stored[0].getAvatarImg());
	}
}
