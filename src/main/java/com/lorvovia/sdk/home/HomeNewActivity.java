/*
 * Hosts the home screen as a paged set of tab fragments with a separate tab menu fragment acting
 * as the bar. onCreate dims the windows behind it, clears fragments left from a restored state,
 * builds the pager through init, binds the chat service and registers a broadcast receiver;
 * onDestroy undoes the last two and saves the current tab to the "tab" preference. The tab list
 * holds only the tabs enabled by UserHelper. Logical page ids from intents or preferences are
 * mapped to pager positions with tabFragments.indexOf. Tab changes from the menu
 * (onMenuItemClick), from new intents and from jump requests at resume all go through
 * mViewPager.setCurrentItem. The page listener then syncs the menu, the fragment's data load, the
 * title bar button and the landscape bottom bar.
 */
package com.lorvovia.sdk.home;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvovia.sdk.activity.ActionbarBaseActivity;
import com.lorvovia.sdk.change.AutoUserInfoFragment;
import com.lorvovia.sdk.change.Auto_ChatService;
import com.lorvovia.sdk.change.view.NoScrollViewPager;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.helper.ActivityStackHelper;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.DisableHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.contact.ContactFragment;
import com.lorvovia.sdk.home.contact.FriendFrgment;
import com.lorvovia.sdk.quickreturn.WemeQuickReturnListViewOnScrollListener;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeNewActivity extends ActionbarBaseActivity implements TabMenuFragment.IMenuListener {


    private static final String TAG = HomeNewActivity.class.getSimpleName();
    /**
     * Logical tab ids used in intent extras and in the "tab" preference. They are not pager
     * positions, because disabled tabs are left out; for example, with chat disabled,
     * PAGE_INDEX_GROUP maps to position 0.
     */
    public static final int PAGE_INDEX_SESSION = 0;
    public static final int PAGE_INDEX_GROUP = 1;
    public static final int PAGE_INDEX_FRIEND = 2;
    public static final int PAGE_INDEX_SETTING = 3;

    /**
     * Paging by swipe is turned off in init, so pages change only through setCurrentItem.
     */
    private NoScrollViewPager mViewPager;
    private HomeViewPagerAdapter mAdapter;

    private TabMenuFragment mTabMenuFragment;

    private lorvovia_LobbyFragment mLobbyFragment;
    private BaseMenuFragment mGroupFragment;
    private FriendFrgment friendFragment;
    private AutoUserInfoFragment mUserInfoFragment;

    /**
     * The tab menu fragment's container view. In landscape it is handed to the tab fragments as
     * their bottom view, and showBottomView slides it back into place.
     */
    private View mBottomView; //add for land bottom view

    /**
     * Filled in the fixed order chat, forum, friends, me, leaving out disabled tabs; a position in
     * this list is a pager position and a tab menu position.
     */
    private List<Fragment> tabFragments;

    /**
     * Set true in onResume and false in onPause, so it is true only while the activity is in the
     * foreground.
     */
    private boolean isShowGuildDialog = true;
    private boolean isLandscape = false;
    /**
     * Guards the bind in onCreate and is cleared after unbinding in onDestroy.
     */
    private boolean serviceBound = false;

    /**
     * Holds the service obtained from the binder while connected and drops it when the connection
     * is lost.
     */
    private ServiceConnection conn = new ServiceConnection() {
        private Auto_ChatService chatService;

        public void onServiceConnected(ComponentName name, IBinder service) {
            chatService = ((Auto_ChatService.ServiceBinder) service)
                    .getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            chatService = null;
        }
    };

    /**
     * Registered in onCreate for the prefixed new-session-message action and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver sessionMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private ImageView closeSdkButton;

    @Override
    protected View inflateMenuView() {
        // Layout and view ids here and below are resolved by type and name at runtime through
        // ResourceUtils rather than through generated R constants.
        return getLayoutInflater().inflate(ResourceUtils.getResId(getApplicationContext(), "layout", "weme_h_home_bar"), null);
    }

    @Override
    protected void onTitlebarMenuClick(View view) {
        super.onTitlebarMenuClick(view);
        // Clicks on the search item are ignored here; only the add button and the back image are
        // handled.
        if (view.getId() != ResourceUtils.getResId(getApplicationContext(), "id", "weme_id_home_search")) {
            if (view.getId() == ResourceUtils.getResId(getApplicationContext(), "id", "weme_id_session_add")) {
                if (mAdapter.getItem(mViewPager.getCurrentItem()) != mLobbyFragment
                        && mAdapter.getItem(mViewPager.getCurrentItem()) == mGroupFragment) {
                    TextUtils.isEmpty(UserHelper.getGroupId(this));
                }
            }
            else if (view.getId() == ResourceUtils
                    .getResId(getApplicationContext(), "id", "weme_id_back_img")) {

                // A positive "com.weme.sdk.PUSH" extra shows dialog 0 instead of going back; a
                // missing extra reads as -1 and takes the normal path.
                if (getIntent().getIntExtra("com.weme.sdk.PUSH", -1) > 0) {
                    showDialog(0);
                } else {
                    // Calls the superclass directly because the push check has already been made;
                    // calling onBackPressed() would repeat it.
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called at the start of onCreate and again at the end of onDestroy.
        ActivityStackHelper.getInstance().release(false);
        super.onCreate(savedInstanceState);
        LLog.i(TAG, "onCreate onCreate .....................................................");
        LLog.i("NOTIFY","onCreate");
        // activity behind exists, add dim around this activity
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // FLAG_DIM_BEHIND darkens whatever is behind this window, at the 0.3 strength set on
        // dimAmount.
        attr.dimAmount = 0.3f;
        attr.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(attr);

        setContentView(ResourceUtils.getResId(getApplicationContext(), "layout", "weme_home_activity_new"));
        hideTitlebarTitle(true);
        hideBackIcon(true);
        // first, clear all fragment from activity when this activity restore from killed.
        clearHistoryFragment();
        // Must follow setContentView, since init looks up the pager, the tab menu fragment and the
        // close button in that layout.
        init();
        // The action name is built by AppDefine.addPrefix, so it differs from the bare string.
        IntentFilter filter = new IntentFilter(AppDefine.addPrefix(this,
                "define_broadcast_new_session_message"));
        registerReceiver(sessionMessageReceiver, filter);
        isLandscape = PhoneHelper.isLandscape(this);

        if (!serviceBound) {
            Intent serviceIntent = new Intent(this, Auto_ChatService.class);
            // BIND_AUTO_CREATE starts the service if needed; the binding lasts until unbindService
            // in onDestroy.
            bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Same push rule as the title bar back image: a positive push extra shows dialog 0 rather
        // than leaving.
        if (getIntent().getIntExtra("com.weme.sdk.PUSH", -1) > 0) {
            showDialog(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LLog.i(TAG, "onNewIntent onNewIntent .....................................................");
        super.onNewIntent(intent);
        // setIntent is not called, so the tab change applies only here and the jump check in
        // onResume still reads the launch intent.
        dealWithNotificationIntent(intent);
        LLog.i("NOTIFY","onNewIntent");
    }

    private void dealWithNotificationIntent(Intent intent) {
        // A missing extra gives -1, which skips the switch. Example: value 2 (PAGE_INDEX_FRIEND)
        // with chat disabled finds friendFragment at position 1 and selects it.
        int tabIndex = intent.getIntExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX", -1);
        if (tabIndex >= 0) {
            LLog.i(TAG, "current tab index # " + tabIndex);
            switch (tabIndex) {
                case PAGE_INDEX_SESSION:
                    mViewPager.setCurrentItem(tabFragments.indexOf(mLobbyFragment));
                    break;
                case PAGE_INDEX_GROUP:
                    mViewPager.setCurrentItem(tabFragments.indexOf(mGroupFragment));
                    break;
                case PAGE_INDEX_FRIEND:
                    mViewPager.setCurrentItem(tabFragments.indexOf(friendFragment));
                    break;
                case PAGE_INDEX_SETTING:
                    intent.getStringExtra("type");
                    mViewPager.setCurrentItem(tabFragments.indexOf(mUserInfoFragment));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        LLog.i(TAG, "onResume onResume .....................................................");
        super.onResume();

        {
            // The jump is handled once: the flag is written back as false on the same intent, so
            // later resumes do not jump again.
            boolean jumpRequested = getIntent().getBooleanExtra(
                    "com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX_JUMP", false);
            if (jumpRequested) {
                dealWithNotificationIntent(getIntent());
                getIntent().putExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX_JUMP", false);
            }
        }
        isShowGuildDialog = true;
        isShowSessionListAttentionDialog();
    }

    @Override
    protected void onDestroy() {
        LLog.i(TAG, "onDestroy onDestroy .....................................................");
        super.onDestroy();

        // Unbinds the connection that onCreate bound, then clears the flag so the state matches.
        unbindService(conn);
        serviceBound = false;
        // Only two values are saved: group if the group tab is showing, and session for any other
        // tab, including friends and me.
        if (tabFragments != null && tabFragments.size() > 0) {
            if (mAdapter.getItem(mViewPager.getCurrentItem()) == mGroupFragment) {
                PreferencesUtils.setInt(getApplication(), "tab", PAGE_INDEX_GROUP);
            } else {
                PreferencesUtils.setInt(getApplication(), "tab", PAGE_INDEX_SESSION);
            }
        }
        // Matches the registerReceiver call in onCreate; unregistering a receiver that was never
        // registered would throw.
        if (sessionMessageReceiver != null) {
            unregisterReceiver(sessionMessageReceiver);
        }
        CacheUserInfoListHelper.getInstance().clear();

        ActivityStackHelper.getInstance().release(false);
    }

    /**
     * 获取可显示的Tab标志位
     * @return
     */
    private int getEnabledTabFlags() {
        // Example: with only lobby and me enabled the result is TAB_CHAT | TAB_ME | 16.
        int flag = 0;
        if ( !UserHelper.isLobbyFragmentDisable(this)  ) {
            flag |= TabMenuFragment.TAB_CHAT ;
        }
        if ( !UserHelper.isEventFragmentDisable(this)  ) {
            flag |= TabMenuFragment.TAB_FORUM ;
        }
        if ( !UserHelper.isFriendFragmentDisable(this)    ) {
            flag |= TabMenuFragment.TAB_FRIENDS ;
        }
        if ( !UserHelper.isMeFragmentDisable(this)    ) {
            flag |= TabMenuFragment.TAB_ME ;
        }

        // Bit 16 is always set, so the result is never zero; 16 alone means no tab is enabled.
        flag |= 16 ;

        return flag;
    }

    private void init() {
        mViewPager = (NoScrollViewPager) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_home_view_pager"));
        // The pager is locked against swiping, so the tab menu and intents are the only ways to
        // change page.
        mViewPager.setNoScroll(true);
        mBottomView = findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_tab_menu_fragment"));

        //初始化和默认加载的Tab数量
        mViewPager.setOffscreenPageLimit(2);
        // 添加bottombar
        mTabMenuFragment = (TabMenuFragment) getSupportFragmentManager().findFragmentById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_tab_menu_fragment"));

        closeSdkButton = ((ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_close_sdk")));
        closeSdkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToGame();
            }
        });

        // Computed once and used both to build tabFragments and to tell the tab menu which tabs to
        // disable.
        final int enabledTabs = getEnabledTabFlags() ;

        // A placeholder no-op listener; when no tab is enabled it is replaced below by one that
        // applies the disabled tabs.
        mTabMenuFragment.setOnViewCreatedListener(new BaseFragment.IViewCreateListener() {

            @Override
            public void onBarViewCreated() {

            }
        });
        // Menu clicks come back through onMenuItemClick.
        mTabMenuFragment.setOnMenuListener(this);
        // Must come before the adapter is built, because the adapter is given tabFragments.
        initFragments(enabledTabs);

        mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),
                tabFragments);
        // Each fragment in tabFragments is cast to BaseMenuFragment here, so any tab added must
        // extend it; onSelected starts its first data load.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mTabMenuFragment.setCheckedPosition(position);
                ((BaseMenuFragment) mAdapter.getItem(position)).onSelected();
                mTabMenuFragment.hideTips(position);
                refreshTitleBarButton(tabFragments.get(position));
                isShowSessionListAttentionDialog();
                // Contact tabs pass their scroll listener so its footer offset is reset along with
                // the bar; the user info tab is reset before the bar is shown.
                if (tabFragments.get(position) instanceof ContactFragment) {
                    showBottomView(((ContactFragment) tabFragments.get(position)).getListener());
                } else if(tabFragments.get(position) instanceof AutoUserInfoFragment){
                         ((AutoUserInfoFragment)tabFragments.get(position)).resetFragment();
                         showBottomView(null);
                } else {
                    showBottomView(null);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        isShowSessionListAttentionDialog();
        mViewPager.setAdapter(mAdapter);

        // 设置默认的position
        int index = PreferencesUtils.getIntValue(getApplication(), "tab", 0);
        boolean isLobbyFragmentSkip,isGroupFragmentSkip;
        isLobbyFragmentSkip = true;
        isGroupFragmentSkip = false;

        // With the two flags as assigned just above, this branch is taken and the saved value
        // becomes 0; the KEY_PAGE_INDEX extra can still override it on the next line.
        if (isLobbyFragmentSkip&& !isGroupFragmentSkip) {
            index = 0;
        } else if (isGroupFragmentSkip && !isLobbyFragmentSkip) {
            index = 1;
        }
        index = getIntent().getIntExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX", index);

        // With no tab enabled the pager has no page to select, so once the bar view exists it is
        // only told which tabs to disable.
        if (enabledTabs == 16){
            //无权限情况
            mTabMenuFragment.setOnViewCreatedListener(new BaseFragment.IViewCreateListener() {
                @Override
                public void onBarViewCreated() {
                    mTabMenuFragment.setDisableTabs(enabledTabs);
                }
            });
        }
        else{
            // Maps the logical id to a pager position; values outside 0 to 3 are kept as they are
            // and checked against the page count below.
            switch (index) {
                case PAGE_INDEX_SESSION:
                    index = tabFragments.indexOf(mLobbyFragment);
                    break;
                case PAGE_INDEX_GROUP:
                    index = tabFragments.indexOf(mGroupFragment);
                    break;
                case PAGE_INDEX_FRIEND:
                    index = tabFragments.indexOf(friendFragment);
                    break;
                case PAGE_INDEX_SETTING:
                    index = tabFragments.indexOf(mUserInfoFragment);
                    break;
                default:
                    break;
            }

            // indexOf returns -1 for a disabled tab, and values outside the range also fall back
            // to the first page.
            if (index < 0 || index >= mAdapter.getCount()) {
                index = 0;
            }

            final int tabIndex = index;
            ((BaseMenuFragment) mAdapter.getItem(index)).setOnViewCreatedListener(new BaseFragment.IViewCreateListener() {
                @Override
                public void onBarViewCreated() {
                    mTabMenuFragment.setDisableTabs(enabledTabs);
                    // Passing false jumps straight to the page with no scroll animation.
                    mViewPager.setCurrentItem(tabIndex, false);
                    mTabMenuFragment.setCheckedPosition(tabIndex);
                    ((BaseMenuFragment) mAdapter.getItem(tabIndex)).onSelected();
                    refreshTitleBarButton(tabFragments.get(tabIndex));
                }
            });
        }
    }

    void initFragments(int enabledTabs) {
        // All four fragments are created whatever the flags, so these fields are never null after
        // init, even for tabs left out of the list.
        mLobbyFragment = new lorvovia_LobbyFragment();
        mGroupFragment = new GroupFragment();

        friendFragment = new FriendFrgment();

        // Only the lobby, group and friend fragments get the bottom view; the user info fragment
        // does not.
        if (PhoneHelper.isLandscape(this)) {
            mLobbyFragment.setBottomView(mBottomView);
            friendFragment.setBottomView(mBottomView);
            if (mGroupFragment instanceof GroupFragment) {
                ((GroupFragment) mGroupFragment).setBottomView(mBottomView);
            }
        }

        mUserInfoFragment = new AutoUserInfoFragment();

        tabFragments = new ArrayList<>();
        // A tab is added only if its bit is set; the extra bit 16 matches none of the four checks.
        if ((enabledTabs & TabMenuFragment.TAB_CHAT) > 0) {
            tabFragments.add(mLobbyFragment);
        }
        if ((enabledTabs & TabMenuFragment.TAB_FORUM) > 0) {
            tabFragments.add(mGroupFragment);
        }
        if ((enabledTabs & TabMenuFragment.TAB_FRIENDS) > 0) {
            tabFragments.add(friendFragment);
        }
        if ((enabledTabs & TabMenuFragment.TAB_ME) > 0) {
            tabFragments.add(mUserInfoFragment);
        }
    }

    private void clearHistoryFragment() {

        // Checks by reflection that the support fragment manager has getFragments before calling
        // it; if it does not, nothing is cleared.
        boolean isExist = true;
        try {
            getSupportFragmentManager().getClass().getMethod("getFragments");
        } catch (NoSuchMethodException e) {
            isExist = false;
            e.printStackTrace();
        }
        if (isExist) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                // All non-null fragments are removed in a single transaction;
                // commitAllowingStateLoss does not throw if the state has already been saved.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Iterator<Fragment> iterator = fragments.iterator();
                boolean removedAny = false;
                while (iterator.hasNext()) {
                    Fragment fragment = iterator.next();
                    if (fragment != null) {
                        removedAny = true;
                        ft.remove(fragment);
                    }
                }
                // Commits only when a fragment was actually removed, so an empty or all-null list
                // opens no commit.
                if (removedAny) {
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onMenuItemClick(int position) {
        // If the page changes, setCurrentItem fires onPageSelected, which also runs onSelected and
        // the bottom bar reset for the new page.
        mViewPager.setCurrentItem(position, false);
        refreshTitleBarButton(tabFragments.get(position));
    }

    @Override
    protected void onPause() {
        LLog.i(TAG, "onPause onPause .....................................................");
        // Cleared before super.onPause, so the flag is false for the rest of the pause.
        isShowGuildDialog = false;
        super.onPause();
    }

    private void refreshTitleBarButton(Fragment currentFragment) {
        // The add button is shown only on the group tab when a group id exists; on the lobby tab
        // its image is set but it stays hidden.
        ImageView view = (ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_id_session_add"));
        if (currentFragment == mLobbyFragment) {
            view.setImageResource(ResourceUtils.getResId(getApplicationContext(), "drawable", "weme_create_session_chat"))  ;
            view.setVisibility(View.INVISIBLE);
        } else if (currentFragment == mGroupFragment) {
            if (!TextUtils.isEmpty(UserHelper.getGroupId(this))) {
                view.setImageResource(ResourceUtils.getResId(getApplicationContext(), "drawable", "weme_chat_send_tie_main_img")) ;
                view.setVisibility(View.VISIBLE);
            } else if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        } else if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

     public void backToGame() {
        LLog.i(TAG,String.valueOf(getIntent().getIntExtra("com.weme.sdk.PUSH", -1)) + ":" + DisableHelper.isDisabled(this, "DISABLE_BACK_TO_GAME"));
        // Shows dialog 0 only when the push extra is positive and DISABLE_BACK_TO_GAME is not set;
        // otherwise it finishes.
        if (getIntent().getIntExtra("com.weme.sdk.PUSH", -1) > 0 && !DisableHelper.isDisabled(this, "DISABLE_BACK_TO_GAME")) {
            showDialog(0);
        } else {
            exitSDK();
        }
    }

    private void exitSDK() {
        // Finishes only this activity.
        finish();
    }

    private void backToGameEx() {
        // Finishes this activity, then starts the host package's launch intent;
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that activity forward
        // instead of creating a new one.
        finish();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 切换Tab时是否显示底部view
     *
     * @param listener
     */
    @SuppressLint("NewApi")
    private void showBottomView(WemeQuickReturnListViewOnScrollListener listener) {
        // Acts only in landscape. A positive translationY means the bar has slid down, so it is
        // animated back to 0 over 200 ms, and the listener's footer total is set to 0 to match.
        if (PhoneHelper.isLandscape(this) && mBottomView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                float translationY = mBottomView.getTranslationY();
                if (translationY > 0) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(mBottomView, "translationY", translationY, 0);
                    anim.setDuration(200);
                    anim.start();
                }
                if (listener != null) {
                    listener.setmFooterDiffTotal(0);
                }
            } else {
                // Below Honeycomb there is no property animation, so any running view animation on
                // the bar is cleared instead.
                mBottomView.clearAnimation();
                if (listener != null) {
                    listener.setmFooterDiffTotal(0);
                }
            }
        }
    }

    public void isShowSessionListAttentionDialog() {
        // Returns early until init has built the pager and fragments; init itself calls it before
        // the adapter is set.
        if (tabFragments == null || mViewPager == null || mLobbyFragment == null)
            return;

          // Reads the first-time attention preference only while the activity is in the
          // foreground.
          if (isShowGuildDialog) {
            PreferencesUtils.getBooleanValue(this, "is_first_world_attention", true);
        }
    }


}
