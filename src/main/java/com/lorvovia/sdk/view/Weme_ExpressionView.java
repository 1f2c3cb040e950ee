/*
 * Builds and drives an emoji panel for a given EditText. The panel size comes from the screen
 * width and a requested height. Emoji resource names are split into pages of 20 plus a trailing
 * delete cell, each page becomes a 7-column GridView inside a ViewPager, and a row of dots marks
 * the selected page. Tapping an emoji inserts its text at the caret and re-formats the field,
 * while tapping the last cell calls a delete listener supplied by the caller. show and hide toggle
 * the panel and report the change through OnExpressionStatusChangeListener, and recycle detaches
 * the global layout listener added in the constructor.
 */
package com.lorvovia.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvovia.sdk.adapter.SmileImageAdapter;
import com.lorvovia.sdk.adapter.Weme_PagerAdapter;
import com.lorvovia.sdk.comm.SmallEmotionDefine;
import com.lorvovia.sdk.comm.SmallEmotionUtils;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

import java.util.ArrayList;

/**
 * 表情包显示
 */
public class Weme_ExpressionView {
	private Activity activity;
	/** 7列 */
	private final int mColumn = 7;
	/** 3行 */
	private final int mRow = 3;
	/** 网格列间距 */
	private int mHorSpace = 0;
	/** 网格行间距 */
	private int mVerSpace = 0;
	/** 每页单元格个数,3X7 */
	private final int mItemPerPage = 21;
	/** 每页表情个数 */
	private final int mSmilePerPage = 20;
	/** 表情单元格宽度 */
	private int mItemW = 0;
	/** 表情单元格高度 */
	private int mItemH = 0;
	/** 总页数 */
	private int mPages = 0;
	/** 记录表情区布局区域 */
	private LinearLayout lyParentLayout;
	/** 页面指示水滴 */
	private LinearLayout point;
	/** 表情区滑动分页 */
	private ViewPager mPager;
	/** 表情区编辑框 */
	private EditText mInputEditText;
	/** 记录键盘关闭时顶级布局高度 */
	private android.view.ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
	private View vRootView;
	/** 键盘处于关闭状态Activity顶级布局高度 */
	private int mRootViewOrgHeight = 0;
	/** 表情区高度 */
	private int mHeight = 0;
	/** 表情删除按钮事件 */
	private View.OnClickListener mDeleteClickListener;
	/** 表情区状态变更事件 */
	private OnExpressionStatusChangeListener mOnExpressionStatusChangeListener;

	public Weme_ExpressionView(Activity activity, EditText edit, View view) {
		this(activity, edit, view, 0);
	}

	/**
	 * 实例化表情区域
	 * 
	 * @param activity
	 *            {@link Activity }
	 * @param edit
	 *            {@link EditText }
	 * @param view
	 *            {@link View }
	 * @param height
	 *            表情区高度
	 */
	@SuppressWarnings("deprecation")
	public Weme_ExpressionView(Activity activity, EditText edit, View view,
			int height) {
		this.activity = activity;
		this.lyParentLayout = (LinearLayout) activity.findViewById(ResourceUtils.getResId(activity, "id", "weme_ll_emotion_item_layout"));
		this.mPager = (ViewPager) activity.findViewById(ResourceUtils.getResId(activity, "id", "weme_vp_emotion_area_item"));
		this.mInputEditText = edit;
		this.mHeight = height;
		// A height of 0 means none was given and falls back to 120 dp.
		if (mHeight == 0) {
			mHeight = PhoneHelper.screenDpToPx(activity, 120);
		}
		initLayout(mHeight);
		this.vRootView = view;
		

		ViewTreeObserver vto = lyParentLayout.getViewTreeObserver();
		// Runs on every layout pass of the panel's tree but records the root's measured height
		// only while the stored value is still 0, so the first nonzero measurement is the one that
		// stays.
		mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {

				if (mRootViewOrgHeight == 0) {
					// 获取键盘关闭时 rootView的高度
					mRootViewOrgHeight = vRootView.getMeasuredHeight();
				}
			}
		};

		vto.addOnGlobalLayoutListener(mOnGlobalLayoutListener);
	}

	/**
	 * 表情区状态变更事件
	 * 
	 * @param listener
	 *            {@link OnExpressionStatusChangeListener}
	 */
	public void setOnExpressionStatusChangeListener(
			OnExpressionStatusChangeListener listener) {
		this.mOnExpressionStatusChangeListener = listener;
	}

	/**
	 * 表情区状态变更事件
	 * 
	 */
	public interface OnExpressionStatusChangeListener {
		/**
		 * 键盘变更事件
		 * 
		 * @param show
		 *            是否显示
		 */
		public void onInputManagerChange(boolean show);

		/**
		 * 表情区隐藏显示
		 * 
		 * @param show
		 *            是否显示
		 */
		public void onChange(boolean show);
	}

	/**
	 * 回收资源
	 */
	@SuppressLint("NewApi")
	public void recycle() {
		// On API 16 removeOnGlobalLayoutListener is used; other levels go through
		// removeGlobalOnLayoutListener, the older name for the same removal.
		if (Build.VERSION.SDK_INT == 16) {
			lyParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
					mOnGlobalLayoutListener);
		} else {
			lyParentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
					mOnGlobalLayoutListener);
		}
	}

	/**
	 * 初始化显示布局
	 * 
	 * @param height
	 *            表情高度
	 */
	private void initLayout(int height) {
		// A nonzero item width marks the layout as already built; setmHeight clears it to force a
		// rebuild.
		if (mItemW != 0) {
			return;
		}
		// 表情区宽度
		int width = (int) (activity.getResources().getDisplayMetrics().widthPixels
				- activity
						.getResources()
						.getDimension(ResourceUtils.getResId(activity, "dimen", "wemeBasicLayoutHorizontalMargin"))
				* 2 - mPager.getPaddingLeft() - 100
				- activity
						.getResources()
						.getDimension(ResourceUtils.getResId(activity, "dimen", "autoBottomTabHeight_b"))
				- mPager.getPaddingRight() + PhoneHelper.screenDpToPx(activity,
				7));

		// A height that is not positive leaves the panel's existing layout params untouched.
		if (height > 0) {
			lyParentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}

		// 表情图片宽度
		mItemW = (width - mPager.getPaddingLeft() - mPager.getPaddingRight())
				/ mColumn - PhoneHelper.screenDpToPx(activity, 7);

		int itemImgHeight = height - mPager.getPaddingTop()
				- mPager.getPaddingBottom()
				- PhoneHelper.screenDpToPx(activity, 15);

		mItemH = (int) Math.ceil(itemImgHeight / mRow) - PhoneHelper.screenDpToPx(activity,8);

		// Cells are made square by shrinking the longer side and turning the excess into grid
		// spacing. For example, a width of 60 and a height of 45 give a horizontal spacing of 15
		// and cells of 45 by 45.
		if (mItemW < mItemH) {
			mVerSpace = mItemH - mItemW;
			mItemH = mItemW;
		} else {
			mHorSpace = mItemW - mItemH;
			mItemW = mItemH;
		}

		// The order matters: createListView sets the page count that sizes the dots, and the dots
		// must exist before page 0 can be highlighted.
		initPager(createListView());
		initDotLayout();
		loadImageDot(0);
	}

	/**
	 * 设置在原表情包的基础上扩展的删除按钮事件
	 * 
	 * @param listener
	 *            {@link View.OnClickListener }
	 * 
	 * @see View.OnClickListener
	 */
	public void setDeleteOnClickListener(View.OnClickListener listener) {
		this.mDeleteClickListener = listener;
	}

	/**
	 * @return <b>false<b>不显示 <b>true<b>显示
	 */
	public boolean isShow() {
		return lyParentLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * 获取表情区图标
	 * 
	 * @param context
	 *            上下文
	 * @return 根据是否显示表情区，返回不同的表情区图标
	 */
	public Drawable getEmojiIconSrc(Context context) {
		int emojiIcon = Utils.getAttributeResourceId(
				context,
				ResourceUtils.getResId(activity, "attr", "wemeSessionEmojiIcon"));
		Drawable drawable = null;
		// A resource id is looked up only when it is positive; otherwise null is returned.
		// state_first is chosen while the panel is shown and state_last while it is hidden.
		if (emojiIcon > 0) {
			StateListDrawable drawableState = (StateListDrawable) context
					.getResources().getDrawable(emojiIcon);
			drawableState
					.setState(new int[] { (isShow() ? android.R.attr.state_first
							: android.R.attr.state_last) });
			drawable = drawableState.getCurrent();
		}
		return drawable;
	}

	/**
	 * 显示表情区域
	 * 
	 */
	public void show() {

		String emotionTip = "表情下载失败，无法使用表情";

		// The panel is not shown when the emoji download has not succeeded; the user gets a tip
		// instead.
		if (SmallEmotionUtils.downloadSuccess(activity)) {
			if (!isShow()) {
				// The pre-draw listener calls onChange(true) only once, on the first pre-draw
				// after the panel becomes visible. Returning true lets that frame draw.
				lyParentLayout.getViewTreeObserver().addOnPreDrawListener(
						new ViewTreeObserver.OnPreDrawListener() {
							/** 仅调用一次 */
							boolean hasDraw = false;

							@Override
							public boolean onPreDraw() {
								if (!hasDraw) {
									if (mOnExpressionStatusChangeListener != null) {
										mOnExpressionStatusChangeListener
												.onChange(true);
									}
									hasDraw = true;
								}
								return hasDraw;
							}
						});

				lyParentLayout.setVisibility(View.VISIBLE);
			}
		} else {
			WindowHelper.showTips(activity, emotionTip);
		}
	}

	/**
	 * 隐藏表情区
	 */
	public void hide() {
		if (isShow()) {
			if (lyParentLayout.getVisibility() == View.VISIBLE) {
				lyParentLayout.setVisibility(View.GONE);
			}
			// onChange(false) fires only when the panel was visible before the call.
			if (mOnExpressionStatusChangeListener != null) {
				mOnExpressionStatusChangeListener.onChange(false);
			}
		}
	}

	/**
	 * 加载表情
	 * 
	 * @return 返回每页的表情集合
	 * @see Weme_PagerAdapter
	 */
	private ArrayList<View> createListView() {
		// The page count is the size of mSmileyTextToId minus one, divided by 20 and rounded up.
		// For example, 101 entries give ceil(100/20) = 5 pages.
		mPages = (int) Math
				.ceil((SmallEmotionDefine.mSmileyTextToId.size() - 1) * 1.0f
						/ mSmilePerPage);
		ArrayList<View> listViews = new ArrayList<View>();
		for (int i = 0; i < mPages; i++) {
			GridView gridView = createGridView(i, mInputEditText);
			gridView.setHorizontalSpacing(mHorSpace);
			gridView.setVerticalSpacing(mVerSpace);
			gridView.setNumColumns(mColumn);

			listViews.add(gridView);
		}

		return listViews;
	}

	/**
	 * 初始化表情区分页
	 * 
	 * @param viewList
	 *            {@link View }
	 */
	private void initPager(ArrayList<View> viewList) {
		mPager.setAdapter(new Weme_PagerAdapter(activity, viewList));
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {
				LLog.d("表情包", "onPageScrollStateChanged...");

			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				LLog.d("表情包", "onPageScrolled...");
			}

			public void onPageSelected(int position) {
				LLog.d("表情包", "onPageScrolled...");
				loadImageDot(position);
			}
		});
		mPager.setCurrentItem(0);
	}

	/**
	 * 加载表情区索引
	 * 
	 * @param position
	 *            页码
	 */
	public void loadImageDot(int position) {
		// The selected page's dot gets the pagedot_disable image and every other dot gets
		// pagedot_normal. Each child is an ImageView because initDotLayout adds nothing else.
		for (int i = 0; i < point.getChildCount(); i++) {
			if (i == position) {
				((ImageView) point.getChildAt(i))
						.setImageResource(ResourceUtils.getResId(activity, "drawable",
								"weme_common_img_pagedot_disable"));
			} else {
				((ImageView) point.getChildAt(i))
						.setImageResource(ResourceUtils.getResId(activity, "drawable",
								"weme_common_img_pagedot_normal"));
			}
		}
	}

	/**
	 * 初始化表情区索引布局
	 */
	private void initDotLayout() {
		point = (LinearLayout) activity.findViewById(ResourceUtils.getResId(activity, "id", "weme_ll_emotion_img_spls_status"));
		// Clearing first means a rebuild from setmHeight does not append a second set of dots.
		point.removeAllViews();

		// 点宽度
		int dotWidth = activity
				.getResources()
				.getDrawable(ResourceUtils.getResId(activity, "drawable", "weme_common_img_pagedot_normal"))
				.getIntrinsicWidth();
		ImageView[] dots = new ImageView[mPages];
		for (int i = 0; i < mPages; i++) {
			dots[i] = new ImageView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					dotWidth, dotWidth);

			// 点间隔
			int margin = dotWidth / 3;
			layoutParams.setMargins(margin, 0, margin, 0);
			dots[i].setLayoutParams(layoutParams);
			point.addView(dots[i]);
		}
	}

	/**
	 * 绘制表情包在指定页码
	 * 
	 * @param index
	 *            页码
	 * @param edit
	 *            获取输入的文字
	 * @return GridView 网格状表情包
	 */
	private GridView createGridView(final int index, final EditText edit) {
		GridView view = new GridView(activity);

		// 表情数
		int count = mSmilePerPage;
		// 最后一页
		if ((index + 1) * count > SmallEmotionDefine.samllResId.length) {
			count = SmallEmotionDefine.samllResId.length % count;
		}
		String[] res = new String[count + 1];
		for (int i = 0; i < count; i++) {
			res[i] = SmallEmotionDefine.samllResId[index * mSmilePerPage + i];
		}
		// The extra final slot is the delete cell, so a full page has 21 items and fills the 3x7
		// grid.
		res[count] = "weme_emotion_clear";

		// 表情
		SmileImageAdapter adapter = new SmileImageAdapter(activity, res);
		adapter.setItemWH(mItemW, mItemH);
		view.setAdapter(adapter);

		TypedArray a = activity
				.getTheme()
				.obtainStyledAttributes(
						ResourceUtils.getResId(activity, "style", "wemeTheme"),
						new int[] { ResourceUtils.getResId(activity, "attr", "wemeItemBackground") });
		// The grid's selector comes from the wemeItemBackground attribute of the wemeTheme style,
		// with 0 when it is not set.
		view.setSelector(a.getResourceId(0, 0));

		// 表情事件回调
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every position except the last maps to the emoji text at index * 20 + position;
				// the last cell is the delete cell.
				if (position < parent.getAdapter().getCount() - 1) {
					String emotionText = SmallEmotionDefine.smallTxt[index
							* mSmilePerPage + position];
					StringBuffer buffer = new StringBuffer(edit.getText()
							.toString());
					int selectionEnd = edit.getSelectionEnd();
					// The text is inserted at the selection end, and then the whole field, not
					// only the new token, is passed to getExpressionString with a pattern that
					// matches bracketed tokens such as [abc]. The caret is then moved to the end
					// of the text.
					buffer.insert(selectionEnd, emotionText);

					SpannableString spannableString = SmallEmotionDefine
							.getExpressionString(activity, buffer.toString(),
									"\\[\\S*?\\]");

					edit.setText(spannableString);
					edit.setSelection(edit.getText().length());
				} else {
					if (mDeleteClickListener != null) {
						mDeleteClickListener.onClick(view);
					}
				}
			}
		});
		return view;
	}

	/**
	 * 设置表情区域高度
	 * 
	 * @param height
	 *            表情区域高度
	 */
	public void setmHeight(int height) {
		// Clearing the item width lets initLayout rebuild the sizes, pages and dots for the new
		// height.
		this.mHeight = height;
		this.mItemW = 0;
		initLayout(height);
	}

}
