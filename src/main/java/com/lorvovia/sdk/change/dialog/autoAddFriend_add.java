/*
 * Shows a friend-list dialog whose title switches between search results and recommendations, with
 * views looked up by resource name at runtime and a close icon that dismisses it. The constructor
 * sets the content view. onCreate then binds the views, attaches listeners, creates a spinner
 * dialog and sets the title, in that order. requestRecommend posts a recommendation query to the
 * game server and turns each returned entry except the current user into a BeanFriend through
 * parseFriend. It then caches each friend and replaces recommendBeans. refresh copies a given list
 * into showBeans and notifies the adapter.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.home.UserInfoAdapter;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.ixtato.common.MessageConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class autoAddFriend_add extends Dialog{

	private Context mContext;
	
	private ImageView iv_close;
	private Button	  btn_addfriend;
	private TextView  tv_resultTitle;
	private ListView  lst_result;
	private EditText  edt_Search;
	private TextView  tv_searchTips;
	
//	true :isSearch
	private boolean  isSearching = false;
	
	
	/**
	 * The theme is resolved by its resource name, and the content view is set here so that the
	 * findViewById calls made later in onCreate can find their views.
	 */
	public autoAddFriend_add(Context context) {
		super(context, ResourceUtils.getResId(context, "style", "MyDialogStyle"));
		mContext = context;
		getWindow().setGravity(Gravity.CENTER);
		setContentView(ResourceUtils.getResId(context, "layout", "autoaddfrienddialog_add"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initLayout must run first, because the listeners and the title step use the fields it
		// fills; running them earlier would hit null views.
		initLayout();
		initLayoutListener();
		initDatas();
		setDatas();
	}
	/**
	 * The title depends only on isSearching: true gives the search-result heading (搜索结果) and false
	 * the recommended-friends heading (推荐好友).
	 */
	private void setDatas() {
		if(isSearching){
			tv_resultTitle.setText("搜索结果");
		}else{
			tv_resultTitle.setText("推荐好友");
		}
	}
	private void initLayout() {
		iv_close 		= (ImageView) findViewById(ResourceUtils.getResId(mContext, "id", "id_addfriend_close"));
		btn_addfriend     = (Button) findViewById(ResourceUtils.getResId(mContext, "id", "id_addfriend_btn"));	
		tv_resultTitle  = (TextView) findViewById(ResourceUtils.getResId(mContext, "id", "id_addfriend_list_title"));	
		edt_Search 		= (EditText) findViewById(ResourceUtils.getResId(mContext, "id", "id_addfriend_search_edt"));
		tv_searchTips	   = (TextView) findViewById(ResourceUtils.getResId(mContext, "id", "id_addfriend_tips"));
	}
	private void initLayoutListener() {
		iv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		btn_addfriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		});
	}
	private void initDatas() {
		progressDialog = c_my_dialog.getWeakSpinnerDialog(mContext);
	}
	
	/**
	 * Holds the last non-empty recommendation result; an empty or failed response leaves it
	 * unchanged.
	 */
	private List<BeanFriend> 	recommendBeans 	= new ArrayList<BeanFriend>();
	private List<BeanFriend> 		searchBeans		= new ArrayList<BeanFriend>();
	private UserInfoAdapter  	mAdapter 	 	= null;
	private List<BeanFriend> 	showBeans		= null;
	private Dialog 				progressDialog;
	private Handler 		mHandler		= new Handler(){
		public void handleMessage(Message msg) {
			int what = msg.what;
		};
	};
	
	/**
	 * Keeps one showBeans list object, created on first use, and replaces its contents with clear
	 * and addAll, so passing an empty list empties it; the adapter is notified afterwards so it
	 * redraws from the new contents.
	 */
	private void refresh(List<BeanFriend> datas) {
		if(showBeans == null){
			showBeans =  new ArrayList<BeanFriend>();
		}
		showBeans.clear();
		showBeans.addAll(datas);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Copies each field only when the key is present and not JSON null, so absent fields keep the
	 * bean's defaults. Keys map as: mac to user id, id to account, pop to weme_no and usercode to
	 * weme_id. On a JSONException the partly filled bean is still returned.
	 */
	private BeanFriend parseFriend(JSONObject json) {
		BeanFriend friend = new BeanFriend();
		try {
			if (json.has("nickName") && !json.isNull("nickName")) {
				friend.set_nickname(json.getString("nickName"));
			}
			if (json.has("mac") && !json.isNull("mac")) {
				friend.set_userid(json.getString("mac"));
			}
			if (json.has("avatarImg") && !json.isNull("avatarImg")) {
				friend.set_pic_for_user_avatar(json.getString("avatarImg"));
			}
			if (json.has("id") && !json.isNull("id")) {
				friend.setWemeAccount(json.getString("id"));
			}
			if (json.has("pop") && !json.isNull("pop")) {
				friend.set_weme_no(json.getString("pop"));
			}
			if (json.has("userGrade") && !json.isNull("userGrade")) {
				friend.setGame_level(json.getString("userGrade"));
			}
			if (json.has("usercode") && !json.isNull("usercode")) {
				friend.set_weme_id(json.getString("usercode"));
			}
			if (json.has("sex") && !json.isNull("sex")) {
				friend.set_gender(json.getString("sex"));
			}
			
			// Online status is set to 1 for every parsed friend, whatever the response says.
			friend.setOnlineStatus("1");
			
			if (json.has("relation") && !json.isNull("relation")) {
				// The relation value is shifted left one bit before it is stored, so a relation of
				// 1 becomes flag 2 and a relation of 3 becomes 6.
				int relation = Integer.valueOf(json.getString("relation"));
				friend.setRelationFlag(relation << 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return friend;
	}
	
	/**
	 * Sends the recommend message id with the game id and the current account as userId; the
	 * answer arrives in the callback below.
	 */
	private void requestRecommend() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mid", MessageConstant.RECOMMEND_FRIEND);
		map.put("gameId", GameClient.getInstance().getGAME_ID());
		map.put("userId", UserHelper.getWemeAccount(mContext) );
		HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map, new IHttpClientPost() {
			
			@Override
			public void hcpoOk(String result) {
				// Stops when there is no context, since the steps below need it for the user id
				// lookup and caching.
				if(mContext == null){
					return;
				}
				try {
					JSONObject j = new JSONObject(result);
					// The response must be an object holding a list array; if it is missing, the
					// exception is caught and recommendBeans keeps its old entries.
					JSONArray array = j.getJSONArray("list");
					List<BeanFriend> items = new ArrayList<BeanFriend>();
					for (int i = 0; i < array.length(); i++) {
						j = array.getJSONObject(i);
						// Each entry must carry mac, and an entry matching the current user id is
						// skipped so the user is not recommended to themself. An entry without mac
						// throws and drops the whole batch, because recommendBeans is only
						// replaced after the loop.
						if (!j.getString("mac").equals(
								UserHelper.getUserid(mContext)))
						{
							BeanFriend friend  = parseFriend(j);
							items.add(friend);
						}
					}
					// Only a non-empty result replaces the list; each friend is first written to
					// the user info cache, which takes it as a BeanUserInfoOneItem.
					if(!items.isEmpty()){
						for (BeanUserInfoOneItem item : items) {
							CacheUserInfoListHelper.getInstance().updateUserInfo(mContext, item);
						}
						recommendBeans.clear();
						recommendBeans.addAll(items);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void hcpoError(String error) {
				// On failure a tip meaning request failed (请求失败) is shown and the lists stay as
				// they were.
				WindowHelper.showTips(mContext, "请求失败");
			}
		});
		
	}
}
