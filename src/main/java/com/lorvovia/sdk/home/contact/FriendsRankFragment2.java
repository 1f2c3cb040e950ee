/*
 * Shows a ranking of other players in the current game, ordered by popularity, and lets the user
 * send a zan request or a friend request from any ranked row. doPost asks the server for the
 * ranking and turns each JSON entry into a BeanFriend, which it writes to the cache and to
 * FriendDao; refreshData then sorts the entries and hands a copy to the adapter. The adapter lays
 * rows out as a header, the top three, a divider, then the rest, and maps each row position back
 * to a list index. A successful zan raises the entry's pop locally and re-sorts the list. A friend
 * request saves the new relation and broadcasts WEME_FRIEND_UPDATE, which the fragment's own
 * receiver answers by fetching the whole ranking again.
 */
package com.lorvovia.sdk.home.contact;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.change.dao.ZanDao;
import com.lorvovia.sdk.change.dialog.autoAddFriendDialog;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IAsyncCallback;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.ixtato.common.MessageConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsRankFragment2 extends Fragment{

	/**
	 * Buffer that doPost clears and refills from each server reply. refreshData gives the adapter
	 * a sorted copy, so the adapter reads this same object only until the first refresh, and later
	 * clears do not empty what is shown.
	 */
	private List<BeanFriend> list = new ArrayList<BeanFriend>();


	/**
	 * Own ids as strings, read from GameClient in onActivityCreated. doPost sends them and
	 * compares each server userId against userId, so they must be set before the first request.
	 */
	private String userId, gameId;
	ListView lv_rank;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holds the current day as year/month/day, taken once when the fragment is created and
		// never updated afterwards.
		date = new Date(System.currentTimeMillis()); 
		sdf = new SimpleDateFormat("yyyy/MM/dd");
        dateStr = sdf.format(date);		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		userId = String.valueOf(GameClient.getInstance().getUser().getId());
		gameId = String.valueOf(GameClient.getInstance().getGAME_ID());
		lv_rank = (ListView) getView()
				.findViewById(
						ResourceUtils.getResId(getActivity(), "id", "lv_rank"));

		// Until the first reply arrives, the adapter built below reads this same list object as
		// its list2.
		list = new ArrayList<BeanFriend>();
		// Starts the first ranking fetch through mhandler with message 0, the only code that
		// handler acts on.
		mhandler.sendEmptyMessage(0);
		myAdapter = new MyAdapterForLvRank(list);
		lv_rank.setAdapter(myAdapter);

		// Paired with the unregistration in onDestroy. Any local broadcast with this action
		// reloads the ranking, including the one this adapter sends after a friend request
		// succeeds.
		IntentFilter intentFilter = new IntentFilter("WEME_FRIEND_UPDATE");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
		super.onActivityCreated(savedInstanceState);
	}


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("WEME_FRIEND_UPDATE"))
            {
            	// A reload replaces the adapter data with server values, so any pop increments
            	// made locally by zan clicks are overwritten.
            	doPost();
            }
        }

    };

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is looked up by name at runtime through ResourceUtils. Inflating with a null
		// parent means the root's XML layout params are not applied.
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		return mInflater.inflate(
				ResourceUtils.getResId(getActivity(), "layout",
						"friends_rank"), null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	/**
	 * A null list becomes an empty one, so the adapter ends up with zero rows. Otherwise the data
	 * is sorted in place with comparator and copied before it is handed to the adapter.
	 */
	private void refreshData(List<BeanFriend> data) {
		LLog.d("ContactFragment", "refreshData");
		if (null == data) {
			data = new ArrayList<BeanFriend>();
		}
		// Sort
		Collections.sort(data, comparator);

		// This local list hides the field of the same name. The copy keeps the adapter's list2
		// separate from the buffer that doPost clears.
		List<BeanFriend> list = new ArrayList<BeanFriend>();
		list.clear();
		list.addAll(data);

		myAdapter.setDatas(list);
		myAdapter.notifyDataSetChanged();
	}

	private MyAdapterForLvRank myAdapter = null;

	/**
	 * Sorts by pop, highest first, by parsing each get_weme_no string as an int. For example,
	 * compare("5", "12") returns 12 - 5 = 7, which is positive, so the 12 entry sorts first. A
	 * non-numeric value would throw, but doPost fills the field from getInt.
	 */
	public static Comparator<BeanFriend> comparator = new Comparator<BeanFriend>() {

		@Override
		public int compare(BeanFriend lhs, BeanFriend rhs) {
			return Integer.valueOf(rhs.get_weme_no())
					- Integer.valueOf(lhs.get_weme_no());
		}
	};

	
	Date date;
	SimpleDateFormat sdf;
	String dateStr;
	/**
	 * 查询排行
	 */
	void doPost() {
		// Request body: the mid selects the ranking query, scoped to this game and user.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mid", MessageConstant.GET_EVENT_USERGAMEPOP);
		map.put("gameId", gameId);
		map.put("userId", userId);
	
		// The buffer is emptied at once, before the reply arrives. Until the first refresh, the
		// adapter shares this list.
		if (null == list) {
			list = new ArrayList<BeanFriend>();
		}
		list.clear();
		HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map,
				new IHttpClientPost() {
					@Override
					public void hcpoOk(String para) {
						LLog.d("aaaaaaaaaaaaaa", para);		
						JSONObject root;
						try {
							root = new JSONObject(para);
							JSONArray beanArr = root.getJSONArray("list");
							for (int i = 0; i < beanArr.length(); i++) {
								JSONObject beanObject = beanArr.getJSONObject(i);
								// Skips the user's own entry. optString yields an empty string
								// when userId is missing, so such an entry is kept, and the
								// getInt("userId") call below then throws.
								if(!beanObject.optString("userId").equals(userId)){
									BeanFriend entity = new BeanFriend();
									String nickname = beanObject.getString("nickName");
									// Field mapping: wemeAccount receives userId, weme_no receives
									// pop, userid receives mac and weme_id receives usercode. The
									// sex value becomes the "1"/"0" string that getView tests.
									String weme_account = String.valueOf(beanObject.getInt("userId"));
									String weme_no = String.valueOf(beanObject.getInt("pop"));
									String game_level = String.valueOf(beanObject.getInt("userGrade"));
									String gender = String.valueOf(beanObject.getInt("sex"));
									String url = beanObject.getString("avatarImg");
									String friend_mac = beanObject.getString("mac");
									String user_code = beanObject.getString("usercode");
									int relationflag = beanObject.getInt("relation");
									entity.setWemeAccount(weme_account);
									entity.set_nickname(nickname);
									entity.set_weme_no(weme_no);
									entity.setGame_level(game_level);
									entity.set_gender(gender);
									entity.set_pic_for_user_avatar(url);
									entity.set_userid(friend_mac);
									entity.setRelationFlag(relationflag);
									entity.set_weme_id(user_code);
									list.add(entity);
								}
								
							}
							// Flush cache
							for (BeanFriend entity : list) {
								// Each parsed entry goes into the in-memory user cache and into
								// FriendDao under the current user's id before anything is shown.
								CacheUserInfoListHelper.getInstance()
										.updateUserInfo(getActivity(),
												entity);
								FriendDao.saveToDB(getActivity(),
										UserHelper.getUserid(getActivity()), entity);
							}
							refreshData(list);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void hcpoError(String para) {
						// Errors are only logged: nothing is shown, and the buffer stays cleared.
						LLog.d("aaaaaaaaaaaaaa", para);			
					}
				});
	}

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				doPost();
			}
		}
	};

	/**
	 * Row-to-entry mapping: row 0 is the header; rows 1 to 3 show entries 0 to 2; row 4 is a
	 * divider; any row n above 4 shows entry n - 2. getView, click and click_addhaoyou all repeat
	 * this mapping.
	 */
	class MyAdapterForLvRank extends BaseAdapter {

		/**
		 * Entries in ranking order. setDatas replaces the list wholesale, and a successful zan
		 * re-sorts it in place.
		 */
		List<BeanFriend> list2 = new ArrayList<BeanFriend>();

		public MyAdapterForLvRank(List<BeanFriend> list) {
			list2 = list;
		}

		@Override
		public int getCount() {
			// Header row, top three, divider row, then the rest; no divider with fewer than three
			if (list2.size() > 0 && list2.size() < 3) {
				// For example, 2 entries give 3 rows: the header plus the two entries, with no
				// divider.
				return list2.size() + 1;
			}
			// For example, 5 entries give 7 rows: the header, three entries, the divider at row 4,
			// and entries 3 and 4 at rows 5 and 6. 3 entries give 5 rows with the divider last,
			// and 0 entries give no rows.
			return list2.size() > 0 ? list2.size() + 2 : list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDatas(List<BeanFriend> list) {
			this.list2 = list;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh item view is inflated on every call and convertView is ignored, so disabled
			// buttons and listeners never carry over between rows. The header and divider rows
			// replace this view below.
			View v = View.inflate(
					getActivity(),
					ResourceUtils.getResId(getActivity(), "layout",
							"friends_rank_lvrank_item"), null);
			if (position == 0) {

				v = View.inflate(
						getActivity(),
						ResourceUtils.getResId(getActivity(), "layout",
								"friends_rank_divider"), null);
				TextView tv = (TextView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id",
								"tv_rank_listview_divider"));
				// The header row shows a fixed title and carries no entry.
				tv.setText("人气王");
			} else if (position == 1 || position == 2 || position == 3) {

				Button btn_rankId = (Button) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "btn_rankId"));
				TextView tv_rank_username = (TextView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "tv_username"));
				TextView tv_rank_grade = (TextView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "tv_usergrade"));
				TextView tv_rank_pop = (TextView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "tv_popnum"));
				final ImageButton btn_mobai = (ImageButton) v
						.findViewById(ResourceUtils.getResId(getActivity(), "id",
								"ibtn_zan"));
				ImageView imgv_head = (ImageView)v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "ibtn_usertouxiang"));
				ImageView igv_sex = (ImageView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "igv_sex"));
				final ImageButton ibtn_addf = (ImageButton)v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "ibtn_addhaoyou"));
				
				// For the top three, the displayed rank equals the row position and the entry
				// index is one less; row 2 shows entry 1 with rank 2.
				String rankId = String.valueOf(position);
				final String username = list2.get(position - 1).get_nickname();
				final String friendId = list2.get(position-1).getWemeAccount();
				final String friendImei = list2.get(position-1).get_userid();
				String grade = "Lv:"+list2.get(position - 1).getGame_level();
				String pop = "人气："+list2.get(position - 1).get_weme_no();
				String sex = list2.get(position - 1).get_gender();
				int relation = list2.get(position-1).getRelationFlag();
				
				// A nonzero relation marks the player as already related: the add button takes the
				// haoyou2 drawable and stops accepting clicks.
				if(relation != 0){
					ibtn_addf.setBackgroundResource(ResourceUtils
							.getResId(getActivity(), "drawable", "haoyou2"));
					ibtn_addf.setEnabled(false);
				}
				tv_rank_username.setText(username);
				if(friendId == userId){
					ibtn_addf.setVisibility(View.GONE);
					btn_mobai.setVisibility(View.GONE);
					tv_rank_username.setText("(我)" + username);
				}
				// Gender "1" shows the nu drawable and "0" shows nan. Any other value hides the
				// icon but keeps its space, because INVISIBLE is used rather than GONE.
				if (sex.equals("1")) {
					igv_sex.setVisibility(View.VISIBLE);
					igv_sex.setBackgroundResource(ResourceUtils.getResId(
							getActivity(), "drawable", "nu"));
				} else if (sex.equals("0")) {
					igv_sex.setVisibility(View.VISIBLE);
					igv_sex.setBackgroundResource(ResourceUtils.getResId(
							getActivity(), "drawable", "nan"));
				} else {
					igv_sex.setVisibility(View.INVISIBLE);
				}
				// Each of the three top rows gets its own badge drawable, from yuan1 to yuan3.
				if (position == 1) {
					btn_rankId.setBackgroundResource(ResourceUtils.getResId(
							getActivity(), "drawable", "yuan1"));
				}
				if (position == 2) {
					btn_rankId.setBackgroundResource(ResourceUtils.getResId(
							getActivity(), "drawable", "yuan2"));
				}
				if (position == 3) {
					btn_rankId.setBackgroundResource(ResourceUtils.getResId(
							getActivity(), "drawable", "yuan3"));
				}
				
				btn_rankId.setText(rankId);
				tv_rank_grade.setText(grade);
				tv_rank_pop.setText(pop);

				String head = CharHelper.AvatarUrl(getActivity(),list2.get(position - 1).get_pic_for_user_avatar());
				ImageLoader.getInstance().displayImage(head, imgv_head, ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));
				// The listeners receive the row position, not the entry, and map it back to an
				// entry only when clicked.
				click(position, btn_mobai);
				click_addhaoyou(position,ibtn_addf);
				
				/**
				 * 判断数据库中是否有膜拜的记录
				 */
				if(ZanDao.queryHasZan(getActivity(), list2.get(position-1))){
					btn_mobai.setBackgroundResource(ResourceUtils.getResId(
							getActivity(), "drawable", "zan1"));
					btn_mobai.setEnabled(false);
				}
				
				// Tapping the row outside its buttons opens autoAddFriendDialog for that entry.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Dialog mDialog = new autoAddFriendDialog(getActivity(),list2.get(position-1));
						mDialog.show();
					}
				});

			} else if (position == 4) {
				// Row 4 is a blank divider. getCount only reaches it when there are at least 3
				// entries.
				v = View.inflate(
						getActivity(),
						ResourceUtils.getResId(getActivity(), "layout",
								"friends_rank_divider"), null);
				TextView tv = (TextView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id",
								"tv_rank_listview_divider"));
				tv.setText("");
			} else if (position > 4) {
				Button btn_rankId = (Button) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "btn_rankId"));
				TextView tv_rank_username = (TextView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "tv_username"));
				TextView tv_rank_grade = (TextView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "tv_usergrade"));
				TextView tv_rank_pop = (TextView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "tv_popnum"));
				final ImageButton btn_mobai = (ImageButton) v
						.findViewById(ResourceUtils.getResId(getActivity(), "id",
								"ibtn_zan"));
				ImageView imgv_head = (ImageView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "ibtn_usertouxiang"));
				
				
				ImageView igv_sex = (ImageView) v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "igv_sex"));
				
				final ImageButton ibtn_addf = (ImageButton)v.findViewById(ResourceUtils
						.getResId(getActivity(), "id", "ibtn_addhaoyou"));
				
				// Rows past the divider take entry position - 2, since rows 0 and 4 hold no entry;
				// that entry's rank is position - 1.
				String rankId = String.valueOf(position - 1);
				// For example, row 5 reads entry 3 and shows rank 4, and row 6 reads entry 4 and
				// shows rank 5.
				final String username = list2.get(position - 2).get_nickname();
				final String friendId = list2.get(position-2).getWemeAccount();
				final String friendImei = list2.get(position-2).get_userid();
				String grade = "Lv:"+list2.get(position - 2).getGame_level();
				String pop = "人气："+list2.get(position - 2).get_weme_no();
				String sex = list2.get(position - 2).get_gender();
				
				if (sex.equals("1")) {
					igv_sex.setVisibility(View.VISIBLE);
					igv_sex.setBackgroundResource(ResourceUtils.getResId(
							getActivity(), "drawable", "nu"));
				} else if (sex.equals("0")) {
					igv_sex.setVisibility(View.VISIBLE);
					igv_sex.setBackgroundResource(ResourceUtils.getResId(
							getActivity(), "drawable", "nan"));
				} else {
					igv_sex.setVisibility(View.INVISIBLE);
				}
				int relation = list2.get(position-2).getRelationFlag();
				if(relation != 0){
					ibtn_addf.setBackgroundResource(ResourceUtils
							.getResId(getActivity(), "drawable", "haoyou2"));
					ibtn_addf.setEnabled(false);
				}
				// The user's own row gets a marker before the name, and both action buttons are
				// hidden.
				if(friendId.equals(userId)){
					ibtn_addf.setVisibility(View.GONE);
					btn_mobai.setVisibility(View.GONE);
					tv_rank_username.setText("(我)" + username);
				}else{
					tv_rank_username.setText(username);
				}
				
				btn_rankId.setText(rankId);
				// Every rank after the third shares the yuan3 badge.
				btn_rankId.setBackgroundResource(ResourceUtils.getResId(
						getActivity(), "drawable", "yuan3"));
				tv_rank_grade.setText(grade);
				tv_rank_pop.setText(pop);
				
				
			    String head = CharHelper.AvatarUrl(getActivity(),list2.get(position - 2).get_pic_for_user_avatar());
				ImageLoader.getInstance().displayImage(head, imgv_head, ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));

				click(position, btn_mobai);
				click_addhaoyou(position,ibtn_addf);
				/**
				 * 判断数据库中是否有膜拜的记录
				 */

				if(ZanDao.queryHasZan(getActivity(), list2.get(position-2))){
					btn_mobai.setBackgroundResource(ResourceUtils.getResId(
							getActivity(), "drawable", "zan1"));
					btn_mobai.setEnabled(false);
				}
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Dialog mDialog = new autoAddFriendDialog(getActivity(),list2.get(position-2));
						mDialog.show();
					}
				});
			}
			return v;
		}

		/**
		 * 加好友按钮事件
		 */
		void click_addhaoyou(final int position, final ImageButton ibtn_addf){
			ibtn_addf.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String friendId = null;
					BeanFriend bfriend = null;
					// Rows 0 and 4 never get this listener, so one of these two branches always
					// sets friendId and bfriend.
					if (position == 1 || position == 2 || position == 3) {
						friendId = list2.get(position - 1).getWemeAccount();
						bfriend = list2.get(position - 1);
					}
					if (position > 4) {
						friendId = list2.get(position - 2).getWemeAccount();
						bfriend = list2.get(position - 2);
					}
					final BeanFriend bfriend1 = bfriend;
					
					// Both accounts are parsed as ints for addFriends; a non-numeric account
					// throws NumberFormatException before any request is sent.
					int user = Integer.valueOf(UserHelper.getWemeAccount(getActivity()));
					int friend = Integer.valueOf(friendId);
					// The reply may come after the user has left the fragment.
					final Context context = getActivity().getApplicationContext();
					HttpClientEx.addFriends(getActivity(), user, friend,  new IAsyncCallback() {
						@Override
						public void onSuccess(Object[] objects) {
							// objects[0] carries the new relation state. It is stored on the entry
							// and in FriendDao, so when the row is rebound, getView sees a nonzero
							// relation and disables the add button.
							int state = (int) objects[0];
							int oldRelation = bfriend1.getRelationFlag();
							
							bfriend1.setRelationFlag(state);
							FriendDao.saveToDB(context,
									UserHelper.getUserid(context), bfriend1);
							
							// The rebind shows the new relation right away. The broadcast that
							// follows also reaches this fragment's receiver, which fetches the
							// whole ranking again.
							MyAdapterForLvRank.this.notifyDataSetChanged();
							myAdapter.notifyDataSetChanged();
							
			                // Broadcast
			                LocalBroadcastManager.getInstance(context).sendBroadcast(
			                        new Intent("WEME_FRIEND_UPDATE").putExtra("userid", bfriend1.get_userid())
			                        		.putExtra("relation",bfriend1.getRelationFlag()));
			                Toast.makeText(context,
			                		"加好友成功！" , Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onFailure(Object[] objects) {
							// On failure a tip is shown and the entry is left unchanged.
							WindowHelper.showTips(getActivity(), "关注失败");
						}
					});
				}
			});
		}
		
		/**
		 * 膜拜事件
		 * 
		 * @param position
		 * @param btn_mobai
		 */
		void click(final int position, ImageButton btn_mobai) {
			btn_mobai.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The pop sent is the entry's count before this zan is added.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("mid", MessageConstant.ADD_EVENT_USERGAMEPOP);
					String friendId = null;
					String pop = null;
					// The row position is mapped back to an entry exactly as in getView. Rows 0
					// and 4 never get this listener.
					if (position > 4) {
						friendId = list2.get(position - 2).getWemeAccount();
						pop = String.valueOf(list2.get(position-2).get_weme_no());
					} 
					if (position == 1 || position == 2 || position == 3) {
						friendId = list2.get(position - 1).getWemeAccount();
						pop = String.valueOf(list2.get(position-1).get_weme_no());
					}	
					
					map.put("userId", userId);
					map.put("friendId", friendId);
					map.put("type", "0");
					map.put("gameId", gameId);
					map.put("pop", pop);
					// The daily limit is checked against locally stored records before the request,
					// so a like the server counts is never refused here. With 10 or more records
					// nothing is sent.
					if (ZanDao.queryZanCount(getActivity(), null) > 9) {
						Toast.makeText(getActivity(), "一天内最多对10人进行膜拜！",Toast.LENGTH_SHORT).show();
						return;
					}
					// The reply may come after the user has left the fragment.
					final Context context = getActivity().getApplicationContext();
					HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map,
							new IHttpClientPost() {
								@Override
								public void hcpoOk(String para) {
									JSONObject jobj;
									try {
										jobj = new JSONObject(para);
										String result = jobj.getString("result");
										// Only a result of "1" counts. Any other result leaves the
										// list and the local records unchanged, with no message.
										if (result.equals("1")) {
											String friend_id = null;
											int zanPop;
											int relation;
																	
											// The entry is looked up again by the captured row
											// position when the reply arrives, so the update goes
											// to whichever entry sits there at that moment.
											if (position > 4) {
												zanPop = Integer.valueOf(list2.get(position-2).get_weme_no());
												friend_id = list2.get(position-2).getWemeAccount();
												relation = list2.get(position-2).getRelationFlag();
												// This reassignment replaces the account with
												// get_userid, so the zan record below is stored
												// under that value.
												friend_id =  list2.get(position-2).get_userid();
												// A nonzero relation adds 2 and zero adds 1. For
												// example, a pop of "7" becomes "9" with relation 1
												// and "8" with relation 0.
												if(relation != 0){
													list2.get(position-2).set_weme_no(String.valueOf(zanPop+2));
												}else
												{
													list2.get(position-2).set_weme_no(String.valueOf(zanPop+1));
												}
												// Re-sorting can move the entry to another row. A
												// 4th-ranked entry at row 5 that passes the 3rd
												// moves to row 3.
												Collections.sort(list2,comparator);
												MyAdapterForLvRank.this.notifyDataSetChanged();
											}
											if (position == 1 || position == 2 || position == 3) {
												
											
												zanPop = Integer.valueOf(list2.get(position-1).get_weme_no());
												friend_id =  list2.get(position-1).getWemeAccount();
												relation = list2.get(position-1).getRelationFlag();
												friend_id =  list2.get(position-1).get_userid();
												if(relation != 0){
													list2.get(position-1).set_weme_no(String.valueOf(zanPop+2));
												}else
												{
													list2.get(position-1).set_weme_no(String.valueOf(zanPop+1));
												}
												Collections.sort(list2,comparator);
												MyAdapterForLvRank.this.notifyDataSetChanged();
											}
											// The stored record is what queryZanCount checks
											// against the daily limit and what getView reads to
											// disable the zan button.
											ZanDao.insertDataToDB(context, UserHelper.getUserid(context), friend_id);
											Toast.makeText(context,
													"膜拜成功！", Toast.LENGTH_SHORT)
													.show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

								@Override
								public void hcpoError(String para) {
									// A network error shows a failure toast through the
									// application context; nothing else changes.
									Toast.makeText(context, "失败！",Toast.LENGTH_LONG).show();
								}
							});

				}
			});
		}

	}

}
