/*
 * Lets the player configure and send a red envelope: content, total and count come from three
 * spinners, the description comes from a text field, and the result goes to the server by HTTP
 * POST. initDatas pulls the available contents from the game callback through Auto_SdkCBManager
 * and seeds the shared redEnv bean with the first option of each spinner. Spinner listeners then
 * overwrite those fields, and the send button reads them. On a successful post the dialog closes,
 * the game callback is told what was sent, and a REDENV_SEND broadcast carries the bean.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvovia.sdk.change.ativity.CommonAdapter;
import com.lorvovia.sdk.change.ativity.CommonViewHolder;
import com.lorvovia.sdk.change.bean.RedEnvelopeBean;
import com.lorvovia.sdk.change.external.Auto_SdkCBManager;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;

import java.util.HashMap;
import java.util.List;

/**
 * 发红包对话框
 */
public class SendRedEnvelopeDialog extends Dialog {

	private ImageView iv_Close;

	private TextView btn_sendRedEnv;

	private EditText et_theme;

	private Spinner redenv_content_spinner;

	private Spinner redenv_total_spinner;

	private Spinner redenv_num_spinner;

	private ImageView content_iv;

	private TextView total_tv;

	private TextView num_tv;

	private ListView redEnvAblelist;

	private View dialogView;
	
	private MyAdapter mAdapter;

	private Context mContext;
	
	/**
	 * Single bean shared by the spinner listeners, the send handler and the success broadcast; it
	 * accumulates the current choices.
	 */
	private RedEnvelopeBean redEnv ;

	private ArrayAdapter<String> contentadapter;
	
	private ArrayAdapter<String> totaladapter;
	
	private ArrayAdapter<String> numadapter;

	/**
	 * Contents reported by the game; null or empty means initDatas set nothing up and sending is
	 * refused.
	 */
	private List<RedEnvCBBean> redEnvBeans = null;

	/**
	 * Progress spinner created in initDatas, shown while the POST is in flight and dismissed on
	 * either result.
	 */
	private Dialog mProgressDialog = null;

	public SendRedEnvelopeDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		redEnv = new RedEnvelopeBean();

		this.getWindow().setGravity(Gravity.CENTER);

		// The content view is set in the constructor, so the views exist when onCreate looks them
		// up.
		this.setContentView(ResourceUtils.getResId(mContext, "layout",
				"auto_sendredenvelope"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views are found first, data and adapters are bound to them, then the
		// click handlers that read that data are attached.
		initLayout();
		initDatas();
		initLayoutListener();

		super.onCreate(savedInstanceState);
	}
	
	private void initLayout() {
		iv_Close = (ImageView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_close_sendenv"));

		btn_sendRedEnv = (TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenv_send"));
		
		et_theme = (EditText) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenv_theme_edit"));

		redenv_content_spinner = (Spinner) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenv_content_spinner"));
		
		redenv_total_spinner = (Spinner) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenv_total_spinner"));
		
		redenv_num_spinner = (Spinner) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenv_num_spinner"));

		content_iv = (ImageView) findViewById(ResourceUtils.getResId(mContext,
				"id", "id_red_envelope_content_select"));
		
		total_tv = (TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_red_envelope_total_select"));
		
		num_tv = (TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_red_envelope_num"));
		
		redEnvAblelist = (ListView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenv_able_content_list"));
	}

	private void initLayoutListener() {
		iv_Close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SendRedEnvelopeDialog.this.dismiss();
			}
			
		});
		
		btn_sendRedEnv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no contents from the game nothing was set up, so there is nothing to send.
				if (redEnvBeans == null || redEnvBeans.isEmpty()) {
					// Shows the same failure tip as a failed post.
					WindowHelper.showTips(mContext, "发布红包失败");
					return;
				}
				HashMap<String, Object> params = new HashMap<String, Object>();
				// Example: 10 envelopes against a total of 5 gives 5, which is refused; 5 against
				// 10 gives -5 and proceeds.
				long restNum = redEnv.getmNums() - redEnv.getmTotal();
				if( restNum > 0) {
					WindowHelper.showTips(mContext, "红包个数不能大于总数量！");
				} else {
					// The progress spinner is shown before the request and is dismissed in both
					// callbacks.
					mProgressDialog.show();
					// A blank or whitespace-only theme falls back to the default greeting.
					if (et_theme.getText().toString().trim().equals("")) {
						redEnv.setmDesCripetion("小奥红包，祝你游戏开心！");
					} else {
						redEnv.setmDesCripetion(et_theme.getText().toString().trim());
					}

					params.put("mid", "136");
					params.put("red_name", redEnv.getmContent());
					params.put("description", redEnv.getmDesCripetion());
					// userSum carries the envelope count and parketSum the total, both taken from
					// the spinner choices.
					params.put("userSum", redEnv.getmNums());
					params.put("parketSum", redEnv.getmTotal());
					params.put("userId", UserHelper.getWemeAccount(mContext));
					params.put("type", redEnv.getkey());
					params.put("icon", redEnv.getmIcon());
					
					params.put("gameId", GameClient.getInstance().getGAME_ID());
					params.put("placeid", "101");
					// 每次发送一个新的红包uuid也需要保持不一致
					String index_key = PhoneHelper.uuidCreate();
					// The fresh uuid is also stored in redEnv so the broadcast bean carries the
					// key that was sent.
					params.put("index_key", index_key) ;
					redEnv.setIndex_key(index_key) ;

					// Posts to the URL held by GameClient; the reply arrives in hcpoOk or
					// hcpoError.
					HttpClientEx.myhcPost(GameClient.getInstance().getURL(), params, new IHttpClientPost() {

						@Override
						public void hcpoOk(String result) {
							// The dialog closes before the game callback is told, using the bean's
							// current content, icon, key and total.
							SendRedEnvelopeDialog.this.dismiss();
							
							RedEnvCBBean bean = new RedEnvCBBean();
							bean.setName(redEnv.getmContent());
							bean.setIcon(redEnv.getmIcon());
							bean.setKey(redEnv.getkey() + "");
							bean.setFssl(redEnv.getmTotal() + "");
							Auto_SdkCBManager.GetInstance().getCallback()
									.sendRedEnvelopeCallBack(bean);
							
							if(mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
							
							// 发送成功后广播已发出的红包
							Intent intent = new Intent();
							// Receivers listening for REDENV_SEND get the sent bean under the
							// redenvelope_serializable extra.
							intent.setAction("REDENV_SEND");
							intent.putExtra("redenvelope_serializable", redEnv);
							mContext.sendBroadcast(intent);
						}

						@Override
						public void hcpoError(String error) {
							// On error the dialog stays open with the user's choices, so the user
							// can retry.
							if(mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
							WindowHelper.showTips(mContext, "发布红包失败");
						}
					});
					
				}
			}
			
		});
	}

	private void initDatas() {
		mProgressDialog = c_my_dialog.getWeakSpinnerDialog(mContext);
		
		// When the callback returns null or an empty list, nothing below runs, and the spinners
		// and list stay without adapters.
		redEnvBeans = Auto_SdkCBManager.GetInstance().getCallback()
				.GetRedEnvContentCallBack();
		if (redEnvBeans != null && !redEnvBeans.isEmpty()) {
			// Placard
			String[] contentNames = new String[redEnvBeans.size()];
			for (int index = 0; index < redEnvBeans.size(); ++index) {
				contentNames[index] = redEnvBeans.get(index).getName();
			}
			// The list has at least one entry here. Only the name is seeded; key and icon come
			// from the spinner listener.
			redEnv.setmContent(contentNames[0]);
			// This placeholder index key is replaced by a new uuid on each send.
			redEnv.setIndex_key("0") ;

			contentadapter = new ArrayAdapter<String>(mContext,
					ResourceUtils.getResId(mContext, "layout", "simple_spinner_item"),
					contentNames);
			contentadapter.setDropDownViewResource(ResourceUtils.getResId(mContext, "layout",
					"simple_spinner_dropdown_item"));

			redenv_content_spinner.setAdapter(contentadapter);
			redenv_content_spinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(
								android.widget.AdapterView<?> parent,
								View view, int pos, long id) {
							// pos indexes redEnvBeans directly because the adapter was built from
							// the same list in the same order.
							redEnv.setmContent(redEnvBeans.get(pos).getName());
							redEnv.setkey(redEnvBeans.get(pos).getKey());
							redEnv.setmIcon(redEnvBeans.get(pos).getIcon());
						}

						@Override
						public void onNothingSelected(
								android.widget.AdapterView<?> parent) {
						}
					});
			redenv_content_spinner.setVisibility(View.VISIBLE);
			
			// Total
			String[] totalOptions = mContext.getResources().getStringArray(
					ResourceUtils.getResId(mContext, "array", "redenv_total"));
			// The first entry of the redenv_total string array is the starting total; a
			// non-numeric entry would throw NumberFormatException here.
			redEnv.setmTotal(Long.valueOf(totalOptions[0]));

			// Hidden while its adapter and listener are attached, then shown again below.
			redenv_total_spinner.setVisibility(View.INVISIBLE);
			
			totaladapter = new ArrayAdapter<String>(mContext,
					ResourceUtils.getResId(mContext, "layout", "simple_spinner_item"),
					totalOptions);
			totaladapter.setDropDownViewResource(ResourceUtils.getResId(mContext, "layout",
					"simple_spinner_dropdown_item"));
			
			redenv_total_spinner.setAdapter(totaladapter);
			redenv_total_spinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(
								android.widget.AdapterView<?> parent,
								View view, int pos, long id) {
							// The selected string is parsed again from the adapter, so the array
							// entries must be whole numbers.
							redEnv.setmTotal(Long.valueOf(totaladapter.getItem(pos)));
						}

						@Override
						public void onNothingSelected(
								android.widget.AdapterView<?> parent) {

						}
					});
			redenv_total_spinner.setVisibility(View.VISIBLE);

			// Num
			String[] numOptions = mContext.getResources().getStringArray(
					ResourceUtils.getResId(mContext, "array", "redenv_num"));
			// The envelope count starts at the first redenv_num entry, parsed as an int.
			redEnv.setmNums(Integer.valueOf(numOptions[0]));
			redenv_num_spinner.setVisibility(View.INVISIBLE);
			
			numadapter = new ArrayAdapter<String>(mContext,
					ResourceUtils.getResId(mContext, "layout", "simple_spinner_item"),
					numOptions);
			numadapter.setDropDownViewResource(ResourceUtils.getResId(mContext, "layout",
					"simple_spinner_dropdown_item"));
			redenv_num_spinner.setAdapter(numadapter);
			redenv_num_spinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(
								android.widget.AdapterView<?> parent,
								View view, int pos, long id) {
							redEnv.setmNums(Integer.valueOf(numadapter.getItem(pos)));
						}

						@Override
						public void onNothingSelected(
								android.widget.AdapterView<?> parent) {

						}
					});
			redenv_num_spinner.setVisibility(View.VISIBLE);
			
			// 可发红包列表内容初始化
			mAdapter = new MyAdapter(getContext(), redEnvBeans,
					ResourceUtils.getResId(mContext, "layout", "redenvablecontentlist"));
			// listview 关联 mAdapter
			redEnvAblelist.setAdapter(mAdapter);
		}
	}

	/**
	 * Row adapter for the available-content list: each row shows the content name, its available
	 * amount, its icon and a button.
	 */
	public class MyAdapter extends CommonAdapter<RedEnvCBBean> {

		public MyAdapter(Context context, List<RedEnvCBBean> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, RedEnvCBBean item,
				int position) {
			// Name and available amount fill the two text fields of the row layout.
			helper.setText(ResourceUtils.getResId(mContext, "id", "textView1"), item.getName());
			helper.setText(ResourceUtils.getResId(mContext, "id", "textView3"), item.getAblenum());
			
			// 按图标名查找应用内的drawable资源
			ApplicationInfo appInfo = SendRedEnvelopeDialog.this.mContext.getApplicationInfo();
			// getIdentifier returns 0 when no drawable has that name, and that 0 is passed on as
			// the image resource.
			int resID = SendRedEnvelopeDialog.this.mContext.getResources().getIdentifier(item.getIcon(), "drawable", appInfo.packageName);
			helper.setImageResource(ResourceUtils.getResId(mContext, "id", "imageView1"), resID);
			
			// The row button only shows a waiting tip; it changes no state.
			helper.getView(ResourceUtils.getResId(mContext, "id", "button1")).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WindowHelper.showTips(mContext, "等待充值界面");
				}
				
			});
		}
	}

}
