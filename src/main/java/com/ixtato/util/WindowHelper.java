/*
 * Static helpers for Activity screens: window title and fullscreen flags, starting and finishing
 * activities, toast and dialog messages, and showing a server error taken from a JSON reply. The
 * title helpers call requestWindowFeature, which Android accepts only before the activity's
 * content view is set, so they belong early in onCreate. The only shared state is the last toast,
 * which each new tip cancels before showing its own. Navigation helpers start the next screen
 * first and then, when asked, finish the current one.
 */
package com.ixtato.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowHelper {

	/** 结束activity，动画参数不使用 */
	public static void activityFinshAnimation(Activity activity, int startAnim,
			int exitAnim) {
		activity.finish();
	}

	public static void activityTitileRemoveNoFullscreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FORCE_NOT_FULLSCREEN keeps the status bar visible even when the theme asks for
		// fullscreen.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}


	public static void activityTitleRemoveFullscreen(
			Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** 显示标题样式 没有全屏模式 */
	public static void activityTitleShowNoFullscreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	public static void enterNextActivity(Activity activity, Intent nextIntent) {
		activity.startActivity(nextIntent); // 进入下一个页面
	}

	/** 进入下个activity */
	public static void enterNextActivityBack(Activity activity,
			Intent nextIntent, boolean isFinish) {
		activity.startActivity(nextIntent);
		// Finishing after startActivity lets the new screen replace this one, so Back does not
		// return here.
		if (isFinish) {
			activity.finish();
		}

	}

	public static void enterNextActivityForResult(Activity activity,
			Intent nextIntent, int request) {
		activity.startActivityForResult(nextIntent, request);
	}

	public static void enterNextActivityResult(Activity activity,
			Intent nextIntent, int request) {
		activity.startActivityForResult(nextIntent, request);
	}

	/** 退出activity */
	public static void exitActivity(Activity activity) {
		exitActivity(activity, true);

	}

	/**
	 * 退出activity
	 * 
	 * @param isFinish
	 *            true结束，false不结束
	 */
	public static void exitActivity(
			Activity activity, boolean isFinish) {
		if (isFinish)
			activity.finish();
	}

	public static void showActivity(Activity activity, Boolean isFinish,
			Intent nextIntent, int request, int result) {
		activity.startActivity(nextIntent);
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 显示activity
	 * 
	 * @param activity
	 *            启动的上下文
	 * @param intoClass
	 *            需要启动的类名
	 * @param isFinish
	 *            是否关闭启动该窗口的窗口
	 */
	public static void showActivity(Activity activity, Class<?> intoClass,
			Boolean isFinish) {
		Intent intent = new Intent(activity, intoClass);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 显示activity
	 * 
	 * @param activity
	 *            启动的上下文
	 * @param intoClass
	 *            需要启动的类名
	 * @param isFinish
	 *            是否关闭启动该窗口的窗口
	 */
	public static void showActivity(Activity activity, Class<?> intoClass,
			Boolean isFinish, int requestId, int resultId) {
		Intent intent = new Intent(activity, intoClass);
		// Delegates to the Intent overload, so the new screen is started with startActivity and no
		// result is expected.
		showActivity(activity, isFinish, intent, requestId, resultId);
	}

	/**
	 * 以startActivityForResult显示activity
	 * 
	 * @param activity
	 *            启动的上下文
	 * @param isFinish
	 *            是否关闭启动该窗口的窗口
	 */
	public static void showActivityResult(Activity activity,
			Boolean isFinish, Intent intent, int requestId, int resultId, int extra) {
		activity.startActivityForResult(intent, requestId);
		if (isFinish) {
			activity.finish();
		}
	}

	

	public static void showErrorHttpRequest(Context ctx,
			String result) {
		String description;
		try {
			JSONObject jo = new JSONObject(result);
			// A reply shows a tip only when its status is -1, and the tip shows the description
			// text. Any other status, or a missing status that optInt reads as 0, shows nothing,
			// and text that is not JSON only prints a stack trace.
			int status = jo.optInt("status");
			if (status == -1) {
				description = jo.optString("description");
				showTips(ctx, description);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void showTips(Context context, String msg) {

		showTips(context, msg, false);

	}

	/**
	 * The last toast shown, kept so the next tip can cancel it; every caller in the process shares
	 * it.
	 */
	private static Toast mToast;

	/***
	 * 以半透明的浮动窗提示信息
	 */
	public static void showTips(Context context, String msg,
			Boolean isProgress) {
		// A null Context shows nothing and leaves the previous toast on screen.
		if (context == null) {
			return;
		}
		if (mToast != null) {
			// Cancelling first stops long toasts from queueing, so only the newest message stays
			// visible.
			mToast.cancel();
		}
		if(isProgress){
			
		}
		mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		mToast.show();
	}

	/**
	 * 全屏切换
	 */
	public static class FullScreen {

		public static void capture() {
		}

		/**
		 * 不能全屏
		 */
		public static void disabled(Activity activity) {
			// Clears only the FULLSCREEN flag that enable adds, so the two can be toggled at any
			// time, unlike the title feature request.
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		/**
		 * 全屏
		 */
		public static void enable(Activity activity) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		/**
		 * 初始设置
		 * 
		 * @param activity
		 *            用于调用 {@link Activity#requestWindowFeature(int)}
		 */
		public static void ini(Activity activity) {
			// Has to run before setContentView, like any requestWindowFeature call.
			removeWindowTitle(activity);
		}

		public static void removeWindowTitle(Activity activity) {
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	public static class dialogMessage {
		public static void show(Context context, String title, String message,
				DialogInterface.OnClickListener ButtonOk,
				DialogInterface.OnClickListener ButtonCanel) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			// Either listener may be null; that button then just dismisses the dialog.
			builder.setPositiveButton("Ok", ButtonOk);
			builder.setNegativeButton("Cancel", ButtonCanel);
			builder.show();
		}
	}

}
