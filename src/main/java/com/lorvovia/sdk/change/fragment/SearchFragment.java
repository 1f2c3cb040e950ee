/*
 * Shows fuzzy friend-search results for the current query in a list, or a text line in its place
 * when nothing matches. A query arrives through updateResultDatas. A search also runs on the
 * list's first pre-draw and on each local broadcast with the update action. Every run goes through
 * initSearchDatas, which clears the shared userInfos list, asks GameClient for matches and sends
 * message 1010. The Handler then dismisses the spinner and either builds or refreshes the adapter,
 * or shows the no-data text. Adapter selections enable the optional bottom view, and callers read
 * or reset them through GetSelectedItem and ClearAllSelected.
 */
package com.lorvovia.sdk.change.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.UserInfoAdapter;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;
import com.ixtato.GameClient;
import com.ixtato.doAction.friend.IFindFriendDo;
import com.ixtato.pojo.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends BaseFragment{
	private static final String TAG = SearchFragment.class.getSimpleName();
	private View view;
	private ListView mList;
	private TextView mNoDatas;
	private UserInfoAdapter mAdapter;
	private Dialog mProgressDialog;
	/**
	 * Each search clears and refills this list in place rather than replacing it, so the list
	 * handed to the adapter when it is first built stays the one that later searches fill.
	 */
	private List<BeanFriend> userInfos = new ArrayList<BeanFriend>();
	/**
	 * Read from the "default_style" argument; when false, the adapter gets the cancel-button and
	 * sub-text colours from the theme.
	 */
	private boolean isDefaultAttentStyle = false;
	/**
	 * Only updateResultDatas sets this, and it rejects empty text, so the value is empty only
	 * until the first query arrives.
	 */
	private String searchContent = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "autosearchlayout"), container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		LLog.i("RecommendFragment", "onActivityCreated");
		if(getArguments()!=null){
			isDefaultAttentStyle = getArguments().getBoolean("default_style");
		}
		
		mList = (ListView) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_search_result_listview"));
		mNoDatas = (TextView) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_search_result_no_datas"));
		userInfos = new ArrayList<BeanFriend>();
		mProgressDialog = c_my_dialog.getWeakSpinnerDialog(getActivity());

		// Runs the first search on the list's first pre-draw, once the views exist, and later
		// pre-draws skip it. The method returns true on every call because the flag is set before
		// returning, so drawing is never cancelled. With no query yet, this first run just shows
		// the no-data text.
		mList.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					private boolean hasDraw = false;
					@Override
					public boolean onPreDraw() {
						if (!hasDraw) {
							initSearchDatas();
							hasDraw = true;
						}
						return hasDraw;
					}
				});
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
			}
		});
		// 搜索添加
		IntentFilter filter = new IntentFilter("ADDFRDACT_UPDATESEARCHRESULT");
		// Lets other screens rerun the current search with a local broadcast; onDestroy
		// unregisters the receiver.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateResult, filter);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 刷新好友列表数据
	 */
	private void refresh() {
		int size = userInfos.size();
		LLog.d("RecommendFragment", "size:" + size);
		// Does nothing on an empty list, because the Handler shows the no-data text in that case.
		if (size > 0) {
			mList.setVisibility(View.VISIBLE);
			mNoDatas.setVisibility(View.GONE);
			// The adapter is built on the first non-empty result; later calls only notify it after
			// userInfos has been refilled.
			if (null == mAdapter) {
				mAdapter = new UserInfoAdapter(getActivity(), userInfos, 264);
				mAdapter.setListener(new UserInfoAdapter.onSelectedListener() {
					@Override
					public void onSelected(Boolean hasSelected) {
						// The bottom view, if one is set, is enabled only while the adapter
						// reports a selection.
						if (mBottomView != null) {
							mBottomView.setEnabled(hasSelected);
						}
					}

				});
	            if(!isDefaultAttentStyle){
					mAdapter.setAttentStyle(Utils.getAttributeResourceId(getActivity(),ResourceUtils.getResId(getActivity(), "attr", "wemeNewFriendsCancelButton")), Utils.getAttributeResourceId(getActivity(),ResourceUtils.getResId(getActivity(), "attr", "wemeColorSubText")));				
				}
				mList.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered only while an activity is still attached, because
		// getActivity() is needed to reach the broadcast manager.
		if (getActivity() != null)
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateResult);
		if (mAdapter != null)
			mAdapter.removeAutoUpdateInfoReceiver();
	}
	
	
	/**
	 * 恢复初始
	 */
	public void ClearAllSelected() {
		// If no result has been shown yet, this builds the adapter the same way refresh does, so a
		// reset also works before any search.
		if (null==mAdapter) {
			mAdapter = new UserInfoAdapter(getActivity(), userInfos, 264);
			mAdapter.setListener(new UserInfoAdapter.onSelectedListener() {
				@Override
				public void onSelected(Boolean hasSelected) {
					if (mBottomView != null) {
						mBottomView.setEnabled(hasSelected);
					}
				}

			});
            if(!isDefaultAttentStyle){
				mAdapter.setAttentStyle(Utils.getAttributeResourceId(getActivity(),ResourceUtils.getResId(getActivity(), "attr", "wemeNewFriendsCancelButton")), Utils.getAttributeResourceId(getActivity(),ResourceUtils.getResId(getActivity(), "attr", "wemeColorSubText")));				
			}
			mList.setAdapter(mAdapter);
		}
		// Clears the adapter's own selection data and the isSelected flag of every loaded friend,
		// then redraws.
		mAdapter.ClearAllDatas();
		for (BeanFriend beanFriend : userInfos) {
			beanFriend.setIsSelected(0);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 得到选中的所有好友
	 */
	public List<BeanFriend> GetSelectedItem() {
		return mAdapter.GetSelectedItem();
	}

	
	private BroadcastReceiver mUpdateResult = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("ADDFRDACT_UPDATESEARCHRESULT")){
				initSearchDatas();
			}
		}
	};
	
	
	
	/**
	 * Handles results on the looper this Handler was created on. The search callback only fills
	 * userInfos and sends 1010, and all view changes happen here.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:// 搜索好友信息时
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				// When a search has no hits, for example an empty query or a null result, the list
				// is hidden and the no-data text is shown. A later non-empty result makes the list
				// visible again in refresh.
				if (userInfos != null&& userInfos.size() > 0) {
					refresh();
				} else {
					mList.setVisibility(View.GONE);
					mNoDatas.setVisibility(View.VISIBLE);
					mNoDatas.setText("未找到符合数据");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

 

	
	private void initSearchDatas() {
		// Without a network, nothing is cleared, no spinner is shown and the current results stay.
		if (PhoneHelper.checkNetworkAndPrompts(getActivity())) {
						
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("mid", "11");
			map.put("userid", UserHelper.getWemeAccount(getActivity()));

			if (userInfos != null) {
				// Cleared before either branch, so an empty query reports no data through 1010
				// instead of keeping old hits.
				userInfos.clear();
			}
			if (TextUtils.isEmpty(searchContent)) {
				mHandler.sendEmptyMessage(1010);
			} else {
				map.put("usercode", searchContent);
				map.put("location", "");
				if (mProgressDialog != null)
					mProgressDialog.show();
				// The result callback is set on the client before the request is sent with the map
				// built above.
				GameClient client = GameClient.getInstance();
				client.callBack_fuzzySearchFriend(new IFindFriendDo() {

					@Override
					public void doFindFriend(List<User> mlist) {
						// A null or empty result still sends 1010, so the spinner is always
						// dismissed. Each hit is also stored in the user cache. Hits that arrive
						// after the fragment has left its activity are dropped.
						if (mlist != null && mlist.size()>0 && getActivity() != null) {
							for (int i = 0; i < mlist.size(); i++) {
								BeanFriend friend = User.UserToBeanFriend(mlist.get(i));
								CacheUserInfoListHelper.getInstance().updateUserInfo(getActivity().getApplication(), friend, true);
								userInfos.add(friend);
							}
						}
						mHandler.sendEmptyMessage(1010);
					}
				});
				client.fuzzySearchFriend(map);
			}
		}
	}

	/**
	 * 更新搜索内容，内容有变化时重新搜索
	 */
	public void updateResultDatas(String contentStr){
		// Empty input is ignored, which keeps the previous query and results; contentStr must not
		// be null.
		if(contentStr.equals("")){
			return;
		}
		// Repeating the current query does not search again; only the broadcast receiver reruns an
		// unchanged query.
		if(!searchContent.equals(contentStr)){
			searchContent = contentStr;
			initSearchDatas();
		}
		
	}

	/**
	 * Optional view that the selection listeners enable or disable. It may be set before or after
	 * the adapter is built, because the listener reads this field on each call.
	 */
	private View mBottomView = null;

	public void setBottomView(View bottomView) {
		mBottomView = bottomView;
	}
}
