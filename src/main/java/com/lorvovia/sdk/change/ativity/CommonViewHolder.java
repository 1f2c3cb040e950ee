/*
 * Holds one row of CommonAdapter. With no recycled view, a new holder inflates the layout and tags
 * the view with itself; with a recycled view, get returns that tag instead. getView looks each
 * child up by id once and caches it in a SparseArray, so the chained setters avoid repeated
 * findViewById calls on the same row.
 */
package com.lorvovia.sdk.change.ativity;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonAdapter 的行：第一次按布局填充，之后复用，并缓存找过的子 View。
 */
public class CommonViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new CommonViewHolder(context, parent, layoutId);
		}
		// The recycled view must have been inflated by this class, so its tag is a
		// CommonViewHolder for the same layout; any other tag fails this cast.
		return (CommonViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// An id that is not found caches null, and SparseArray.get then returns null again, so
			// the lookup repeats on the next call.
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so the caller's expected type must match the real view, or a
		// ClassCastException surfaces where the result is used.
		return (T) view;
	}

	public CommonViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public CommonViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}
}
