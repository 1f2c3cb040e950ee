/*
 * Shows a tab bar of chat and forum buttons, each with a tip dot, and reports which button the
 * user taps. onActivityCreated calls init, which binds the views by resource name and gives both
 * buttons one click listener. setDisableTabs then hides or shows the buttons from bit flags and
 * builds the radios and points lists. Every position used by the tips, the selection and the
 * listener is an index into those lists, not a fixed tab number.
 */
package com.lorvovia.sdk.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class TabMenuFragment extends BaseFragment {

    /**
     * Bit flags for setDisableTabs, valued 1, 2, 4 and 8; only TAB_CHAT and TAB_FORUM are tested
     * in this class.
     */
    public static final int TAB_CHAT = 1;
    /**@exclude*/
    public static final int TAB_FORUM = 1 << 1;
    public static final int TAB_FRIENDS = 1 << 2;
    public static final int TAB_ME = 1 << 3;

    private View chatBtn;
    private View forumBtn;

    private View pointChat;
    private View pointForum;

    /**
     * Enabled buttons in chat-then-forum order. With enabledTabs = TAB_FORUM (2) the list is
     * [forumBtn], so forum is position 0.
     */
    private List<View> radios;
    private List<View> points;

    private IMenuListener listener;

    private static final String TAG = BaseFragment.class
            .getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The layout id is resolved by name at runtime; attachToRoot is false because the fragment
        // framework adds the returned view to the container itself.
        return inflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "auto_tab_menu_fragment"), container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // init runs here because getView() now returns the inflated layout; setDisableTabs uses
        // the views init binds, so it must be called afterwards.
        init();

        super.onActivityCreated(savedInstanceState);
    }

    public void setOnMenuListener(IMenuListener listener) {
        this.listener = listener;
    }

    /**
     * position 0-聊天，1-论坛
     * 
     * @param position
     */
    public void showTips(int position) {
        // setDisableTabs never makes a dot visible, so a dot appears only through this call.
        points.get(position).setVisibility(View.VISIBLE);
    }

    /**
     * position 0-聊天，1-论坛
     * 
     * @param position
     */
    public void hideTips(int position) {
        // Does nothing if the lists are not built or position is out of range; INVISIBLE keeps the
        // dot's layout space, unlike the GONE used for disabled tabs.
        if (points != null && points.size() > position && points.get(position) != null)
            points.get(position).setVisibility(View.INVISIBLE);
    }

    /**
     * 要显示的功能标志位，未置位的功能将被隐藏
     * @param enabledTabs
     */
    public void setDisableTabs(int enabledTabs) {

        // Each call builds new lists, so positions are recomputed from scratch. An AND with a
        // one-bit mask gives 0 or the bit, so <= 0 means cleared; enabledTabs = 3 puts chat at 0
        // and forum at 1.
        radios = new ArrayList<View>();
        points = new ArrayList<View>();

        // A cleared bit hides both the button and its dot and leaves them out of the lists; a set
        // bit shows the button again.
        if ((enabledTabs & TAB_CHAT) <= 0) {
            pointChat.setVisibility(View.GONE);
            chatBtn.setVisibility(View.GONE);
        }else{
            chatBtn.setVisibility(View.VISIBLE);
            radios.add(chatBtn);
            points.add(pointChat);
        }
        
        if ((enabledTabs & TAB_FORUM) <= 0) {
            pointForum.setVisibility(View.GONE);
            forumBtn.setVisibility(View.GONE);
        }else{
            forumBtn.setVisibility(View.VISIBLE);
            radios.add(forumBtn);
            points.add(pointForum);
        }
    }

    public void setCheckedPosition(int position) {
        if (isDetached() || radios == null)
            return;

        for (View tv : radios) {
            if (tv != null) {
                // Only the button at position ends up selected; an out-of-range position clears
                // every button.
                boolean select = radios.indexOf(tv) == position;
                tv.setSelected(select);
                if(select){
                    //上统计
                    this.uploadOperate(tv);
                }
            }
        }
    }

    private void uploadOperate(View v){
        //TODO 实时统计
    }

    private void init() {
        LLog.v(TAG, "init");

        pointChat = getView().findViewById(ResourceUtils.getResId(getActivity(),"id","weme_tab_point1"));
        pointForum = getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_tab_point2"));
        chatBtn = getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "auto_tab_menu_btn_lobby"));
        forumBtn = getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "auto_tab_menu_btn_notice"));

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener a tap changes nothing, not even the selected state.
                if (listener != null) {
                    listener.onMenuItemClick(radios.indexOf(v));

                    for (View tv : radios) {
                        boolean select = tv == v;
                        tv.setSelected(select);
                    }
                    uploadOperate(v);
                }
            }
        };
        chatBtn.setOnClickListener(clickListener);
        forumBtn.setOnClickListener(clickListener);
    }

    public interface IMenuListener {
        /**
         * 
         * @param position
         *            0-聊天，1-论坛
         */
        void onMenuItemClick(int position);
    }
}
