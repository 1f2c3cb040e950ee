/*
 * Shows the outcome of opening a red envelope. The header uses the claim bean's avatar and
 * nickname, and the body shows the envelope description and a message chosen by the claim result
 * code. After the views are filled, initDatas posts a query on a worker pool thread for everyone
 * who claimed this envelope and refills getList. getList is the same list the adapter was built
 * on, so notifying the adapter redraws the claimer rows. Each row shows a nickname plus a count
 * and the envelope's content unit.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.change.ativity.CommonAdapter;
import com.lorvovia.sdk.change.ativity.CommonViewHolder;
import com.lorvovia.sdk.change.bean.RedEnvGetBean;
import com.lorvovia.sdk.change.bean.RedEnvelopeBean;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.ixtato.common.MessageConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class redEnvelopeDetailsDialog extends Dialog{

	private Context mContext;
	private ImageView iv_close;
	private ImageView headAvatar;
	private Button btn_look;
	private Button btn_zan;
	private TextView tv_nickname;
	private TextView tv_infotips;
	private TextView tv_goodLuck;
	private TextView tv_theme;
	private TextView tv_congratulation;
	/**
	 * Created empty in the constructor and shared with the adapter; the response callback clears
	 * and refills it in place.
	 */
	private List<RedEnvGetBean> getList = null;
	private ListView lv_getredenv;
	private RedEnvGetAdapter redEnvGetAdapter;
	private RedEnvelopeBean redEnve;
	/**
	 * Result of the current user's claim; its result code picks the messages and its count fills
	 * the tips line.
	 */
	private RedEnvGetBean redEnvget;
	
	/**
	 * Both beans are read without null checks in initDatas, so callers must pass non-null ones.
	 */
	public redEnvelopeDetailsDialog(Context context, int theme,RedEnvelopeBean rebean,RedEnvGetBean menvget) {
		super(context, theme);
		mContext = context;
		redEnvget = menvget;
		redEnve = rebean;
		getList = new ArrayList<RedEnvGetBean>();
		getWindow().setGravity(Gravity.CENTER);
		setContentView(ResourceUtils.getResId(mContext, "layout", "redenvelopedetails"));
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		// initLayout runs first because initDatas and the listener use the views it finds.
		initLayout();
		initDatas();
		initLayoutListener();
		super.onCreate(savedInstanceState);
	}
	
	private void initLayout(){
		iv_close = (ImageView) findViewById(ResourceUtils.getResId(mContext, "id", "id_auto_close_dialog"));
		headAvatar = (ImageView) findViewById(ResourceUtils.getResId(mContext, "id", "id_auto_sender_avatar"));
		btn_look = (Button) findViewById(ResourceUtils.getResId(mContext, "id", "id_auto_btn_look"));
		btn_zan = (Button) findViewById(ResourceUtils.getResId(mContext, "id", "id_auto_btn_zan"));
		tv_nickname = (TextView) findViewById(ResourceUtils.getResId(mContext, "id", "id_auto_sender_nickname"));
		tv_infotips = (TextView) findViewById(ResourceUtils.getResId(mContext, "id", "id_auto_redenv_details_tips"));
		lv_getredenv = (ListView) findViewById(ResourceUtils.getResId(mContext, "id", "id_auto_get_redenv_list"));
		tv_goodLuck = (TextView) findViewById(ResourceUtils.getResId(mContext, "id", "id_auto_good_luck"));
		tv_theme = (TextView) findViewById(ResourceUtils.getResId(mContext, "id", "auto_id_redenv_details_descripetions"));
		tv_congratulation = (TextView) findViewById(ResourceUtils.getResId(mContext, "id", "auto_id_redenv_congratulation"));
	}
	private void initLayoutListener(){
		iv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	private void initDatas(){
		int defaultHeadId = ResourceUtils.getResId(mContext, "drawable",
				"weme_comm_default_head_big");
		// The default head drawable covers loading, an empty URL and failure; images are drawn
		// with rounded corners of radius 200, cached in memory and on disk, and decoded as
		// RGB_565.
		DisplayImageOptions optionsRedenv = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultHeadId)
				.showImageForEmptyUri(defaultHeadId)
				.showImageOnFail(defaultHeadId)
				.displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(true)
				.cacheOnDisk(true).resetViewBeforeLoading(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(CharHelper.AvatarUrl(mContext, redEnvget.getAvatar()), headAvatar, optionsRedenv, null);
		
		// The adapter is attached to the still-empty list before the request starts, so the later
		// callback normally only has to notify it.
		redEnvGetAdapter = new RedEnvGetAdapter(getContext(), getList, ResourceUtils.getResId(mContext, "layout", "redenvgetitem"));
		lv_getredenv.setAdapter(redEnvGetAdapter);
		
		tv_nickname.setText(redEnvget.getNickname()+"的红包");
		tv_theme.setText(redEnve.getmDesCripetion());
		// Code -1 means the envelope is all taken: the tips say so, the good-luck text is hidden
		// but keeps its space, and the list and congratulation are removed from layout. Any other
		// code shows the congratulation: -101 sets the already-claimed text, 0 sets the success
		// text, and other codes keep the text from the layout.
		if("-1".equals(redEnvget.getResult())){
			tv_infotips.setText("红包已被抢光！");
			tv_goodLuck.setVisibility(View.INVISIBLE);
			lv_getredenv.setVisibility(View.GONE);
			tv_congratulation.setVisibility(View.GONE);
		}else{
			tv_congratulation.setVisibility(View.VISIBLE);
			if("-101".equals(redEnvget.getResult())){
				tv_congratulation.setText("你已领取过红包");
			}else if("0".equals(redEnvget.getResult())){
				tv_congratulation.setText("恭喜你，成功获取红包");
			}
			// The tips join the count and content unit with no separator, so a count of 5 gives
			// 获取5 directly followed by the unit.
			tv_infotips.setText("获取"+redEnvget.getRedenvnum()+redEnve.getmContent());
			tv_goodLuck.setVisibility(View.VISIBLE);
			
		}
		// The request is queued on the shared worker pool and sends the envelope's index key and
		// type key with the current account and game id.
		TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String,Object> map = new HashMap<String,Object>();
				map.put("mid", MessageConstant.REDPARKET_PEOPLECHECK);
				map.put("index_key", redEnve.getIndex_key());
				map.put("userid", UserHelper.getWemeAccount(mContext));
				map.put("gameid", GameClient.getInstance().getGAME_ID());
				map.put("type", redEnve.getkey());
				HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map, new IHttpClientPost() {
					
					@Override
					public void hcpoOk(String result) {
						try {
							JSONObject json = new JSONObject(result);
							JSONArray list  = null;
							// If list is missing, the exception is caught before clear runs, so
							// existing rows remain. A row missing any of the five fields stops the
							// loop after clear, which leaves only the rows read so far and skips
							// the notify.
							list = json.getJSONArray("list");
							getList.clear();
							for(int i = 0;i<list.length();i++){
								RedEnvGetBean bean = new RedEnvGetBean();
								JSONObject jsonbean = list.getJSONObject(i);
								// Response keys map as: avatarImg to avatar, number to count, mac
								// to user id and userid to serindex.
								bean.setAvatar(jsonbean.getString("avatarImg"));
								bean.setNickname(jsonbean.getString("nickname"));
								bean.setRedenvnum(jsonbean.getString("number"));
								bean.setUserid(jsonbean.getString("mac"));
								bean.setSerindex(jsonbean.getString("userid"));		
								getList.add(bean);
							}
							// The null branch builds and attaches a new adapter; otherwise the
							// refilled shared list is redrawn through notifyDataSetChanged.
							if(redEnvGetAdapter==null){
								redEnvGetAdapter = new RedEnvGetAdapter(getContext(), getList, ResourceUtils.getResId(mContext, "layout", "redenvgetitem"));
								lv_getredenv.setAdapter(redEnvGetAdapter);
							}else{
								redEnvGetAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The list is made visible here, even after a parse failure, but stays
						// hidden when initDatas hid it for a "-1" result.
						if (!"-1".equals(redEnvget.getResult()))
							lv_getredenv.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void hcpoError(String error) {
						// On a failed request only a tip is shown, and the list keeps whatever
						// rows it had.
						WindowHelper.showTips(mContext, "获取红包领取信息失败！！");
					}
				});
				
			}
		});
	}
	
	/**
	 * Each row shows the nickname and the count followed by 个 and the envelope's content unit, so
	 * a count of 3 reads 3个 plus the unit.
	 */
	private class RedEnvGetAdapter extends CommonAdapter<RedEnvGetBean>{

		public RedEnvGetAdapter(Context context, List<RedEnvGetBean> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
			
		}

		@Override
		public void convert(CommonViewHolder helper, RedEnvGetBean item,int pos) {
			helper.setText(ResourceUtils.getResId(mContext,"id", "id_get_nickname"), item.getNickname());
			helper.setText(ResourceUtils.getResId(mContext,"id", "id_get_nums"),item.getRedenvnum()+"个"+redEnve.getmContent());
		}
		
	}
	
}
