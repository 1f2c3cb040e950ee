package com.lorvovia.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面帮助类
 */
public class WindowHelper {
	/**
	 * Holds the last toast shown, so the next one can cancel it instead of waiting behind it.
	 */
	private static Toast mToast;

	/**
	 * 进入下一页
	 * 
	 * @param act
	 * @param openIntent
	 */
	public static void enterNextActivity(Activity act, Intent openIntent) {
		act.startActivity(openIntent);
	}

	/**
	 * 跳转页面，并且返回
	 * 
	 * @param act
	 * @param openIntent
	 * @param requestCode
	 */
	public static void enterNextActivityForResult(Activity act, Intent openIntent, int requestCode) {
		act.startActivityForResult(openIntent, requestCode);
	}

	/**
	 * 进入下一页
	 * 
	 * @param act
	 * @param openIntent
	 * @param isFinish
	 *            是否销毁本页
	 */
	public static void enterNextActivityBack(Activity act, Intent openIntent, boolean isFinish) {
		act.startActivity(openIntent);
		if (isFinish) {
			act.finish();
		}
	}

	/**
	 * 返回上一页
	 * 
	 * @param act
	 */
	public static void exitActivity(Activity act) {
		exitActivity(act, true);
	}

	/**
	 * 销毁本页
	 * 
	 * @param act
	 * @param isFinish
	 */
	public static void exitActivity(Activity act, boolean isFinish) {
		if (isFinish) {
			act.finish();
		}
	}

	/**
	 * 进入下一页，有回调
	 * 
	 * @param activity
	 * @param intent
	 * @param requestCode
	 */
	public static void enterNextActivityResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 显示一个提示
	 * 
	 * @param context
	 * @param str
	 * @param booleanLong
	 *            是否显示时间长
	 */
	public static void showTips(Context context, String str, Boolean booleanLong) {
		if (context != null) {
			if (mToast != null)
				mToast.cancel();
			mToast = Toast.makeText(context, str, booleanLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	/**
	 * 显示一个提示
	 * 
	 * @param context
	 * @param str
	 */
	public static void showTips(Context context, String str) {
		showTips(context, str, false);
	}

	/**
	 * 显示Activity，可选关闭本页
	 * 
	 * @param activity
	 * @param cls
	 *            새로운페이지
	 * @param booleanFinish
	 *            본페이지 닫기
	 */
	public static void showActivity(Activity activity, Class<?> cls, Boolean booleanFinish) {
		/** 새로운페이지 열기 */
		Intent i = new Intent(activity, cls);
		activity.startActivity(i);
		/** 본페이지 닫기 */
		if (booleanFinish) {
			activity.finish();
		}
	}

	// 关闭本页
	public static void activityFinshAnimation(Activity activity, int residEnter, int residExit) {
		activity.finish();
	}

	/**
	 * 显示请求返回的错误描述
	 * 
	 * @param context
	 * @param error
	 */
	public static void showErrorHttpRequest(Context context, String error) {
		try {
			JSONObject json = new JSONObject(error);
			if (json.optInt("status") == -1) {
				showTips(context, json.optString("description"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
