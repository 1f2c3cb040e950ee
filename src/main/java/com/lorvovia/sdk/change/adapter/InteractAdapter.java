/*
 * List adapter for interaction and complaint items. Each row shows the text, the publish date
 * converted by ServerTimeHelper and a "new" icon for unread items.
 */
package com.lorvovia.sdk.change.adapter;

import android.content.Context;
import android.view.View;

import com.lorvovia.sdk.change.ativity.CommonAdapter;
import com.lorvovia.sdk.change.ativity.CommonViewHolder;
import com.lorvovia.sdk.change.bean.InteractBean;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * 大事件里互动、投诉建议两个列表：行布局同公告列表（notice_list_item），
 * 显示内容、发布时间，未读的显示"新"图标。
 */
public class InteractAdapter extends CommonAdapter<InteractBean> {

	public InteractAdapter(Context context, List<InteractBean> data) {
		super(context, data, ResourceUtils.getResId(context, "layout", "notice_list_item"));
	}

	@Override
	public void convert(CommonViewHolder helper, InteractBean bean, int position) {
		helper.setText(ResourceUtils.getResId(mContext, "id", "tv_notice_content"), bean.getContent());
		// A null publish date shows as empty text instead of being passed to changeTime.
		helper.setText(ResourceUtils.getResId(mContext, "id", "tv_notice_time"),
				bean.getPubdate() == null ? "" : ServerTimeHelper.changeTime(bean.getPubdate()));
		// Only isRead "0" shows the icon. Null or any other value hides it with INVISIBLE, which
		// keeps the icon's space so rows stay aligned.
		helper.getView(ResourceUtils.getResId(mContext, "id", "imgv_notice_new_icon"))
				.setVisibility("0".equals(bean.getIsRead()) ? View.VISIBLE : View.INVISIBLE);
	}
}
