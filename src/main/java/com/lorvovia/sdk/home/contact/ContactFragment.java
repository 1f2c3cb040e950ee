/*
 * Shows the contact list in a ListView with a fixed header and an alphabet side bar. Stored
 * entries arrive first through ContactLoader, and local broadcasts start a server reload. Both
 * paths end in refreshData, which sorts the entries, copies them into the friends list the adapter
 * reads, and records where each alpha group starts in indexerMap. The side bar reports touched
 * labels through OnIndexerChanged, which looks them up in indexerMap and scrolls the list.
 * onCreateView must build headView before onActivityCreated calls initView, which attaches it.
 */
package com.lorvovia.sdk.home.contact;

import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.change.ativity.AutoAddFriendActivity;
import com.lorvovia.sdk.change.dialog.autoAddFriendDialog;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.DisableHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.home.BaseMenuFragment;
import com.lorvovia.sdk.home.UserInfoAdapter;
import com.lorvovia.sdk.quickreturn.WemeQuickReturnListViewOnScrollListener;
import com.lorvovia.sdk.quickreturn.WemeQuickReturnType;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 关注列表
 */
public class ContactFragment extends BaseMenuFragment implements ContactRightView.OnIndexerChangedListener {
    protected static final String TAG = ContactFragment.class.getSimpleName();
    private ListView mList;
    private UserInfoAdapter adapter;
    private ContactRightView indexerView;
    private TextView headFansTex;
    private ImageView headNewImg;
    private TextView newFriendsNumTex;

    /**
     * Maps each alpha label to the index in friends of that group's first entry. Header rows are
     * not counted, so OnIndexerChanged adds the header count before scrolling.
     */
    private HashMap<String, Integer> indexerMap;

    /**
     * Built in onCreateView and attached as a header in initView, so it must exist before
     * onActivityCreated runs.
     */
    private View headView;
    /*listview 适配横屏时多余底部的背景色*/
    private View footer;

    public Dialog guideDialog;

    private WemeQuickReturnListViewOnScrollListener listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headView = inflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "weme_contact_list_header"), null);
        headNewImg = (ImageView)headView.findViewById(ResourceUtils.getResId(getActivity(),"id", "weme_id_new_img"));
        headView.findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_search_user_rel")).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),AutoAddFriendActivity.class);
                WindowHelper.enterNextActivity(getActivity(),i);
            }
        });

        // When the DISABLE_INVITE_FRIENDS switch is set, the invite row is hidden instead of being
        // given a click handler.
        if(DisableHelper.isDisabled(getActivity(),"DISABLE_INVITE_FRIENDS")){
            headView.findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_invite_rel")).setVisibility(View.GONE);
        }else {
            headView.findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_invite_rel")).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }

        // This is the fragment's root. The list and index bar inside it are looked up later in
        // initView through getView.
        return inflater.inflate(ResourceUtils.getResId(getActivity(), "layout",
                "weme_slidingmenu_contact_fragment"), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView needs getView, which is only set after onCreateView returns. It must also run
        // before loadLocalData, because refreshData uses the adapter, indexerMap and mList that it
        // creates.
        initView();
        loadLocalData();
        // One receiver is registered for all three actions. The single unregisterReceiver call in
        // onDestroy removes every one of these registrations.
        IntentFilter filter = new IntentFilter("WEME_FRIEND_UPDATE");
        IntentFilter filter2 = new IntentFilter("WEME_FRIEND_ADD_POP");
        IntentFilter filter3 = new IntentFilter("UPDATACONTACTLIST");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter2);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter3);
        super.onActivityCreated(savedInstanceState);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both handled actions start the same server reload with empty callbacks. New rows
            // reach the screen through refreshData inside loadServerData.
            if (intent.getAction().equals("WEME_FRIEND_UPDATE") && isAdded()) {

                loadServerData(new ILoadServerDataListener() {
                    @Override
                    public void onSucceed() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });// 刷新数据

            } else if (intent.getAction().equals("UPDATACONTACTLIST")) {
                loadServerData(new ILoadServerDataListener() {
                    @Override
                    public void onSucceed() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });//刷新数据
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the letter overlay that the bar added as its own window. Without this, that
        // window would stay attached after the fragment is gone.
        if (indexerView != null) {
            indexerView.destory();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }

        if (adapter != null) {
            adapter.removeAutoUpdateInfoReceiver();
        }
    }

    public void hideIndexView() {
        if (indexerView != null) {
            indexerView.hideIndexView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载本地数据
     */
    public void loadLocalData() {
      // The loader calls back before returning, so the stored rows are shown before any server
      // reload. A null or empty result clears friends and passes it on, which shows the
      // empty-state head line.
      ContactLoader.getInstance().loadLoaclAttent(getActivity(), UserHelper.getUserid(getActivity()), new ContactLoader.LoaderCallback() {

        @Override
        public void loaderFriend(List<BeanFriend> data, int type) {
          if(data != null && data.size() > 0){
          	ContactFragment.this.refreshData(data);
            }else{
            	friends.clear();
            	ContactFragment.this.refreshData(friends);
            }
        }
      });
    }

    /**
     * Backs both the adapter and the item click lookup. refreshData replaces its contents in
     * place, so the adapter keeps the same reference. It is also passed to the loader as the
     * stored set to compare with the server list.
     */
    private List<BeanFriend> friends = new ArrayList<BeanFriend>();

    private void initView() {
        mList = (ListView) getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_contact_listview"));

        // The header is not selectable, and it sits at position 0, so list positions are one ahead
        // of indexes in friends.
        mList.addHeaderView(headView, null, false);

        // In landscape, an empty footer is added before setAdapter and removed right after it.
        if (PhoneHelper.isLandscape(getActivity())) {
            /*横屏时候,添加底部的空白栏*/
            footer = new View(getActivity());
            mList.addFooterView(footer);
        }

        adapter = new UserInfoAdapter(getActivity(), friends, 207);
        mList.setAdapter(adapter);

        if (PhoneHelper.isLandscape(getActivity())) {
            if (footer != null) {
                mList.removeFooterView(footer);
            }
        }
        
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracting one turns the clicked list position into an index in friends. The
				// header can't reach this handler because it was added as not selectable.
				Dialog dialog = new autoAddFriendDialog(getActivity(), friends.get(position-1));
				dialog.show();
			}
		});

        // The quick-return listener moves bottomView by the bottom tab height as the list scrolls.
        // It exists only when bottomView is non-null, so getListener can return null.
        if (bottomView != null) {
            listener = new WemeQuickReturnListViewOnScrollListener(
                    WemeQuickReturnType.FOOTER, null, 0, bottomView,
                    getResources()
                            .getDimensionPixelOffset(ResourceUtils.getResId(getActivity(), "dimen", "wemeBottomTabHeight")));
            listener.setCanSlideInIdleScrollState(false);
            mList.setOnScrollListener(listener);
        }

        mList.setVisibility(View.INVISIBLE);
        indexerMap = new HashMap<String, Integer>();

        indexerView = (ContactRightView) getView().findViewById(
                ResourceUtils.getResId(getActivity(), "id", "weme_contact_right_bar"));
        indexerView.setOnIndexerChangedListener(this);   
    }
    
    private void loadNewFriendsHeadUrl(String headUrl){
        if(isDetached()){
            return ;
        }
        ImageLoader.getInstance().displayImage(CharHelper.headUrl(getActivity(), headUrl), headNewImg, ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_USER_NEW));
    }

    /**
     * Sorts the caller's list in place with comparator.
     */
    private void refreshData(List<BeanFriend> data) {
        LLog.d("ContactFragment", "refreshData");
        if (data == null) {
            data = new ArrayList<BeanFriend>();
        }
        Collections.sort(data, comparator);
        List<BeanFriend> list = new ArrayList<BeanFriend>();
        list.addAll(data);
        // Example: for sorted alphas A, A, B the map gets A→0 and B→2. An index is stored only
        // when an entry's alpha differs from the one before it. The first entry is compared with a
        // single space, so it starts a group.
        int j = 0;
        if (list.size() > 0) {
            // Clearing happens after data was copied into list, so passing friends itself as data
            // still works.
            friends.clear();
            friends.addAll(list);
            for (int i = 0; i < friends.size(); i++) {
                String currentAlpha = list.get(i).getAlpha();
                String preAlpha = i - 1 >= 0 ? list.get(i - 1).getAlpha() : " ";
                if (!preAlpha.equals(currentAlpha)) {
                    j = i;
                    String alpha = list.get(i).getAlpha();
                    indexerMap.put(alpha, j);
                }
            }
            adapter.notifyDataSetChanged();
            initNullBottomViewHeight(mList);
            // The head line is hidden when there are entries and shown when the list is empty.
            // getView is checked because a late callback can arrive after the view is torn down.
            if(getView() != null){
                getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_contact_head_line")).setVisibility(View.GONE);
            }
        } else {
	    	friends.clear();
	    	friends.addAll(list);
        	adapter.notifyDataSetChanged();
	    	initNullBottomViewHeight(mList);
            if(getView() != null) {
                getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_contact_head_line")).setVisibility(View.VISIBLE);
            }
        }
        
        mList.setVisibility(View.VISIBLE);
    }

    /**
     * When both sort keys are non-empty, letter keys come before non-letter keys, and keys of the
     * same kind compare as strings. Entries with an empty key come after all others, and among
     * themselves the nicknames decide.
     */
    public static Comparator<BeanFriend> comparator = new Comparator<BeanFriend>() {
        @Override
        public int compare(BeanFriend lhs, BeanFriend rhs) {
            if (TextUtils.isEmpty(lhs.getSortKey()) != TextUtils.isEmpty(rhs.getSortKey())) {
                return TextUtils.isEmpty(lhs.getSortKey()) ? 1 : -1;
            }
            if (!TextUtils.isEmpty(lhs.getSortKey()) && !TextUtils.isEmpty(rhs.getSortKey())) {
                if (CharHelper.isLetter(lhs.getSortKey()) == CharHelper.isLetter(rhs.getSortKey())) {
                    return lhs.getSortKey().compareTo(rhs.getSortKey());
                } else if (CharHelper.isLetter(lhs.getSortKey()) && !CharHelper.isLetter(rhs.getSortKey())) {
                    return -1;
                } else if (!CharHelper.isLetter(lhs.getSortKey()) && CharHelper.isLetter(rhs.getSortKey())) {
                    return 1;
                } else {
                    return lhs.get_nickname().compareTo(rhs.get_nickname());
                }
            }
            // This line is reached only when both keys are empty, because the first check returns
            // when exactly one of them is.
            return lhs.get_nickname().compareTo(rhs.get_nickname());
        }
    };

    public WemeQuickReturnListViewOnScrollListener getListener() {
        return listener;
    }

    @Override
    public void OnIndexerChanged(String s, int index) {
        // The top arrow selects position 0, which is the header row.
        if (s.equals(ContactRightView.SCROLL_TO_TOP)) {
            mList.setSelection(0);
        }
        if (s != null && s.trim().length() > 0) {
            // A label with no entries has no map key, so the list stays where it is.
            if (indexerMap.get(s) != null) {
                int position = indexerMap.get(s);
                position += mList.getHeaderViewsCount();
                mList.setSelection(position);
            }
        }
    }

    /**
     * Cancels the dialog only if it is showing, then drops the reference so later calls do
     * nothing.
     */
    public void dismissGuideDialog() {
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.cancel();
            guideDialog = null;
        }
    }
    
    @Override
    protected void loadServerData(final ILoadServerDataListener listener) {
        super.loadServerData(listener);
        
        LLog.e("开始加入关注列表：", "1111111111111222222222222333333333333");
        // friends is passed as the stored set so the loader can delete saved rows that the server
        // no longer returns. The callback is posted through the loader's Handler, so the activity
        // is checked before the view is touched.
        ContactLoader.getInstance().loadServerAttent(getActivity(), UserHelper.getUserid(getActivity()), friends, new ContactLoader.LoaderCallback() {
            @Override
            public void loaderFriend(List<BeanFriend> data, int type) {
              if(!ContactFragment.this.isActivityNull()){
                // On success the server list replaces the shown rows. On failure a tip is shown,
                // the current rows stay, and the caller's onFailed is called.
                if (type == ContactLoader.TYPE_SUCCEED&&!ContactFragment.this.isActivityNull()) {
                    refreshData(data);
                    if (listener != null) {
                        listener.onSucceed();
                    }
                } else if (type == ContactLoader.TYPE_FAIL&&!ContactFragment.this.isActivityNull()) {
                    WindowHelper.showTips(getActivity(),
                            "加载好友失败");
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
              }
                
            }
          });
	}
	
	}
