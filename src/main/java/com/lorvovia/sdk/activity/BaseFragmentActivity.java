/*
 * Abstract base without a title bar. It registers each activity with ActivityStackHelper in
 * onCreate and removes it in onDestroy, makes sure the SDK singleton exists, and can run a network
 * check. On every resume it cancels all of this app's notifications. Subclasses must supply an
 * icon view id, and can call checkLogin to show dialog 153 when the user is not logged in.
 */
package com.lorvovia.sdk.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorvovia.InitialWemeSdk;
import com.lorvovia.sdk.helper.ActivityStackHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;

public abstract class BaseFragmentActivity extends FragmentActivity {
    protected static final int DIALOG_CHECK_LOGIN = 153;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackHelper.getInstance().add(this);
        InitialWemeSdk.getinstance(getApplicationContext());
        // Subclasses opt in by overriding isCheckNetwork; the default is false.
        if (isCheckNetwork()) {
			PhoneHelper.checkNetworkAndPrompts(getApplicationContext());
		}
    }
 
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
    
	protected boolean isCheckNetwork() {
		return false;
	}

    @Override
    protected void onDestroy() {
        // The activity is removed from the stack helper before the framework's onDestroy runs.
        ActivityStackHelper.getInstance().remove(this);
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    protected abstract int getIconImageViewId();

    /**
     *如果该方法返回TRUE时禁止后续与界面有关操作
     */
    protected boolean isActivityNull() {
        return isFinishing();
    }
    /**
     * 检查是否登录 如果没有则显示未登录的对话框
     */
    protected void checkLogin() {
        if (!UserHelper.isLogin(this)) {
        	showNoLoginDialog();
        }
    }

    private void showNoLoginDialog() {
    	showDialog(DIALOG_CHECK_LOGIN);
    }
    
    protected void backToGameNoFinish() {
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(launchIntent);
	}
}
