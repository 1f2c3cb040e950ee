/*
 * Shows a list of recommended users with a footer that fetches more. It first loads user ids
 * stored under the "recommend" preference and builds entries from the local user database. After
 * the first layout it measures the list, works out how many rows fit, trims the list to that count
 * and sizes the footer to fill the gap. A footer tap, the ADDFRDACT_UPDATERECOMMEND broadcast, or
 * an empty list asks the server for recommendations. The reply replaces the list with at most
 * requestNum entries. The adapter tracks selection: the bottom view is enabled while something is
 * selected, and callers can read or clear the selection.
 */
package com.lorvovia.sdk.change.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.home.UserInfoAdapter;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;
import com.ixtato.GameClient;
import com.ixtato.common.MessageConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐
 * 
 */
public class RecommendFragment_1 extends BaseFragment {
	private static final String TAG = RecommendFragment_1.class.getSimpleName();

	/**
	 * Only ever changed in place (clear, subList clear, addAll), never reassigned, because the
	 * adapter holds this same list object.
	 */
	private List<BeanFriend> userInfos = new ArrayList<BeanFriend>();
	private ListView mList;
	private UserInfoAdapter mAdapter;

	private View mFooterView, refreshLabel, refreshProgress;
	/**
	 * Set by initView after layout. mHeight is the list height minus the wemeDefaultRadius
	 * dimension. itemHeight is one row's height.
	 */
	private int mFooterViewHeight, mHeight, itemHeight;

	private boolean isRequest; // 是否自动请求推荐
	private boolean isDefaultAttentStyle = false;// 是否使用原生样式

	/**
	 * Set to 4 in initView. It caps the entries kept from a server reply and is the showSize
	 * passed to refresh after that reply.
	 */
	private int requestNum; // 请求的条数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so it starts without layout params. refresh creates them the
		// first time.
		mFooterView = inflater.inflate(ResourceUtils.getResId(getActivity(),
				"layout", "weme_recommend_footer"), null);
		refreshLabel = mFooterView.findViewById(ResourceUtils.getResId(
				getActivity(), "id", "weme_id_recommend_refresh_label"));
		refreshProgress = mFooterView.findViewById(ResourceUtils.getResId(
				getActivity(), "id", "weme_id_recommend_refresh_progress"));
		// A tap asks the server for recommendations. showProgress makes the footer unclickable
		// until the reply arrives.
		mFooterView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestRecommend();
			}
		});
		mList = (ListView) inflater.inflate(ResourceUtils.getResId(
				getActivity(), "layout", "weme_recommend_fragment"),
				container, false);

		// Added as a non-selectable footer before setAdapter is called.
		mList.addFooterView(mFooterView, null, false);
		return mList;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LLog.i("RecommendFragment", "onActivityCreated");
		if (getArguments() != null) {
			isRequest = getArguments().getBoolean("request");
			isDefaultAttentStyle = getArguments().getBoolean("default_style");
		}
		// Emptied in place: the adapter, built once, holds this same list.
		userInfos.clear();
		// Ids are comma-separated. Empty entries are skipped, and so are ids with no row in the
		// local user database.
		String[] userIds = PreferencesUtils.getStringValue(getActivity(),
				"recommend", "").split(",");
		LLog.w("RecommendFragment",userIds[0]);
		if (userIds != null && userIds.length > 0) {
			for (int i = 0; i < userIds.length; i++) {
				if (!TextUtils.isEmpty(userIds[i])) {
					LLog.w("RecommendFragment", "userIds[i]:"+userIds[i]);
					BeanUserInfoOneItem item = c_db_help_user_info
							.user_get_info(getActivity(), userIds[i]);
					if (item != null) {
						BeanFriend friend = new BeanFriend();
						friend.update(item);
						// Entries built from local data get relation flag 0. Server entries get
						// their relation value shifted left by one.
						friend.setRelationFlag(0);
						userInfos.add(friend);
					}
				}
			}

		}
		// initView runs on the first pre-draw, when the list has been laid out and getHeight is
		// valid. The listener stays registered and returns true each time so drawing proceeds, but
		// only the first call does any work.
		mList.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					private boolean hasDraw;

					@Override
					public boolean onPreDraw() {
						if (!hasDraw) {
							initView();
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

		// The adapter is built only once and receives the userInfos list. 264 is passed as it
		// stands. Each new list view gets it.
		if (mAdapter == null) {
			mAdapter = new UserInfoAdapter(getActivity(), userInfos,
					264);
			// 添加选择监听器
			mAdapter.setListener(new UserInfoAdapter.onSelectedListener() {

				@Override
				public void onSelected(Boolean hasSelected) {
					if (mBottomView != null) {
						mBottomView.setEnabled(hasSelected);
					}
				}
			});
			// The custom button and text attributes are applied unless the "default_style"
			// argument is true.
			if (!isDefaultAttentStyle) {
				mAdapter.setAttentStyle(
						Utils.getAttributeResourceId(
								getActivity(),
								ResourceUtils.getResId(getActivity(), "attr",
										"wemeNewFriendsCancelButton")),
						Utils.getAttributeResourceId(
								getActivity(),
								ResourceUtils.getResId(getActivity(), "attr",
										"wemeColorSubText")));
			}
		}
		// Set on every call because onCreateView makes a new ListView each time.
		mList.setAdapter(mAdapter);

		// The ADDFRDACT_UPDATERECOMMEND broadcast leads to requestRecommend. onDestroyView
		// unregisters this receiver.
		IntentFilter filter = new IntentFilter(
				"ADDFRDACT_UPDATERECOMMEND");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mUpdateRecommend, filter);
		super.onActivityCreated(savedInstanceState);
	}

	private void initView() {
		LLog.i("RecommendFragment", "initView");
		itemHeight = getResources().getDimensionPixelSize(
				ResourceUtils.getResId(getActivity(), "dimen",
						"wemeNewFriendsSpecialItemHeight"));
		mHeight = mList.getHeight()
				- getResources().getDimensionPixelSize(
						ResourceUtils.getResId(getActivity(), "dimen",
								"wemeDefaultRadius"));

		// Example: with mHeight 1000 and itemHeight 300, showSize is 3. The remainder of 100 is
		// below 0.6 × 300 = 180, so showSize drops to 2. With mHeight 1100 the remainder of 200
		// keeps showSize at 3.
		int showSize = mHeight / itemHeight; // 应该显示的联系人个数
		if (mHeight % itemHeight < .6f * itemHeight) { // 如果余留的高度不足item高度的0.6,那么显示的实际个数就会比showSize小1
			showSize--;
		}
		requestNum = 4;
		refresh(showSize);
	}

	/**
	 * An empty list starts a server request. If there are fewer entries than showSize, the footer
	 * gets one row's height. Otherwise the footer fills the height left after showSize rows, each
	 * counted with a 0.3 dp divider, capped at one row, and the list is cut to its first showSize
	 * entries. Example: mHeight 1000, itemHeight 300, a 1 px divider and showSize 2 give 1000 −
	 * 301 × 2 = 398, which is capped to 300.
	 */
	private void refresh(int showSize) {
		int size = userInfos.size();
		LLog.d("RecommendFragment", "size:" + size);
		if (size > 0) {
			if (showSize > size) {
				mFooterViewHeight = itemHeight;
			} else {
				mFooterViewHeight = mHeight
						- (itemHeight + PhoneHelper.screenDpToPx(
								getActivity(), 0.3f)) * showSize;
				mFooterViewHeight = Math.min(mFooterViewHeight, itemHeight);
				userInfos.subList(showSize, size).clear();
			}

			// The first time, the footer has no params, so AbsListView params are created. Later
			// calls change the height in place and request a new layout.
			if (mFooterView.getLayoutParams() != null) {
				mFooterView.getLayoutParams().height = mFooterViewHeight;
				mFooterView.requestLayout();
			} else {
				AbsListView.LayoutParams p = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, mFooterViewHeight);
				mFooterView.setLayoutParams(p);
			}

			mAdapter.notifyDataSetChanged();
		} else {
			// The request calls refresh again only when it got at least one entry, so an empty
			// reply does not lead to another request.
			requestRecommend();
		}

	}

	/**
	 * Unregisters the receiver that onActivityCreated registers for this view.
	 */
	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				mUpdateRecommend);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the receiver the adapter registered for itself.
		if (mAdapter != null) {
			mAdapter.removeAutoUpdateInfoReceiver();
		}
	}

	/**
	 * Clears the adapter's own selection data, resets each entry's selected flag to 0, then
	 * redraws.
	 */
	public void ClearAllSelected() {
		mAdapter.ClearAllDatas();
		for (BeanFriend info : userInfos) {
			info.setIsSelected(0);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Needs the adapter, which exists only after onActivityCreated has run.
	 */
	public List<BeanFriend> GetSelectedItem() {
		return mAdapter.GetSelectedItem();
	}

	/************************** 主页的弹出框用来更新的 **********************************/
	private BroadcastReceiver mUpdateRecommend = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ADDFRDACT_UPDATERECOMMEND")) {
				requestRecommend();
			}
		}
	};

	/**
	 * Posts the RECOMMEND_FRIEND message id, the game id and this user's account to the client's
	 * URL. The progress view shows until a reply comes back.
	 */
	private void requestRecommend() {
		showProgress(true);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mid", MessageConstant.RECOMMEND_FRIEND);
		map.put("gameId", GameClient.getInstance().getGAME_ID());
		map.put("userId", UserHelper.getWemeAccount(getActivity()));
		HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map,
				new IHttpClientPost() {

					@Override
					public void hcpoOk(String paramString) {
						// If the fragment has been detached, the reply is ignored.
						if (getActivity() != null) {
							showProgress(false);
							try {
								JSONArray jsonArray = (new JSONObject(
										paramString)).getJSONArray("list");
								List<BeanFriend> items = new ArrayList<BeanFriend>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject j = jsonArray.getJSONObject(i);
									// The server may return the current user. That entry is
									// skipped by comparing its mac with the stored user id.
									if (!j.getString("mac").equals(
											UserHelper
													.getUserid(getActivity()))) {
										BeanFriend user = new BeanFriend();
										user.set_nickname(j
												.getString("nickName"));
										user.set_userid(j.getString("mac"));
										user.set_pic_for_user_avatar(j
												.getString("avatarImg"));
										user.setWemeAccount(j.getString("id"));
										user.set_weme_no(j.getString("pop"));
										user.setGame_level(j
										        .getString("userGrade"));
										user.set_weme_id(j
												.getString("usercode"));
										user.set_gender(j.optString("sex"));
										user.setOnlineStatus("1");
										// The server's relation value is shifted left by one, so a
										// relation of 1 becomes flag 2.
										int relation = Integer
												.valueOf(j
												.getString("relation"));
										user.setRelationFlag(relation << 1);
										items.add(user);
									}

								}

								// Each parsed entry is written to the user-info cache before the
								// list is replaced. A missing required key throws JSONException,
								// and the whole reply is then dropped.
								if (!items.isEmpty()) {
									for (BeanUserInfoOneItem user : items) {
										CacheUserInfoListHelper.getInstance()
												.updateUserInfo(getActivity(),
														user);
									}
									userInfos.clear();
									// Keeps at most the first requestNum entries.
									// refresh(requestNum) then sizes the footer for that count.
									userInfos
											.addAll(items
													.size() > requestNum ? items
													.subList(0, requestNum)
													: items);
									refresh(requestNum);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void hcpoError(String paramString) {
						WindowHelper.showTips(getActivity(), "请求失败");
						showProgress(false);
					}
				});
	}

	/**
	 * While showing, the progress view is sized to the label's current width and height, measured
	 * before the label is hidden, so the footer keeps its size. The footer is disabled and
	 * unclickable during a request to prevent repeat taps.
	 */
	private void showProgress(boolean show) {
		if (show) {
			int width = refreshLabel.getWidth(), height = refreshLabel
					.getHeight();
			LLog.i(TAG, "width # " + width + ", height # " + height);
			ViewGroup.LayoutParams p = refreshProgress.getLayoutParams();
			p.width = width;
			p.height = height;
			refreshProgress.requestLayout();
			mFooterView.requestLayout();
		}
		mFooterView.setClickable(!show);
		mFooterView.setEnabled(show ? false : true);
		refreshLabel.setVisibility(show ? View.GONE : View.VISIBLE);
		refreshProgress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Set by the host. It may stay null, and the selection listener checks for that.
	 */
	private View mBottomView = null;

	public void setBottomView(View bottomView) {
		this.mBottomView = bottomView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
