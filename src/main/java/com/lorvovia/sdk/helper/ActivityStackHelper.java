/*
 * Keeps a process-wide ordered list of activities, newest last. add moves an activity to the end.
 * hidePreActivityView hides the root view of the entry just below a given activity, and exit shows
 * it again. release empties the list and can also finish every entry, newest first. The
 * Application of the first activity added is kept as the app context.
 */
package com.lorvovia.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorvovia.sdk.activity.ActionbarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 打开的界面栈。新界面盖上后隐藏下面一层的视图，退出时再显示出来。
 */
public class ActivityStackHelper {

	private static ActivityStackHelper instance;

	private final List<Activity> activities = new ArrayList<Activity>();
	private Context application;

	private ActivityStackHelper() {
	}

	public static synchronized ActivityStackHelper getInstance() {
		if (instance == null) {
			instance = new ActivityStackHelper();
		}
		return instance;
	}

	public synchronized void add(Activity activity) {
		if (application == null) {
			application = activity.getApplication();
		}
		// Removing first keeps one entry per activity, so re-adding an activity moves it to the
		// top instead of duplicating it.
		activities.remove(activity);
		activities.add(activity);
	}

	public synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 清空栈；isFinish 为 true 时先关闭栈中所有界面（点击界面外关闭 SDK）。
	 */
	public void release(boolean isFinish) {
		List<Activity> list;
		synchronized (this) {
			// finish is called on a copy, outside the lock, so calls to remove made while
			// activities finish neither wait on the lock nor change the list being walked.
			list = new ArrayList<Activity>(activities);
			activities.clear();
		}
		if (isFinish) {
			for (int i = list.size() - 1; i >= 0; i--) {
				list.get(i).finish();
			}
		}
	}

	/**
	 * 隐藏 activity 下面一层界面的视图。
	 */
	public void hidePreActivityView(Activity activity) {
		View view = getRootView(getPre(activity));
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * activity 退出前把下面一层界面的视图显示回来。返回 false：由调用者自己 finish。
	 */
	public boolean exit(Activity activity) {
		View view = getRootView(getPre(activity));
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		return false;
	}

	public Context getApplication() {
		return application;
	}

	private synchronized Activity getPre(Activity activity) {
		int index = activities.indexOf(activity);
		// The bottom entry and an activity not in the list (index -1) both give null, and the
		// callers treat null as nothing to hide or show.
		return index > 0 ? activities.get(index - 1) : null;
	}

	/**
	 * ActionbarBaseActivity 用它自己的 getRootView，其他界面用窗口的 DecorView。
	 */
	private static View getRootView(Activity activity) {
		if (activity instanceof ActionbarBaseActivity) {
			return ((ActionbarBaseActivity) activity).getRootView();
		}
		return activity == null ? null : activity.getWindow().getDecorView();
	}
}
