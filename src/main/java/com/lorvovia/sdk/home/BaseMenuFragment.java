/*
 * Base for the home screen's tab fragments: it tracks whether a tab's server data has been loaded
 * and, in landscape, pads a list view with an empty footer to make room for a bottom bar.
 * onSelected calls loadServerData only while initFlag is FLAG_NOT_INITED. The shared listener then
 * sets the flag to FLAG_INITED on success or back to FLAG_NOT_INITED on failure, so a failed load
 * is tried again on the next selection. onActivityCreated must run before
 * initNullBottomViewHeight, because it fills in the bar heights that the padding rule uses.
 */
package com.lorvovia.sdk.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;

public class BaseMenuFragment extends BaseFragment{
    protected static final int FLAG_NOT_INITED = 0;
    protected static final int FLAG_INITING = 1;
    protected static final int FLAG_INITED = 2;
    /**
     * Starts at FLAG_NOT_INITED and within this class is changed only by the listener below, so
     * with the empty base loadServerData it stays there and every selection calls the load again.
     */
    protected int initFlag = FLAG_NOT_INITED;
    private int top_height;
    private int bottom_height;
    private int list_height;
    private int contentHeight;
    public View bottomView;
    private View nullBottomView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("xxee","onCreateView:"+getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The heights are measured only in landscape and only while both are still zero, so they
        // are read once per fragment instance; top_height is the vertical layout margin plus the
        // title bar height.
        if (PhoneHelper.isLandscape(getActivity()) && bottom_height == 0 && top_height == 0) {
            bottom_height = getResources().getDimensionPixelOffset(ResourceUtils.getResId(getActivity(), "dimen", "wemeBottomTabHeight"));
            top_height = getResources().getDimensionPixelOffset(ResourceUtils.getResId(getActivity(), "dimen", "wemeBasicLayoutVerticalMaring"))
                    + getResources().getDimensionPixelOffset(ResourceUtils.getResId(getActivity(), "dimen", "wemeTitlebarHeight"));
        }
        Log.d("xxee","onActivityCreated:"+getClass().getSimpleName());
    }

    /**
     * 服务端数据加载回调
     */
    public interface ILoadServerDataListener  {
        public void onSucceed();

        public void onFailed();
    }

    /**
     * 加载服务端数据，在加载数据中的用户可以在此事件里面加载服务端数据.
     */
    protected void loadServerData(final ILoadServerDataListener listener) {
    }

    /**
     * 判断是否为空
     * @return
     */
    protected boolean isActivityNull(){
        return  getActivity() == null;
    }

    /**
     * onSelected passes this listener to loadServerData, and the loader reports its outcome
     * through it to set initFlag.
     */
    private ILoadServerDataListener listener = new ILoadServerDataListener() {
        @Override
        public void onSucceed() {
           initFlag = FLAG_INITED ;
        }

        @Override
        public void onFailed() {
            initFlag = FLAG_NOT_INITED ;
        }
    };
    /**
     * 用户选择此fragment后调用此方法.
     */
    public void onSelected() {
        // Any state other than FLAG_NOT_INITED, including FLAG_INITING, skips the load, so a tab
        // that is loading or already loaded is not requested twice.
        switch (initFlag) {
            case FLAG_NOT_INITED:
                loadServerData(listener);
                break;
            default:
                break;
        }
        LLog.i("BaseMenuFragment","onSelected");
    }

    /**
     * 添加空白底部View
     *
     * @param listview
     * @param height
     */
    private void addNullBottomView(ListView listview, int height) {
        // Any earlier footer is removed first, so repeated calls leave a single footer; a height
        // of 0 still adds a footer, just with zero height.
        if (height >= 0) {
            if (nullBottomView != null) {
                listview.removeFooterView(nullBottomView);
                nullBottomView = null;
            }
            nullBottomView = new View(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
            nullBottomView.setLayoutParams(params);
            if (listview != null) {
                listview.addFooterView(nullBottomView);
            }
        }
    }

    /**
     * 横屏时根据列表高度为listview添加空白底部View
     *
     * @param listview
     */
    public void initNullBottomViewHeight(ListView listview) {
        // Does nothing outside landscape, after the fragment is detached, or before setBottomView
        // has supplied a bar.
        if (getActivity() == null || !PhoneHelper.isLandscape(getActivity()) || bottomView == null) {
            return;
        }
        // Example: if the first value is 800 and top_height is 100, list_height is 700; with
        // bottom_height 60, content of 650 falls in the open range (640, 700) and gets a 120-pixel
        // footer, while content of 600 or 700 gets 0.
        int[] heights = PhoneHelper.getListViewHeights(listview);
        list_height = heights[0] - top_height;
        contentHeight = heights[1];
        int null_bottom_height = 0;
        if (contentHeight > (list_height - bottom_height) && contentHeight < list_height) {//内容高度落在此区间时才加高空白底部view
            null_bottom_height = 2 * bottom_height;
        }
        addNullBottomView(listview, null_bottom_height);
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }
}
