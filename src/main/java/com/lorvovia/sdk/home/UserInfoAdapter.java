/*
 * Adapts user records into list rows, with optional parts (gender icon, online status, level and
 * popularity, follow button, selection box, first-letter headers) switched on by bits of showType.
 * makeView inflates a row only when no recycled view is given, keeps its views in a ViewHolder
 * stored as the view tag, prefers the cached copy of each user for the shared text fields through
 * updateUserInfo, then binds follow, selection and grouping state from the list's own bean.
 * Tapping the follow area sends a follow request whose AttentHttpCallback writes the new relation
 * into the bean and the database, refreshes the list and broadcasts the change. Ticking boxes
 * fills selectedBeans and reports to an onSelectedListener whether anything remains selected.
 */
package com.lorvovia.sdk.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanHttpError;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.HttpSimpleAsyncCallback;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends UserAdapter {
	
	private static final String TAG = UserInfoAdapter.class.getSimpleName();
	/**
	 * Told after every checkbox toggle whether selectedBeans is non-empty; null means no one is
	 * told.
	 */
	private onSelectedListener listener = null;
	/**
	 * Created by the five-argument constructor; with the three-argument one it stays null until
	 * the first checkbox toggle, and GetSelectedItem returns a new empty list meanwhile.
	 */
	private List<BeanFriend> selectedBeans = null;

	/**
	 * 聊天
	 */
	public static final int ENTRY_CHAT = 1;
	/**
	 * 好友
	 */
	public static final int ENTRY_FRIENDS = 2;

    public static final int TYPE_RECOMMEND = 1;

    public static final int TYPE_TOP_FRIENDS = 2;

    public static final int TYPE_AT = 3;

    /**
     * Only the five-argument constructor changes these two values.
     */
    private int entry = ENTRY_FRIENDS;
    private int type = TYPE_TOP_FRIENDS;

	/**
	 * Zero keeps the background set during inflation; any other value is a drawable id that
	 * replaces it on every newly inflated row.
	 */
	private int backRes;
	/**
	 * Zero means use the theme's cancel-button background; applied only to rows whose relation
	 * flag is 2 or 3.
	 */
	private int attentBgRes;
	/**
	 * Holds a resolved colour value rather than a resource id; zero means use the built-in colour
	 * for each relation state.
	 */
	private int attentTextColor;
	/**
	 * Used for every by-name resource lookup through ResourceUtils.
	 */
	private Context mContext;

	public UserInfoAdapter(Context context,
			List<? extends BeanUserInfoOneItem> init_data, int showType) {
		// selectedBeans stays null here, so selection code creates it on demand.
		super(context, init_data, showType);
		this.mContext = context;
	}

	public UserInfoAdapter(Context context,
			List<? extends BeanUserInfoOneItem> init_data, int showType,
			int entry, int type) {
		super(context, init_data, showType);
		this.mContext = context;
		this.entry = entry;
		this.type = type;
		selectedBeans = new ArrayList<BeanFriend>();
	}

	/**
	 * 设置选中状态变化的监听
	 * @param listener
	 */
	public void setListener(onSelectedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置列表项背景
	 */
	public void setBackgroudRes(int res) {
		this.backRes = res;
	}


	/**
	 * The colour id is resolved at once through the superclass context, so later theme changes do
	 * not affect it.
	 */
	public void setAttentStyle(int res, int color) {
		this.attentBgRes = res;
		this.attentTextColor = context.getResources().getColor(color);
	}

	@Override
	protected void updateUserInfo(UserViewHolder userHolder,
								  BeanUserInfoOneItem userInfo) {
		// Null items and holders of another type are left untouched.
		if (userInfo != null) {
			if (userHolder instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) userHolder;
                String pic = userInfo.get_pic_for_user_avatar();
                // The tag holds the avatar key last loaded into this view, so a recycled row that
                // shows the same user skips a second load. A user without an avatar key gets the
                // default image (the loader's image for an empty address).
                if (pic == null || !pic.equals(holder.headImg.getTag())) {
                    holder.headImg.setTag(pic);
                    String fileUrl = pic == null ? null : CharHelper.AvatarUrl(context, pic);
                    ImageLoader.getInstance().displayImage(fileUrl, holder.headImg,
                            ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));
                }
                String nickname = userInfo.get_nickname();
                holder.nicknameTex.setText(CharHelper.convertSymbol(nickname));
                // Gender "0" and "1" pick the two icons; any other value passes null, which also
                // clears an icon left by a recycled row. setBounds is needed because
                // setCompoundDrawables draws using the drawable's own bounds.
                if((showType & SHOW_GENDER) > 0) {
                    Drawable left = null;
                    if("0".equals(userInfo.get_gender())) {
                        left = context.getResources().getDrawable(
                                ResourceUtils.getResId(mContext, "drawable",
                                        "nan"));
                        left.setBounds(0, 0,
                                left.getMinimumWidth(),
                                left.getMinimumHeight());
                    }else if("1".equals(userInfo.get_gender())){
                        left = context.getResources().getDrawable(
                                ResourceUtils.getResId(mContext, "drawable",
                                        "nu"));
                        left.setBounds(0, 0,
                                left.getMinimumWidth(),
                                left.getMinimumHeight());
                    }
                    holder.nicknameTex.setCompoundDrawables(null,
                            null, left,
                            null);
                }
                if((showType & SHOW_ONLINE) > 0) {
                    // Cleared first so a status other than "0", "1" or "2" does not keep the
                    // previous row's text.
                    holder.stateTex.setText("");
                    if(!TextUtils.isEmpty(userInfo.getOnlineStatus())) {
                        if (userInfo.getOnlineStatus().equals("0")) {
                            // Status "0" shows a text built from the last online time; an empty
                            // time is passed as 0.
                            String time = ServerTimeHelper.changeOnlineTime(TextUtils.isEmpty(userInfo.getLastOnlineTime()) ? 0 : Long.valueOf(userInfo.getLastOnlineTime()));
                            holder.stateTex.setText(time);
                        } else if (userInfo.getOnlineStatus().equals("1")) {
                            holder.stateTex.setText("在线");
                        } else if (userInfo.getOnlineStatus().equals("2")) {
                            holder.stateTex.setText("正在游戏");
                        }
                    } else {
                        LLog.e("信息为空",userInfo.get_userid() == null ? "-1" : userInfo.get_userid());
                    }
                }
                // extra1 shows the level as "Lv:" plus the value and extra2 shows get_weme_no as
                // the popularity figure; INVISIBLE rather than GONE keeps both slots' space so the
                // row layout does not shift.
                if((showType & SHOW_EXTRA) > 0) {
                    String popularityValue = userInfo.get_weme_no();
                    String levelValue = userInfo.getGame_level();

                    if(!TextUtils.isEmpty(levelValue) || !TextUtils.isEmpty(popularityValue)) {
                        // 显示等级
                        if (!TextUtils.isEmpty(levelValue)) {

                            // 等级
                            holder.extra1.setVisibility(View.VISIBLE);

                            // 填充文本
                            holder.extra1.setText("Lv:" + levelValue);
                        } else {
                            holder.extra1.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.extra1.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(popularityValue)) {
                        holder.extra2.setVisibility(View.VISIBLE);

                        // 填充文本
                        holder.extra2.setText("人气:" + popularityValue);
                    } else {
                        holder.extra2.setVisibility(View.INVISIBLE);;
                    }
                }
            }
        }
    }

	/**
	 * Also listens for taps on the follow area; position is rewritten on every bind, so a tap on a
	 * recycled row acts on the item currently shown.
	 */
	private class ViewHolder extends UserAdapter.UserViewHolder implements
			View.OnClickListener {
		RelativeLayout friendItemLayout;
		View attentLayout;
		View friendAlphaLayout;
		TextView friendAlphaTex;
		ImageView friendStatuImg;
		View friendLine;
		CheckBox friendSelected;
		ImageView attentImg;
		TextView attentTex;
		ImageView headImg;
		TextView nicknameTex;
		int position;
		TextView stateTex;
		TextView extra1;
		TextView extra2;

		@Override
		public void onClick(View view) {
			LLog.i(TAG, "CLASS_NAME:"+getItem(position).getClass().getSimpleName());
			// Items that are not BeanFriend ignore the tap.
			if (getItem(position) instanceof BeanFriend) {
				BeanFriend friend = (BeanFriend) getItem(position);
				// 尚未关注时才发起关注
				if (friend.getRelationFlag() != 2
						&& friend.getRelationFlag() != 3) {
					// Both account strings go through Integer.valueOf; the callback shows a dialog
					// and is marked as a follow, not a cancel.
					HttpClientEx.addFriends(
									context,
                                    Integer.valueOf(UserHelper.getWemeAccount(context)),
									Integer.valueOf(friend.getWemeAccount()),
									new AttentHttpCallback(context, true, false,
											friend));
				}
			}
		}
	}

	/**
	 * ItemLayout
	 * 2.显示性别
	 * 4.显示在线状态
	 * 8.显示等级、人气
	 * 16:显示关注状态
	 * 128.显示首字母分组
	 * 256.显示选择框
	 */
	@Override
	public View makeView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row; the hide decisions below are taken only here,
		// so recycled rows keep them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtils.getResId(mContext,"layout", "weme_user_item"), null);
			holder = new ViewHolder();
			holder.friendAlphaLayout = convertView.findViewById(ResourceUtils.getResId(mContext,"id",
					"weme_contact_alpha_layout"));
			holder.friendLine = convertView.findViewById(ResourceUtils.getResId(mContext,"id",
					"weme_contact_item_line"));
			holder.friendAlphaTex = (TextView) convertView
					.findViewById(ResourceUtils.getResId(mContext,"id",
							"weme_contact_alpha_tex"));
			holder.friendItemLayout = (RelativeLayout) convertView
					.findViewById(ResourceUtils.getResId(mContext,"id",
							"weme_contact_item_layout"));
			holder.friendStatuImg = (ImageView) convertView
					.findViewById(ResourceUtils.getResId(mContext,"id",
							"wme_contact_attent_type_img"));
			holder.headImg = (ImageView) convertView
					.findViewById(ResourceUtils.getResId(mContext,"id",
							"weme_user_head_img"));
			holder.nicknameTex = (TextView) convertView
					.findViewById(ResourceUtils.getResId(mContext,"id",
							"weme_user_nickname_tex"));
            holder.extra1 = (TextView) convertView
                    .findViewById(ResourceUtils.getResId(mContext,"id", "weme_user_extra1"));
            holder.extra2 = (TextView) convertView
                    .findViewById(ResourceUtils.getResId(mContext,"id",
                            "weme_user_extra2"));
			holder.stateTex = (TextView) convertView
					.findViewById(ResourceUtils.getResId(mContext,"id",
							"weme_online_status_tex"));
			holder.attentLayout = convertView.findViewById(ResourceUtils.getResId(mContext,"id",
					"weme_user_attent_layout"));
			holder.attentImg = (ImageView) convertView
					.findViewById(ResourceUtils.getResId(mContext,"id",
							"weme_attent_img"));
			holder.attentTex = (TextView) convertView
					.findViewById(ResourceUtils.getResId(mContext,"id",
							"weme_user_attent_tex"));
			holder.friendSelected = (CheckBox) convertView
					.findViewById(ResourceUtils.getResId(mContext,"id",
							"id_item_selected_iv"));
			holder.attentLayout.setOnClickListener(holder);
			if ((showType & SHOW_ATTENT_BUTTON) <= 0) {
				holder.attentLayout.setVisibility(View.GONE);
			}
			if ((showType & SHOW_ONLINE) <= 0) {
				holder.stateTex.setVisibility(View.GONE);
			}
            if ((showType & SHOW_EXTRA) <= 0) {
                holder.extra1.setVisibility(View.GONE);
                holder.extra2.setVisibility(View.GONE);
            }
			// 0x100 is the selection-box bit (256 in the list above).
			if ((showType & 0x100) <= 0) {
				holder.friendSelected.setVisibility(View.GONE);
			}
			// 是否显示首字母
			if ((showType & SHOW_TYPE_FRIEND) > 0) {
				// Right padding grows by the index view's width so row content stays clear of the
				// alphabet index on the right.
				holder.friendItemLayout.setPadding(
						holder.friendItemLayout.getPaddingLeft(),
						holder.friendItemLayout.getPaddingTop(),
						holder.friendItemLayout.getPaddingRight()
								+ convertView.getResources()
										.getDimensionPixelSize(ResourceUtils.getResId(mContext,"dimen",
												"weme_contact_right_index_view_width")),
						holder.friendItemLayout.getPaddingBottom());
				holder.friendItemLayout.setBackgroundResource(Utils
						.getAttributeResourceId(
								context,
								ResourceUtils.getResId(mContext,"attr",
								"wemeItemBackground")));
			} else {
				// Without grouping, the header, separator and relation icon never appear on this
				// row.
				holder.friendAlphaLayout.setVisibility(View.GONE);
				holder.friendLine.setVisibility(View.GONE);
				holder.friendStatuImg.setVisibility(View.GONE);
			}
			// Applied after the themed background so a non-zero backRes wins.
			if (backRes != 0) {
				holder.friendItemLayout.setBackgroundResource(backRes);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The list bean drives follow state, selection and grouping, while the cached copy, found
		// by userid, only replaces it for the fields written by updateUserInfo.
		final BeanUserInfoOneItem info = getItem(position);
		holder.position = position;
		final BeanUserInfoOneItem cacheInfo = CacheUserInfoListHelper
				.getInstance().getUserInfo(context, info.get_userid());
		updateUserInfo(holder, cacheInfo == null ? info : cacheInfo);
		// Flag 3 shows mutual follow, 2 already-followed, 0 or 1 the follow prompt; for any other
		// flag the text, icon and background keep the recycled row's content and get colour 0.
		if ((showType & SHOW_ATTENT_BUTTON) > 0
				&& info instanceof BeanFriend) {
			holder.attentLayout.setVisibility(View.VISIBLE);
			BeanFriend friend = (BeanFriend) info;
			int textColor = 0;
			// attentBgRes overrides only the 3 and 2 backgrounds; the follow prompt for 0 and 1
			// always uses the themed special-text background.
			if (friend.getRelationFlag() == 3) {
                if (attentTextColor == 0) {
                    textColor = context.getResources().getColor(
                            Utils.getAttributeResourceId(
                                    context,
                                    ResourceUtils.getResId(mContext,"attr",
                                    "wemeColorSubText")));
                } else {
                    textColor = attentTextColor;
                }
				holder.attentLayout
						.setBackgroundResource(attentBgRes == 0 ? Utils
								.getAttributeResourceId(
										context,
										ResourceUtils.getResId(mContext,"attr",
										"wemeNewFriendsCancelButton"))
								: attentBgRes);
				holder.attentTex.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                        .getResources()
                        .getDimensionPixelSize(ResourceUtils.getResId(mContext,"dimen",
                                "wemeFontSizeFourth")));
                holder.attentTex.setText("互相关注");
                holder.attentImg.setImageResource(ResourceUtils.getResId(mContext,"drawable", "weme_focus_on_each_other"));
			} else if (friend.getRelationFlag() == 1
					|| friend.getRelationFlag() == 0) {
                if (attentTextColor == 0) {
                    textColor = context.getResources().getColor(
                            ResourceUtils.getResId(mContext,"color",
                            "weme_new_friend_accept_font_color"));
                } else {
                    textColor = attentTextColor;
                }
                holder.attentTex.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                        .getResources()
                        .getDimensionPixelSize(ResourceUtils.getResId(mContext,"dimen",
                                "wemeFontSizeThird")));
				holder.attentLayout
						.setBackgroundResource(Utils
								.getAttributeResourceId(
										context,
										ResourceUtils.getResId(mContext,"attr",
										"wemeColorSpecialText")));
				holder.attentTex.setText("关注");
				holder.attentImg.setImageResource(ResourceUtils.getResId(mContext,"drawable", "weme_follwers"));
			} else if (friend.getRelationFlag() == 2) {
                if (attentTextColor == 0) {
                    textColor = context.getResources().getColor(
                            Utils.getAttributeResourceId(
                                    context,
                                    ResourceUtils.getResId(mContext,"attr",
                                    "wemeColorSubText")));
                } else {
                    textColor = attentTextColor;
                }
				holder.attentLayout
						.setBackgroundResource(attentBgRes == 0 ? Utils
								.getAttributeResourceId(
										context,
										ResourceUtils.getResId(mContext,"attr",
										"wemeNewFriendsCancelButton"))
								: attentBgRes);
				holder.attentTex.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                        .getResources()
                        .getDimensionPixelSize(ResourceUtils.getResId(mContext,"dimen",
                                "wemeFontSizeFourth")));
                holder.attentTex.setText("已关注");
                holder.attentImg.setImageResource(ResourceUtils.getResId(mContext,"drawable", "weme_attendanced"));
			}
            holder.attentTex.setTextColor(textColor);
            // The same colour tints the icon so icon and label match.
            holder.attentImg.setColorFilter(textColor);
		}

		// Only flag 0 shows a box; INVISIBLE keeps its space so rows align.
		if ((showType & 0x100) > 0
				&& info instanceof BeanFriend) {
			final BeanFriend friend = (BeanFriend) info;
			if (friend.getRelationFlag() == 0) {
				holder.friendSelected.setVisibility(View.VISIBLE);
			} else {
				holder.friendSelected.setVisibility(View.INVISIBLE);
			}

			// The recycled row's box still has the previous item's listener, which must not hear
			// this item's state.
			holder.friendSelected.setOnCheckedChangeListener(null);
			// The box mirrors the list bean's isSelected value, so a recycled row shows the right
			// state.
			if (friend.getIsSelected() == 0) {
				holder.friendSelected.setChecked(false);
			} else {
				holder.friendSelected.setChecked(true);
			}

			holder.friendSelected
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView,
								boolean isChecked) {
							System.out.println("onchecked onchecked::"
									+ isChecked);
							// The selection list holds the cached bean when it is a BeanFriend, else
							// the row's own bean; isSelected is set on the list bean.
							BeanFriend beanFriend = cacheInfo instanceof BeanFriend ? (BeanFriend) cacheInfo
									: friend;
							// Needed when the three-argument constructor left the list null.
							if(selectedBeans == null){
								selectedBeans = new ArrayList<BeanFriend>();
							}
							if (isChecked) {
								friend.setIsSelected(1);
								selectedBeans.add(beanFriend);
							} else {
								friend.setIsSelected(0);
								if (selectedBeans.size() > 0) {
									// Matched by userid because the list may hold the cached bean,
									// not this row's own object.
									for (int i = 0; i < selectedBeans.size(); i++) {
										BeanFriend selected = selectedBeans.get(i);
										if (selected.get_userid().equals(
												beanFriend.get_userid())) {
											selectedBeans.remove(selected);
										}
									}
								}
							}
							// Example: ticking one row reports true; unticking it empties the list
							// and reports false.
							if(listener != null) {
								if(!selectedBeans.isEmpty()){
									listener.onSelected(true);
								}else{
									listener.onSelected(false);
								}
							}
						}
					});

		}

		// A header shows when this item's letter differs from the previous item's; the first row
		// compares with " ", so it gets a header unless its own letter is " ". The previous item
		// is cast to BeanFriend, so with this flag every item must be one.
		if ((showType & SHOW_TYPE_FRIEND) > 0
				&& info instanceof BeanFriend) {
			BeanFriend friend = (BeanFriend) info;
			String currentStr = friend.getAlpha();
			String previousStr;
			if ((position - 1) >= 0) {
				BeanFriend preFriend = (BeanFriend) getItem(position - 1);
				previousStr = preFriend.getAlpha();
			} else {
				previousStr = " ";
			}
			if (!previousStr.equals(currentStr)) {
				holder.friendAlphaLayout.setVisibility(View.VISIBLE);
				holder.friendAlphaTex.setText(currentStr);
			} else {
				holder.friendAlphaLayout.setVisibility(View.GONE);
			}
			// 最后一行显示分隔线
			if (position == getCount() - 1) {
				holder.friendLine.setVisibility(View.VISIBLE);
			} else {
				holder.friendLine.setVisibility(View.GONE);
			}

			// Flag 3 and flag 2 get their icons; every other flag clears the icon so a recycled
			// row does not keep one.
			if (friend.getRelationFlag() == 3) {
				holder.friendStatuImg.setImageResource(ResourceUtils.getResId(mContext,
						"drawable", "weme_focus_on_each_other"));
			}
			else if (friend.getRelationFlag() == 2) {
				holder.friendStatuImg.setImageResource(ResourceUtils.getResId(mContext,
						"drawable", "weme_friend_attent_status"));
			}
			else {
				holder.friendStatuImg.setImageDrawable(null);
			}
		}
		return convertView;
	}

	/**
	 * 清空选中的列表
	 */
	public void ClearAllDatas(){
		// Only the list is emptied; each bean's isSelected value and the listener are left as they
		// are.
		if(selectedBeans != null){
			selectedBeans.clear();
		}
	}

	/**
	 * 得到选中的好友（勾选的行）
	 */
	public List<BeanFriend> GetSelectedItem(){
		// Returns the adapter's own list, so changes made by the caller change the selection.
		return selectedBeans == null ? new ArrayList<BeanFriend>() : selectedBeans;
	}

	/**
	 * Handles the reply to a follow request for one friend; isCancel only chooses the failure
	 * text.
	 */
	public class AttentHttpCallback extends HttpSimpleAsyncCallback {

		private boolean isCancel;
		private BeanFriend friend;

		public AttentHttpCallback(Context context, boolean isShowDialog,
				boolean isCancel, BeanFriend friend) {
			super(context, isShowDialog);
			this.isCancel = isCancel;
			this.friend = friend;
		}

		@Override
		public void onSuccess(Object[] params) {
			super.onSuccess(params);
			// The first success parameter is the new relation flag as an Integer.
			int state = (Integer)params[0];
            friend.setRelationFlag(state);
			// The updated bean is saved under the signed-in user's id so the stored friend list
			// matches.
			FriendDao.saveToDB(context,
                    UserHelper.getUserid(context), friend);
			// Redraws rows so the follow button shows the new state.
			notifyDataSetChanged();
			// Other screens listening for "WEME_FRIEND_UPDATE" receive the userid and new relation
			// as extras.
			LocalBroadcastManager
					.getInstance(context)
					.sendBroadcast(
							new Intent("WEME_FRIEND_UPDATE").putExtra("userid",
									friend.get_userid()).putExtra("relation",
									friend.getRelationFlag()));
		}

		@Override
		public void onFailure(Object[] params) {
			super.onFailure(params);
			// A server error's own description is shown when present; otherwise a fixed message
			// chosen by isCancel.
			if (params[0] instanceof BeanHttpError) {
				WindowHelper.showTips(
						context,
						((BeanHttpError) params[0]).description);
			} else {
				if (isCancel) {
					WindowHelper.showTips(context, "取消关注失败");
				} else {
					WindowHelper.showTips(context, "关注失败");
				}
			}
		}
	}
	
	/**
	 * hasSelection is true when at least one friend is ticked after a toggle.
	 */
	public interface onSelectedListener{
		void onSelected(Boolean hasSelection);
	}

}
