/*
 * Shows three collapsible sections of notices, complaints and interaction posts from local
 * database rows, lets the user submit a new suggestion, and syncs records from the server.
 * onCreate registers a receiver for four prefixed broadcast actions, onCreateView inflates the
 * layout, and onActivityCreated binds the views and click handlers. Server data goes from
 * BigEventGetDataFromSrv into BigEventDao on a background pool, and a broadcast then makes the
 * receiver re-query the DAO and refresh the adapters in place. refresh reads an unread bitmask
 * from the DAO to show section badges, and onDestroy unregisters the receiver.
 */
package com.lorvovia.sdk.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovia.sdk.activity.InteractWebActivity;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.change.adapter.InteractAdapter;
import com.lorvovia.sdk.change.bean.InteractBean;
import com.lorvovia.sdk.change.dao.BigEventDao;
import com.lorvovia.sdk.change.view.ListViewForScrollView;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.JSONUtils;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.ixtato.common.MessageConstant;
import com.ixtato.message.notice.NoticeBean;
import com.ixtato.message.notice.URLImageGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupFragment extends BaseMenuFragment {

    /**
     * Weak spinner dialog built in onCreateView; getdata's completion dismisses it only when it is
     * non-null and currently showing.
     */
    private Dialog progressDialog;
    private AdapterForListNotice adapterForListNotice;
    /**
     * Adapter for the complaint list; the receiver creates it on the first update and afterwards
     * only calls notifyDataSetChanged on it.
     */
    private InteractAdapter adapterForListPlan;
    /**
     * Input and submit button of the most recently opened suggestion dialog; both are reassigned
     * every time the dialog opens, and the submit callbacks read these fields rather than locals.
     */
    private EditText et_ask;
    private Button btn_asktijiao;
    /**
     * Root inflated in onCreateView; onActivityCreated looks up every child view from it, so it
     * must already exist there.
     */
    private View view;
    private View headView;
    private ImageView headImg;
    private TextView headTex;
    /**
     * 公告 按钮。
     */
    private View ibtn_notice;
    /**
     * 投诉 按钮。
     */
    private View ibtn_plan;
    /**
     * 互动 按钮。
     */
    private View ibtn_interact;
    /**
     * 公告列表。
     */
    private ListViewForScrollView lv_notice;
    /**
     * 投诉列表。
     */
    private ListViewForScrollView lv_plan;
    /**
     * 互动列表。
     */
    private ListViewForScrollView lv_interact;
    /**
     * 投诉、建议 窗口。
     */
    private RelativeLayout rlout_plan;
    /**
     * Unread badges for the three sections; refresh hides all three and then re-shows them from
     * the DAO bitmask.
     */
    private ImageView imgv_notice_tishi;
    private ImageView imgv_plan_tishi;
    private ImageView imgv_interact_tishi;
    /**
     * 公告列表展开状态 1打开，0 为关闭。
     */
    private int flag_notice = 0;
    /**
     * 投诉列表展开状态 1打开，0 为关闭。
     */
    private int flag_plan = 0;
    /**
     * Backing list handed to the notice adapter, which keeps this reference, so the receiver
     * clears and refills this same instance and then only has to call notifyDataSetChanged.
     */
    private List<NoticeBean> list_notice = new ArrayList<NoticeBean>();
    /**
     * Refilled in place like list_notice; item clicks index into it by position, so it must match
     * the rows the ListView shows.
     */
    private List<InteractBean> list_plan = new ArrayList<InteractBean>();
    private List<InteractBean> list_interact = new ArrayList<InteractBean>();
    /**
     * Adapter for the interaction list, created lazily by the receiver; the interaction item click
     * calls notifyDataSetChanged on it.
     */
    private InteractAdapter mInteractAdapter = null;
    private boolean flag_interact = false;
    /**
     * Static, so the last unread bitmask read by refresh is shared by every instance of this
     * fragment.
     */
    private static int mUnread_flag = 0;
    private boolean isRequest = true;

    /**
     * Handles the four prefixed actions registered in initBroadcast by re-reading the matching
     * lists from BigEventDao. A null query result leaves the list empty after the clear, and the
     * first update for each list creates and attaches its adapter.
     */
    private BroadcastReceiver mUpdateDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Action names go through AppDefine.addPrefix both here and at registration, so
            // senders must build them the same way or the action will not match.
            if (AppDefine.addPrefix(context, "define_broadcast_update_notice_data").equals(
                    intent.getAction())) {
                list_notice.clear();
                List<NoticeBean> list_tmp = BigEventDao.query_notice(getActivity());
                if (list_tmp != null) {
                    list_notice.addAll(list_tmp);
                }
                if (adapterForListNotice == null) {
                    adapterForListNotice = new AdapterForListNotice(list_notice);
                    lv_notice.setAdapter(adapterForListNotice);
                } else {
                    adapterForListNotice.notifyDataSetChanged();
                }
            } else if (AppDefine.addPrefix(context, "define_broadcast_update_interact_data").equals(intent.getAction())) {
                list_interact.clear();
                List<InteractBean> list_tmp = BigEventDao.query_interact(context);
                if (list_tmp != null) {
                    list_interact.addAll(list_tmp);
                }

                if (mInteractAdapter == null) {
                    mInteractAdapter = new InteractAdapter(getActivity(), list_interact);
                    lv_interact.setAdapter(mInteractAdapter);
                } else {
                    mInteractAdapter.notifyDataSetChanged();
                }

                list_plan.clear();
                List<InteractBean> tousu_tmp = BigEventDao.query_plan(getActivity());
                if (tousu_tmp != null) {
                    list_plan.addAll(tousu_tmp);
                }
                if (adapterForListPlan == null) {
                    adapterForListPlan = new InteractAdapter(getActivity(), list_plan);
                    lv_plan.setAdapter(adapterForListPlan);
                } else {
                    adapterForListPlan.notifyDataSetChanged();
                }
            } else if (AppDefine.addPrefix(context, "define_broadcast_update_plan_data").equals(intent.getAction())) {
                list_plan.clear();
                List<InteractBean> tousu_tmp = BigEventDao.query_plan(getActivity());
                if (tousu_tmp != null) {
                    list_plan.addAll(tousu_tmp);
                }
                if (adapterForListPlan == null) {
                    adapterForListPlan = new InteractAdapter(getActivity(), list_plan);
                    lv_plan.setAdapter(adapterForListPlan);
                } else {
                    adapterForListPlan.notifyDataSetChanged();
                }
            } else if (AppDefine.addPrefix(context, "define_broadcast_load_data_finished").equals(intent.getAction())) {
                refresh();
            }
        }
    };

    /**
     * Registers on the host activity rather than the fragment, so onDestroy must unregister
     * through the same activity.
     */
    private void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppDefine.addPrefix(getActivity(),
                "define_broadcast_update_notice_data"));
        filter.addAction(AppDefine.addPrefix(getActivity(),
                "define_broadcast_update_plan_data"));
        filter.addAction(AppDefine.addPrefix(getActivity(),
                "define_broadcast_update_interact_data"));
        filter.addAction(AppDefine.addPrefix(getActivity(),
                "define_broadcast_load_data_finished"));
        getActivity().registerReceiver(mUpdateDataReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LLog.e(GroupFragment.class.getSimpleName(), "onCreate  onCreate ....");

        // Registration happens before super.onCreate and before any view exists; the list branches
        // of the receiver use ListViews that onActivityCreated binds.
        initBroadcast();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(
                ResourceUtils.getResId(getActivity(), "layout", "bigevent_fragment"), container,false);
        
        // Created on each view inflation; getdata dismisses it when the server load completes.
        progressDialog = c_my_dialog.getWeakSpinnerDialog(getActivity());
        LLog.d("oncreateview", "groupfragment oncreateview");
        return view;
    }

    /**
     * The open and close helpers change a section's visibility and its flag together; the click
     * handlers read only the flags, so the two must stay in step.
     */
    void notice_close() {
        lv_notice.setVisibility(View.GONE);
        flag_notice = 0;
    }

    void notice_open() {
        lv_notice.setVisibility(View.VISIBLE);
        flag_notice = 1;
    }

    /**
     * The complaint section also toggles rlout_plan, the row that opens the submit dialog, so that
     * entry is visible only while the complaint list is expanded.
     */
    void plan_close() {
        rlout_plan.setVisibility(View.GONE);
        lv_plan.setVisibility(View.GONE);
        flag_plan = 0;
    }

    void interact_close() {
        lv_interact.setVisibility(View.GONE);
        flag_interact = false;
    }

    void interact_open() {
        lv_interact.setVisibility(View.VISIBLE);
        flag_interact = true;
    }

    void plan_open() {
        rlout_plan.setVisibility(View.VISIBLE);
        lv_plan.setVisibility(View.VISIBLE);
        flag_plan = 1;
    }

    // 界面初始化完成
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LLog.e(GroupFragment.class.getSimpleName(), "onActivityCreated  onActivityCreated ....");

        // Views are resolved by resource name through ResourceUtils, so these string names must
        // match the ids in the bigevent_fragment layout.
        ibtn_notice = view.findViewById(ResourceUtils.getResId(getActivity(), "id", "ibtn_notice_xiala"));
        ibtn_plan = view.findViewById(ResourceUtils.getResId(getActivity(), "id", "ibtn_plan_xiala"));
        ibtn_interact = view.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "ibtn_public_xiala"));

        lv_notice = (ListViewForScrollView) view.findViewById(ResourceUtils.getResId(
                getActivity(), "id", "lv_notice"));
        lv_plan = (ListViewForScrollView) view.findViewById(ResourceUtils.getResId(
                getActivity(), "id", "lv_plan"));
        lv_interact = (ListViewForScrollView) view.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "lv_public"));

        rlout_plan = (RelativeLayout) view.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "rl_plan"));

        imgv_notice_tishi = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "imgv_notice_tishi"));
        imgv_plan_tishi = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "imgv_plan_tishi"));
        imgv_interact_tishi = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "imgv_public_tishi"));

        // Accordion behaviour: opening any section closes whichever other section is open, so at
        // most one of the three is expanded through these buttons; tapping an open section
        // collapses it.
        ibtn_notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_notice == 0) {
                    notice_open();

                    if (flag_plan == 1) {
                        plan_close();
                    }

                    if (flag_interact) {
                        interact_close();
                    }
                } else if (flag_notice == 1) {
                    notice_close();
                }
            }
        });

        // Same accordion rule for the complaint section, checking the notice and interaction flags
        // before opening.
        ibtn_plan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_plan == 0) {
                    plan_open();

                    if (flag_notice == 1) {
                        notice_close();
                    }

                    if (flag_interact) {
                        interact_close();
                    }
                } else if (flag_plan == 1) {
                    plan_close();
                }
            }
        });

        // Same rule for the interaction section, whose state is a boolean rather than 0 or 1.
        ibtn_interact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag_interact) {
                    interact_open();
                    if (flag_notice == 1) {
                        notice_close();
                    }
                    if (flag_plan == 1) {
                        plan_close();
                    }
                } else if (flag_interact) {
                    interact_close();
                }
            }
        });

        /** 互动列表点击事件 */
        lv_interact.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list_interact directly, which lines up with the rows because
                // the adapter was built on this list.
                InteractBean pb = list_interact.get(position);
                String uuid = pb.getUuid().trim();

                Intent intent = new Intent(getActivity(), InteractWebActivity.class);
                // type tells InteractWebActivity which list the id came from; this fragment passes
                // 0 for complaints, 1 for interactions and 2 for notices.
                intent.putExtra("type", 1);
                intent.putExtra("id", uuid);

                // First open only: marks the row read in memory and in the database, then refresh
                // re-reads the unread bitmask so the section badge can disappear.
                if ("0".equals(pb.getIsRead())) {
                    pb.setIsRead("1");
                    BigEventDao.interact_UpdateReadTag(getActivity(), pb);
                    refresh();
                }
                
                // The read count grows on every open, not just the first, and is saved before the
                // detail screen starts.
                pb.addReadNum();
                BigEventDao.interact_UpdateReadNum(getActivity(), pb);
                
                WindowHelper.enterNextActivity(getActivity(), intent);
                // Redraws the rows so the new read state and count show when the user returns.
                mInteractAdapter.notifyDataSetChanged();
            }
        });

        /** 公告列表点击事件 */
        lv_notice.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Notices track no read count; only the read tag changes, and the adapter is
                // notified at once so the row's new icon hides.
                NoticeBean nb = list_notice.get(position);
                String noticeId = nb.getNoticeId().trim();
                if ("0".equals(nb.getIsRead())) {
                   BigEventDao.notice_UpdateReadTag(getActivity(), nb);
                   nb.setIsRead("1");
                   adapterForListNotice.notifyDataSetChanged();
                   refresh();
                }
                Intent intent = new Intent(getActivity(), InteractWebActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", noticeId);
                WindowHelper.enterNextActivity(getActivity(), intent);
            }
        });
        /** 投诉、建议 */
        lv_plan.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Mirrors the interaction click but passes type 0 and redraws adapterForListPlan.
                InteractBean pb = list_plan.get(position);
                String uuid = pb.getUuid().trim();
                Intent intent = new Intent(getActivity(), InteractWebActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("id", uuid);
                
                if ("0".equals(pb.getIsRead())) {
                    pb.setIsRead("1");
                    BigEventDao.interact_UpdateReadTag(getActivity(), pb);
                    refresh();
                }
                
                pb.addReadNum();
                BigEventDao.interact_UpdateReadNum(getActivity(), pb);
                WindowHelper.enterNextActivity(getActivity(), intent);
                adapterForListPlan.notifyDataSetChanged();
            }
        });

        /** 提交事件 */
        rlout_plan.setOnClickListener(new OnClickListener() {
            // Caps the suggestion text at 148 characters through a LengthFilter, so input beyond
            // that is cut off as it is typed.
            private final int MAXLENGTH = 148;

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // A fresh AlertDialog and layout are built on every tap; the dialog reference is
                // final so the close button and the HTTP callback can dismiss this instance.
                Builder builder = new AlertDialog.Builder(getActivity());
                final android.app.AlertDialog dialog = builder.create();

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View askView = inflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "ask2"), null);
                et_ask = (EditText) askView.findViewById(ResourceUtils.getResId(getActivity(), "id", "edt_ask"));

                InputFilter[] filters = { new LengthFilter(MAXLENGTH) };
                et_ask.setFilters(filters);
                btn_asktijiao=(Button) askView.findViewById(ResourceUtils.getResId(getActivity(), "id", "btn_tijiao"));
                ImageView btn_askclose= (ImageView) askView.findViewById(ResourceUtils.getResId(getActivity(), "id", "btn_close"));

                btn_asktijiao.setOnClickListener( new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Whitespace-only input trims to empty and only shows a toast, so no
                        // request is sent.
                        String content=et_ask.getText().toString().trim();
                        if(content.equals("")){
                            Toast.makeText(getActivity(), "请输入内容...", Toast.LENGTH_LONG).show();
                        }else{
                            // Disabled before the request so repeated taps cannot send duplicates;
                            // only the error path turns it back on.
                            btn_asktijiao.setEnabled(false);
                            final InteractBean bean = new InteractBean();
                            bean.setContent(content);
                            // A new uuid is generated on the client; the same value is sent as
                            // indexid and kept on the bean that is saved locally.
                            bean.setUuid(PhoneHelper.uuidCreate());
                            bean.setGameId("" + GameClient.getInstance().getGAME_ID());
                            bean.setNickname(UserHelper.getNickname(getActivity()));
                            bean.setPubdate(ServerTimeHelper.getInstance(getActivity()).getServerTimeInMillis());
                            bean.setUserid(UserHelper.getWemeAccount(getActivity()));

                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("mid", MessageConstant.SUGGEST_ADD);
                            map.put("indexid", bean.getUuid());
                            map.put("askUser", bean.getNickname());
                            map.put("userid", bean.getUserid());
                            map.put("gameId", bean.getGameId());
                            map.put("suggest", bean.getContent());
                            HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map,
                                    new IHttpClientPost() {
                                        @Override
                                        public void hcpoOk(String response) {
                                            // The dialog closes on any server reply; when result
                                            // is not "0" nothing is saved and no toast is shown,
                                            // while a JSON parse error shows the failure toast.
                                            dialog.dismiss();
                                            try {
                                                JSONObject json = new JSONObject(response);
                                                String result = json.getString("result");
                                                if (!TextUtils.isEmpty(result) && "0".equals(result)) {
                                                    // Own submissions are stored already read, so they
                                                    // add no unread badge, and the plan broadcast makes
                                                    // the receiver reload the complaint list with the
                                                    // new row.
                                                    bean.setIsRead("1");
                                                    BigEventDao.saveInteractToDB(getActivity(), bean);
                                                    getActivity().sendBroadcast(
                                                            new Intent(AppDefine.addPrefix(getActivity(),
                                                                    "define_broadcast_update_plan_data")));
                                                    Toast.makeText(getActivity(), "提交成功！", Toast.LENGTH_LONG).show();
                                                }
                                            } catch (JSONException e) {
                                                Toast.makeText(getActivity(), "提交提问失败！", Toast.LENGTH_LONG).show();
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void hcpoError(String error) {
                                            LLog.d("aaaaaaaaaaaaaaaaaaaaa", error);
                                            // Re-enables submit so the user can retry from the
                                            // dialog, which stays open on this path.
                                            btn_asktijiao.setEnabled(true);
                                            Toast.makeText(getActivity(), "提交提问失败！", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        }
                    }
                });

                btn_askclose.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                
                // show() comes before setContentView because an AlertDialog from create() installs
                // its own layout when first shown, which would replace askView if it were set
                // earlier.
                dialog.show();
                dialog.setContentView(askView);
               dialog.setCanceledOnTouchOutside(false);
               //半透明窗口
               dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
               LayoutParams attr=dialog.getWindow().getAttributes();
               attr.dimAmount=0.3f;
               attr.flags=attr.flags|WindowManager.LayoutParams.FLAG_DIM_BEHIND;
               dialog.getWindow().setAttributes(attr);
            }
        });

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity() still returns the host used in
        // initBroadcast.
        unRegisterBroadcast();
        super.onDestroy();
    }

    private void unRegisterBroadcast() {
        getActivity().unregisterReceiver(mUpdateDataReceiver);
        mUpdateDataReceiver.clearAbortBroadcast();
        mUpdateDataReceiver = null;
    }

    @Override
    protected void loadServerData(final ILoadServerDataListener listener) {
        // Delegates to getdata, so the one-shot and network checks there decide whether any
        // request is made.
        getdata();
        LLog.d("loadserverdata", "loadserverdata");      
    }
        
    /**
     * Hides all three badges first so a cleared bit also clears its badge, then shows them from
     * the bitmask BigEventDao returns.
     */
    void refresh() {
        imgv_notice_tishi.setVisibility(View.GONE);
        imgv_plan_tishi.setVisibility(View.GONE);
        imgv_interact_tishi.setVisibility(View.GONE);
        
        mUnread_flag = BigEventDao.getBigEventReadTag(getActivity());        

        // Bit 0x1 drives the notice badge and bit 0x10 the interaction badge: a value of 0x11
        // shows both, 0x10 shows only the interaction badge, and imgv_plan_tishi stays hidden here
        // whatever the value.
        if ((mUnread_flag & 0x1) > 0) {
            imgv_notice_tishi.setVisibility(View.VISIBLE);
        }

        if ((mUnread_flag & 0x10) > 0) {
            imgv_interact_tishi.setVisibility(View.VISIBLE);
        }
    }
    
    void getdata() {
        // This is a one-shot guard. Only the first call made while the network is up sends a
        // request, and nothing shown resets isRequest, so later loadServerData calls do nothing.
        if (isRequest && PhoneHelper.isNetworkOk(getActivity())) {
            isRequest = false;
            // isbeat is false here, so this request always sends isBeat as "no".
            BigEventGetDataFromSrv(getActivity(), false, new LoadDataCallBack() {

                @Override
                public void onComplete() {
                    // runOnUiThread makes refresh and the dialog dismiss touch views on the UI
                    // thread whichever thread delivers onComplete.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                           refresh();       
                           if (progressDialog != null && progressDialog.isShowing()) {
                               progressDialog.dismiss();
                           }
                        }
                    });
                }
            });
        }
    }

    /**
     * Static and needs only a Context, so it can sync without this fragment; the fragment passes
     * its activity and a callback.
     */
    public static void BigEventGetDataFromSrv(final Context context, boolean isbeat,
            final LoadDataCallBack cb) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (PhoneHelper.isNetworkOk(context)) {
            map.put("mid", MessageConstant.SUGGEST_BEAT_KONGLONG);
            // isBeat is "yes" only when isbeat is true and an earlier reply has set
            // has_get_event_data_from_srv: true with the flag unset gives false and "no", true
            // with it set gives "yes", and false always gives "no".
            map.put("isBeat", ((!PreferencesUtils.getBooleanValue(context,
                    "has_get_event_data_from_srv", false) && isbeat) ? false : isbeat) ? "yes" : "no");
            map.put("gameId", GameClient.getInstance().getGAME_ID());
            map.put("userid", UserHelper.getWemeAccount(context));
            HttpClientEx.hcSynchPost(UrlHelper.GetServerUrl(), map, new IHttpClientPost() {

                @Override
                public void hcpoOk(String response) {
                    try {
                        JSONObject root = new JSONObject(response);
                        // The flag is set as soon as the reply parses as JSON, before the notice
                        // and suggest sections are read, so it stays true even if a later field is
                        // missing.
                        PreferencesUtils.setBoolean(context, "has_get_event_data_from_srv", true);
                        LLog.d("SUGGEST_BEAT_KONGLONG", response);

                        // root.getString throws when the key is absent, which jumps to the catch
                        // and skips the suggest section too; a null from getJSONByString skips
                        // only this section.
                        JSONObject json = JSONUtils.getJSONByString(root.getString("notice"));

                        if (json != null) {
                            int nums = json.getInt("total");
                            // Rows are processed only when total is above zero; the loop then runs
                            // over the list array's own length, not over total.
                            if (nums > 0) {
                                final List<NoticeBean> updateList = new ArrayList<NoticeBean>();
                                final List<NoticeBean> delList = new ArrayList<NoticeBean>();
                                JSONArray jsonArray = json.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject j = jsonArray.getJSONObject(i);
                                    NoticeBean bean = new NoticeBean(j);
                                    // Records whose isDelete is "0" are removed locally by notice
                                    // id, and every other value, an empty string included, is
                                    // saved.
                                    if (!bean.getIsDelete().isEmpty()
                                            && bean.getIsDelete().equals("0")) {
                                        delList.add(bean);
                                    } else {
                                        updateList.add(bean);
                                    }
                                }
                                // Database writes and the broadcast run as a task on the
                                // TaskManager pool, so this callback does not wait for them;
                                // inside the task the broadcast follows every save and delete, so
                                // the receiver re-queries written data.
                                if (updateList.size() > 0 || delList.size() > 0) {
                                    TaskManager.getInstance().getSingleThreadPool().execute(new Runnable() {
                                        
                                        @Override
                                        public void run() {
                                            for (NoticeBean bean : updateList) {
                                                BigEventDao.saveNoticeToDB(context, bean);
                                            }

                                            for (NoticeBean bean : delList) {
                                                BigEventDao.notice_deleteById(context, bean.getNoticeId());
                                            }
                                            
                                            context.sendBroadcast(new Intent(AppDefine.addPrefix(context,
                                                    "define_broadcast_update_notice_data")));
                                        }
                                    });
                                }
                            }
                        }

                        // Same parse, partition and background write as the notice section, but
                        // for InteractBean rows deleted by uuid and followed by the interact
                        // broadcast, which also reloads the complaint list.
                        json = JSONUtils.getJSONByString(root.getString("suggest"));
                        if (json != null) {
                            int nums = json.getInt("total");
                            if (nums > 0) {
                                final List<InteractBean> updateList = new ArrayList<InteractBean>();
                                final List<InteractBean> delList = new ArrayList<InteractBean>();
                                JSONArray jsonArray = json.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject j = jsonArray.getJSONObject(i);
                                    InteractBean bean = new InteractBean(j);
                                    LLog.i("SUGGEST_BEAT_KONGLONG", bean.toString());

                                    if (!bean.getIsDelete().isEmpty() && bean.getIsDelete().equals("0")) {
                                        delList.add(bean);
                                    } else {
                                        updateList.add(bean);
                                    }
                                }

                                if (updateList.size() > 0 || delList.size() > 0) {
                                    TaskManager.getInstance().getSingleThreadPool().execute(new Runnable() {

                                        @Override
                                        public void run() {
                                            for (InteractBean bean : updateList) {
                                                BigEventDao.saveInteractToDB(context, bean);
                                            }

                                            for (InteractBean bean : delList) {
                                                BigEventDao.Interact_deleteById(context, bean.getUuid());
                                            }
                                            
                                            context.sendBroadcast(new Intent(AppDefine.addPrefix(context,
                                                    "define_broadcast_update_interact_data")));
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error stops processing at that point; any notice task already
                        // queued still runs, and execution continues to the callback below.
                        e.printStackTrace();
                    }

                    // The callback runs after both success and error. It never runs when the
                    // network check above fails, so getdata checks the network before it clears
                    // isRequest.
                    if (cb != null) {
                        cb.onComplete();
                    }
                }

                @Override
                public void hcpoError(String error) {
                    // Request errors also complete the callback, so getdata still refreshes badges
                    // and dismisses the spinner, while isRequest stays false.
                    if (cb != null) {
                        cb.onComplete();
                    }
                }

            });
        }
    }

    /**
     * Completion hook for BigEventGetDataFromSrv, called after either a reply or an error once the
     * network check has passed.
     */
    public interface LoadDataCallBack {
        void onComplete();
    }

    /**
     * Adapter for the notice list that keeps the given list reference, so in-place refills of
     * list_notice show after notifyDataSetChanged.
     */
    class AdapterForListNotice extends BaseAdapter {

        List<NoticeBean> list;

        public AdapterForListNotice(List<NoticeBean> list) {
            this.list = list;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids change when rows are added or removed
            // above it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // For a non-empty list the row is convertView when one is given, otherwise
            // notice_list_item inflated from the application context.
            View v = null;
            if (list.size() > 0) {
                if (convertView == null) {
                    v = View.inflate(getActivity().getApplicationContext(),
                            ResourceUtils.getResId(getActivity(), "layout", "notice_list_item"), null);
                } else {
                    v = convertView;
                }

                TextView tv_notice_content = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(),
                        "id", "tv_notice_content"));
                TextView tv_notice_time = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(),
                        "id", "tv_notice_time"));
                ImageView imgv_notice_item_new_icon = (ImageView) v.findViewById(ResourceUtils.getResId(
                        getActivity(), "id", "imgv_notice_new_icon"));

                NoticeBean nb = list.get(position);
                String content = nb.getNoticeName().toString();
                String isNew = nb.getIsRead().toString();
                String ntime = nb.getPubdate() + "";

                // The new icon is hidden for isRead "1" and shown for "0"; any other value leaves
                // a recycled row's icon as it was.
                if (isNew.equals("1")) {
                    imgv_notice_item_new_icon.setVisibility(View.INVISIBLE);
                }

                if (isNew.equals("0")) {
                    imgv_notice_item_new_icon.setVisibility(View.VISIBLE);
                }

                // Notice names are rendered as HTML, with URLImageGetter supplying images for any
                // img tags into this TextView.
                tv_notice_content.setText(
                        Html.fromHtml(content, new URLImageGetter(getActivity(), tv_notice_content), null));
                // pubdate is turned into a string and back into a Long, so it must be numeric or
                // Long.valueOf throws NumberFormatException.
                tv_notice_time.setText(ServerTimeHelper.changeTime(Long.valueOf(ntime)));
            }
            // Builds a fresh row with fixed placeholder text when the list is empty.
            if (list.size() == 0) {
                v = View.inflate(getActivity().getApplicationContext(),
                        ResourceUtils.getResId(getActivity(), "layout", "notice_list_item"), null);
                ((TextView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "tv_notice_content")))
                        .setText("暂无公告！");
            }
            return v;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, as does an empty one.
            return list == null ? 0 : list.size();
        }

    }
}
