/*
 * Shows the signed-in user's profile (avatar, nickname, code, gender, signature, level and one
 * more stored number) and lets the user edit the nickname, signature, gender and avatar. When the
 * activity is created, init loads the user record from the local database, falling back to the
 * stored login user, then binds the views, builds the avatar grid from the "image" asset folder
 * and fills in the text. The edit button switches between view mode and edit mode; leaving edit
 * mode calls confirmEditingUserInfo, which sends an update through GameClient only when something
 * changed. The completion callback saves the refreshed user to the login store and the cache and
 * replaces d_UserInfo. It then posts message 101 so mHandler dismisses the spinner and redraws,
 * and broadcasts "WEME_UPDATE_USER_INFO" locally. A headphone check box mirrors
 * PhoneHelper.isHeadphone and writes its state to the "is_headphone_sound" preference.
 */
package com.lorvovia.sdk.change;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.adapter.AutoUserAvatarSelectAdapter;
import com.lorvovia.sdk.change.ativity.headAvatarBean;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.home.BaseMenuFragment;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.pojo.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutoUserInfoFragment extends BaseMenuFragment {
	private static final int one = 1;

	/**
	 * v_userInfoEditLayout is shown only in edit mode and v_userMoodLayout only in view mode;
	 * UpdateEditingStatus and resetFragment always switch the two together.
	 */
	private View v_userInfoEditLayout, v_userMoodLayout, headphoneBtn;

	private ImageView v_userHeadImg, v_userMedal1, v_userMedal2, v_userMedal3,
			v_infoEditBtn, v_userSex;

	private EditText edt_userNickName, edt_userMood;
	private TextView v_userNickName, v_userCode, v_userMood, v_userLevel,
			v_userexpress, v_userpropa, edt_sex_unknow, edt_sex_man,
			edt_sex_woman;
	private ListView v_noticeList;
	private CheckBox headphoneCheck;
	/**
	 * Tracks which of the two modes is showing; UpdateEditingStatus reads it to decide whether a
	 * click enters edit mode or submits and leaves it.
	 */
	private boolean isEditing = false;
	/**
	 * Source of every displayed value and the baseline that confirmEditingUserInfo compares edits
	 * against; the update callback replaces it with the server's refreshed user.
	 */
	private BeanUserInfoOneItem d_UserInfo;

	/**
	 * Built in InitUserInfoEditingLayout; confirmEditingUserInfo reads the chosen avatar's file
	 * name from it.
	 */
	private AutoUserAvatarSelectAdapter avatarAdapter = null;
	private GridView edt_headGrid;

	/**
	 * Filled by loadHeadAvatars with one entry per asset file; mCurAvatar is the entry whose name
	 * equals the stored avatar and stays null when none matches.
	 */
	private List<headAvatarBean> mImageBean = null;
	private headAvatarBean mCurAvatar = null;

	/**
	 * The gender option currently highlighted; each gender click handler deselects it before
	 * pointing it at the clicked option, so UpdateUserSexView must seed it before any click.
	 */
	private TextView mCurSexView = null;
	/**
	 * Gender code sent on submit. UpdateUserSexView seeds it with the stored gender; after that it
	 * is changed only by the gender option handlers.
	 */
	private String sexStr = "0";

	/**
	 * Created in initDatas, shown when an update is sent, and dismissed only when message 101
	 * arrives.
	 */
	private Dialog progressDialog = null;

	/**
	 * Re-syncs the check box with the current headphone state whenever this page is selected; it
	 * is skipped before the views are bound (headphoneCheck still null) or while detached.
	 */
	@Override
	public void onSelected() {

		// 检测耳机或者音响连接状态
		if (headphoneCheck != null) {
			if (getActivity() != null) {
				headphoneCheck.setChecked(PhoneHelper
						.isHeadphone(getActivity()));
			}
		}
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is looked up by name at run time through ResourceUtils rather than through a
		// compiled resource constant.
		return inflater.inflate(
				ResourceUtils.getResId(getActivity(), "layout",
						"autouserinfofragment"), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化各控件
		init();

		// Registers for the same local action that this fragment broadcasts after a successful
		// save.
		initReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration made in onActivityCreated, so the local broadcast manager
		// drops its reference to the receiver.
		if (receiver != null) {
			LocalBroadcastManager
					.getInstance(getActivity())
					.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		System.out.println("onAttachonAttachonAttachonAttachonAttachonAttachonAttach");
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		System.out.println("onDestroyViewonDestroyViewonDestroyViewonDestroyViewonDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		System.out.println("onDetachonDetachonDetachonDetachonDetachonDetachonDetachonDetach");
		super.onDetach();
	}

	@Override
	public void onPause() {
		System.out.println("onPauseonPauseonPauseonPauseonPauseonPauseonPauseonPauseonPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		System.out.println("onResumeonResumeonResumeonResumeonResumeonResumeonResumeonResume");
		super.onResume();
	}

	@Override
	public void onStop() {
		System.out.println("onStoponStoponStoponStoponStoponStoponStoponStoponStop");
		super.onStop();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	/**
	 * Message 101 is sent from the update callback; it dismisses the spinner and redraws from the
	 * new d_UserInfo on the thread that created the handler. Any other what value is ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 101:
				progressDialog.dismiss();
				setData();
				break;
			}
		}
	};

	private void initReceiver() {
		IntentFilter filter = new IntentFilter("WEME_UPDATE_USER_INFO");

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
				filter);
	}

	/**
	 * Entering edit mode only swaps the panels and the icon. Leaving it submits first, while the
	 * edit fields are still readable, then swaps back at once without waiting for the server.
	 */
	private void UpdateEditingStatus() {
		if (!isEditing) {

			// 编辑状态
			v_userMoodLayout.setVisibility(View.GONE);
			v_userInfoEditLayout.setVisibility(View.VISIBLE);
			isEditing = true;
			v_infoEditBtn.setImageResource(ResourceUtils.getResId(getActivity(), "drawable", "right"));

		} else {
			confirmEditingUserInfo();

			v_userMoodLayout.setVisibility(View.VISIBLE);
			v_userInfoEditLayout.setVisibility(View.GONE);
			isEditing = false;
			v_infoEditBtn.setImageResource(ResourceUtils.getResId(getActivity(), "drawable", "edit"));
		}
	}

	/**
	 * Returns to view mode without submitting; text typed into the edit fields and the chosen
	 * sexStr are left as they are.
	 */
	public void resetFragment() {

		v_userMoodLayout.setVisibility(View.VISIBLE);
		v_userInfoEditLayout.setVisibility(View.GONE);
		isEditing = false;
		v_infoEditBtn.setImageResource(ResourceUtils.getResId(getActivity(), "drawable", "edit"));
	}

	/**
	 * Gender codes: "0" shows "nan" and highlights the man option, "1" shows "nu" and highlights
	 * the woman option, and any other value hides the icon and highlights unknown. This also seeds
	 * mCurSexView, which the gender click handlers deselect, and sexStr with the stored gender.
	 */
	private void UpdateUserSexView() {
		sexStr = d_UserInfo.get_gender();
		// "0".equals(...) is safe on a null gender, which falls through to the unknown branch.
		if ("0".equals(d_UserInfo.get_gender())) {
			v_userSex.setVisibility(View.VISIBLE);
			edt_sex_unknow.setSelected(false);
			edt_sex_man.setSelected(true);
			edt_sex_woman.setSelected(false);
			v_userSex.setImageResource(ResourceUtils.getResId(getActivity(), "drawable", "nan"));

			mCurSexView = edt_sex_man;
		} else if ("1".equals(d_UserInfo.get_gender())) {
			v_userSex.setVisibility(View.VISIBLE);
			edt_sex_unknow.setSelected(false);
			edt_sex_man.setSelected(false);
			edt_sex_woman.setSelected(true);
			v_userSex.setImageResource(ResourceUtils.getResId(getActivity(), "drawable", "nu"));
			mCurSexView = edt_sex_woman;
		} else {
			// INVISIBLE keeps the icon's space in the layout, so the nickname row does not shift
			// when the gender is unknown.
			v_userSex.setVisibility(View.INVISIBLE);
			edt_sex_unknow.setSelected(true);
			edt_sex_man.setSelected(false);
			edt_sex_woman.setSelected(false);
			mCurSexView = edt_sex_unknow;
		}
	}

	/**
	 * Leaving edit mode sends an update only when nickname, avatar, signature or gender differs
	 * from d_UserInfo; if all four match, no dialog is shown and nothing is sent. The gender check
	 * compares against sexStr, which starts as the stored gender and changes only when a gender
	 * option is clicked.
	 */
	private void confirmEditingUserInfo() {
		// 获取最新数据
		String nickname = edt_userNickName.getText().toString().trim();
		// Both text values are trimmed before comparison, so typing "abc " over a stored "abc"
		// counts as unchanged and nothing is sent.
		String mood = edt_userMood.getText().toString().trim();
		String picName = avatarAdapter.GetHeadAvatar().getmPicName();

		// 检测信息是否需要更新
		if (!d_UserInfo.get_nickname().equals(nickname)
				|| !d_UserInfo.get_pic_for_user_avatar().equals(picName)
				|| !d_UserInfo.get_signature().equals(mood)
				|| !d_UserInfo.get_gender().equals(sexStr)) {
			// The spinner stays up until message 101, which only the completion callback sends.
			progressDialog.show();


			// 提交信息
			GameClient client = GameClient.getInstance();
			// The completion callback is registered before updateUserInfo sends the request.
			client.callBack_UpdateUserInfo(new ICompleteInfoDo() {
				
				@Override
				public void doCompleteInfo(int returnCode) {


					// The saved profile comes from GameClient's current user object, not from the
					// edited fields, so whatever that object holds after the call is what gets
					// cached and shown.
					BeanSimpleUser	userinfo = User.UserToBeanSimpleUser(GameClient.getInstance().getUser());
					LLog.i("user", userinfo.toString());
					// 更新本地缓存
					UserHelper.saveLoginSuccess(AutoUserInfoFragment.this.getActivity(), userinfo);
							// Becoming the new baseline means a later submit with the same values
							// finds no difference and sends nothing.
							BeanUserInfoOneItem orgUserInfo = userinfo.toUserInfoOneItem();
							d_UserInfo = orgUserInfo;
							CacheUserInfoListHelper.getInstance()
									.updateUserInfo(AutoUserInfoFragment.this.getActivity(), orgUserInfo);
					
							// Views are not touched here; the message makes mHandler dismiss the
							// spinner and call setData.
							mHandler.sendEmptyMessage(101);

							// 广播用户信息已更新
							LocalBroadcastManager.getInstance(getActivity())
									.sendBroadcast(new Intent("WEME_UPDATE_USER_INFO"));
						
				}
			});
			// Sends the trimmed nickname and signature, the chosen gender code and the avatar file
			// name; the three middle arguments are passed as null.
			client.updateUserInfo(nickname, sexStr, null,null,null,picName,mood);


		}
	}

	/**
	 * Redraws only the view-mode widgets from d_UserInfo; the edit fields, the gender option
	 * highlights and v_userCode are not refreshed here.
	 */
	private void setData() {
		String headUrl = CharHelper.AvatarUrl(
				getActivity(),d_UserInfo.get_pic_for_user_avatar());
		// The avatar URL is built from the stored picture name and loaded asynchronously by
		// Universal Image Loader with one of ImageLoaderHelper's preset option sets.
		ImageLoader.getInstance().displayImage(headUrl,
				v_userHeadImg,ImageLoaderHelper.getInstance().getOptions(6));
		v_userNickName.setText(d_UserInfo.get_nickname());
		if ("0".equals(d_UserInfo.get_gender())){
			v_userSex.setVisibility(View.VISIBLE);
			v_userSex.setImageResource(ResourceUtils.getResId(getActivity(), "drawable", "nan"));
		}else if("1".equals(d_UserInfo.get_gender())){
			v_userSex.setVisibility(View.VISIBLE);
			v_userSex.setImageResource(ResourceUtils.getResId(getActivity(), "drawable", "nu"));
		}else {
			v_userSex.setVisibility(View.INVISIBLE);
		}
		v_userMood.setText(d_UserInfo.get_signature());
		v_userpropa.setText(d_UserInfo.get_weme_no());
		v_userLevel.setText(d_UserInfo.getGame_level());
	}

	/**
	 * Binds the header widgets and wires the edit button; v_userCode is filled only here, once,
	 * from the first loaded record.
	 */
	private void InitUserHeadLayout() {

		v_userHeadImg = (ImageView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_head_img"));

		v_userNickName = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_nickname_tex"));

		v_userSex = (ImageView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_sex_iv"));

		v_userCode = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_usercode_tex"));

		v_userCode.setText(d_UserInfo.get_weme_id());

		v_infoEditBtn = (ImageView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_edit_btn"));

		v_infoEditBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdateEditingStatus();
			}
		});
	}

	/**
	 * Must run after getLocalDatas, because it pre-fills the fields and picks the selected avatar
	 * from d_UserInfo.
	 */
	private void InitUserInfoEditingLayout() {
		v_userInfoEditLayout = getView()
				.findViewById(ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_layout"));
		v_userInfoEditLayout.setVisibility(View.GONE);

		edt_headGrid = (GridView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_avatar_gridView"));
		
		edt_userNickName = (EditText) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_nickname_edt"));

		edt_userMood = (EditText) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_mood_edt"));

		edt_sex_unknow = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_sex_unknow"));
		edt_sex_man = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_sex_man"));
		edt_sex_woman = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_sex_woman"));

		// The fields are pre-filled with CharHelper.convertSymbol output, while
		// confirmEditingUserInfo compares the field text against the unconverted stored values.
		edt_userNickName.setText(CharHelper.convertSymbol(d_UserInfo.get_nickname()));
		edt_userMood.setText(CharHelper.convertSymbol(d_UserInfo.getSignature()));
		
		//限制昵称输入长度
		edt_userNickName.addTextChangedListener(new TextWatcher()
		{
			private CharSequence	nicknameText;
			private static final int	MAX_NICKNAME_LENGTH	= 12;

			@Override
			public void onTextChanged(
					CharSequence s,
					int start,
					int before,
					int count)
			{
				// Keeps the latest text so afterTextChanged can check its length against the
				// limit.
				nicknameText = s;
			}

			@Override
			public void beforeTextChanged(
					CharSequence s,
					int start,
					int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				int editStart = edt_userNickName.getSelectionStart();
				// What was typed past the limit is removed just before the cursor: at 13
				// characters with the cursor at 5, delete(4, 5) takes back the character just
				// typed. At exactly 12 the range is empty and nothing is removed, but the tip is
				// still shown.
				if (nicknameText != null && nicknameText.length() >= MAX_NICKNAME_LENGTH)
				{
					s.delete(
							editStart - (s.length() - MAX_NICKNAME_LENGTH),
							editStart);

					WindowHelper.showTips(
							AutoUserInfoFragment.this.getActivity(),
							"昵称最长为" + MAX_NICKNAME_LENGTH + "位");
					return;
				}

			}
		});

		//限制签名输入长度
		edt_userMood.addTextChangedListener(new TextWatcher()
		{
			private CharSequence	moodText;
			private static final int	MAX_MOOD_LENGTH	= 120;

			@Override
			public void onTextChanged(
					CharSequence s,
					int start,
					int before,
					int count)
			{

				moodText = s;
			}

			@Override
			public void beforeTextChanged(
					CharSequence s,
					int start,
					int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
	
				int editStart = edt_userMood.getSelectionStart();
				// Same trimming as the nickname: at 121 characters with the cursor at 60,
				// delete(59, 60) removes the character just typed; at exactly 120 nothing is
				// removed but the tip still shows.
				if (moodText != null && moodText.length() >= MAX_MOOD_LENGTH)
				{
					s.delete(
							editStart - (s.length() - MAX_MOOD_LENGTH),
							editStart);

					WindowHelper.showTips(
							AutoUserInfoFragment.this.getActivity(),
							"签名最长为" + MAX_MOOD_LENGTH + "位");
					return;
				}

			}
		});

		// 头像列表
		loadHeadAvatars();

		// loadHeadAvatars has to run first, because the adapter is built from mImageBean and the
		// pre-selected mCurAvatar, which may be null.
		avatarAdapter = new AutoUserAvatarSelectAdapter(getActivity(), mImageBean,
				mCurAvatar);
		edt_headGrid.setAdapter(avatarAdapter);
		
		// Gender codes set here: "-1" for unknown, "0" for man, "1" for woman. UpdateUserSexView
		// treats any value other than "0" or "1" as unknown, so "-1" draws the same as a missing
		// gender.
		edt_sex_unknow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edt_sex_unknow.setSelected(true);
				mCurSexView.setSelected(false);
				mCurSexView = edt_sex_unknow;
				sexStr = "-1";
			}
		});
		edt_sex_man.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edt_sex_man.setSelected(true);
				mCurSexView.setSelected(false);
				mCurSexView = edt_sex_man;
				sexStr = "0";
			}
		});
		edt_sex_woman.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edt_sex_woman.setSelected(true);
				mCurSexView.setSelected(false);
				mCurSexView = edt_sex_woman;
				sexStr = "1";
			}
		});
		
		isEditing = false;
	}

	private void InitUserInfoNoticeListView() {
		v_noticeList = (ListView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_notice_listview"));
	}

	/**
	 * Tapping anywhere on the row flips the check box, which in turn fires the listener below.
	 */
	private void InitUserInfoheadphoneLayout() {
		headphoneBtn = getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_notice_push_layout"));

		headphoneCheck = (CheckBox) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_notice_push_check"));

		headphoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				headphoneCheck.setChecked(!headphoneCheck.isChecked());
			}
		});

		headphoneCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Runs on user taps and on programmatic setChecked calls alike, but only
						// when the state actually changes; syncing an unchecked box to "no
						// headphones" writes nothing.
						if (isChecked) {
							PreferencesUtils.setBoolean(
									AutoUserInfoFragment.this.getActivity(),
									"is_headphone_sound", true);
						} else {
							PreferencesUtils.setBoolean(
									AutoUserInfoFragment.this.getActivity(),
									"is_headphone_sound", false);
						}

					}
				});

		// Set after the listener is attached, so a detected headset stores true in the preference
		// right away.
		headphoneCheck.setChecked(PhoneHelper.isHeadphone(getActivity()));
	}

	/**
	 * Binds the signature, the number shown in v_userpropa and the level, and starts in view mode
	 * with the signature panel visible.
	 */
	private void InitUserInfoOthersLayout() {
		// 心情
		v_userMoodLayout = getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_mood_layout"));
		v_userMoodLayout.setVisibility(View.VISIBLE);

		v_userMood = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_mood_tex"));

		v_userMood.setText(d_UserInfo.get_signature());

		// 推广
		v_userpropa = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_user_propaganda_text"));

		v_userpropa.setText(d_UserInfo.get_weme_no());

		// 等级
		v_userLevel = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_level_tex"));

		v_userLevel.setText(d_UserInfo.getGame_level());
	}

	/**
	 * UpdateUserSexView comes last because it reads v_userSex and the three gender options, which
	 * the header and editing layouts bind first.
	 */
	private void initView() {
		InitUserHeadLayout();
		InitUserInfoEditingLayout();

		InitUserInfoNoticeListView();
		InitUserInfoheadphoneLayout();
		InitUserInfoOthersLayout();
		UpdateUserSexView();
	}

	/**
	 * Looks up the record by the user id as a string; when the database has none, it falls back to
	 * the login user held by UserHelper, so d_UserInfo is set either way.
	 */
	private void getLocalDatas() {
		d_UserInfo = c_db_help_user_info.user_get_info(getActivity()
				.getApplicationContext(), String.valueOf(UserHelper.getUserid(getActivity())));

		if (d_UserInfo == null) {
			d_UserInfo = UserHelper.getUser(getActivity()).toUserInfoOneItem();
		}

	}

	/**
	 * Reloads d_UserInfo from the database without the login-user fallback and does not redraw;
	 * the views change only at the next setData.
	 */
	@Override
	protected void loadServerData(ILoadServerDataListener listener) {
		d_UserInfo = c_db_help_user_info.user_get_info(getActivity()
				.getApplicationContext(), String.valueOf(UserHelper.getUserid(getActivity())));
		super.loadServerData(listener);
	}

	/**
	 * 加载头像
	 */
	private void loadHeadAvatars() {
		// A new list is built on each call, so repeated loads do not duplicate entries.
		mImageBean = new ArrayList<headAvatarBean>();
		try {
			// Each file name in the "image" asset folder becomes one avatar choice; the stored
			// avatar is matched by exact file name.
			String[] imageNames = getActivity().getAssets().list("image");

			for (int i = 0; i < imageNames.length; i++) {
				headAvatarBean avatar = new headAvatarBean(imageNames[i]);
				avatar.setmIsSelect(false);
				if (imageNames[i].equals(d_UserInfo
						.get_pic_for_user_avatar())) {
					// 当前使用的头像设为选中
					avatar.setmIsSelect(true);
					mCurAvatar = avatar;
				}
				mImageBean.add(avatar);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	private void initDatas() {
		progressDialog = c_my_dialog.getWeakSpinnerDialog(
				getActivity());
	}

	/**
	 * 初始化各控件
	 */
	private void init() {
		getLocalDatas();
		initView();
		
		initDatas();
		setData();
	}

	private c_my_dialog dialog;

	/**
	 * Builds the dialog once and reuses it while it exists; each item's click sets dialog to null,
	 * so the next call builds a new one. The copy item is relabelled with the switch-account
	 * string, the delete item with the exit string, and the report item is always hidden.
	 */
	private void showSelectDialog() {
		int res = ResourceUtils.getResId(getActivity(), "layout",
				"weme_comm_item_long_press_dialog");
		if (dialog == null) {
			dialog = new c_my_dialog(getActivity(), res);
			// 设置对话框的位置
			dialog.set_show_in_middle();
		}
		int itemRes = ResourceUtils.getResId(getActivity(), "id",
				"weme_ll_comm_copy_txt_item");
		LinearLayout copyTxtItem = (LinearLayout) dialog.findViewById(itemRes);
		TextView switchAccount = (TextView) dialog.findViewById(ResourceUtils
				.getResId(getActivity(), "id", "weme_tv_comm_copy_txt"));
		switchAccount.setText(ResourceUtils.getResId(getActivity(), "string",
				"weme_switch_account"));

		itemRes = ResourceUtils.getResId(getActivity(), "id",
				"weme_ll_comm_delete_reply_item");
		LinearLayout deleteItem = (LinearLayout) dialog.findViewById(itemRes);
		TextView deleteLogin = (TextView) dialog.findViewById(ResourceUtils
				.getResId(getActivity(), "id", "weme_tv_comm_delete_txt"));
		deleteLogin.setText(ResourceUtils.getResId(getActivity(), "string",
				"weme_exit_long"));

		itemRes = ResourceUtils.getResId(getActivity(), "id",
				"weme_ll_comm_report_reply_item");
		LinearLayout reportItem = (LinearLayout) dialog.findViewById(itemRes);
		reportItem.setVisibility(View.GONE);
		deleteItem.setVisibility(View.VISIBLE);
		copyTxtItem.setVisibility(View.VISIBLE);
		// 游戏ID与旧ID相同时隐藏退出项
		if (UserHelper.getGameId(getActivity()).equals(
				UserHelper.getGameIdByOld(getActivity()))) {
			deleteItem.setVisibility(View.GONE);
		}
		// This item only closes the dialog.
		copyTxtItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;
			}
		});
		deleteItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitLogin();
				dialog.dismiss();
				dialog = null;
			}
		});

		// Calling it again while the dialog is already on screen does not show it a second time.
		if (null != dialog && !dialog.isShowing()) {
			dialog.show();
		}
	}

	private void exitLogin() {
	}
	
}
