package com.lorvovia.sdk.change.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lorvovia.sdk.change.ativity.CommonAdapter;
import com.lorvovia.sdk.change.ativity.CommonViewHolder;
import com.lorvovia.sdk.change.ativity.headAvatarBean;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人资料编辑里的头像网格（行布局同选头像界面的 auto_headavatar）：点一个头像即选中它，
 * GetHeadAvatar 返回当前选中的头像。
 */
public class AutoUserAvatarSelectAdapter extends CommonAdapter<headAvatarBean> {

	private headAvatarBean mCurAvatar;

	public AutoUserAvatarSelectAdapter(Context context, List<headAvatarBean> beans, headAvatarBean current) {
		super(context, beans, ResourceUtils.getResId(context, "layout", "auto_headavatar"));
		mCurAvatar = current;
	}

	public headAvatarBean GetHeadAvatar() {
		return mCurAvatar;
	}

	@Override
	public void convert(CommonViewHolder helper, final headAvatarBean item, int position) {
		ImageView image = helper.getView(ResourceUtils.getResId(mContext, "id", "id_item_image"));
		ImageView select = helper.getView(ResourceUtils.getResId(mContext, "id", "id_item_select"));
		image.setImageResource(ResourceUtils.getResId(mContext, "drawable", "weme_comm_default_head_big"));
		ImageLoader.getInstance().displayImage(CharHelper.AvatarUrl(mContext, item.getmPicName()), image,
				ImageLoaderHelper.getInstance().getOptions(5));
		if (item.getmIsSelect()) {
			select.setImageResource(ResourceUtils.getResId(mContext, "drawable", "pictures_selected"));
			image.setColorFilter(Color.parseColor("#77000000"));
		} else {
			select.setImageResource(ResourceUtils.getResId(mContext, "drawable", "picture_unselected"));
			image.setColorFilter(null);
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!item.getmIsSelect()) {
					if (mCurAvatar != null) {
						mCurAvatar.setmIsSelect(false);
					}
					item.setmIsSelect(true);
					mCurAvatar = item;
					notifyDataSetChanged();
				}
			}
		});
	}
}
