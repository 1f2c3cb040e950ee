/*
 * Shows a centered lobby dialog with two action buttons and a close icon, and reports which button
 * was pressed through an onDialogBtnClick listener set by the caller. The layout and view ids are
 * looked up by name through ResourceUtils. Back and outside touches do not dismiss it; only its
 * own controls do.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

/**
 * 大厅扩展界面对话框
 */
public class Lobby_ExpandDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Activity mactivity;

	private Button btn_sendRedEnv;

	private Button btn_sysNotice;

	private ImageView iv_close;

	// 对话框增加的高度px
	private int expandHeight;

	private onDialogBtnClick listener;

	/**
	 * expandHeight is 50dp in landscape and 100dp in portrait, converted to pixels for the current
	 * screen.
	 */
	public Lobby_ExpandDialog(Activity context) {
		super(context, ResourceUtils.getResId(context, "style", "MyDialogStyle"));
		
		mactivity = context;
		if (PhoneHelper.isLandscape(mactivity)) {
			expandHeight = PhoneHelper.screenDpToPx(mactivity, 50);
		} else {
			expandHeight = PhoneHelper.screenDpToPx(mactivity, 100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setGravity(Gravity.CENTER);
		setContentView(ResourceUtils.getResId(mactivity, "layout",
				"lobby_expanddialog"));
		
		initLayout();
		
		// Both flags are off, so the close icon and the two buttons are the only ways out.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	protected void initLayout() {
		btn_sendRedEnv = (Button) findViewById(ResourceUtils.getResId(mactivity, "id", "id_send_red_envelope"));
		btn_sysNotice = (Button) findViewById(ResourceUtils.getResId(mactivity, "id", "id_send_sys_notice"));
		iv_close = (ImageView) findViewById(ResourceUtils.getResId(mactivity, "id", "id_close_expand"));
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Lobby_ExpandDialog.this.dismiss();
			}
		});
		btn_sendRedEnv.setOnClickListener(this);
		btn_sysNotice.setOnClickListener(this);
	}

	public void setDialogOnClickListener(onDialogBtnClick listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click; each button first dismisses the dialog, then
		// calls the listener if one is set, so without a listener a click only closes it.
		if (v.getId() == ResourceUtils.getResId(mactivity, "id",
				"id_send_red_envelope")) {
			dismiss();
			if (this.listener != null) {
				listener.onSendRedEnvelope();
			}
		} else if (v.getId() == ResourceUtils.getResId(mactivity, "id",
				"id_send_sys_notice")) {
			dismiss();
			if (this.listener != null) {
				listener.onSendHornPropaganda();
			}
		}
	}

	public interface onDialogBtnClick {
		public void onSendRedEnvelope();

		public void onSendHornPropaganda();
	}

}
