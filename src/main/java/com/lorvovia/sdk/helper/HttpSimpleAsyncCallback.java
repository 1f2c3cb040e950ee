/*
 * Shows a spinner dialog while an async HTTP request runs and closes it when either result
 * callback arrives. The constructor creates and shows the dialog, hiding the soft keyboard when
 * the context is an Activity. onSuccess and onFailure then dismiss that same dialog. Two static
 * helpers report a failure by passing a BeanHttpError to onFailure.
 */
package com.lorvovia.sdk.helper;

import android.app.Activity;
import android.content.Context;

import com.lorvovia.sdk.bean.BeanHttpError;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.interfaces.IAsyncCallback;

/**
 * @description 简单异步回调类
 */
public class HttpSimpleAsyncCallback implements IAsyncCallback {
	
	private boolean isShowDialog = true;
	private c_my_dialog dialog = null;
	
	public HttpSimpleAsyncCallback(Context context, boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
		// 显示进度对话框
		if (isShowDialog && context != null) {
			// The dialog is created only when showing is requested and a context exists; otherwise
			// it stays null.
			dialog = c_my_dialog.getWeakSpinnerDialog(context);
			if (dialog != null && context != null && context instanceof Activity) {
				PhoneHelper.inputMethodHide((Activity)context);
			}
			if (dialog != null) {
				dialog.show();
			}
		}
	}
	
	@Override
	public void onSuccess(Object[] params) {
		// Both the flag and a non-null dialog are checked, since creation can be skipped or return
		// null.
		if (isShowDialog && dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onFailure(Object[] params) {
		if (isShowDialog && dialog != null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 回调请求失败，错误到服务器错误
	 * @param callback
	 */
	public static void callbackRequestHttpError(IAsyncCallback callback) {
		if (callback != null) {
			BeanHttpError error = new BeanHttpError();
			// -1 marks a failed request, as opposed to -2 for bad parameters; the error is the
			// only element of params.
			error.id = -1;
			error.description = "请求失败";
			callback.onFailure(new Object[] { error } );
		}
	}
	
	/**
	 * 回调请求失败，错误到请求参数错误
	 * @param callback
	 */
	public static void callbackRequestParamError(IAsyncCallback callback) {
		if (callback != null) {
			BeanHttpError error = new BeanHttpError();
			error.id = -2;
			error.description = "request param error!";
			callback.onFailure(new Object[] { error } );
		}
	}

}
