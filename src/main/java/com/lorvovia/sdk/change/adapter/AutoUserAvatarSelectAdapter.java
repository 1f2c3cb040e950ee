/*
 * Avatar grid for profile editing, built on the avatar-picker adapter with the auto_headavatar row
 * layout. It preselects current and reports the chosen avatar through GetHeadAvatar.
 */
package com.lorvovia.sdk.change.adapter;

import android.content.Context;

import com.lorvovia.sdk.change.ativity.Auto_SelectUserHeadAvatarAdapter;
import com.lorvovia.sdk.change.ativity.headAvatarBean;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * 个人资料编辑里的头像网格：与选头像界面同一个适配器（行布局 auto_headavatar），
 * current 不在列表里时第一个头像为当前头像。GetHeadAvatar 返回当前选中的头像。
 */
public class AutoUserAvatarSelectAdapter extends Auto_SelectUserHeadAvatarAdapter {

	public AutoUserAvatarSelectAdapter(Context context, List<headAvatarBean> beans, headAvatarBean current) {
		// indexOf gives -1 when current is absent or null, and max turns that into 0, the first
		// avatar.
		super(context, beans, ResourceUtils.getResId(context, "layout", "auto_headavatar"),
				Math.max(0, beans.indexOf(current)));
		// 每次选中新头像时都会调用，要有监听
		registerPicOnClickListener(new PicOnClickListener() {
			@Override
			public void OnClick() {
			}
		});
	}

	public headAvatarBean GetHeadAvatar() {
		return getmCurAvatar();
	}
}
