/*
 * Lets the player type a broadcast message of at most 36 characters and pay to send it. A text
 * watcher enables the send button only while the recorded text is non-empty, and cuts longer input
 * back to 36 characters with the text colored orange. On send, the dialog fills a
 * SessionNoticeBean with the trimmed text, game id, server-time stamps and a new uuid, then
 * closes. It then asks the host SDK callback whether the price can be paid, and the bean reaches
 * retCB only when that check returns true.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvovia.sdk.change.bean.SessionNoticeBean;
import com.lorvovia.sdk.change.callback.auto_DialogRetCB;
import com.lorvovia.sdk.change.external.Auto_SdkCBManager;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;

public class sendpropadialog extends Dialog{
	private auto_DialogRetCB<SessionNoticeBean> retCB;
	private ImageView iv_close;
	private ImageView btn_send;
	private EditText edt_content;
	/**
	 * Holds the CharSequence passed to beforeTextChanged; afterTextChanged tests this reference,
	 * not its own argument, to decide enabling and truncation.
	 */
	private CharSequence charSequence_content;
	private Context context;
	private SessionNoticeBean bean;
	private static final int MAX_LENGTH_CONTENT = 36;
	private static final int MAX_LENGTH_NAME = 20;
	
	/**
	 * retCB may be null; the send handler checks it before use.
	 */
	public sendpropadialog(Context context,int theme, auto_DialogRetCB<SessionNoticeBean> retCB){
		super(context, theme);
		this.context = context;
		this.retCB = retCB;
		bean = new SessionNoticeBean();
		getWindow().setGravity(Gravity.CENTER);
		setContentView(ResourceUtils.getResId(context, "layout", "atuo_propaganda_dialog"));
	}

	protected void onCreate(Bundle savedInstanceState) {
		initLayout();
		initLayoutListener();
		super.onCreate(savedInstanceState);
	}
	
	private void initLayout(){
		iv_close = (ImageView) findViewById(ResourceUtils.getResId(context, "id", "auto_id_close_iv"));
		btn_send = (ImageView) findViewById(ResourceUtils.getResId(context, "id", "auto_id_propa_send_btn"));
		edt_content = (EditText) findViewById(ResourceUtils.getResId(context, "id", "auto_id_propa_edt_content"));
		// Send starts disabled and is enabled by the text watcher once there is content.
		btn_send.setEnabled(false);
	}
	
	private void initLayoutListener(){
		edt_content.addTextChangedListener(mTextWatcher_content);
		iv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The notice name is left empty and the place id is fixed at 0; time and last time
				// are each read separately from the server clock.
				bean.setContent(edt_content.getText().toString().trim());
				bean.setGameid(GameClient.getInstance().getGAME_ID()+"");
				bean.setNotice_name("");
				bean.setTime(ServerTimeHelper.getInstance(context.getApplicationContext()).getServerTimeInMillis()+"");
				bean.setPlaceid("0");
				bean.setSession_notice_uuid(PhoneHelper.uuidCreate());
				bean.setLastTime(ServerTimeHelper.getInstance(context.getApplicationContext()).getServerTimeInMillis()+"");
				LLog.e("", "1111发送时间:"+ServerTimeHelper.getInstance(context.getApplicationContext()).getServerTimeInMillis());
				
				// The dialog closes before the payment check, so it is gone whether or not the
				// send goes ahead.
				dismiss();
				int moneyIndex = 2;// 钻石位置
				int cast = 20;// 所需钻石数量
				// The host callback receives currency slot 2 and a cost of 20. Only a true result
				// passes the bean on to retCB; otherwise a toast reports too few diamonds.
				if(Auto_SdkCBManager.GetInstance().getCallback().getMoneyNumberCallBack(moneyIndex, cast)){
					if (retCB != null) {
						retCB.DoAction(bean);
					}
				}else{
					// A duration of 0 is the same as Toast.LENGTH_SHORT.
					Toast.makeText(context, "您的钻石不足，喊话失败！", 0).show();
				}
			}
		});
	}
	
	private TextWatcher mTextWatcher_content = new TextWatcher() {
		private int editStart;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			charSequence_content = s;//记录输入的内容
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			editStart = edt_content.getSelectionStart();
			// Each edit first resets the text color to mid gray; it turns orange below only when
			// the input was cut.
			edt_content.setTextColor(context.getResources()
					.getColor(
							ResourceUtils.getResId(context, "color",
									"auto_color_midgray")));
			if (charSequence_content != null
					&& charSequence_content.length() > 0) {
				btn_send.setEnabled(true);
			} else {
				btn_send.setEnabled(false);
			}
			
			if (charSequence_content != null
					&& charSequence_content.length() > MAX_LENGTH_CONTENT) {
				Toast.makeText(context, "最多可输入"+MAX_LENGTH_CONTENT+"个字符", Toast.LENGTH_SHORT).show();

				// Keeps the first 36 characters and drops the rest, so 40 pasted characters lose
				// positions 36 to 39. Editing s here runs this watcher again on the shortened
				// text.
				s.delete(MAX_LENGTH_CONTENT, s.length());
				edt_content.setTextColor(context
						.getResources()
						.getColor(
								ResourceUtils.getResId(context, "color",
										"auto_color_orange")));
			}
		}
	}; 
}
