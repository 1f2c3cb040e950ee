/*
 * A ViewAnimator that cycles through an adapter's items, sliding each new item down from above
 * while the old one slides out below. Two child slots alternate. Each SwitchTask run fills the
 * next slot with the adapter view for the current position, shows it, advances the position and
 * reposts itself after nextDelayeTime. Each restart through switchStart raises index, and a posted
 * task whose number no longer matches stops, so only the latest chain keeps running. Adapter
 * changes restart the cycle at position 0.
 */
package com.lorvovia.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.ViewAnimator;

import java.util.HashMap;
import java.util.Map;

public class SwitchView extends ViewAnimator {

	/**
	 * 入场时间 : 2000ms
	 */
	private static final long IN_DURATION = 2000;
	/**
	 * 默认间隔时间 : 4000ms
	 */
	private static final long DEFAULT_DELAYE = 4000;
	/**
	 * 适配器
	 */
	private Adapter mAdapter;
	/**
	 * 入场动画
	 */
	private Animation inAnimation;
	/**
	 * 出场动画
	 */
	private Animation outAnimation;
	/**
	 * 下次间隔时间
	 */
	private long nextDelayeTime = DEFAULT_DELAYE;

	/**
	 * Adapter position to show on the next run; it wraps modulo the item count.
	 */
	private int position = 0;

	/**
	 * Child slot, 0 or 1, that the next run fills.
	 */
	private int currentChildIndex = 0;

	/**
	 * 同步监控
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		public void onChanged() {
			switchStart(false);
		};

		public void onInvalidated() {
			switchStart(false);
		};
	};

	/**
	 * 销毁 标识
	 */
	private boolean isDestory;

	/**
	 * For each view type, one recycled view per slot, handed back to getView as the view to reuse.
	 */
	private Map<Integer, View[]> viewCache = new HashMap<Integer, View[]>();

	@SuppressLint("UseSparseArrays")
	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Slides in from one of its own heights above down to its place.
		inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		// With DelayInterpolator, the motion holds for the first 60% of 2000 ms, which is 1200 ms,
		// then plays in the remaining 800 ms.
		inAnimation.setInterpolator(new DelayInterpolator());
		inAnimation.setDuration(IN_DURATION);
		setInAnimation(inAnimation);

		// Slides out downward by its own height.
		outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

		outAnimation.setInterpolator(new DelayInterpolator());
		outAnimation.setDuration(IN_DURATION);
		setOutAnimation(outAnimation);

	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(Adapter adapter) {
		// Unregisters from the previous adapter so that its changes no longer restart this view.
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
			switchStart(false);
		}
	}

	/**
	 * Generation counter: each switchStart raises it, and each task keeps the value it was created
	 * with.
	 */
	private volatile long index;

	/**
	 * 开始切换
	 * 
	 * @param isDelaye
	 *            是否添加等待时间
	 */
	private void switchStart(boolean isDelaye) {
		// Reached only with an adapter set, either from setAdapter or from the observer registered
		// on that adapter.
		if (!isDestory && mAdapter.getCount() > 0) {
			if (!isPause) {
				if (isDelaye) {
					postDelayed(new SwitchTask(false, ++index, !isDelaye), nextDelayeTime);
				} else {
					// An immediate restart drops all children and starts again at the first item
					// in slot 0; the task gets isInit as true, so that item appears without
					// animation.
					position = 0;
					currentChildIndex = 0;
					for (int i = 0; i < getChildCount(); i++) {
						getChildAt(i).clearAnimation();
					}
					clearAnimation();
					removeAllViews();
					post(new SwitchTask(false, ++index, !isDelaye));
				}
			} else {
				// While paused, the posted task is empty and only reposts itself every
				// DEFAULT_DELAYE until a newer task replaces it or the view is detached. isPause
				// is read only here, so pausing does not stop a chain that is already running.
				postDelayed(new SwitchTask(true, ++index, !isDelaye), DEFAULT_DELAYE);
			}
		}
	}

	private boolean isPause;

	public void pause() {
		isPause = true;
	}

	public void resume() {
		isPause = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Read by switchStart and by each task, so detaching ends the cycle.
		isDestory = true;
	}

	/**
	 * 切换任务
	 * 
	 */
	private class SwitchTask implements Runnable {
		public SwitchTask(boolean isEmpty, long number, boolean isInit) {
			this.isEmpty = isEmpty;
			this.number = number;
			this.isInit = isInit;
		}

		private boolean isEmpty;
		private long number;
		private boolean isInit = false;

		public void run() {
			if (isDestory) {
				return;
			}
			// A newer switchStart has run, so this chain ends.
			if (number != index) {
				clearAnimation();
				destroyDrawingCache();
				return;
			}
			if (mAdapter == null || mAdapter.getCount() <= 0) {
				return;
			}
			if (!isEmpty) {
				final int type = mAdapter.getItemViewType(position);
				if (!viewCache.containsKey(type)) {
					viewCache.put(type, new View[2]);
				}

				// The cached view for this type and slot is passed to getView for reuse and then
				// replaced with whatever getView returns.
				viewCache.get(type)[currentChildIndex] = mAdapter.getView(position, viewCache.get(type)[currentChildIndex],
						SwitchView.this);

				View view = viewCache.get(type)[currentChildIndex];

				view.setVisibility(View.GONE);

				if (mAdapter.getCount() > 1) {
					// When both slots are filled, the child is replaced only if the adapter
					// returned a different view from the one already there.
					if (getChildCount() == 2) {
						if (getChildAt(currentChildIndex) != view) {
							removeViewAt(currentChildIndex);
							addView(view, currentChildIndex);
						}
					} else {
						addView(view, currentChildIndex);
					}
					// Example with 3 items: positions run 0, 1, 2, 0 while slots alternate 0, 1,
					// 0, 1.
					position = ((position + 1) % mAdapter.getCount());
					currentChildIndex = (currentChildIndex +1) % 2;
					// The first run of a chain shows its item with a zero-length in animation;
					// later runs of the same task use IN_DURATION.
					if (isInit) {
						if (inAnimation != null) {
							inAnimation.setDuration(0);
						}
					} else {
						if (inAnimation != null) {
							inAnimation.setDuration(IN_DURATION);
						}
					}
					setInAnimation(inAnimation);
					isInit = false;

					showNext();
					// Removing before reposting keeps only one pending copy of this task.
					removeCallbacks(this);
					postDelayed(this, nextDelayeTime);
				} else {
					// With a single item, the view is added and the task is not reposted, so
					// nothing cycles.
					addView(view);
				}
			} else {
				removeCallbacks(this);
				postDelayed(this, DEFAULT_DELAYE);
			}
		};
	}

	/**
	 * 设置默认间隔时间
	 * 
	 * @param delayed
	 *            间隔时间 （ms）
	 */
	public void setDelayed(long delayed) {
		// Zero or negative values fall back to 4000 ms.
		if (delayed > 0) {
			nextDelayeTime = delayed;
		} else {
			nextDelayeTime = DEFAULT_DELAYE;
		}
	}

}
