/*
 * Shows a ranking of friends by popularity for the current game and lets the user send a "mobai"
 * vote to a friend, at most three a day. onCreateView posts a request for the ranking, parses each
 * entry into a FriendRankBean, sorts the entries by pop in descending order and hands that same
 * list to MyAdapterForLvRank. The adapter lays out a header row, the top three, a blank divider
 * and then the rest. For each friend row it checks the local mobaiDayCount table, so a friend
 * already voted for today shows a disabled button. A click on the vote button checks today's count
 * and posts the vote. On success it raises the friend's pop by one, re-sorts the shared list in
 * place, refreshes the list and records the vote in mobaiDayCount.
 */
package com.lorvovia.sdk.home.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.ixtato.common.MessageConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsRankFragment extends Fragment implements AdapterView.OnItemClickListener {

    SimpleDateFormat sdf;
    Date date;
    /**
     * Today's date as yyyy/MM/dd, set once in onCreate and not refreshed afterwards; every
     * mobaiDayCount read and insert matches on this exact string, so votes are counted per
     * calendar day.
     */
    String dateStr;
    ListView lv_rank;
    MyAdapterForLvRank myAdapter;
    /**
     * Filled from GameClient in onCreateView and reused by the vote click handler inside the
     * adapter; userId also goes into the mobaiDayCount SQL there.
     */
    String userId;
    String gameId;
    /**
     * Filled by the ranking reply and passed to the adapter, so the fragment and the adapter's
     * list2 share one List; paixu returns its argument, so later reassignments of this field keep
     * that sharing.
     */
    List<FriendRankBean> list;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        date = new Date(System.currentTimeMillis());
        sdf = new SimpleDateFormat("yyyy/MM/dd");
        dateStr = sdf.format(date);
    }

    /**
     * The view is returned at once with no adapter; rows appear only when the success callback
     * below builds and sets one, so the list stays blank until the reply arrives.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加载布局文件
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View v = mInflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "friends_rank"), null);

        userId = String.valueOf(GameClient.getInstance().getUser().getId());
        gameId = String.valueOf(GameClient.getInstance().getGAME_ID());

        lv_rank = (ListView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "lv_rank"));
        // The ranking request carries the GET_EVENT_USERGAMEPOP message id and the game id.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mid", MessageConstant.GET_EVENT_USERGAMEPOP);
        map.put("gameId", gameId);

        LLog.v("dsadfadf", gameId + "::");
        // A fresh list per view creation, so a recreated view starts empty instead of appending to
        // an earlier ranking.
        list = new ArrayList<FriendRankBean>();

        // 获取好友人气排行数据
        HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map, new IHttpClientPost() {

            public void hcpoOk(String response) {


                LLog.d("aaaaaaaaaaaaaa", response);

                JSONObject rootObj;
                try {
                    rootObj = new JSONObject(response);
                    // A reply without a "list" array throws here; the catch only prints the trace
                    // and no adapter is set, so nothing is shown.
                    JSONArray ja = rootObj.getJSONArray("list");

                    FriendRankBean fb;
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject j = ja.getJSONObject(i);
                        fb = new FriendRankBean();

                        // Each getter throws JSONException on a missing key, and getInt also on a
                        // non-numeric value; one bad entry ends the loop, and the entries already
                        // added are never shown because the adapter lines are skipped.
                        String nick = j.getString("nickName");
                        String userId = String.valueOf(j.getInt("userId"));
                        String pop = String.valueOf(j.getInt("pop"));
                        String userGrade = String.valueOf(j.getInt("userGrade"));
                        String sex = String.valueOf(j.getInt("sex"));
                        String avatarImg = j.getString("avatarImg");

                        fb.setUserId(userId);
                        fb.setUserNick(nick);
                        // pop goes from int to String and back to int; popRank is stored as an int
                        // because paixu compares it numerically.
                        fb.setPopRank(Integer.valueOf(pop).intValue());
                        fb.setUserGrade(userGrade);
                        fb.setSex(sex);
                        fb.setAvatarImg(avatarImg);
                        list.add(fb);
                    }
                    //调用排序
                    list = paixu(list);

                    // Sorting before the adapter is built puts the highest pop at index 0, which
                    // getView shows as rank 1.
                    myAdapter = new MyAdapterForLvRank(list);
                    lv_rank.setAdapter(myAdapter);


                    LLog.d("bbbbbbbbbbbbb", list.size() + ":");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is only logged, so the ranking stays empty.
            public void hcpoError(String error) {

                LLog.d("aaaaaaaaaaaaaa", error);

            }


        });

        // Registered before the reply arrives; clicks only happen once the adapter has supplied
        // rows.
        lv_rank.setOnItemClickListener(this);
        return v;
    }

    // 按人气降序冒泡排序，通过交换字段值实现
    List<FriendRankBean> paixu(List<FriendRankBean> list) {
        // Only a strictly greater pop moves an entry up, so equal pops keep their order. Example
        // with pops [3,5,5]: the first pass swaps at j=0 and j=1, giving [5,5,3]; the second pass
        // compares 5 with 5 and leaves it. Because swapping copies values between beans, each list
        // slot keeps its bean object and the same list comes back.
        FriendRankBean fb_temp;
        for (int i = list.size() - 1; i > 0; i--) {//控制趟数
            for (int j = 0; j < i; j++) {//控制每一趟需要比较次数
                if (list.get(j + 1).getPopRank() > list.get(j).getPopRank()) {
                    // fb_temp holds the left bean's values so they survive being overwritten by
                    // the right bean's values in the next block.
                    fb_temp = new FriendRankBean();
                    fb_temp.setUserId(list.get(j).getUserId());

                    fb_temp.setUserNick(list.get(j).getUserNick());
                    fb_temp.setPopRank(list.get(j).getPopRank());
                    fb_temp.setGameId(list.get(j).getGameId());
                    fb_temp.setFlower(list.get(j).getFlower());
                    fb_temp.setUserGrade(list.get(j).getUserGrade());
                    fb_temp.setSex(list.get(j).getSex());

                    list.get(j).setUserId(list.get(j + 1).getUserId());
                    list.get(j).setUserNick(list.get(j + 1).getUserNick());
                    list.get(j).setPopRank(list.get(j + 1).getPopRank());
                    list.get(j).setGameId(list.get(j + 1).getGameId());
                    list.get(j).setFlower(list.get(j + 1).getFlower());
                    list.get(j).setUserGrade(list.get(j + 1).getUserGrade());
                    list.get(j).setSex(list.get(j + 1).getSex());

                    list.get(j + 1).setUserId(fb_temp.getUserId());
                    list.get(j + 1).setUserNick(fb_temp.getUserNick());
                    list.get(j + 1).setPopRank(fb_temp.getPopRank());
                    list.get(j + 1).setGameId(fb_temp.getGameId());
                    list.get(j + 1).setFlower(fb_temp.getFlower());
                    list.get(j + 1).setUserGrade(fb_temp.getUserGrade());
                    list.get(j + 1).setSex(fb_temp.getSex());
                }
            }
        }
        return list;
    }

    /**
     * Row positions and list indexes differ because of the inserted header rows: rows 1 to 3 use
     * index position-1, and rows from 5 on use index position-2.
     */
    class MyAdapterForLvRank extends BaseAdapter {
        List<FriendRankBean> list2 = new ArrayList<FriendRankBean>();

        public MyAdapterForLvRank(List<FriendRankBean> list) {
            // Keeps the caller's list itself, so in-place sorts done by the fragment show up after
            // notifyDataSetChanged.
            this.list2 = list;
        }

        // 位置0和4为分隔行，1~3为前三名，之后为其余好友
        public int getCount() {
            // Examples: 0 friends give 1 row (header only); 2 friends give 3 rows; 5 friends give
            // 7 rows: header, ranks 1 to 3, divider, ranks 4 and 5. With fewer than three friends
            // there is no divider row at position 4.
            return list2.size() < 3 ? list2.size() + 1 : list2.size() + 2;
        }

        public Object getItem(int position) {
            return list2.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is ignored; for positions 0
            // and 4 it is replaced by the divider layout.
            View v = View.inflate(getActivity(), ResourceUtils.getResId(getActivity(), "layout", "friends_rank_lvrank_item"), null);

            if (position == 0) {
                v = View.inflate(getActivity(), ResourceUtils.getResId(getActivity(), "layout", "friends_rank_divider"), null);
                TextView tv = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "tv_rank_listview_divider"));
                tv.setText("人气王");
            }

            if (position == 1 || position == 2 || position == 3) {
                Button btn_rankId = (Button) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "btn_rankId"));
                TextView tv_rank_username = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "tv_username"));
                TextView tv_rank_grade = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "tv_usergrade"));
                TextView tv_rank_pop = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "tv_popnum"));

                ImageButton ibtn_zan = (ImageButton) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "ibtn_zan"));
                ImageView igv_sex = (ImageView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "igv_sex"));

                if (position == 1 || position == 2 || position == 3) {
                    String rankId = String.valueOf(position);
                    // Row 1 shows the bean at index 0, the highest pop.
                    String username = list2.get(position - 1).getUserNick();
                    final String friendId = list2.get(position - 1).getUserId();
                    String grade = "Lv:" + list2.get(position - 1).getUserGrade();
                    String pop = "人气：" + list2.get(position - 1).getPopRank();
                    // Reads the fragment's list instead of list2; both refer to the same List, so
                    // this is the same bean.
                    String sex = list.get(position - 1).getSex();
                    // A sex value other than "1" or "0" leaves the image without a background set
                    // here.
                    if (sex.equals("1")) {
                        igv_sex.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "nu"));
                    }
                    if (sex.equals("0")) {
                        igv_sex.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "nan"));
                    }

                    // Each of the top three positions gets its own badge drawable.
                    if (position == 1) {
                        btn_rankId.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "yuan1"));
                    }
                    if (position == 2) {
                        btn_rankId.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "yuan2"));
                    }
                    if (position == 3) {
                        btn_rankId.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "yuan3"));
                    }


                    btn_rankId.setText(rankId);
                    tv_rank_username.setText(username);
                    tv_rank_grade.setText(grade);
                    tv_rank_pop.setText(pop);
                    // Wires this row's vote button; the listener captures position, not the bean.
                    click(position, ibtn_zan);

                    //检查mobaiDayCount表中今天是否已对该好友膜拜过，若是则禁用膜拜按钮
                    String sql_mobai_day_count = "select * from mobaiDayCount where day='" + dateStr + "' and fromUserId='" + UserHelper.getUserid(getActivity()) + "' and toUserId='" + friendId + "'";

                    // Any row for today, this user and this friend means a vote was already
                    // recorded, so the button gets the zan1 drawable and is disabled; the cursor
                    // is closed either way.
                    Cursor c_mobai_day = WemeDbHelper.db_select(getActivity(), sql_mobai_day_count);

                    if (c_mobai_day.getCount() > 0) {
                        ibtn_zan.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "zan1"));
                        ibtn_zan.setEnabled(false);
                    }
                    c_mobai_day.close();
                }


            }

            // The blank divider separates the top three from the rest and only exists when there
            // are at least three friends.
            if (position == 4) {
                v = View.inflate(getActivity(), ResourceUtils.getResId(getActivity(), "layout", "friends_rank_divider"), null);
                TextView tv = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "tv_rank_listview_divider"));
                tv.setText("");
            }

            if (position > 4) {
                Button btn_rankId = (Button) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "btn_rankId"));
                TextView tv_rank_username = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "tv_username"));
                TextView tv_rank_grade = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "tv_usergrade"));
                TextView tv_rank_pop = (TextView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "tv_popnum"));

                ImageButton ibtn_zan = (ImageButton) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "ibtn_zan"));
                ImageView igv_sex = (ImageView) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "igv_sex"));

                // Example: position 5 shows rank label 4 and reads index 3; position 6 shows rank
                // 5 and reads index 4.
                String rankId = String.valueOf(position - 1);
                String username = list2.get(position - 2).getUserNick();
                final String friendId = list2.get(position - 2).getUserId();
                String grade = "Lv:" + list2.get(position - 2).getUserGrade();
                String pop = "人气：" + list2.get(position - 2).getPopRank();
                String sex = list.get(position - 2).getSex();
                if (sex.equals("1")) {
                    igv_sex.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "nu"));
                }
                if (sex.equals("0")) {
                    igv_sex.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "nan"));
                }

                btn_rankId.setText(rankId);
                // Every row after the top three uses the yuan3 badge.
                btn_rankId.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "yuan3"));
                tv_rank_username.setText(username);
                tv_rank_grade.setText(grade);
                tv_rank_pop.setText(pop);
                click(position, ibtn_zan);

                //检查mobaiDayCount表中今天是否已对该好友膜拜过，若是则禁用膜拜按钮
                String sql_mobai_day_count = "select * from mobaiDayCount where day='" + dateStr + "' and fromUserId='" + UserHelper.getUserid(getActivity()) + "' and toUserId='" + friendId + "'";

                Cursor c_mobai_day = WemeDbHelper.db_select(getActivity(), sql_mobai_day_count);

                if (c_mobai_day.getCount() > 0) {
                    ibtn_zan.setBackgroundResource(ResourceUtils.getResId(getActivity(), "drawable", "zan1"));
                    ibtn_zan.setEnabled(false);
                }
                c_mobai_day.close();
            }


            return v;
        }

        /**
         * The list index is worked out again from position at click time and again when the reply
         * arrives, with the same offsets as getView.
         */
        void click(final int position, ImageButton btn_mobai) {


            btn_mobai.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("mid", MessageConstant.ADD_EVENT_USERGAMEPOP);
                    // Both stay null for positions 0 and 4, which getView never passes here.
                    String friendId = null;
                    String pop = null;
                    if (position > 4) {
                        friendId = list2.get(position - 2).getUserId();
                        pop = String.valueOf(list2.get(position - 2).getPopRank());

                    }
                    if (position == 1 || position == 2 || position == 3) {
                        friendId = list2.get(position - 1).getUserId();
                        pop = String.valueOf(list2.get(position - 1).getPopRank());
                    }
                    // userId here is the GameClient id set in onCreateView, and type is always
                    // "0".
                    map.put("userId", userId);
                    map.put("friendId", friendId);
                    map.put("type", "0");
                    map.put("gameId", gameId);
                    // pop is the friend's count before this vote; the local increment happens only
                    // after a successful reply.
                    map.put("pop", pop);

                    String sql = "select * from mobaiDayCount where day='" + dateStr + "' and fromUserId='" + userId + "'";
                    // The query counts every friend this user has worshipped today, not just this
                    // one. Three or more rows for today means the daily limit of three is reached,
                    // and the worship is not sent.
                    Cursor c = WemeDbHelper.db_select(getActivity(), sql);
                    int count = c.getCount();
                    c.close();
                    if (count > 2) {
                        Toast.makeText(getActivity(), "一天内最多对3人进行膜拜！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The reply may come after the user has left the fragment.
                    final Context context = getActivity().getApplicationContext();

                    HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map, new IHttpClientPost() {

                        public void hcpoOk(String response) {

                            JSONObject rootObj;
                            try {
                                rootObj = new JSONObject(response);
                                String result = rootObj.getString("result");

                                // Any result other than "1" is ignored: no toast, no local change
                                // and no row recorded.
                                if (result.equals("1")) {
                                    String friendId = null;

                                    if (position > 4) {
                                        // Example: pops [10,9,9] and a vote on row 3 (index 2)
                                        // make it 10; paixu then swaps at j=1 giving [10,10,9] and
                                        // leaves the equal pair at j=0, so the friend rises to
                                        // rank 2 but not above the equal top entry.
                                        int pop0 = list.get(position - 2).getPopRank();
                                        friendId = list.get(position - 2).getUserId();
                                        list.get(position - 2).setPopRank(pop0 + 1);
                                        //调用排序
                                        list = paixu(list);
                                        //刷新lvrank
                                        myAdapter.notifyDataSetChanged();


                                    }
                                    if (position == 1 || position == 2 || position == 3) {
                                        int pop0 = list.get(position - 1).getPopRank();
                                        friendId = list.get(position - 1).getUserId();
                                        list.get(position - 1).setPopRank(pop0 + 1);
                                        //调用排序
                                        list = paixu(list);
                                        //刷新lvrank
                                        myAdapter.notifyDataSetChanged();
                                    }


                                    /**
                                     * 更新mobaiDayCount表（记录每天每人对每人膜拜一次）
                                     */
                                    String sql_mobai_day_count = "insert into mobaiDayCount(day,fromUserId,toUserId) values('" + dateStr + "','" + userId + "','" + friendId + "')";
                                    // This insert is what the getView check and the daily count in
                                    // onClick read back; it uses the application context captured
                                    // before the request.
                                    WemeDbHelper.db_exec(context, sql_mobai_day_count);
                                    Toast.makeText(context, "膜拜成功！", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Only a failed request shows this toast; a JSON error in a reply is
                        // printed and shows nothing.
                        public void hcpoError(String error) {
                            Toast.makeText(context, "失败！", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        }
    }


    /**
     * Row clicks open an AlertDialog built with no title, message or buttons.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

}
