/*
 * Adapts a list of user records to list rows; subclasses build each row in makeView and redraw one
 * in updateUserInfo. The flag word holds display options and picks which local broadcasts to hear.
 * The receiver is registered in the constructor and removed by removeAutoUpdateInfoReceiver or
 * finalize. getView remembers the list container and stamps each row's holder with its user id,
 * which updateListviewUserInfo uses to refresh the visible rows of one user.
 */
package com.lorvovia.sdk.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * @exclude
 */
public abstract class UserAdapter extends BaseAdapter {

    /**
     * SHOW_ bits 1 to 16 and SHOW_TYPE_FRIEND (128) are read by subclasses from showType;
     * AUTO_UPDATE_ATTENT (32) and AUTO_UPDATE_INFO (64) pick broadcasts. SHOW_ALL is 31 and leaves
     * out SHOW_TYPE_FRIEND; AUTO_UPDATE_ALL is 96.
     */
    public static final int SHOW_HEAD_STATUS = 1;
    public static final int SHOW_GENDER = 1 << 1;
    public static final int SHOW_ONLINE = 1 << 2;
    public static final int SHOW_EXTRA = 1 << 3;
    public static final int SHOW_ATTENT_BUTTON = 1 << 4;
    public static final int SHOW_TYPE_FRIEND = 1<<7;
    public static final int AUTO_UPDATE_INFO = 1 << 6;
    public static final int AUTO_UPDATE_ATTENT = 1 << 5;
    public static final int AUTO_UPDATE_ALL = AUTO_UPDATE_INFO | AUTO_UPDATE_ATTENT ;
    public static final int SHOW_ALL = SHOW_HEAD_STATUS | SHOW_GENDER
            | SHOW_ONLINE | SHOW_EXTRA | SHOW_ATTENT_BUTTON;

    protected Context context;
    protected int showType;

    private List<? extends BeanUserInfoOneItem> datas;

    public UserAdapter(Context context,
            List<? extends BeanUserInfoOneItem> datas, int flag) {
        super();
        this.datas = datas;
        this.context = context;
        this.showType = flag;

        IntentFilter filter = new IntentFilter();
        // An AND with a positive one-bit mask gives 0 or the bit, so > 0 means set. onReceive acts
        // only on the friend-update action.
        if((showType & AUTO_UPDATE_INFO) > 0){
            filter.addAction(AppDefine.addPrefix(context, "define_activity_broadcast_action_svr_2_myself"));
        }
        if((showType & AUTO_UPDATE_ATTENT) >0) {
            filter.addAction("WEME_FRIEND_UPDATE");
        }
        // The receiver field is initialised before this constructor body runs, so it is non-null
        // here; with neither update bit set the filter has no actions and nothing is delivered.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,filter);
    }

    public void removeAutoUpdateInfoReceiver(){
        if(receiver != null && context != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    protected void finalize() throws Throwable {
        removeAutoUpdateInfoReceiver();
        LLog.e(TAG,"finalize=======================================================================" + context);
        super.finalize();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Replaces the list reference only; observers are not notified.
     */
    public void setDatas(List<BeanUserInfoOneItem> datas) {
        this.datas = datas;
    }

    @Override
    public BeanUserInfoOneItem getItem(int position) {
        // A null list gives null; a position outside the list makes List.get throw.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * userId is written by getView and compared by updateListviewUserInfo; a row takes part only
     * if makeView sets one of these as its tag.
     */
    protected class UserViewHolder{
        private String userId;
        
    }

    public abstract View makeView(Context context, int position, View convertView,
            ViewGroup parent);

    private static final String TAG = UserAdapter.class.getSimpleName();
    /**
     * Only the first parent passed to getView is kept.
     */
    protected ViewGroup viewGroup;//列表容器，用于刷新指定用户信息
    /**
     * 更新用户信息，子类需要重写
     * @param holder
     * @param userObject
     */
    protected abstract void updateUserInfo(UserViewHolder holder, BeanUserInfoOneItem userObject);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(viewGroup == null)
            viewGroup = parent;
        View rowView = makeView(context, position, convertView, parent);
        if(rowView != null){
            Object tag = rowView.getTag();
            if(tag instanceof UserViewHolder){
                UserViewHolder uv = (UserViewHolder) tag;
                // The item at position must exist, since get_userid is called on it directly.
                uv.userId = getItem(position).get_userid();
                TextView attent = (TextView) rowView.findViewById(ResourceUtils.getResId(context, "id", "weme_user_attent_tex"));
            }
        }

        return rowView;
    }

    /**刷新列表指定用户信息
     * @param userId 更新指定用户
     */
    public void updateListviewUserInfo(String userId){
        // Scans only the container's current children, the rows on screen. The cached record is
        // fetched once, and every row whose holder matches userId is redrawn. Nothing happens
        // before the first getView or when the cache returns null.
        if(viewGroup != null){
            int visiblecounts = viewGroup.getChildCount();
            BeanUserInfoOneItem newUserObject = CacheUserInfoListHelper.getInstance().getUserInfo(context, userId);
            for(int i=0 ;i < visiblecounts;i++) {
                View v = viewGroup.getChildAt(i);
                if(v != null){
                    Object tag = v.getTag();
                    if(tag instanceof UserViewHolder){
                        UserViewHolder uv = (UserViewHolder) tag;
                        if(uv !=null && uv.userId.equals(userId)){
                            //刷新指定用户信息
                            if(newUserObject != null){
                                this.updateUserInfo(uv,newUserObject);
                            }
                        }
                    }

                }
            }
        }
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("WEME_FRIEND_UPDATE")){
                String uid = intent.getStringExtra("userid");
                int relation = intent.getIntExtra("relation",-1);
                // A missing relation extra reads as -1, so an update without a user id or relation
                // is dropped.
                if(TextUtils.isEmpty(uid) || relation == -1)
                    return;

                if(datas != null){
                    for (BeanUserInfoOneItem i :datas){
                        // Every BeanFriend with the matching id gets the new relation; the first
                        // item of another type ends the handler without notifying.
                        if(i instanceof BeanFriend){
                            BeanFriend f = (BeanFriend)i;
                            if(uid.equals(f.get_userid())){
                                f.setRelationFlag(relation);
                            }
                        }else{
                            return;
                        }
                    }
                    UserAdapter.this.notifyDataSetChanged();
                }
            }
        }
    };
}
