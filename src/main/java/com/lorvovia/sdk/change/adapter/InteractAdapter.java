package com.lorvovia.sdk.change.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovia.sdk.change.bean.InteractBean;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * 大事件里互动、投诉建议两个列表：行布局同公告列表（notice_list_item），
 * 显示内容、发布时间，未读的显示"新"图标。
 */
public class InteractAdapter extends BaseAdapter {

	private Context mContext;
	private List<InteractBean> mData;

	public InteractAdapter(Context context, List<InteractBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = View.inflate(mContext, ResourceUtils.getResId(mContext, "layout", "notice_list_item"), null);
		}
		InteractBean bean = mData.get(position);
		((TextView) v.findViewById(ResourceUtils.getResId(mContext, "id", "tv_notice_content")))
				.setText(bean.getContent());
		((TextView) v.findViewById(ResourceUtils.getResId(mContext, "id", "tv_notice_time")))
				.setText(bean.getPubdate() == null ? "" : ServerTimeHelper.changeTime(bean.getPubdate()));
		v.findViewById(ResourceUtils.getResId(mContext, "id", "imgv_notice_new_icon"))
				.setVisibility("0".equals(bean.getIsRead()) ? View.VISIBLE : View.INVISIBLE);
		return v;
	}
}
