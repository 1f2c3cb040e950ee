/*
 * Groups stateless device helpers: a network check with a tip, orientation, dp-to-pixel
 * conversion, headset detection, the top task's activity name, and a row-by-row measure of a
 * ListView's content height. It also covers showing and hiding the soft keyboard, a simulated
 * backspace, clipboard copy, vibration and random UUIDs. Each helper reads what it needs from the
 * context or view passed in.
 */
package com.lorvovia.sdk.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixtato.util.ClientUtil;

import java.util.List;
import java.util.UUID;

/**
 * 手机相关：网络、屏幕、输入法、剪贴板、震动等。
 */
public class PhoneHelper {

	public static boolean isNetworkOk(Context context) {
		return ClientUtil.isNetworkOk(context);
	}

	/**
	 * 没有网络时提示，返回是否有网络。
	 */
	public static boolean checkNetworkAndPrompts(Context context) {
		boolean ok = isNetworkOk(context);
		if (!ok) {
			WindowHelper.showTips(context, "信号不见了，请检查网络");
		}
		return ok;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static int screenDpToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// and 4.5 + 0.5 truncates to 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 是否插着耳机（有线耳机或蓝牙耳机）。
	 */
	@SuppressWarnings("deprecation")
	public static boolean isHeadphone(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// A null AudioManager counts as no headset.
		return am != null && (am.isWiredHeadsetOn() || am.isBluetoothA2dpOn());
	}

	/**
	 * 前台界面的类名；取不到时返回 ""。
	 */
	@SuppressWarnings("deprecation")
	public static String getTopActivtyName(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for only the top task. Any exception is logged and falls through to the empty
			// string.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
				return tasks.get(0).topActivity.getClassName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * [0] 列表自身的高度，[1] 所有行加起来的内容高度。
	 */
	public static int[] getListViewHeights(ListView listView) {
		int contentHeight = 0;
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			// AT_MOST with the list's current width lets rows wrap as they would on screen. Before
			// layout, getWidth returns 0.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
			for (int i = 0; i < adapter.getCount(); i++) {
				// A null convertView makes the adapter build a fresh view for every row, so the
				// cost grows with the whole list, not only the visible rows.
				View item = adapter.getView(i, null, listView);
				item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				contentHeight += item.getMeasuredHeight();
			}
			// Dividers sit only between rows: 3 rows of 40 px with 2 px dividers give 120 + 2 × 2
			// = 124.
			contentHeight += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		}
		return new int[] { listView.getHeight(), contentHeight };
	}

	public static void inputMethodHide(Activity activity) {
		// Without a focused view there is no window token to pass, so nothing is hidden.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void inputMethodShow(Context context, EditText editText) {
		inputMethodShow(context, editText, false);
	}

	/**
	 * isForced 为 true 时强制弹出输入法。
	 */
	public static void inputMethodShow(Context context, EditText editText, boolean isForced) {
		// The view is focused first, because showSoftInput acts on the view that currently has
		// focus.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, isForced ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 模拟按一次退格键，删掉光标前的一个字符（或一个表情）。
	 */
	public static void simulateBackspacePressed(EditText editText) {
		// Sends both a down and an up event, so the EditText handles the delete as a full key
		// press.
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}

	public static void copyText2Clipboard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * 震动：等 delay 毫秒后震 duration 毫秒。
	 */
	public static void startShaking(Context context, int delay, int duration) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			// The pattern waits delay ms and then vibrates for duration ms; repeat index -1 plays
			// it only once.
			vibrator.vibrate(new long[] { delay, duration }, -1);
		}
	}

	public static String uuidCreate() {
		return UUID.randomUUID().toString();
	}
}
