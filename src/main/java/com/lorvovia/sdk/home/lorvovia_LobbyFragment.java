/*
 * Runs a lobby group chat screen. It pages stored chat messages into a list with a load-more
 * header, and it sends text, red-envelope (type 5) and paid banner (type 6) messages. At most one
 * banner notice is held at a time, shown in a two-child flipper and expired after three minutes.
 * Incoming chat, red-envelope and banner broadcasts all reach updateViewBroadCast, which updates
 * the shared messages list, the mSenderUsers profile cache and the propaganBeans slots. Background
 * work (database paging, welcome notices, the expiry poller and network sends) hands results back
 * through mHandler codes 1, 3 and 4 to 7. Every outgoing message passes through
 * sendChatTextMessage(bean, ...), which works out a gold or diamond charge, shows the message
 * locally, deducts in an AsyncTask and only then sends a hand-built JSON frame through
 * ChatGameClient, refunding any charge if that send fails.
 */
package com.lorvovia.sdk.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorvovia.sdk.adapter.SessionChatAdapter;
import com.lorvovia.sdk.at.CallOtherUtil;
import com.lorvovia.sdk.at.view.CallOtherEditText;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.change.Utils.StringFilter;
import com.lorvovia.sdk.change.auto_welcomebean;
import com.lorvovia.sdk.change.bean.RedEnvelopeBean;
import com.lorvovia.sdk.change.bean.SessionNoticeBean;
import com.lorvovia.sdk.change.callback.auto_DialogRetCB;
import com.lorvovia.sdk.change.dao.SessionNoticeDao;
import com.lorvovia.sdk.change.dialog.sendpropadialog;
import com.lorvovia.sdk.change.external.Auto_SdkCBManager;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.db.dao.SessionMessageDao;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.interfaces.IAsyncCallback;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.AvoidLeakHandler;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;
import com.lorvovia.sdk.view.AndroidFullScreenKeyboardBug;
import com.lorvovia.sdk.view.SwitchView;
import com.lorvovia.sdk.view.Weme_ExpressionView;
import com.ixtato.GameClient;
import com.ixtato.chat.ChatGameClient;
import com.ixtato.chat.common.MessageComm;
import com.ixtato.chat.netty.message.ClientMsg;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the keyboard, adapter and @-mention callback interfaces so that onActivityCreated,
 * initLayout and initData can pass this fragment itself as the listener to the keyboard helper,
 * the input box and the list adapter.
 */
public class lorvovia_LobbyFragment extends BaseMenuFragment implements AndroidFullScreenKeyboardBug.OnSoftKeyboardShowListener,
        SessionChatAdapter.OnDisplayFailedClickListener,SessionChatAdapter.OnAvatarLongClickListener,CallOtherEditText.CallOtherListener {

    protected static final String TAG = lorvovia_LobbyFragment.class.getSimpleName();

    /**
     * Null until initData creates it over the messages list; the receiver and send paths check for
     * null before refreshing it.
     */
    private SessionChatAdapter mSessionChatAdapter = null;
    private ListView session_listview = null;

    /**
     * Paging flags. Once either is true, changeHeaderViewVisibility(boolean) hides the load-more
     * header with GONE. loadFromDatabaseFinished also stops getDBDatas from querying again, and it
     * is set when a page comes back null or shorter than PAGECOUNT.
     */
    private boolean loadFromInternetFinished = false;
    private boolean loadFromDatabaseFinished = false;

    /**
     * Page size for SessionMessageDao paging; a page with fewer rows than this marks the stored
     * history as exhausted.
     */
    private static int  PAGECOUNT =20;

    /**
     * Current user's id, loaded in initData and reloaded by the receiver when it is null, empty or
     * the text "null"; compared with a sender id to tell own messages from others'.
     */
    private String userid;

    private CallOtherEditText mCallOtherEditText;

    private View view;

    /**
     * List behind the adapter. It is created lazily by several paths and appended on the UI
     * thread, and getDBDatas reads its first entry on a worker thread to find the oldest loaded
     * message_sn_ex.
     */
    private List<SessionMessageBean> messages;
    /**
     * Written by the worker in getDBDatas and consumed by mHandler case 1; it holds only the most
     * recently fetched page.
     */
    private List<SessionMessageBean> newMessages; //数据库与网络加载而来的最新的消息

    private ImageView iv_emotion;
    private SwitchView sv_sysnotice;
    private TextView moneyTips;
    private ViewFlipper viewFlipper;
    private ImageView iv_send;
    private View send_area;
    private Weme_ExpressionView mExpressionView;
    /**
     * Load-more row added as a list header, so list positions are shifted by one: the last message
     * sits at getCount() - 1 + getHeaderViewsCount().
     */
    private View listViewHeader;
    private AndroidFullScreenKeyboardBug assist;
    /**
     * Session id used both for database paging and as message_session_id on every outgoing bean.
     */
    private String chatID = "123";
    /**
     * When true, the idle send button shows the send icon and a click with empty text does
     * nothing. When false, it shows the attach icon and opens the banner dialog.
     */
    private boolean isBanPic =false;
    /**
     * Maps a sender id to its profile. Messages are pointed at these shared objects, and each
     * incoming message replaces the entry with the newest profile it carries.
     */
    private HashMap<String, BeanUserInfoOneItem> mSenderUsers= new HashMap<String, BeanUserInfoOneItem>();

    /**
     * Receiver value that getStrMessage writes when a bean's receiver_type is 2.
     */
    private String session_leader = "";

    /**
     * Spinner shown by loadServerData only when showProgressDialog is set and it is not already
     * showing.
     */
    private Dialog progressDialog;
    private boolean showProgressDialog;
    /**
     * Feeds upload progress to the adapter; created in initData together with the adapter.
     */
    private UpdateProgressHandler updateProgressHandler;

    /**
     * Free-send threshold compared with SessionMessageDao.isCanComment: counts below 5 keep
     * non-banner messages free, and 5 or more cost DINOSAUR_GOLD_NUM gold.
     */
    private static final int MAX_FREE_TIMES = 5;

    private Context mContext ;

    /**
     * 是否滚动中
     */
    private boolean isScrolling = false;
    /**
     * Returned as the broadcast result data after each incoming chat message.
     */
    private boolean hideNotification = false;
    /**
     * 正在加载更多
     */
    private boolean isLoadingMore;

    /**
     * mHandler codes: 4 re-renders the banner, 5 starts the expiry poller, 6 plays the cost badge
     * and 7 reports too little gold. Codes 1 and 3, used for paging, are written as plain
     * literals.
     */
    private final int UPDATAPROPAGAN=4;
    private final int HIDEPROPAGAN=5;
    private final int SHOWMONEY=6;
    private final int SHOWMONEYEMPTY=7;
    /**
     * Banner lifetime in milliseconds, measured against server time: 180 * 1000 = 180000, i.e.
     * three minutes.
     */
    private final long DURATIONTIME=180*1000;
    /**
     * Expiry poller. At most one is referenced here: onResume or HIDEPROPAGAN start it when the
     * field is null, and onPause or updatePropaganda with both slots empty interrupt and clear it.
     */
    private PropagandaThead mPropagandaThead;
    /**
     * Two banner slots matching the flipper's two children. A new notice goes into slot 0 when it
     * is empty, otherwise into slot 1 with slot 0 cleared, so successive notices alternate slots
     * and at most one slot is filled.
     */
    private SessionNoticeBean[] propaganBeans=new SessionNoticeBean[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for use after the view is gone, e.g. by the poller thread, which skips its check
        // while this is null.
        mContext = getActivity();
        // Lets onEvent receive auto_welcomebean events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the inflated root in view, which later lookups search with findViewById; the
        // layout is resolved by name through ResourceUtils.
        return view = inflater.inflate(
                ResourceUtils.getResId(getActivity(), "layout", "lorvovia_lobbyfragment"),
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters. initLayout finds the views and builds mExpressionView, and initData and
        // initLayoutListener then use them. The receiver is registered only after the adapter
        // exists.
        initLayout();
        initData();
        initLayoutListener();
        // Attaches the full-screen keyboard helper to the activity with the chat box, and has it
        // report keyboard visibility to onSoftKeyboardShow.
        assist = AndroidFullScreenKeyboardBug.assistActivity(getActivity(), mCallOtherEditText);
        assist.setKeyboardListener(this);
        initBroadcast();
        // Undoes the requestFocus made in initLayout, so the box starts without focus.
        mCallOtherEditText.clearFocus();

        // Restores the first stored banner notice. For example, a notice stored 200000 ms ago (>=
        // 180000) hides the flipper and leaves the slots empty, while one stored 60000 ms ago goes
        // into slot 0.
        List<SessionNoticeBean> noticesTmp= SessionNoticeDao.query(getActivity());
        if(noticesTmp!=null && noticesTmp.size()>0) {
            // Server time from ServerTimeHelper is used here and in the poller, so the age check
            // does not depend on the device clock.
            long currenttime=ServerTimeHelper.getInstance(mContext.getApplicationContext()).getServerTimeInMillis();
            LLog.e(TAG,"11111111111111111111111111");
            if(noticesTmp.get(0)!=null && (currenttime-Long.valueOf(noticesTmp.get(0).getTime()))>=DURATIONTIME) { //时间超过3分钟
                viewFlipper.setVisibility(View.GONE);
                LLog.e(TAG,"2222222222222222222222222222    "+noticesTmp.get(0).toString()+"currenttime:"+currenttime);
            }
            else
            {
                propaganBeans[0]=noticesTmp.get(0);
                LLog.e(TAG,"333333333333333333333333333333333333");
            }
        } else{
            // No stored notices: both slots are cleared, and updatePropaganda then hides the
            // flipper.
            propaganBeans[0]=null;
            propaganBeans[1]=null;
        }
        // Renders whatever the slots now hold and starts the poller when a banner is shown.
        updatePropaganda();

        // The superclass call comes last, after the view setup above.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with initBroadcast in onActivityCreated. The receiver object itself is kept until
        // onDestroy.
        getActivity().unregisterReceiver(updateViewBroadCast);
        updateViewBroadCast.clearAbortBroadcast();
        super.onDestroyView();
    }

    @Override
    public void onAvatarLongClick(BeanUserInfoOneItem item) {
        // Builds an @-mention. The span covers the whole source text for the user, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of it. The mention is
        // appended at the end of the box, not at the cursor.
        ImageSpan atSpan = CallOtherUtil.formatAtSpan(getActivity(), item, false);
        Spannable at = Spannable.Factory.getInstance().newSpannable(CallOtherUtil.formatImageSpanSource(item));
        at.setSpan(atSpan, 0, at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCallOtherEditText.append(at);
    }

    @Override
    public void onTriggerAt() {
    }

    @Override
    public void onPasteAddUser(BeanUserInfoOneItem beanUserInfoOneItem) {
    }

    @Override
    public void onDeleteAtUser(String s) {
    }

    @Override
    public void onSoftKeyboardShow(boolean visible) {
    }

    @Override
    public void onDisplayFailedClick(View v, SessionMessageBean msg) {
    }

    @Override
    protected void loadServerData(ILoadServerDataListener listener){
        // Stops when isActivityNull reports true, since getDBDatas and the dialog both use the
        // activity.
        if(isActivityNull()){
            return;
        }
        super.loadServerData(listener);
        // Shows the spinner only when the flag is set and it is not already up, then starts a
        // database page load.
        if(progressDialog!=null && !progressDialog.isShowing() && this.showProgressDialog){
            progressDialog.show();
        }
        getDBDatas();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        // Restarts the expiry poller on return to the foreground, because onPause interrupts and
        // drops it.
        if (mPropagandaThead == null) {
            LLog.d(TAG,"onResume mPropagandaThead is start");
            mPropagandaThead = new PropagandaThead();
            mPropagandaThead.start();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Released here, not with the view: a recreated view registers the same receiver again.
        updateViewBroadCast =null;
        super.onDestroy();  
    }

    @Override
    public void onPause() {
        // The interrupt wakes the poller from its sleep so it returns. Clearing the field lets
        // onResume or HIDEPROPAGAN start a fresh one.
        if (mPropagandaThead != null) {
            mPropagandaThead.interrupt();
            LLog.d(TAG,"onPause mPropagandaThead = null");
            mPropagandaThead = null;
        }
        super.onPause();  
    }  

    private void updatePropaganda() {
        // Both slots empty: there is nothing to expire, so the poller is stopped and the banner
        // hidden.
        if(propaganBeans[0]==null && propaganBeans[1]==null) {
            LLog.d(TAG, "updatePropaganda propagan is gone");
            if (mPropagandaThead!=null) {
                mPropagandaThead.interrupt();
                mPropagandaThead = null;
            }
            viewFlipper.setVisibility(View.GONE);
        }
        else
        {
            // Slot 0 fills the first flipper child. When the flipper is not on screen, animations
            // and the flip interval are cleared so a restored banner appears at once.
            if (propaganBeans[0]!=null) {
                LLog.d(TAG, "updatePropaganda propagan0");
                setPropagandas(0, propaganBeans[0]);
                if(!viewFlipper.isShown()) {
                    viewFlipper.setFlipInterval(0);
                    viewFlipper.setInAnimation(null);
                    viewFlipper.setOutAnimation(null);
                }
                viewFlipper.setDisplayedChild(0);

            }
            // Slot 1 is filled only while slot 0 held the previous banner, so a replacing banner
            // slides in with in_rightleft and out_rightleft.
            if (propaganBeans[1]!=null) {
                LLog.d(TAG, "updatePropaganda propagan1");
                setPropagandas(1, propaganBeans[1]);//还有第二个，还要以动画的形式出现
                viewFlipper.setInAnimation(mContext, ResourceUtils.getResId(getActivity(), "anim", "in_rightleft"));
                viewFlipper.setOutAnimation(mContext, ResourceUtils.getResId(getActivity(), "anim", "out_rightleft"));
                viewFlipper.setDisplayedChild(1);
            }
            viewFlipper.setVisibility(View.VISIBLE);
            // Posts HIDEPROPAGAN with no delay, so the handler starts the expiry poller once a
            // banner is visible.
            mHandler.sendEmptyMessageDelayed(HIDEPROPAGAN,0);
        }
    }

    @Override
    public void onDetach() {
        // Stops any automatic flipping before the fragment leaves its activity.
        viewFlipper.stopFlipping();
        super.onDetach();
    }

    /**
     * Fills flipper child pos with one notice: pos 1 selects the second container and any other
     * value the first. The icon, text and name views are searched inside that container.
     */
    private void setPropagandas(int pos,  SessionNoticeBean item){
        int containerId=ResourceUtils.getResId(getActivity(), "id", "id_session_system_propaganda");
        if(pos==1)containerId=ResourceUtils.getResId(getActivity(), "id", "id_session_system_propaganda1");
        ImageView icon=(ImageView)view.findViewById(containerId).findViewById(ResourceUtils.getResId(getActivity(), "id", "imageView_propa"));
        TextView content=(TextView)view.findViewById(containerId).findViewById(ResourceUtils.getResId(getActivity(), "id", "textView_propa"));
        content.setText(item.getContent());
        TextView name=(TextView)view.findViewById(containerId).findViewById(ResourceUtils.getResId(getActivity(), "id", "textView_name"));

        BeanUserInfoOneItem sender;
        // When the notice carries no sender object, the sender is rebuilt from its string form.
        if (item.getMessage_sender()==null){
            sender =new BeanUserInfoOneItem(item.getStr_message_sender());
        }
        else{
            sender =item.getMessage_sender();
        }
        String sender_user_id=  sender.get_userid();
        // The current user's own notice shows the locally held profile instead of the one embedded
        // in the notice.
        if(sender_user_id.equals(UserHelper.getUserid(getActivity()))){
            sender = UserHelper.getUser(getActivity()).toUserInfoOneItem();
        }

        // Sender id "-1", as set by sendSysChatTextMessage, marks a system notice: a fixed title
        // and a built-in icon replace the avatar and nickname.
        if("-1".equals(sender.get_userid())){
            name.setText("系统公告");
            icon.setImageResource(ResourceUtils.getResId(getActivity(), "drawable", "xitonggonggao2"));
        }
        else{
            // The avatar URL is built by CharHelper.AvatarUrl and loaded with the rounded-rect
            // image options.
            ImageLoader.getInstance().displayImage(CharHelper.AvatarUrl(mContext, sender.get_pic_for_user_avatar()),
                    icon,ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));
            name.setText(sender.get_nickname());
        }
        LLog.d("ceshi", "vip=" + UserHelper.getUserIsManager(getActivity()));
        // The VIP mark is searched in the whole view and follows the current user's manager flag,
        // not the sender's; any value other than "0" shows it.
        if(!"0".equals(UserHelper.getUserIsManager(getActivity()))){
            view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_user_is_vip")).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_user_is_vip")).setVisibility(View.GONE);
        }
    }

    /**
     * Background poller. Every 10 seconds it checks the filled slot (slot 0 first, else slot 1)
     * against server time. Once the notice is 180000 ms old, it deletes it from the database,
     * clears both slots, posts UPDATAPROPAGAN and exits. An interrupt during the sleep also ends
     * it.
     */
    class PropagandaThead extends Thread {

        @Override
        public void run() {
            while (true) {
                if (mContext != null) {
                    long currenttime=ServerTimeHelper.getInstance(mContext.getApplicationContext()).getServerTimeInMillis();
                    SessionNoticeBean bean=null;
                    if(propaganBeans[0]!=null) bean=propaganBeans[0];
                    else bean=propaganBeans[1];
                    // For example, a notice stamped at 1000000 ms expires from server time 1180000
                    // on. Because of the 10 s sleep, it may stay up to about 10 s longer.
                    if(bean!=null && (currenttime-Long.valueOf(bean.getTime()))>=DURATIONTIME) { //时间超过3分钟
                        LLog.d(TAG, "时间大于3分钟");
                        SessionNoticeDao.delete(mContext, bean.getSession_notice_uuid());
                        propaganBeans[0]=null;
                        propaganBeans[1]=null;
                        // The slots are cleared on this thread, but the view change is posted to
                        // mHandler, because views may only be changed on the UI thread.
                        mHandler.sendEmptyMessage(UPDATAPROPAGAN);
                        break;
                    }
                }
                try {
                    sleep(10000L);
                } catch (InterruptedException e) {
                    // 被中断时结束线程
                    return;
                }
            }
        }
    }

    /**
     * 注册广播接收器
     */
    private void initBroadcast() {
        // One receiver serves all three actions. It is registered on the activity, so
        // onDestroyView must unregister it before the view goes.
        IntentFilter filter = new IntentFilter();
        filter.addAction("auto_review_new_mesage_from_service");
        filter.addAction("REDENV_SEND"); //发红包 广播
        filter.addAction("PROPAGANDA_SEND"); //发广告 广播
        getActivity().registerReceiver(updateViewBroadCast, filter);
    }

    /**
     * A receiver registered without a handler runs on the main thread, so it may change messages,
     * the adapter and the slots directly. It dispatches on the intent action.
     */
    private BroadcastReceiver updateViewBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LLog.i("广播。。。。","111111111111111111111111111111111111");

            if ("auto_review_new_mesage_from_service".equals(intent.getAction())) {
                LLog.i("广播。。。。", "review new mesage。。。。");

                // The message arrives serialized under key_chat_window_new_message.
                SessionMessageBean newMessage = (SessionMessageBean) intent.getSerializableExtra("key_chat_window_new_message");
                LLog.i("广播。。。。", "review new mesage。。。。"+newMessage.toString());
                if (null != newMessage) {

                    //**********动态添加到界面上*********///
                    if (null == messages) {
                        messages = new ArrayList<SessionMessageBean>();
                    }

                    LLog.e(TAG,newMessage.getMessage_sender().toString());
                    LLog.e(TAG,newMessage.getStr_message_sender());
                    // The deserialized sender object is replaced by one rebuilt from the sender's
                    // string form carried in the message.
                    newMessage.setMessage_sender(new BeanUserInfoOneItem(newMessage.getStr_message_sender()));
                    LLog.e(TAG,newMessage.getMessage_sender().toString());

                    if(userid==null || userid.equals("") || userid.equals("null"))
                        userid =UserHelper.getUserid(mContext);
                    String sender_user_id = newMessage.getMessage_sender_id();
                    // Replaces the cached profile with the newest one and pushes it to the shared
                    // user cache (flag true), so later rows from this sender render with it.
                    if (mSenderUsers.containsKey(sender_user_id)) {
                        mSenderUsers.remove(sender_user_id);
                    }
                    mSenderUsers.put(sender_user_id, newMessage.getMessage_sender());
                    CacheUserInfoListHelper.getInstance().updateUserInfo(getActivity(),
                            newMessage.getMessage_sender(), true);
                    LLog.d(TAG, "userid =" + userid
                            + "<>sender_user_id =" + sender_user_id);
                    // Own messages come back as echoes of sends already in the list, so they only
                    // update status; other users' messages are appended.
                    boolean isMyMessage = userid.equals(sender_user_id);
                    //对非自己的消息
                    if (!isMyMessage) {
                        // Removes any earlier copy with the same message_sn_ex before appending,
                        // so a repeated delivery moves the message to the end instead of
                        // duplicating it.
                        Iterator<SessionMessageBean> iter = messages.iterator();
                        while (iter.hasNext()) {
                            SessionMessageBean bean = iter.next();
                            if (bean.getMessage_sn_ex().equals(newMessage.getMessage_sn_ex())) {
                                iter.remove();
                            }
                        }
                        // The send time is reset to current server time on arrival.
                        newMessage.setMessage_send_time(ServerTimeHelper.getInstance(getActivity().getApplicationContext()).getServerTimeInMillis());
                        messages.add(newMessage);
                    } else {//自己的可能出现成功或者失败
                        // Own echo: every entry with the same message_sn_ex takes the status from
                        // the echo. If no entry matches, nothing is added to the list.
                        Iterator<SessionMessageBean> iter = messages.iterator();
                        while (iter.hasNext()) {
                            SessionMessageBean bean = iter.next();
                            if (bean.getMessage_sn_ex().equals(newMessage.getMessage_sn_ex())) {
                                bean.setMessage_status(newMessage.getMessage_status());
                            }
                        }
                    }
                    // Stored in both cases, after the list has changed.
                    SessionMessageDao.saveSession2DBEX(getActivity(), newMessage);
                    if (null != mSessionChatAdapter) {
                        mSessionChatAdapter.setData(messages, mSenderUsers);
                        mSessionChatAdapter.notifyDataSetChanged();
                        // Scrolls to the last message row; for example, 10 messages behind one
                        // header row select position 10.
                        if (mSessionChatAdapter.getCount() > 0)
                            session_listview.setSelection(mSessionChatAdapter.getCount() - 1 + session_listview.getHeaderViewsCount());
                        if (PhoneHelper.isLandscape(getActivity().getApplication())) {
                            PhoneHelper.inputMethodHide(getActivity());
                        }
                    }
                    // Hands hideNotification to later receivers as result data, which only ordered
                    // broadcasts carry on.
                    this.setResultData(String.valueOf(hideNotification));
                }
            }
            else if(intent.getAction().equals("REDENV_SEND")){
                // A red envelope is sent as a type 5 chat message whose content is the envelope's
                // JSON. A missing extra only shows a failure tip.
                RedEnvelopeBean redEnv=(RedEnvelopeBean) intent.getSerializableExtra("redenvelope_serializable");
                if(redEnv==null)
                {
                    WindowHelper.showTips(mContext, "发送失败！");
                }
                else
                {
                    String redEnvStr=redEnv.toJsonString();
                    sendChatTextMessage(5,"",redEnvStr);
                }
            }
            else if(intent.getAction().equals("PROPAGANDA_SEND")) {
                // A banner posted by another user. It is ignored when it cannot be parsed or its
                // uuid already sits in either slot, so a repeated broadcast does not restart the
                // banner's three minutes.
                SessionMessageBean propaMsg = (SessionMessageBean) intent.getSerializableExtra("key_chat_window_new_message");
                SessionNoticeBean propabean=SessionNoticeBean.parse(propaMsg.getMessage_content());
                if(propabean==null ||
                        (propaganBeans[0]!=null && propaganBeans[0].getSession_notice_uuid().equals(propabean.getSession_notice_uuid())) ||
                        (propaganBeans[1]!=null && propaganBeans[1].getSession_notice_uuid().equals(propabean.getSession_notice_uuid())))
                    return ;
                propabean.setStr_message_sender(propaMsg.getStr_message_sender());
                propabean.setMessage_sender(new BeanUserInfoOneItem(propaMsg.getStr_message_sender()));
                // The banner is stamped with local server time on arrival, so its lifetime starts
                // here. It is stored so that onActivityCreated can restore it later.
                Long currenttime=ServerTimeHelper.getInstance(getActivity().getApplicationContext()).getServerTimeInMillis();
                propabean.setTime(currenttime+"");
                propabean.setLastTime(currenttime+"");
                SessionNoticeDao.saveToDB(getActivity(),propabean);
                // Same slot rule as for own banners. For example, with slot 0 filled the new
                // banner goes to slot 1 and slot 0 is cleared, so updatePropaganda shows child 1
                // with the slide animation.
                if(propaganBeans[0]==null) {
                    propaganBeans[0]=propabean;
                    propaganBeans[1]=null;
                }
                else {
                    propaganBeans[1]=propabean;
                    propaganBeans[0]=null;
                }
                // Rendering happens on the next handler pass via UPDATAPROPAGAN.
                mHandler.sendEmptyMessage(UPDATAPROPAGAN);
            }
        }
    };

    /**
     * Only what == 2 triggers the automatic online notice. It is built and sent on the worker
     * pool, since the send path reads the database and the network state.
     */
    public void onEvent(auto_welcomebean event)
    {
        if(event.getWhat()==2)
        {
            TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    sendSysChatTextMessage(0,"", UserHelper.getNickname(getActivity())+"上线了，赶快和他聊天吧！");
                }
            });
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the fragment, and worker threads post their results here. isLoadingMore is true
     * only while the last handled code was 3.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            isLoadingMore = msg.what == 3;
            switch (msg.what) {
                // A database page arrived. Its senders are attached from mSenderUsers and the page
                // goes to the adapter. Position newMessages.size() + 1 counts the header plus the
                // new rows, e.g. 20 rows select position 21, offset by the header height. A null
                // page just scrolls to the top.
                case 1:
                    LLog.e(TAG, chatID);
                    if (newMessages != null) {
                        newMessages = convertSenderUser(newMessages);
                        mSessionChatAdapter.addAll(true, newMessages);
                        session_listview.setSelectionFromTop(newMessages.size() + 1, listViewHeader.getHeight());//由于前面有一个加载全部键
                    } else {
                        session_listview.setSelection(0);
                    }
                    // The header then shows or hides by the finish flags.
                    changeHeaderViewVisibility(false);
                    break;
                // Loading started: the header becomes visible unless paging has finished.
                case 3:
                    changeHeaderViewVisibility(true);
                    break;
                case UPDATAPROPAGAN:
                    updatePropaganda();
                    break;
                // Starts the expiry poller when none is running; updatePropaganda posts this after
                // showing a banner.
                case HIDEPROPAGAN:
                    if (mPropagandaThead == null) {
                        LLog.d(TAG,"mPropagandaThead is start");
                        mPropagandaThead = new PropagandaThead();
                        mPropagandaThead.start();
                    }
                    break;
                // Posted from the send success callback, with the charge type and amount in the
                // data bundle.
                case SHOWMONEY:
                    int type=msg.getData().getInt("type");
                    int num=msg.getData().getInt("num");
                    showMoneyInUI(type,num);
                    break;
                // Too little gold: a toast is shown and the typed text is dropped together with
                // the message.
                case SHOWMONEYEMPTY:
                    Toast.makeText(mContext, "您的金币不足，发送失败！",Toast.LENGTH_SHORT).show();
                    mCallOtherEditText.setText("");
                default:
                    break;
            }
        }
    };
    /**
     * Plays a short cost badge. For example, type 1 and num 5 show "-5" with the gold unit, while
     * type 2 uses the diamond unit; free sends (num 0) show nothing. The listener shows the badge
     * when the animation starts and hides it when it ends.
     */
    private void showMoneyInUI(int type, int num){
        if(num!=0){
            String text="-"+num+(type==2?"钻石":"金币");
            moneyTips.setText(text);
            moneyTips.setTextColor(mContext.getResources().getColor(ResourceUtils.getResId(getActivity(), "color", "auto_color_orange")));
            final Animation animation= AnimationUtils.loadAnimation(mContext, ResourceUtils.getResId(getActivity(), "anim", "weme_anim_zan_scale"));
            Animation.AnimationListener listener=new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if(!moneyTips.isShown()) {
                        moneyTips.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(moneyTips.isShown()) {
                        moneyTips.setVisibility(View.GONE);
                    }
                }
            };
            animation.setAnimationListener(listener);
            moneyTips.startAnimation(animation);
        }
    }


    /**
     * Finds views through runtime resource names. viewFlipper is looked up via getView(), which
     * returns the same root once onCreateView has returned.
     */
    private void initLayout() {
        moneyTips = (TextView) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_tips_money"));
        sv_sysnotice =(SwitchView)view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_session_system_notice"));
        viewFlipper=(ViewFlipper) getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "viewFlipper_propaganda"));
        viewFlipper.setVisibility(View.GONE);
        iv_send = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_img_reply_bottom_input_send_img"));
        sv_sysnotice.setVisibility(View.GONE);
        iv_emotion = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_img_session_chat_activity_emotion"));
        session_listview = (ListView) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_session_chat_list"));
        // The load-more row is inflated with no parent and added as a header before initData sets
        // the adapter.
        listViewHeader = LayoutInflater.from(getActivity()).inflate(ResourceUtils.getResId(getActivity(), "layout", "weme_session_chat_load_more"), null);
        changeHeaderViewVisibility(false);
        listViewHeader.setBackgroundColor(Color.TRANSPARENT);
        session_listview.addHeaderView(listViewHeader);
        mCallOtherEditText = (CallOtherEditText) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_session_chat_activity_chat_box"));
        mCallOtherEditText.setFocusableInTouchMode(true);
        mCallOtherEditText.setFocusable(true);
        // Focus requested here is cleared again at the end of onActivityCreated's setup.
        mCallOtherEditText.requestFocus();
        mCallOtherEditText.setInputCallBack(this);
        send_area = view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_session_chat_activity_layout_send"));

        // Switches between the emoji panel and the keyboard one after the other. Closing the panel
        // shows the keyboard 300 ms later; opening it hides the keyboard first and shows the panel
        // 100 ms later.
        iv_emotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpressionView != null && mExpressionView.isShow()) {
                    mExpressionView.hide();
                    iv_emotion.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PhoneHelper.inputMethodShow(getActivity(), mCallOtherEditText);
                        }
                    }, 300);

                } else {
                    PhoneHelper.inputMethodHide(getActivity());
                    iv_emotion.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mExpressionView != null) {
                                mExpressionView.show();
                            }
                        }
                    }, 100);
                }
            }
        });
        // The panel is attached to the activity's weme_root_view_id view, writes into the chat box
        // and starts hidden.
        mExpressionView = new Weme_ExpressionView(getActivity(), mCallOtherEditText, getActivity().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_root_view_id")));
        mExpressionView.hide();
        mExpressionView.setOnExpressionStatusChangeListener(new Weme_ExpressionView.OnExpressionStatusChangeListener() {
            @Override
            public void onInputManagerChange(boolean isShow) {
            }

            @Override
            public void onChange(boolean isShow) {

                // When the panel opens or closes, the list jumps to the last message and the send
                // area background is chosen. Empty text gives wemeRightBottomButtonBackground;
                // with text, an open panel gives wemeSessionSendBackgroundRect and a closed one
                // wemeSessionSendBackground.
                if (mSessionChatAdapter.getCount() > 0)
                    session_listview.setSelection(mSessionChatAdapter.getCount() - 1 + session_listview.getHeaderViewsCount());

                Drawable current = mExpressionView.getEmojiIconSrc(getActivity());
                if (current != null) {
                    iv_emotion.setImageDrawable(current);
                }
                send_area.setBackgroundResource(Utils.getAttributeResourceId(getActivity(),
                        TextUtils.isEmpty(mCallOtherEditText.getText()) ? ResourceUtils.getResId(getActivity(), "attr", "wemeRightBottomButtonBackground")
                                : isShow ? ResourceUtils.getResId(getActivity(), "attr", "wemeSessionSendBackgroundRect")
                                : TextUtils.isEmpty(mCallOtherEditText.getText()) ? ResourceUtils.getResId(getActivity(), "attr", "wemeRightBottomButtonBackgroundRect")
                                : ResourceUtils.getResId(getActivity(), "attr", "wemeSessionSendBackground")
                ));
            }
        });
        // A fully transparent color filter leaves the icon's pixels unchanged.
        iv_send.setColorFilter(Color.argb(0, 0, 0, 0));
    }

    /**
     * true shows the paid hint with DINOSAUR_GOLD_NUM from Auto_SdkCBManager; false shows the free
     * hint.
     */
    private void updateEditTextHint(boolean showTips){
        if (showTips) {
            mCallOtherEditText.setHint("今天免费次数已用完,继续发送将扣除"+Auto_SdkCBManager.DINOSAUR_GOLD_NUM+"金币");
        } else {
            mCallOtherEditText.setHint("本次发送免费");
        }
    }
    public void initLayoutListener() {
        session_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
        // Any touch-down on the list closes the keyboard and the emoji panel. Returning false
        // leaves scrolling and clicks to the list.
        session_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        PhoneHelper.inputMethodHide(getActivity());
                        if(mExpressionView.isShow()){
                            mExpressionView.hide();
                        }
                    }
                    break;
                }
                return false;
            }
        });
        // Keeps the last onScroll values so that, when scrolling stops, it can tell whether the
        // top is reached. firstVisibleItem 0 means the header row is visible, and an empty list
        // counts too; both trigger getDBDatas for an older page. The initial values (-1, 0, 0)
        // also load on an idle event before any onScroll.
        session_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem = -1;
            private int visibleItemCount = 0;
            private int totalItemCount = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        if (firstVisibleItem == 0 || visibleItemCount == 0 || totalItemCount == 0) {
                            getDBDatas();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });
        // The tag set by mTextWatcher decides the action. Tag 1 (text present) sends a type 0
        // message and clears the box. Anything else, including no tag before any typing, opens the
        // banner dialog unless isBanPic is set.
        send_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.valueOf(1).equals(v.getTag()))
                {
                    // Escaped and trimmed first, so blank input sends nothing.
                    String content = CharHelper.stringEscape(mCallOtherEditText.getText().toString().trim());
                    if (CharHelper.isEmpty(content)) {
                        return;
                    }
                    sendChatTextMessage(0, "", content);
                    mCallOtherEditText.setText("");
                }
                else if(!isBanPic){
                    sendpropadialog dialog = new sendpropadialog(getActivity(),
                            ResourceUtils.getResId(getActivity(), "style", "MyDialogStyle"),
                            new auto_DialogRetCB<SessionNoticeBean>() {
                        @Override
                        public void DoAction(SessionNoticeBean obj) {
                            // A null result sends nothing; otherwise the encoded notice goes out
                            // as a type 6 banner message.
                            if(obj!=null)
                                sendChatTextMessage(6, "", obj.EncodeJson());
                        }
                    });
                    dialog.show();
                }
            }
        });

        mCallOtherEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the box closes the emoji panel, scrolls to the last message and
                // refocuses the box. Returning false lets the box handle the touch as well.
                if (mExpressionView != null && mExpressionView.isShow()) {
                    mExpressionView.hide();
                }
                if (mSessionChatAdapter.getCount() > 0)
                    session_listview.setSelection(mSessionChatAdapter.getCount() - 1 + session_listview.getHeaderViewsCount());

                request_focus_edittext();
                return false;
            }
        });

        mCallOtherEditText.addTextChangedListener(mTextWatcher);

        mExpressionView.setDeleteOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel's delete key acts as a backspace in the box.
                PhoneHelper.simulateBackspacePressed(mCallOtherEditText);
            }
        });
    }

    private void initData() {
        // Requires initLayout's views. The login dialog is requested first when the user is signed
        // out.
        checkLogin();
        progressDialog = c_my_dialog.getWeakSpinnerDialog(getActivity());
        iv_send.setImageResource(Utils.getAttributeResourceId(mContext,
                isBanPic ? ResourceUtils.getResId(getActivity(), "attr", "wemeSessionSend") :
                        ResourceUtils.getResId(getActivity(), "attr", "autoSessionAttach")));
        if (messages == null) {
            messages = new ArrayList<SessionMessageBean>();
        }
        // An empty list leaves the header INVISIBLE, which keeps its space; a non-empty one
        // removes it with GONE.
        if (messages == null || messages.size() == 0) {
            changeHeaderViewVisibility(View.INVISIBLE);

        } else {
            changeHeaderViewVisibility(View.GONE);
        }

        // The adapter is built over the same messages list that the receiver and send paths append
        // to.
        mSessionChatAdapter = new SessionChatAdapter(getActivity(), messages, session_listview);
        mSessionChatAdapter.setOnDisplayFailedClickListener(lorvovia_LobbyFragment.this);
        mSessionChatAdapter.setOnAvatarLongClickListener(lorvovia_LobbyFragment.this);
        session_listview.setAdapter(mSessionChatAdapter);
        updateProgressHandler = new UpdateProgressHandler(mSessionChatAdapter);
        if (mSessionChatAdapter.getCount() > 0)
            session_listview.setSelection(mSessionChatAdapter.getCount() - 1 + session_listview.getHeaderViewsCount());
        userid = UserHelper.getUserid(getActivity());

        mCallOtherEditText.setEnableAt(true);

        // A free count below MAX_FREE_TIMES (e.g. 3) shows the free hint; 5 or more shows the paid
        // hint.
        if (SessionMessageDao.isCanComment(mContext) < MAX_FREE_TIMES) {
            updateEditTextHint(false);
        } else {
            updateEditTextHint(true);
        }

        iv_send.setColorFilter(Color.argb(0, 0, 0, 0));
    }


    /**
     * Loads one older page on the worker pool. Nothing is queried once loadFromDatabaseFinished is
     * set.
     */
    private void getDBDatas() {

        TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String earliestMessageSn;
                // The oldest loaded row is messages[0]; with no rows, "-1" selects page 1 instead
                // of paging before a message_sn_ex.
                if (messages != null && messages.size() > 0) {
                    earliestMessageSn = messages.get(0).getMessage_sn_ex();
                } else {
                    earliestMessageSn = "-1";
                }
                if (!loadFromDatabaseFinished) {
                    // Code 3 is posted before the query so the loading header shows while it runs.
                    mHandler.sendEmptyMessage(3);
                    if ("-1".equals(earliestMessageSn)) {
                        newMessages = SessionMessageDao.getSessionMessagesByPage(getActivity(), chatID, PAGECOUNT, 1);
                    } else {
                        newMessages = SessionMessageDao.getSessionMessagesByPage(getActivity(), chatID, PAGECOUNT, earliestMessageSn);
                    }
                    // For example, a page of 12 rows (fewer than 20) sets the finished flag, so
                    // the header goes GONE from then on.
                    if (newMessages == null || newMessages.size() < PAGECOUNT) {
                        loadFromDatabaseFinished = true;
                    }
                    // Code 1 hands newMessages to the UI thread, including a null result.
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    private void changeHeaderViewVisibility(boolean visible) {
        LLog.i(TAG, "loadFromInternet # " + loadFromInternetFinished + ", loadFromDatabase # " + loadFromDatabaseFinished);
        // Either finish flag gives GONE. Otherwise visible true gives VISIBLE and false gives
        // INVISIBLE.
        changeHeaderViewVisibility(!(loadFromDatabaseFinished || loadFromInternetFinished) ? (visible ? View.VISIBLE : View.INVISIBLE) : View.GONE);
    }

    private void changeHeaderViewVisibility(int visibility) {
        // Only the weme_load_more child inside the header changes visibility; the header row
        // itself stays in the list.
        listViewHeader.findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_id_load_more")).setVisibility(visibility);
    }

    //发送IM消息
    private void sendChatTextMessage(final SessionMessageBean bean, boolean setVisible, final String url) {
        // Main send path for a prepared bean, called from the UI thread and from worker threads.
        // sendcount is read once here and drives both the charge and the hint.
        final int sendcount = SessionMessageDao.isCanComment(mContext);
        final int message_type =bean.getMessage_type();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs the network check with its prompt on the UI thread. The send is decided
                // again by isNetworkOk below.
                PhoneHelper.checkNetworkAndPrompts(getActivity());

            }
        });

        // setVisible makes the list scroll to new rows while the send is set up; normal mode is
        // restored only after the deduction task is started.
        if (setVisible) {
            session_listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
        // Banners (type 6) always cost DINOSAUR_DIAMONDS_NUM diamonds (charge type 2). Other
        // messages cost DINOSAUR_GOLD_NUM gold (charge type 1) once sendcount reaches
        // MAX_FREE_TIMES: sendcount 4 is free, 5 is charged.
        int tdect_num = 0;
        int tdect_type;
        if (message_type != 6) {
            tdect_type = 1;
            if (sendcount >= MAX_FREE_TIMES) {
                tdect_num = Auto_SdkCBManager.DINOSAUR_GOLD_NUM;
            }
        } else {
            tdect_type = 2;
            tdect_num = Auto_SdkCBManager.DINOSAUR_DIAMONDS_NUM;
        }
        // Without network this method neither shows nor sends the bean.
        if (PhoneHelper.isNetworkOk(mContext)) {
            bean.setMessage_status(1);
            // Only gold charges are checked beforehand; a short balance posts SHOWMONEYEMPTY and
            // stops. Banners rely on the deduction alone.
            if (message_type != 6 && tdect_num > 0
                    && !Auto_SdkCBManager.GetInstance().getCallback().getMoneyNumberCallBack(tdect_type, tdect_num)) {
                mHandler.sendEmptyMessage(SHOWMONEYEMPTY);
            } else {
                // The local update runs before the deduction result is known. Chat messages join
                // the list, while a banner goes into a slot and the database just like a received
                // one.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(message_type!=6) {
                            if (null == messages) {
                                messages = new ArrayList<SessionMessageBean>();
                            }

                            // sendSysChatTextMessage has already added its notice.
                            if (!messages.contains(bean)) {
                                messages.add(bean);
                            }
                            if (null != mSessionChatAdapter) {
                                mSessionChatAdapter.setData(messages, mSenderUsers);
                                mSessionChatAdapter.notifyDataSetChanged();
                                if (mSessionChatAdapter.getCount() > 0) {
                                    session_listview.setSelection(mSessionChatAdapter.getCount() - 1 + session_listview.getHeaderViewsCount());
                                }
                                if (PhoneHelper.isLandscape(getActivity().getApplication())) {
                                    PhoneHelper.inputMethodHide(getActivity());
                                }
                            }
                        }
                        else {
                            // Same three-minute stamp and slot rule as the PROPAGANDA_SEND branch
                            // of the receiver.
                            SessionNoticeBean propabean = SessionNoticeBean.parse(bean.getMessage_content());
                            propabean.setStr_message_sender(bean.getStr_message_sender());
                            propabean.setMessage_sender(new BeanUserInfoOneItem(bean.getStr_message_sender()));
                            Long currenttime = ServerTimeHelper.getInstance(getActivity().getApplicationContext()).getServerTimeInMillis();
                            propabean.setTime(currenttime + "");
                            propabean.setLastTime(currenttime + "");
                            SessionNoticeDao.saveToDB(getActivity(), propabean);
                            if (propaganBeans[0] == null) {
                                propaganBeans[0] = propabean;
                                propaganBeans[1] = null;
                            } else {
                                propaganBeans[1] = propabean;
                                propaganBeans[0] = null;
                            }
                            mHandler.sendEmptyMessage(UPDATAPROPAGAN);
                        }
                        // The hint threshold is one below the charge check because sendcount was
                        // read before this send: for example, sendcount 4 sends free but already
                        // switches to the paid hint.
                        if(sendcount>=MAX_FREE_TIMES-1){
                            updateEditTextHint(true);
                        }else{
                            updateEditTextHint(false);
                        }
                    }
                });

                // Final copies for use inside the task and the send callbacks.
                final int dect_type = tdect_type;
                final int dect_num = tdect_num;
                // doInBackground deducts the charge, and a charge of zero counts as success
                // without a call. onPostExecute runs on the UI thread and builds and sends the
                // frame only on success. A failed deduction shows a toast and nothing is sent.
                new AsyncTask<Void, Integer, Boolean>(){
                    @Override
                    protected void onPostExecute(Boolean result) {
                        if(result){
                            String strMessage= getStrMessage(bean, null, url);
                            final ClientMsg msg=new ClientMsg();
                            // Frame layout: the C2S_GROUP_MSG id, then a tag string that marks
                            // banners, then the JSON body from getStrMessage.
                            msg.appendMsgId(MessageComm.C2S_GROUP_MSG);
                            if(message_type==6)msg.appendString("__tag_propaganda__");
                            else msg.appendString("__null__");
                            msg.appendString(strMessage);
                            TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The network send runs on the worker pool.
                                    ChatGameClient.getInstance().sendMsg(msg, new IAsyncCallback() {
                                        @Override
                                        public void onSuccess(Object[] params) {
                                            Message msg=new Message();
                                            Bundle data = new Bundle();
                                            data.putInt("type",dect_type);
                                            data.putInt("num",dect_num);
                                            msg.setData(data);
                                            msg.what=SHOWMONEY;
                                            mHandler.sendMessage(msg);
                                        }
                                        @Override
                                        public void onFailure(Object[] params) {
                                            // Failure refunds through returnMoneyCallBack, skipped
                                            // when nothing was charged.
                                            if(dect_num!=0) {
                                                LLog.e("money","发送失败返还"+dect_num);
                                                Auto_SdkCBManager.GetInstance().getCallback().returnMoneyCallBack(dect_type, dect_num);
                                            }
                                        }
                                    });
                                }
                            });

                        }
                        else Toast.makeText(mContext,"扣费失败，请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        LLog.e(TAG,"111111111111111");
                        if(dect_num==0)return true;
                        else return Auto_SdkCBManager.GetInstance().getCallback().deductMoneyCallBack(dect_type,dect_num);
                    }
                }.execute();

                if (setVisible) {
                    session_listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                }
            }
        }
    }

//发送默认资讯
    private void sendSysChatTextMessage(int message_type, String url, String content) {
        // Builds a notice bean like the user send path, but with sender id "-1", which
        // setPropagandas treats as a system notice, while the embedded profile is still the
        // current user's. The text passes through StringFilter first.
        String tcontent= StringFilter.getInstance().matcher(content);
        final SessionMessageBean bean = new SessionMessageBean();
        bean.setMessage_main(1);
        bean.setMessage_type(message_type);
        bean.setMessage_session_id(chatID);
        bean.setMessage_content(tcontent);
        // A fresh uuid becomes message_sn_ex, the key that the receiver matches echoes against.
        bean.setMessage_sn_ex(PhoneHelper.uuidCreate());
        bean.setMessage_pictures_url(url);
        bean.setMessage_sender_id("-1");
        bean.setIs_read(1);
        bean.setMessage_send_time(ServerTimeHelper.getInstance(getActivity().getApplicationContext()).getServerTimeInMillis());
        // Status 1 with network, 2 without; the send path sets 1 again once it proceeds.
        bean.setMessage_status(PhoneHelper.isNetworkOk(getActivity()) ? 1 : 2);
        final BeanUserInfoOneItem sender = new BeanUserInfoOneItem();
        sender.set_nickname(UserHelper.getNickname(getActivity()));
        sender.set_userid(userid);
        sender.setOnlineStatus("2");
        sender.setGame_level(GameClient.getInstance().getUser().getGamelevel() + "");
        sender.set_pic_for_user_avatar(UserHelper.getHeadUrl(getActivity()));
        sender.setWemeAccount(UserHelper.getWemeAccount(getActivity()));
        sender.set_weme_no(GameClient.getInstance().getUser().getPopularity()+ "");
        sender.set_weme_id(GameClient.getInstance().getUser().getUsrCode() + "");
        sender.setUserIsManage(UserHelper.getUserIsManager(getActivity()));

        bean.setMessage_sender(sender);
        bean.setStr_message_sender(getStrSender(sender));
        // Non-banner notices are shown at once, before the send path runs its charge check.
        if(message_type!=6) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == messages) {
                        messages = new ArrayList<SessionMessageBean>();
                    }

                    messages.add(bean);
                    if (null != mSessionChatAdapter) {
                        mSessionChatAdapter.setData(messages, mSenderUsers);
                        mSessionChatAdapter.notifyDataSetChanged();
                        if (mSessionChatAdapter.getCount() > 0) {
                            session_listview.setSelection(mSessionChatAdapter.getCount() - 1 + session_listview.getHeaderViewsCount());
                        }
                        if (PhoneHelper.isLandscape(getActivity().getApplication())) {
                            PhoneHelper.inputMethodHide(getActivity());
                        }
                    }
                }
            });
        }
        // setVisible is true, so the list scrolls to the new row during the send.
        sendChatTextMessage(bean,true,"");
    }

    /**
     * Builds an outgoing bean for the current user. The content is filtered by StringFilter,
     * message_sn_ex is a fresh uuid, and the sender is userid. A profile snapshot from UserHelper
     * and GameClient is attached both as an object and in string form. The bean then goes to the
     * main send path with setVisible true.
     */
    private void sendChatTextMessage(int message_type, String url, String content) {
        String tcontent= StringFilter.getInstance().matcher(content);
        final SessionMessageBean bean = new SessionMessageBean();
        bean.setMessage_main(1);
        bean.setMessage_type(message_type);
        bean.setMessage_session_id(chatID);
        bean.setMessage_content(tcontent);
        bean.setMessage_sn_ex(PhoneHelper.uuidCreate());
        bean.setMessage_pictures_url(url);
        bean.setMessage_sender_id(userid);
        bean.setIs_read(1);
        bean.setMessage_send_time(ServerTimeHelper.getInstance(getActivity().getApplicationContext()).getServerTimeInMillis());
        bean.setMessage_status(PhoneHelper.isNetworkOk(getActivity()) ? 1 : 2);
        final BeanUserInfoOneItem sender = new BeanUserInfoOneItem();
        sender.set_nickname(UserHelper.getNickname(getActivity()));
        sender.set_userid(userid);
        sender.setOnlineStatus("2");
        sender.setGame_level(GameClient.getInstance().getUser().getGamelevel() + "");
        sender.set_pic_for_user_avatar(UserHelper.getHeadUrl(getActivity()));
        sender.setWemeAccount(UserHelper.getWemeAccount(getActivity()));
        sender.set_weme_no(GameClient.getInstance().getUser().getPopularity() + "");
        sender.setUserIsManage(UserHelper.getUserIsManager(getActivity()));
        bean.setMessage_sender(sender);
        bean.setStr_message_sender(getStrSender(sender));
        sendChatTextMessage(bean, true, "");
    }

    /**
     * Assembles the JSON body by hand. An empty url falls back to the bean's picture url, and a
     * bean without a sender yields an empty string.
     */
    private String getStrMessage(SessionMessageBean msg, String message_status, String url) {
        StringBuffer sb = new StringBuffer();
        if (CharHelper.isEmpty(url)) {
            url = msg.getMessage_pictures_url();
        }
        if (msg != null && msg.getMessage_sender() != null) {
            String nick_name = msg.getMessage_sender().get_nickname();
            nick_name = CharHelper.reConvertSymbol(nick_name);
            sb.append("{\"message_sender\":{");
            sb.append("\"userid\":");
            sb.append("\"" + msg.getMessage_sender().get_userid() + "\",");
            sb.append("\"mac\":");
            sb.append("\"" + msg.getMessage_sender().get_userid() + "\",");
            sb.append("\"line_status\":");
            sb.append("\"" + msg.getMessage_sender().getOnlineStatus() + "\",");
            sb.append("\"last_online_time\":");
            sb.append("\"\",");
            sb.append("\"game_level\":");
            sb.append("\"" + msg.getMessage_sender().getGame_level() + "\",");
            sb.append("\"message_type\":");
            sb.append(msg.getMessage_type() + ",");
            sb.append("\"nickname\":");
            sb.append("\"" + nick_name + "\",");
            sb.append("\"weme_id\":");
            sb.append("\"" + msg.getMessage_sender().get_weme_id() + "\",");
            sb.append("\"user_is_manage\":");
            sb.append("\"" + msg.getMessage_sender().getUserIsManage() + "\",");
            sb.append("\"weme_no\":");
            sb.append("\"" + msg.getMessage_sender().get_weme_no() + "\",");
            sb.append("\"pic_for_user_avatar\":");
            sb.append("\"" + msg.getMessage_sender().get_pic_for_user_avatar() + "\",");
            sb.append("\"weme_account\":");
            sb.append("\"" + msg.getMessage_sender().getWemeAccount() + "\"");
            sb.append("},");
            sb.append("\"picture_url\":");
            sb.append("\"" + url + "\",");
            sb.append("\"receiver\":");
            // receiver_type 2 addresses session_leader; any other type addresses the session id.
            if (msg.getReceiver_type() == 2)
                sb.append("\"" + session_leader + "\",");
            else
                sb.append("\"" + msg.getMessage_session_id() + "\",");
            sb.append("\"receiver_type\":");
            sb.append(msg.getReceiver_type() + ",");
            sb.append("\"message_id\":");
            sb.append("\"" + msg.getMessage_id() + "\",");
            sb.append("\"img_height\":");
            sb.append(msg.getImgHeight() + ",");
            sb.append("\"message_content\":");
            // Three passes on the content: each backslash becomes &#092;, each quote gets a
            // backslash, then each & becomes &amp;. For example, a"b\ becomes a\"b&amp;#092;.
            String content = msg.getMessage_content().replaceAll("\\\\", "&#092;").replaceAll("\"", "\\\\\"").replaceAll("&", "&amp;");
            sb.append("\"" + content + "\",");
            sb.append("\"message_main\":");
            sb.append(msg.getMessage_main() + ",");
            sb.append("\"sender\":");
            sb.append("\"" + msg.getMessage_sender_id() + "\",");
            sb.append("\"send_time\":");
            sb.append(msg.getMessage_send_time() + ",");
            sb.append("\"message_sn\":");
            sb.append("\"" + msg.getMessage_sn_ex() + "\",");
            sb.append("\"is_read\":");
            sb.append("\"" + 1 + "\",");
            sb.append("\"img_width\":");
            sb.append(msg.getImgWidth() + ",");
            // message_type is written twice: as a number inside message_sender and as a quoted
            // string at the top level.
            sb.append("\"message_type\":");
            sb.append("\"" + msg.getMessage_type() + "\"");
            sb.append("}");
        }
        return sb.toString();
    }

    //让文本框获取焦点
    public void request_focus_edittext() {
        // Focus is re-enabled in touch mode before it is requested, so a tap focuses the box even
        // after an earlier clearFocus.
        mCallOtherEditText.setFocusableInTouchMode(true);
        mCallOtherEditText.setFocusable(true);
        mCallOtherEditText.requestFocus();
    }

    protected void checkLogin() {
        // When UserHelper reports no login, showNoLoginDialog asks the activity to show its login
        // dialog.
        if (!UserHelper.isLogin(mContext)) {
            showNoLoginDialog();
        }
    }

    /**
     * 询问用户是否登录
     */
    private void showNoLoginDialog() {
        getActivity().showDialog(153);
    }

    private void textMessageSendFailed(String messageSN) {
        // 如果发送失败，在数据库中做标记
        SessionMessageDao.sessionUpdateValusBySN(getActivity(), messageSN, "message_send_status", "2");
        // Reads the updated row back and prepares a new-message intent under the app-prefixed
        // action.
        SessionMessageBean msg = SessionMessageDao.getSessionMessage(getActivity(), messageSN);
        Intent mIntent = new Intent();
        mIntent.putExtra("key_chat_window_new_message", msg);
        mIntent.setAction(AppDefine.addPrefix(getActivity().getApplicationContext(), "define_broadcast_new_session_message"));
    }

    /**
     * String form of a sender profile, kept in str_message_sender. The receiver and setPropagandas
     * rebuild a profile from it with new BeanUserInfoOneItem(String). A null user gives an empty
     * string, and only the nickname passes through CharHelper.reConvertSymbol.
     */
    private String getStrSender(BeanUserInfoOneItem user) {
        StringBuffer sb = new StringBuffer();
        if (user != null) {
            sb.append("{");
            sb.append("\"userid\":");
            sb.append("\"" + user.get_userid() + "\",");
            String nick_name = user.get_nickname();
            nick_name = CharHelper.reConvertSymbol(nick_name);
            sb.append("\"nickname\":");
            sb.append("\"" + nick_name + "\",");
            sb.append("\"pic_for_user_avatar\":");
            sb.append("\"" + user.get_pic_for_user_avatar() + "\",");
            sb.append("\"line_status\":");
            sb.append("\"" + user.getOnlineStatus() + "\",");
            sb.append("\"game_level\":");
            sb.append("\"" + user.getGame_level() + "\",");
            sb.append("\"line_status\":");
            sb.append("\"" + user.getOnlineStatus() + "\",");
            sb.append("\"weme_id\":");
            sb.append("\"" + user.get_weme_id() + "\",");
            sb.append("\"weme_no\":");
            sb.append("\"" + user.get_weme_no() + "\",");
            sb.append("\"user_is_manage\":");
            sb.append("\"" + user.getUserIsManage() + "\",");
            sb.append("\"weme_account\":");
            sb.append("\"" + user.getWemeAccount() + "\"");
            sb.append("}");
        }
        return sb.toString();
    }

    private void sendBroadcast2SessionList() {
        Intent nIntent = new Intent();
        // Uses an app-prefixed action for the session list's last-message update.
        nIntent.setAction(AppDefine.addPrefix(getActivity().getApplicationContext(), "define_broadcast_session_fragment_update_last_message"));
        getActivity().sendBroadcast(nIntent);
    }

    /**
     * After every edit it chooses the send icon and the send-area background, and it sets the tag
     * that the send-area click reads: 1 when there is text, 2 when empty. The rect backgrounds are
     * used while the emoji panel is open.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable mEditable) {
            int background = Utils.getAttributeResourceId(mContext, mExpressionView.isShow() ? ResourceUtils.getResId(getActivity(), "attr", "wemeRightBottomButtonBackgroundRect")
                    : ResourceUtils.getResId(getActivity(), "attr", "wemeRightBottomButtonBackground"));
            // Blank text shows the send or attach icon depending on isBanPic.
            if (TextUtils.isEmpty(mEditable.toString().trim())) {
                iv_send.setImageResource(Utils.getAttributeResourceId(mContext,
                        isBanPic ? ResourceUtils.getResId(getActivity(), "attr", "wemeSessionSend") :
                                ResourceUtils.getResId(getActivity(), "attr", "autoSessionAttach")));
                iv_send.setColorFilter(Color.argb(0, 0, 0, 0));

            } else {
                iv_send.setImageResource(Utils.getAttributeResourceId(mContext, ResourceUtils.getResId(getActivity(), "attr", "wemeSessionSendActive")));
                background = Utils.getAttributeResourceId(mContext, mExpressionView.isShow() ? ResourceUtils.getResId(getActivity(), "attr", "wemeSessionSendBackgroundRect") :
                        ResourceUtils.getResId(getActivity(), "attr",
                                "wemeSessionSendBackground"));
                iv_send.setColorFilter(Color.argb(0, 0, 0, 0));

            }
            // The tag checks the untrimmed text, unlike the icon. For example, "  " shows the idle
            // icon but tags 1, and the click then sends nothing because the trimmed text is empty.
            send_area.setTag(TextUtils.isEmpty(mEditable) ? 2 : 1);
            send_area.setBackgroundResource(background);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            //nothing
        }
    };

    /**
     * 将重复用户id对应到具体的对象
     *
     * @param list 消息来源
     * @return 返回会话消息
     */
    private List<SessionMessageBean> convertSenderUser(List<SessionMessageBean> list) {
        // Returns a new list of the same message objects, each pointed at the shared profile in
        // mSenderUsers.
        List<SessionMessageBean> result = new ArrayList<SessionMessageBean>();

        for (SessionMessageBean message : list) {
            String sender_user_id = message.getMessage_sender_id();
            // A sender seen for the first time is cached from the message (and pushed to the user
            // cache with flag false), or from the local profile when it is the current user.
            if (!mSenderUsers.containsKey(sender_user_id)) {
                if (null != message.getMessage_sender()) {
                    if(sender_user_id.equals(UserHelper.getUserid(getActivity()))){
                        mSenderUsers.put(sender_user_id, UserHelper.getUser(getActivity()).toUserInfoOneItem());
                    }else {
                        mSenderUsers.put(sender_user_id, message.getMessage_sender());
                        CacheUserInfoListHelper.getInstance().updateUserInfo(getActivity(),
                                message.getMessage_sender(), false);
                    }

                }
            }
            // A new sender with no sender object is never cached, so such a message ends up with a
            // null sender.
            message.setMessage_sender(mSenderUsers.get(sender_user_id));
            result.add(message);
        }
        return result;
    }

    /**
     * Progress payload posted to UpdateProgressHandler: the row's message_sn_ex and its progress
     * value.
     */
    class ProgressInfo {
        public String messageSN;
        public int progress;
        public int position;
    }

    /**
     * Static, so it holds no reference to the fragment; the adapter is handed to handleMessageEx
     * by AvoidLeakHandler.
     */
    static class UpdateProgressHandler extends AvoidLeakHandler<SessionChatAdapter> {

        public UpdateProgressHandler(SessionChatAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void handleMessageEx(Message msg, SessionChatAdapter adapter) {
            if (adapter instanceof SessionChatAdapter) {
                // msg.obj must be a ProgressInfo.
                ProgressInfo info = (ProgressInfo) msg.obj;
                // Values above 100 are dropped: 100 is applied, 101 is ignored.
                if (info.progress <= 100) {
                    adapter.updateProgress(info.messageSN, info.progress);
                }
            }
        }
    }
}
