/*
 * Shows recommended friends in a list sized to fill its own height, with a tappable footer that
 * fetches a fresh set from the server. On activity creation it builds a first list from user ids
 * saved in preferences and looked up in the local user database. It then waits for the first
 * pre-draw, when the list height is known, to work out how many rows fit. refresh sizes the footer
 * to the leftover space and binds or updates the adapter. requestRecommend posts to the game
 * server, parses the reply into friends, caches them and calls refresh again with the same row
 * count, while showProgress swaps the footer label for a spinner.
 */
package com.lorvovia.sdk.fragment;

import android.os.Bundle;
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

public class RecommendFragment extends BaseFragment {
    private static final String TAG = RecommendFragment.class.getSimpleName();

    /**
     * Bundle key for the entry value written by newInstance and read back in onCreate.
     */
    private static final String KEY_ENTRY = "com.weme.sdk1.REcommendFragment.KEY_ENTRY";

    /**
     * 是否请求更多
     */
    private boolean isRequest;

    /**
     * Read from the "default_style" argument. When false, refresh gives the adapter the
     * cancel-button and sub-text attribute styles.
     */
    private boolean isDefaultAttentStyle = false;

    /**
     * 底部视图高度
     */
    private int mFooterViewHeight;

    private ListView mList;

    private View mFooterView;

    private UserInfoAdapter mAdapter;

    private List<BeanFriend> userInfos;

    private View refreshLabel;
    private View refreshProgress;

    private int itemHeight;
    /**
     * Number of rows that fit. It is set once in initView and reused as the cap on server results.
     */
    private int requestNum;
    /**
     * List height minus a radius dimension: the space that rows and footer share.
     */
    private int mHeight;

    private int entry = 1;

    public static final RecommendFragment newInstance(int entry) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ENTRY, entry);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(KEY_ENTRY)) {
            entry = getArguments().getInt(KEY_ENTRY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFooterView = inflater.inflate(
                ResourceUtils.getResId(getActivity(), "layout", "weme_recommend_footer"), null);
        refreshLabel = mFooterView.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "weme_id_recommend_refresh_label"));
        refreshProgress = mFooterView.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "weme_id_recommend_refresh_progress"));
        mFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestRecommend();
            }
        });

        mList = (ListView) inflater.inflate(
                ResourceUtils.getResId(getActivity(), "layout", "weme_recommend_fragment"), container, false);
        // Passing isSelectable false keeps the footer out of item selection and item clicks, so it
        // reacts only through its own click listener.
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
        userInfos = new ArrayList<BeanFriend>();
        // Ids are stored as one comma-joined string. An empty value splits into a single empty
        // string, so userIds[0] exists and the loop skips it.
        String[] userIds = PreferencesUtils.getStringValue(getActivity(), "recommend", "")
                .split(",");
        LLog.w("RecommendFragment", userIds[0]);
        if (userIds != null && userIds.length > 0) {
            for (int i = 0; i < userIds.length; i++) {
                if (!TextUtils.isEmpty(userIds[i])) {
                    LLog.w("RecommendFragment", "userIds[i]:"+userIds[i]);
                    // Ids with no row in the local user database are dropped.
                    BeanUserInfoOneItem info = c_db_help_user_info.user_get_info(getActivity(), userIds[i]);
                    if (info != null) {
                        BeanFriend friend = new BeanFriend();
                        friend.update(info);
                        friend.setRelationFlag(BeanFriend.RELATION_NO);
                        userInfos.add(friend);
                    }
                }
            }
        }

        // The list has no height until its first layout, so initView waits for the first pre-draw.
        // The flag keeps it to one call, and returning true lets that frame draw.
        mList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((mAdapter != null)) {
                    mAdapter.getItem(position);
                }
            }
        });

        // Called last so that BaseFragment's listener fires only after the list and its listeners
        // are set up.
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        LLog.i("RecommendFragment", "initView");
        itemHeight = getResources().getDimensionPixelSize(
                ResourceUtils.getResId(getActivity(), "dimen", "wemeNewFriendsSpecialItemHeight"));
        mHeight = mList.getHeight()
                - getResources().getDimensionPixelSize(
                ResourceUtils.getResId(getActivity(), "dimen","wemeDefaultRadius"));

        // With itemHeight 100 and mHeight 550, showSize is 5 with 50 left over. Because 50 is
        // under 60, only 4 rows count. With mHeight 570 the 70 left over keeps 5.
        int showSize = mHeight / itemHeight;
        // 剩余高度不足一项的六成时不计入
        float remainingHeight = mHeight % itemHeight;
        if (remainingHeight < itemHeight * 0.6f) {
            showSize--;
        }
        requestNum = showSize;
        refresh(showSize);
    }

    private void refresh(final int showSize) {
        int size = userInfos.size();
        LLog.d(TAG, "size:" + size);
        if (size > 0) {

            // When there are fewer rows than space, the footer is one row tall and no rows are
            // cut.
            if (showSize > size) {
                mFooterViewHeight = itemHeight;

            } else {
                // Otherwise the footer gets what remains after showSize rows and their dividers,
                // capped at one row. For example, mHeight 550, itemHeight 100, a 1 px divider and
                // 4 rows leave 146, which is capped to 100, and the list is cut to 4.
                mFooterViewHeight = mHeight - (itemHeight + PhoneHelper.screenDpToPx(getActivity(), 0.3f))
                        * showSize;
                mFooterViewHeight = Math.min(mFooterViewHeight, itemHeight);
                userInfos = userInfos.subList(0, showSize);
            }

            // 设置高度
            if (mFooterView.getLayoutParams() != null) {
                mFooterView.getLayoutParams().height = mFooterViewHeight;
                mFooterView.requestLayout();
            } else {
                // If the footer has no layout params yet, new list params are created carrying the
                // computed height.
                AbsListView.LayoutParams rlp = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, mFooterViewHeight);
                mFooterView.setLayoutParams(rlp);
            }

            // The adapter is built on the first data only; later calls just redraw it.
            if (mAdapter == null) {
                mAdapter = new UserInfoAdapter(getActivity(), userInfos, 127);
                if (!isDefaultAttentStyle) {
                    mAdapter.setAttentStyle(
                            Utils.getAttributeResourceId(getActivity(), ResourceUtils.getResId(getActivity(), "attr", "wemeNewFriendsCancelButton")),
                            Utils.getAttributeResourceId(getActivity(), ResourceUtils.getResId(getActivity(), "attr", "wemeColorSubText"))

                    );
                }
                mList.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // When the "request" argument is set, a server fetch follows even though local rows
            // were shown.
            if (isRequest) {
                requestRecommend();
            }
        } else {
            // With no cached rows the fetch starts at once, and the reply's refresh builds the
            // adapter.
            requestRecommend();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Lets the adapter remove its update receiver when the fragment is destroyed.
            mAdapter.removeAutoUpdateInfoReceiver();
        }
    }

    private void requestRecommend() {
        // Shows the spinner and disables the footer first, so a second tap cannot start another
        // request while this one runs.
        showProgress(true);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mid", MessageConstant.RECOMMEND_FRIEND);
        params.put("gameId", GameClient.getInstance().getGAME_ID());
        params.put("userId", UserHelper.getWemeAccount(getActivity()));

        HttpClientEx.myhcPost(GameClient.getInstance().getURL(), params, new IHttpClientPost() {

            @Override
            public void hcpoOk(String json) {
                // The reply may arrive after the fragment has left its activity. In that case it
                // is ignored, and the spinner is not hidden either.
                if (getActivity() != null) {
                    showProgress(false);
                    try {
                        JSONArray list = new JSONObject(json).getJSONArray("list");
                        List<BeanFriend> recommended = new ArrayList<BeanFriend>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            String mac = item.getString("mac");
                            // Entries whose mac equals the current user's id are skipped, so the
                            // user is never recommended to themselves.
                            if (!mac.equals(UserHelper.getUserid(getActivity()))) {
                                BeanFriend friend = new BeanFriend();
                                friend.set_nickname(item.getString("nickName"));
                                friend.set_userid(item.getString("mac"));
                                friend.set_pic_for_user_avatar(item.getString("avatarImg"));
                                friend.setWemeAccount(item.getString("id"));
                                friend.set_weme_no(item.getString("pop"));
                                friend.setGame_level(item.getString("userGrade"));
                                friend.set_weme_id(item.getString("usercode"));
                                // sex uses optString, so a missing value becomes an empty string.
                                // Every other field uses getString, where a missing key throws
                                // JSONException and fails the whole reply with a tip.
                                friend.set_gender(item.optString("sex"));
                                friend.setOnlineStatus(BeanUserInfoOneItem.STATUS_ON_LINE);
                                int relation = Integer.valueOf(item.getString("relation"));
                                // The server's relation number is shifted left one bit into the
                                // flag, e.g. 1 becomes 2 and 0 stays 0.
                                friend.setRelationFlag(relation << 1);
                                recommended.add(friend);
                            }
                        }
                        // An empty result keeps the current rows on screen; only the spinner was
                        // removed.
                        if (!recommended.isEmpty()) {
                            for (BeanUserInfoOneItem info : recommended) {
                                CacheUserInfoListHelper.getInstance().updateUserInfo(getActivity(), info);
                            }
                            userInfos.clear();
                            // Results are trimmed to requestNum so they fill the same rows
                            // initView measured.
                            userInfos.addAll(recommended.size() > requestNum ? recommended.subList(0, requestNum) : recommended);
                            refresh(requestNum);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        WindowHelper.showTips(getActivity(), "请求失败");
                    }

                }
            }

            @Override
            public void hcpoError(String json) {
                WindowHelper.showTips(getActivity(), "请求失败");
                showProgress(false);
            }
        });
    }

    private void showProgress(boolean showing) {
        if (showing) {
            // The spinner takes the label's measured size, so the footer keeps its height when the
            // two swap.
            int width = refreshLabel.getWidth();
            int height = refreshLabel.getHeight();

            LLog.i(TAG, "width # " + width + ", height # " + height);

            ViewGroup.LayoutParams lp = refreshProgress.getLayoutParams();
            lp.width = width;
            lp.height = height;
            refreshProgress.requestLayout();
            mFooterView.requestLayout();
        }
        mFooterView.setClickable(!showing);
        mFooterView.setEnabled(!showing);

        refreshLabel.setVisibility(showing ? View.GONE : View.VISIBLE);
        refreshProgress.setVisibility(showing ? View.VISIBLE : View.GONE);
    }
}
