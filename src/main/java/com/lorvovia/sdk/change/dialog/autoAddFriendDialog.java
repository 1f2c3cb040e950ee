/*
 * Shows a centred profile card for one user, from which the current player can add or remove that
 * user as a friend and give them a 膜拜. onCreate looks up the views and wires the clicks, then
 * initDatas copies the passed item into mCheckBean, fills the card from it with both buttons
 * disabled, and asks GameClient for the user's details. The detail callback updates the user cache
 * and friend table, replaces mCheckBean and localRelationFlag, and posts to mHandler. The handler
 * redraws the card and enables the buttons as the relation and 膜拜 records allow, unless the card
 * shows the current user. The add-friend and 膜拜 clicks close the card and keep a spinner dialog up
 * during their HTTP call. They then write the result through FriendDao or ZanDao and send a
 * WEME_FRIEND_UPDATE local broadcast carrying the viewed user's id and relation.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.dao.ZanDao;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IAsyncCallback;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.ixtato.doAction.user.IUserDetailDo;
import com.ixtato.pojo.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class autoAddFriendDialog extends Dialog {

	private Activity mContext;
	/**
	 * Spinner shown during the detail request and during each click's HTTP call; initDatas creates
	 * it, so it is null until onCreate has run.
	 */
	private Dialog progressDialog;
	/**
	 * Working copy of the viewed user. initDatas builds it from mFriendParam, and the detail
	 * callback replaces it with the server's bean; its relation flag picks the add-friend button's
	 * label.
	 */
	private BeanFriend mCheckBean = null;
	/**
	 * Profile passed in by the caller; when it is null, initDatas creates only the spinner and the
	 * card stays unfilled.
	 */
	private BeanUserInfoOneItem mFriendParam = null;

	private ImageView iv_head;
	private ImageView iv_sex;
	private ImageView iv_medal1;
	private ImageView iv_medal2;
	private ImageView iv_medal3;
	private ImageView iv_zan;
	private ImageView iv_addFriend;
	private ImageView iv_close;
	private TextView tv_nickname;
	private TextView tv_level;
	private TextView tv_propaganda;
	private TextView tv_zan;
	private TextView tv_addFriend;
	private TextView tv_mood;
	private TextView tv_userCode;
	private View btn_addFriend;
	private View btn_zan;

	/**
	 * Relation read from the local friend table, later overwritten with the server value; 0 makes
	 * the add-friend click send an add request, and any other value sends a cancel.
	 */
	private int localRelationFlag;
	/**
	 * Starts true, so both buttons stay in their disabled look until getFriendType and the detail
	 * callback decide whether the card shows the current user.
	 */
	private boolean isSelf = true;
	/**
	 * Lets initRequest start a request only while true; it is set back to true only when the
	 * callback receives a non-null user.
	 */
	private boolean isRequest = true;

	/**
	 * Style and layout are looked up by name at runtime through ResourceUtils; setting the content
	 * view here means the views exist when onCreate looks them up.
	 */
	public autoAddFriendDialog(Activity context, BeanUserInfoOneItem friend) {
		super(context, ResourceUtils.getResId(context, "style","MyDialogStyle"));
		mContext = context;
		mFriendParam = friend;
		this.getWindow().setGravity(Gravity.CENTER);
		this.setContentView(ResourceUtils.getResId(context, "layout","auto_addfrienddialog"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be looked up before listeners are attached. initDatas creates progressDialog,
		// which the click handlers use only when clicked.
		initLayout();
		initLayoutListener();
		initDatas();
	}

	/**
	 * Each view is found by its resource name; the 膜拜 button starts disabled until RefreshZanBtn
	 * decides.
	 */
	private void initLayout() {
		iv_head = (ImageView) findViewById(ResourceUtils.getResId(mContext,"id", "id_user_head"));
		tv_nickname = (TextView) findViewById(ResourceUtils.getResId(mContext,"id", "id_user_nickname"));
		iv_sex = (ImageView) findViewById(ResourceUtils.getResId(mContext,"id", "id_user_sex"));
		tv_level = (TextView) findViewById(ResourceUtils.getResId(mContext, "id", "id_user_level_text"));
		iv_medal1 = (ImageView) findViewById(ResourceUtils.getResId(mContext,"id", "id_user_medal_iv1"));
		iv_medal2 = (ImageView) findViewById(ResourceUtils.getResId(mContext,"id", "id_user_medal_iv2"));
		iv_medal3 = (ImageView) findViewById(ResourceUtils.getResId(mContext,"id", "id_user_medal_iv3"));
		tv_propaganda = (TextView) findViewById(ResourceUtils.getResId(mContext,"id", "id_user_propaganda_text"));
		btn_addFriend = findViewById(ResourceUtils.getResId(mContext, "id","id_add_friend_btn"));
		iv_addFriend = (ImageView) findViewById(ResourceUtils.getResId(mContext, "id","id_add_friend_btn_iv"));
		tv_addFriend = (TextView) findViewById(ResourceUtils.getResId(mContext,"id", "id_add_friend_btn_text"));
		iv_zan = (ImageView) findViewById(ResourceUtils.getResId(mContext, "id","id_zan_btn_iv"));
		tv_zan = (TextView) findViewById(ResourceUtils.getResId(mContext, "id","id_zan_btn_text"));
		btn_zan = findViewById(ResourceUtils.getResId(mContext, "id", "id_zan_btn"));
		iv_close = (ImageView) findViewById(ResourceUtils.getResId(mContext, "id", "id_close"));
		tv_mood = (TextView) findViewById(ResourceUtils.getResId(mContext, "id", "id_user_mood_text"));
		tv_userCode = (TextView) findViewById(ResourceUtils.getResId(mContext,"id", "id_user_usercode"));
		btn_zan.setEnabled(false);
	}

	private void initLayoutListener() {
		btn_addFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The card closes at once, and only the spinner stays visible until a callback
				// dismisses it.
				dismiss();
				progressDialog.show();
				// The choice follows localRelationFlag, while the button's label follows
				// mCheckBean.getRelationFlag(); the detail callback sets both from the same server
				// value. Both string accounts are parsed as ints.
				if (localRelationFlag == 0)
					HttpClientEx.addFriends(mContext, Integer.valueOf(UserHelper.getWemeAccount(mContext)), Integer.valueOf(mCheckBean.getWemeAccount()), new IAsyncCallback() {

						@Override
						public void onSuccess(Object[] objects) {
							int state = (Integer) objects[0];
							// objects[0] is the relation state from the server. Only a positive
							// state that differs from the local one is stored in the bean, saved
							// to FriendDao and broadcast; the success tip below is shown whatever
							// the state.
							if (state > 0 && localRelationFlag != state) {
								mCheckBean.setRelationFlag(state);
								FriendDao.saveToDB(mContext, UserHelper.getUserid(mContext), mCheckBean);
								LocalBroadcastManager.getInstance(mContext)
										.sendBroadcast(new Intent("WEME_FRIEND_UPDATE")
												.putExtra("userid", mCheckBean.get_userid())
												.putExtra("relation",mCheckBean.getRelationFlag()));
							}
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							WindowHelper.showTips(mContext, "添加好友成功");
						}

						@Override
						public void onFailure(Object[] paramArrayOfObject) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							WindowHelper.showTips(mContext, "添加好友失败");
						}
					});
				else
					HttpClientEx.cancelAttent(mContext, Integer.valueOf(UserHelper.getWemeAccount(mContext)), Integer.valueOf(mCheckBean.getWemeAccount()), new IAsyncCallback() {

						@Override
						public void onSuccess(Object[] objects) {
							int state = (Integer) objects[0];
							// Unlike the add path, any differing state, including 0, is saved and
							// broadcast.
							if (localRelationFlag != state) {
								mCheckBean.setRelationFlag(state);
								FriendDao.saveToDB(mContext, UserHelper.getUserid(mContext), mCheckBean);
								LocalBroadcastManager.getInstance(mContext)
										.sendBroadcast(new Intent("WEME_FRIEND_UPDATE")
														.putExtra("userid",mCheckBean.get_userid())
														.putExtra("relation",mCheckBean.getRelationFlag()));
							}
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							WindowHelper.showTips(mContext, "删除好友成功");
						}

						@Override
						public void onFailure(Object[] paramArrayOfObject) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							WindowHelper.showTips(mContext, "删除好友失败");
						}
					});
			}
		});
		btn_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				progressDialog.show();
				// The current user's account goes in userId and the viewed user's in friendId.
				final String ser_usrid = UserHelper.getWemeAccount(mContext);
				final String ser_frdid = mCheckBean.getWemeAccount();
				// ZanDao returns a count for this bean, and any count above 9 refuses the request
				// with a toast. For example, a count of 9 lets the request go, while 10 stops it.
				int cnt = ZanDao.queryZanCount(mContext, mCheckBean);
				if (cnt > 9) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					Toast.makeText(mContext.getApplicationContext(),"一天内最多对10人进行膜拜！", Toast.LENGTH_SHORT).show();
				} else {
					// Form fields for the POST to GameClient's URL; pop carries the viewed user's
					// current 膜拜 count, as a string from get_weme_no.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("mid", 133);
					map.put("userId", ser_usrid);
					map.put("friendId", ser_frdid);
					map.put("type", "0");
					map.put("gameId", GameClient.getInstance().getGAME_ID());
					map.put("pop", mCheckBean.get_weme_no());

					HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map, new IHttpClientPost() {

								@Override
								public void hcpoOk(String paramString) {
									try {
										JSONObject object = new JSONObject(paramString);
										String resultCode = object.getString("result");
										// Only a result of "1" counts as success. Any other value,
										// or a body that is not JSON or has no "result" key, ends
										// in the 膜拜失败 tip.
										if (resultCode.equals("1")) {
											// The count shown in tv_propaganda grows by 2 when the
											// viewed user has a non-zero relation and by 1
											// otherwise, and is stored back as a string. For
											// example, "5" becomes "7" for a friend and "6" for
											// anyone else.
											if (mCheckBean.getRelationFlag() != 0) {
												mCheckBean.set_weme_no(""+(Integer.valueOf(mCheckBean.get_weme_no()) + 2));
											} else {
												mCheckBean.set_weme_no(""+(Integer.valueOf(mCheckBean.get_weme_no()) + 1));
											}
											// The bumped bean is written to the shared user cache
											// before the broadcast is sent.
											CacheUserInfoListHelper.getInstance().updateUserInfo(mContext, mCheckBean, true);
											// Recorded before RefreshZanBtn, so queryHasZan
											// already sees it and the button shows the done state.
											ZanDao.insertDataToDB(mContext, UserHelper.getUserid(mContext),mCheckBean.get_userid());
											LocalBroadcastManager.getInstance(mContext)
													.sendBroadcast(new Intent("WEME_FRIEND_UPDATE")
															.putExtra("userid",mCheckBean.get_userid())
															.putExtra("relation", mCheckBean.getRelationFlag()));
											RefreshZanBtn(isSelf);
											if (progressDialog.isShowing())
												progressDialog.dismiss();
											Toast.makeText(mContext.getApplicationContext(),"膜拜成功！", Toast.LENGTH_SHORT).show();
										} else {
											if (progressDialog.isShowing())
												progressDialog.dismiss();
											WindowHelper.showTips(mContext, "膜拜失败");
										}
									} catch (JSONException e) {
										e.printStackTrace();
										if (progressDialog.isShowing())
											progressDialog.dismiss();
										WindowHelper.showTips(mContext, "膜拜失败");
									}
								}

								@Override
								public void hcpoError(String paramString) {
									if (progressDialog.isShowing())
										progressDialog.dismiss();
									WindowHelper.showTips(mContext, "膜拜失败");
								}
							});
				}
			}
		});
		// Closing also drops a spinner left by a pending request; that request's callback still
		// runs later and checks isShowing before dismissing.
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				dismiss();
			}
		});

	}

	// 处理用户详情请求的结果：0 失败，4 成功
	private Handler mHandler = new Handler() {
		// The Handler is created without a Looper, so it binds to the thread that constructs the
		// dialog. doUserDetail posts here, so the view changes run on that thread whichever thread
		// delivers the reply.
		@Override
		public void handleMessage(Message msg) {
			// Message 4 redraws the card from the mCheckBean the callback just set, then restyles
			// both buttons from the updated isSelf.
			switch (msg.what) {
			case 4:
				updateUserInfo();
				RefreshAddFriendBtn(isSelf);
				RefreshZanBtn(isSelf);
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				break;
			case 0:
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				WindowHelper.showTips(mContext, "获取用户关系失败");
				break;
			default:
				break;
			}
		}

	};

	private void initDatas() {
		progressDialog = c_my_dialog.getWeakSpinnerDialog(getContext());
		// Without a profile nothing else is loaded and mCheckBean stays null.
		if (mFriendParam != null) {
			mCheckBean = new BeanFriend();
			// The passed item is copied into a new BeanFriend through update, while mFriendParam
			// keeps supplying the ids that getFriendType and initRequest read.
			mCheckBean.update(mFriendParam);
			// Runs before initRequest, whose callback compares the server relation with the
			// localRelationFlag set here.
			getFriendType();
			/************************ 膜拜按钮样式 *****************************/
			btn_zan.setEnabled(false);
			// Until the detail reply arrives, both buttons get the disabled grey look that
			// RefreshZanBtn and RefreshAddFriendBtn give on the current user's own card.
			tv_zan.setText("膜拜");
			iv_zan.setImageResource(ResourceUtils.getResId(mContext,"drawable", "zan2"));
			tv_zan.setTextColor(mContext.getResources().getColor(ResourceUtils.getResId(mContext,"color", "auto_color_midgray")));
			/************************ 添加好友按钮样式 *****************************/
			btn_addFriend.setEnabled(false);
			tv_addFriend.setText("添加好友");
			iv_addFriend.setImageResource(ResourceUtils.getResId(mContext,"drawable", "haoyou1"));
			tv_addFriend.setTextColor(mContext.getResources().getColor(ResourceUtils.getResId(mContext, "color", "auto_color_midgray")));
			// The card is first filled from the passed data, then filled again when the reply
			// arrives.
			updateUserInfo();
			initRequest();
		}
	}

	// 更新用户信息
	private void updateUserInfo() {
		/************************ 头像 *****************************/
		String headUrl = CharHelper.AvatarUrl(mContext,mCheckBean.get_pic_for_user_avatar());
		// CharHelper turns the bean's avatar field into a URL, and ImageLoader loads it into
		// iv_head asynchronously.
		ImageLoader.getInstance().displayImage(headUrl, iv_head, ImageLoaderHelper.getInstance().getOptions(6));
		/************************ 用户名 *****************************/
		tv_userCode.setText(mCheckBean.get_weme_id());
		tv_nickname.setText(mCheckBean.get_nickname_convert_symbol());
		/************************ 性别 *****************************/
		if ("1".equals(mCheckBean.get_gender())) {
			// Gender "1" shows the nu icon and "0" the nan icon. Any other value, null included,
			// hides the icon but keeps its space, because INVISIBLE is used rather than GONE.
			iv_sex.setVisibility(View.VISIBLE);
			iv_sex.setImageResource(ResourceUtils.getResId(mContext, "drawable", "nu"));
		} else if ("0".equals(mCheckBean.get_gender())) {
			iv_sex.setVisibility(View.VISIBLE);
			iv_sex.setImageResource(ResourceUtils.getResId(mContext, "drawable","nan"));
		} else {
			iv_sex.setVisibility(View.INVISIBLE);
		}
		/************************ 等级 *****************************/
		tv_level.setText(mCheckBean.getGame_level());
		/************************ 膜拜次数 *****************************/
		tv_propaganda.setText(mCheckBean.get_weme_no());
		/************************ 心情 *****************************/
		if (mCheckBean.get_signature() == null || mCheckBean.get_signature().equals("")) {
			// A null or empty signature shows the placeholder 未填写.
			tv_mood.setText("未填写");
		} else {
			tv_mood.setText(mCheckBean.get_signature());
		}
	}

	// 添加好友按扭样式
	private void RefreshAddFriendBtn(boolean isSelf) {
		// On the current user's own card the button is disabled and grey. Otherwise it is enabled,
		// and a non-zero relation shows 取消好友 while zero shows an orange 添加好友.
		if (isSelf) {
			btn_addFriend.setEnabled(false);
			tv_addFriend.setText("添加好友");
			iv_addFriend.setImageResource(ResourceUtils.getResId(mContext, "drawable", "haoyou1"));
			tv_addFriend.setTextColor(mContext.getResources().getColor(ResourceUtils.getResId(mContext, "color", "auto_color_midgray")));
		} else {
			btn_addFriend.setEnabled(true);
			if (mCheckBean.getRelationFlag() != 0) {
				tv_addFriend.setText("取消好友");
				iv_addFriend.setImageResource(ResourceUtils.getResId(mContext, "drawable", "haoyou"));
				tv_addFriend.setTextColor(mContext.getResources().getColor(ResourceUtils.getResId(mContext, "color", "auto_color_darkgray")));
			} else {
				tv_addFriend.setText("添加好友");
				tv_addFriend.setTextColor(mContext.getResources().getColor(ResourceUtils.getResId(mContext, "color","auto_color_orange")));
				iv_addFriend.setImageResource(ResourceUtils.getResId(mContext, "drawable", "jiahaoyou"));
			}
		}
	}

	// 膜拜数与膜拜按钮样式
	private void RefreshZanBtn(boolean isSelf) {
		// On the current user's own card the button is disabled and grey. Otherwise ZanDao
		// decides: an existing record for this bean shows a disabled 已膜拜, and no record shows an
		// enabled orange 膜拜.
		if (isSelf) {
			btn_zan.setEnabled(false);
			tv_zan.setText("膜拜");
			iv_zan.setImageResource(ResourceUtils.getResId(mContext,"drawable", "zan2"));
			tv_zan.setTextColor(mContext.getResources().getColor(ResourceUtils.getResId(mContext,"color", "auto_color_midgray")));

		} else {
			btn_zan.setEnabled(true);
			if (ZanDao.queryHasZan(mContext, mCheckBean)) {
				btn_zan.setEnabled(false);
				tv_zan.setText("已膜拜");
				iv_zan.setImageResource(ResourceUtils.getResId(mContext,"drawable", "zan2"));
				tv_zan.setTextColor(mContext.getResources().getColor(ResourceUtils.getResId(mContext,"color", "auto_color_midgray")));
			} else {
				btn_zan.setEnabled(true);
				tv_zan.setText("膜拜");
				iv_zan.setImageResource(ResourceUtils.getResId(mContext, "drawable","zan1"));
				tv_zan.setTextColor(mContext.getResources().getColor(ResourceUtils.getResId(mContext, "color", "auto_color_orange")));
			}
		}
	}

	/**
	 * Reads the stored relation for the viewed user's id from FriendDao, mirrors it into
	 * mCheckBean, and sets isSelf by comparing the current user id with the passed id; the detail
	 * callback later recomputes isSelf from server data.
	 */
	private void getFriendType() {
		localRelationFlag = FriendDao.isMyFriendType(mContext,UserHelper.getUserid(mContext),String.valueOf(mFriendParam.get_userid()));
		mCheckBean.setRelationFlag(localRelationFlag);
		isSelf = UserHelper.getUserid(mContext).equals(mFriendParam.get_userid());
	}

	private void initRequest() {
		// Cleared before the call, so a second call does nothing until a non-null user comes back.
		if (isRequest) {
			isRequest = false;
			GameClient client = GameClient.getInstance();
			progressDialog.show();
			// checkid is the viewed user's account and userid the current one's; getUserDetail
			// takes them in the order userid, checkid.
			int checkid = Integer.valueOf(mFriendParam.getWemeAccount());
			int userid = Integer.valueOf(UserHelper.getWemeAccount(mContext));
			// The listener is set on GameClient before getUserDetail is called below; the reply
			// arrives in doUserDetail.
			client.callBack_GetUserDetail(new IUserDetailDo() {
						@Override
						public void doUserDetail(User user) {
							// A null user posts message 0, which drops the spinner and shows
							// 获取用户关系失败.
							if (user == null)
								mHandler.sendEmptyMessage(0);
							else {
								isRequest = true;
								// The server User is converted to a BeanFriend and pushed into the
								// shared user cache.
								BeanFriend userInfo = User.UserToBeanFriend(user);
								if (userInfo != null) {
									CacheUserInfoListHelper.getInstance().updateUserInfo(mContext, userInfo, true);
									// isSelf is taken from the server's user id. For any other
									// user, the server relation is written into the local friend
									// table.
									isSelf = UserHelper.getUserid(mContext).equals(userInfo.get_userid());
									if (!isSelf) {
										FriendDao.friendAddOrUpdate(mContext,UserHelper.getUserid(mContext),userInfo.get_userid(),userInfo.getRelationFlag());
										if (localRelationFlag != userInfo.getRelationFlag()) {
											// Broadcast only when the server relation differs from
											// the local one. "userid" carries the viewed user's id,
											// as in the add and cancel broadcasts.
											LocalBroadcastManager.getInstance(mContext)
													.sendBroadcast(new Intent("WEME_FRIEND_UPDATE")
																	 .putExtra("userid",userInfo.get_userid())
																	 .putExtra("relation", userInfo.getRelationFlag()));
										}
										// localRelationFlag now matches the server, so the next
										// add-friend click chooses add or cancel from it.
										localRelationFlag = userInfo.getRelationFlag();
									}

									// mCheckBean is replaced before message 4 is sent, so the
									// handler redraws from the server data.
									mCheckBean = userInfo;
									mHandler.sendEmptyMessage(4);
								}
							}
						}
					});
			// Sends the request whose reply reaches the listener set above.
			client.getUserDetail(userid, checkid);
		}
	}

}
