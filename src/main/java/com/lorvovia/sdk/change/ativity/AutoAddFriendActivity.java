/*
 * Shows a dimmed add-friend screen with two pages: page 0 lists recommended users, and page 1
 * shows results for an exact user ID typed into the search field. CurIndex tracks the visible page
 * and decides which fragment the search and add buttons talk to. Switching pages clears that
 * page's selection and disables the add button. Adding joins the selected accounts into one
 * comma-separated string and posts it to the server; on success the screen sets result 11 and
 * broadcasts a refresh action for the page the add came from. Destroying the screen broadcasts a
 * general friend update.
 */
package com.lorvovia.sdk.change.ativity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.sdk.activity.ActionbarBaseActivity;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.change.fragment.RecommendFragment_1;
import com.lorvovia.sdk.change.fragment.SearchFragment;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.home.HomeViewPagerAdapter;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.view.WemeClearableEditText;
import com.ixtato.GameClient;
import com.ixtato.common.MessageConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoAddFriendActivity extends ActionbarBaseActivity {

    private HomeViewPagerAdapter mAdapter;
    private List<Fragment> pageFragments;
    /**
     * Page tabs in pager order: index 0 is the recommend tab and index 1 the search tab, so
     * updatePagerTitle can compare their positions with CurIndex.
     */
    private List<TextView> pageTags;
    private ViewPager mViewPager;
    private TextView mSearchTitle;
    private TextView mRecommendTitle;
    private Button mAddFrdBtn;
    private ImageView ivClose;

    /**
     * Index of the visible pager page, kept current by onPageSelected; the search and add handlers
     * cast pageFragments.get(CurIndex) to the fragment type expected at that index.
     */
    private int CurIndex = 0;

    private WemeClearableEditText editLayout;
    private EditText input;
    private View searchBtn;
    private TextView searchTipsTex;
    private Dialog mProgressDialog = null;

    /**
     * Keeps the last searched ID after the input field is cleared, for the tip text and the search
     * fragment.
     */
    private String searchStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isHidePreView = false;
        super.onCreate(savedInstanceState);

        // Dims the content behind this window by a factor of 0.3, where 0 leaves it as is and 1
        // makes it fully dark.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(lp);

        setContentView(ResourceUtils.getResId(getApplicationContext(), "layout", "autoaddfriendactivitylayout"));
        hideCompeleteTitle(true);
        initView();
    }

    public void initView() {
        editLayout = (WemeClearableEditText) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_comm_search_edt"));
        editLayout.setHint("输入用户ID精确查找");
        input = editLayout.getInput();
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBtn = findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_comm_sure_search_btn"));
        searchTipsTex = (TextView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_search_tips_tex"));

        mViewPager = (ViewPager) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_auto_view_pager"));
        mRecommendTitle = (TextView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_addfriend_recommend_title"));
        mSearchTitle = (TextView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_addfriend_search_title"));
        mAddFrdBtn = (Button) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_addfriend_btn"));
        // Starts disabled; both fragments receive this button through setBottomView, and every
        // page switch disables it again.
        mAddFrdBtn.setEnabled(false);
        pageTags = new ArrayList<TextView>();
        pageTags.add(mRecommendTitle);
        pageTags.add(mSearchTitle);

        // Spinner shown while an add request is in flight; it is null-checked before each use.
        mProgressDialog = c_my_dialog.getWeakSpinnerDialog(this);

        mRecommendTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });

        mSearchTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mViewPager.setCurrentItem(1);
            }
        });

        ivClose = (ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_addfriend_close"));
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning false leaves the IME search action unconsumed, so the keyboard's
                // default handling still runs; a search only starts from searchBtn.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    System.out.println("ggggggggggggggggggggggg");
                }
                return false;
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String content_str = input.getText().toString().trim();
                // trim() has already removed surrounding whitespace, so an entry such as "   "
                // becomes empty and falls through to the tip asking for an ID.
                if (null != content_str && !"".equals(content_str) && content_str.length() > 0) {

                    searchStr = content_str;
                    searchTipsTex.setText("搜索：用户ID为 “" + searchStr + "”的用户");
                    input.setText("");

                    // After this call CurIndex is 1: onPageSelected sets it when the page changes,
                    // and it was already 1 otherwise, so the cast below gets the SearchFragment.
                    mViewPager.setCurrentItem(1);
                    ((SearchFragment) pageFragments.get(CurIndex)).updateResultDatas(searchStr);
                } else {
                    WindowHelper.showTips(getApplicationContext(), "请输入用户id");
                }
            }
        });

        mAddFrdBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stays null if CurIndex is neither 0 nor 1, which leaves friendids empty and
                // skips the request.
                List<BeanFriend> selected = null;
                if (CurIndex == 0) {
                    RecommendFragment_1 page = (RecommendFragment_1) pageFragments.get(CurIndex);
                    selected = page.GetSelectedItem();

                } else if (CurIndex == 1) {
                    SearchFragment page = (SearchFragment) pageFragments.get(CurIndex);
                    selected = page.GetSelectedItem();
                }

                String friendids = "";
                if (null != selected && selected.size() > 0) {
                    // Each account ID is followed by a comma, and the last comma is then cut off:
                    // accounts 101 and 202 build "101,202," and become "101,202".
                    for (int i = 0; i < selected.size(); i++) {
                        friendids += selected.get(i).getWemeAccount() + ",";
                    }
                    friendids = friendids.substring(0, friendids.length() - 1);
                }
                // An empty selection sends no request and shows no message.
                if (!TextUtils.isEmpty(friendids)) {
                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                    }

                    // Request body: the add-friends message id, the current user's account, the
                    // joined friend IDs, and the game id read from GameClient.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("mid", MessageConstant.FRIEND_ADDS);
                    map.put("userId", UserHelper.getWemeAccount(getApplicationContext()));
                    map.put("friendids", friendids);
                    map.put("gameId", GameClient.getInstance().init(UrlHelper.GetServerUrl(), getApplicationContext()).getGAME_ID());
                    final int addIndex = CurIndex;
                    HttpClientEx.myhcPost(UrlHelper.GetServerUrl(), map, new IHttpClientPost() {

                        @Override
                        public void hcpoOk(String paramString) {
                            System.out.println(paramString);
                            // The spinner is dismissed only if it is still showing, on both the
                            // success and the error path.
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            Intent intent = new Intent();
                            // The action follows the page the button was pressed on, even if the
                            // page changed before the response arrived.
                            if (addIndex == 0) {
                                intent.setAction("ADDFRDACT_UPDATERECOMMEND");
                            } else if (addIndex == 1) {
                                intent.setAction("ADDFRDACT_UPDATESEARCHRESULT");
                            }
                            // Result code 11 is set before the broadcast; the screen is not
                            // finished here, so more friends can still be added.
                            setResult(11);
                            LocalBroadcastManager.getInstance(AutoAddFriendActivity.this).sendBroadcast(intent);

                        }

                        @Override
                        public void hcpoError(String paramString) {
                            System.out.println(paramString);
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // A failed add leaves the selection and the button state unchanged;
                            // only a tip is shown.
                            WindowHelper.showTips(getApplicationContext(), "添加好友失败");
                        }
                    });
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // CurIndex is updated first because updatePagerTitle reads it to choose the
                // highlighted tab.
                CurIndex = index;
                updatePagerTitle();
                // The newly shown page starts with nothing selected, so adding stays disabled
                // until the button is enabled again.
                mAddFrdBtn.setEnabled(false);
                if (index == 0) {
                    RecommendFragment_1 page = (RecommendFragment_1) pageFragments.get(index);
                    page.ClearAllSelected();
                } else if (index == 1) {
                    SearchFragment page = (SearchFragment) pageFragments.get(index);
                    page.ClearAllSelected();
                }
            }
        });

        // Clears the fragments the support manager already holds before the new pages are built,
        // so earlier instances are not left next to the new ones.
        clearHistoryFragment();

        // The list order must match pageTags and the casts in the handlers: the recommend fragment
        // at 0, the search fragment at 1.
        pageFragments = new ArrayList<Fragment>();
        RecommendFragment_1 recommendFragment = new RecommendFragment_1();
        pageFragments.add(recommendFragment);
        recommendFragment.setBottomView(mAddFrdBtn);

        SearchFragment searchFragment = new SearchFragment();
        pageFragments.add(searchFragment);
        searchFragment.setBottomView(mAddFrdBtn);

        mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), pageFragments);
        mViewPager.setAdapter(mAdapter);

        // Highlights the tab for the starting page, CurIndex 0.
        updatePagerTitle();
    }

    /**
     * Gives the tab at CurIndex the highlight drawable and every other tab a transparent
     * background.
     */
    private void updatePagerTitle() {
        for (int i = 0; i < pageTags.size(); i++) {
            if (CurIndex == i) {
                pageTags.get(i)
                        .setBackgroundResource(ResourceUtils.getResId(getApplicationContext(), "drawable", "beijing1"));
            } else {
                pageTags.get(i).setBackgroundResource(ResourceUtils.getResId(getApplicationContext(), "color", "auto_color_transparent"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whether or not any friend was added.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("WEME_FRIEND_UPDATE"));
    }

    @Override
    protected View inflateMenuView() {
        return null;
    }

    /**
     * Removes all non-null fragments that the support FragmentManager already holds, in a single
     * transaction.
     */
    private void clearHistoryFragment() {
        boolean isExist = true;
        Class<? extends FragmentManager> cls = getSupportFragmentManager()
                .getClass();
        try {
            // skip the cleanup when this FragmentManager has no getFragments()
            cls.getMethod("getFragments");
        } catch (NoSuchMethodException e) {
            isExist = false;
            e.printStackTrace();
        }

        if (isExist) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // A null or empty list means there is nothing to remove.
            if (fragments != null && fragments.size() > 0) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                boolean found = false;
                for (Fragment fragment : fragments) {
                    // Null entries are skipped, and the transaction is committed only if at least
                    // one fragment was queued for removal.
                    if (fragment != null) {
                        found = true;
                        ft.remove(fragment);
                    }
                }
                if (found) {
                    // commitAllowingStateLoss lets the removal go through even after the state has
                    // been saved, at the risk of the change not being kept on restore.
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

}
