/*
 * Reads boolean feature switches from the application's manifest meta-data. DISABLE_FRIEND also
 * counts as on when DISABLE_CHAT is on. DISABLE_ACCOUNT ignores its meta-data value and depends on
 * whether a given account activity class can be loaded. Missing meta-data or a failed package
 * lookup means nothing is disabled.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorvovia.sdk.utils.LLog;

public class DisableHelper {

	public static final String DISABLE_CHAT = "DISABLE_CHAT";
	public static final String DISABLE_GROUP = "DISABLE_GROUP";
	public static final String IS_DISMISS = "IS_DISMISS";
	public static final String DISABLE_CHAT_BACK_JUMP = "DISABLE_CHAT_BACK_JUMP";
	public static final String DISABLE_FRIEND = "DISABLE_FRIEND";
	public static final String DISABLE_ACCOUNT = "DISABLE_ACCOUNT";
	public static final String DISABLE_CHAT_EXPAND = "DISABLE_CHAT_EXPAND";
	public static final String DISABLE_INVITE_FRIENDS = "DISABLE_INVITE_FRIENDS";
	public static final String DISABLE_BACK_TO_GAME = "DISABLE_BACK_TO_GAME";

	public static boolean isDisabled(Context mContext, String element) {

		try {
			Bundle metaData = getAppMetaData(mContext);

			/* 是否禁用 */
			boolean isDisabled = false;

			if (metaData == null) {
				isDisabled = false;// 配置文件为空的
			} else {

				if (element.equals(DISABLE_FRIEND)) {
					// Bundle.getBoolean returns false for an absent key, so only keys set to true
					// disable anything.
					isDisabled = metaData.getBoolean(element)
							|| metaData.getBoolean(DISABLE_CHAT);
				} else if (element.equals(DISABLE_ACCOUNT)) {
					isDisabled = true;
					// Finding the class clears the flag and not finding it leaves it set. This
					// branch runs only when meta-data exists, so an app with no meta-data gets
					// false for the account feature too.
					try {
						Class.forName("com.weme.sdk.account.AccountsActivity");
						// true:账号版本
						isDisabled = false;
						LLog.w("account", "有账号版本");
					} catch (ClassNotFoundException e) {
						// false:无账号版本
						LLog.w("account", "无账号版本");
					}
				} else {
					isDisabled = metaData.getBoolean(element);
				}

			}

			return isDisabled;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Reads the meta-data entries of the application element through PackageManager; metaData is
	 * null when the manifest declares none.
	 */
	private static Bundle getAppMetaData(Context mContext)
			throws PackageManager.NameNotFoundException {

		/* SDK config文件通过ApplicationInfo返回 */
		ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(
				mContext.getPackageName(), PackageManager.GET_META_DATA);
		return info.metaData;
	}
}
