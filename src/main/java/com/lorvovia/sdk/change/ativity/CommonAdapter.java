/*
 * Adapts a list to a ListView using a single row layout. getView gets a recycled or newly inflated
 * CommonViewHolder for the row, passes it with the item at that position to the subclass's
 * convert, and returns the holder's view. A null list counts as empty.
 */
package com.lorvovia.sdk.change.ativity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 一种行布局的列表适配器：子类只在 convert 里把一条数据填进行里。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private List<T> mDatas;
	private final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(CommonViewHolder helper, T item, int position);
}
