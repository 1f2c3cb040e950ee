/*
 * Loads friend lists for a user, either right away from FriendDao or from the GameClient server
 * callback. A server load makes a new data list and fills it from the reply. A worker thread then
 * saves each server entry and deletes stored entries whose userid the server did not return.
 * Meanwhile a Handler message delivers a copy of data to the caller. As a singleton, the class has
 * one data field and one mHandler, which every caller shares.
 */
package com.lorvovia.sdk.home.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.LLog;
import com.ixtato.GameClient;
import com.ixtato.doAction.friend.IFriendsListDo;
import com.ixtato.pojo.Friend;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader {
	/**
	 * These codes are the callback's second argument. In this class the server path sends only
	 * TYPE_SUCCEED, and the local loads send TYPE_LOCAL.
	 */
	public static final int TYPE_SUCCEED = 3;
	public static final int TYPE_FAIL = 2;
	public static final int TYPE_LOCAL = 1;
    public static final int TYPE_NET_FAIL = -1;
	private static final String tag = "ContactLoader";
	private List<BeanFriend> data = null;
	
	private static ContactLoader instance;
	
	/**
	 * Created on the first call and reused after that, so every caller shares data and mHandler.
	 */
	public static ContactLoader getInstance() {
		if (instance == null) {
			instance = new ContactLoader();
		}
		return instance;
	}
	
    public void loadLoaclFriends(Context context , String userid,ContactLoader.LoaderCallback load) {
        // The query runs on the caller's thread, and the callback fires before this method
        // returns. The result is passed on unchecked, whereas loadLoaclFans turns null into an
        // empty list.
        List<BeanFriend> data = FriendDao.queryAllFriends(context, userid);
        load.loaderFriend(data, ContactLoader.TYPE_LOCAL);
    }
    
    public void loadLoaclAttent(Context context,String userid,ContactLoader.LoaderCallback load) {
        List<BeanFriend> data = FriendDao.queryAllAttent(context, userid);
        load.loaderFriend(data, ContactLoader.TYPE_LOCAL);
    }
    
    public void loadLoaclFans(Context context,String userid,ContactLoader.LoaderCallback load) {
    	List<BeanFriend> data = FriendDao.queryAllFans(context, userid);
    	if(data==null){
    		 data = new ArrayList<BeanFriend>();
    	}
        load.loaderFriend(data, ContactLoader.TYPE_LOCAL);
    }
    
  /**
   * Saves each bean under the current user's id. It does nothing on null or empty input.
   */
  private void updateToDB(Context ctx, List<BeanFriend> fans) {
  	if (fans != null && fans.size() > 0) {
  		for (BeanFriend item : fans) {
  			FriendDao.saveToDB(ctx, UserHelper.getUserid(ctx), item);
  		}
  	}
  }
    
private void updateDb(Context context,List<BeanFriend> data,
			String userId, boolean isNewFriends) {
	if (data != null && data.size() > 0) {
		for (BeanFriend item : data) {
			CacheUserInfoListHelper.getInstance().updateUserInfo(context, item);
			FriendDao.saveToDB(context, userId, item);
		}
		return;
	}
}
    /**
     * Deletes each bean's userid under the current user. dels must not be null.
     */
    private void deleteDb(Context context,List<BeanFriend> dels) {
    	for (BeanFriend item : dels) {
			FriendDao.deleteFriend(context, UserHelper.getUserid(context),item.get_userid());
		}
	}
	/**
	 * A Handler built without a Looper is bound to the thread that creates the loader, so
	 * TYPE_SUCCEED callbacks run there. The list is read from data when the message is handled,
	 * not when it is sent, and nothing is delivered if data is null at that moment. The callback
	 * gets a copy, as the next loadServerAttent call clears data.
	 */
	private Handler mHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 101:
				if(data != null){
					((LoaderCallback)msg.obj).loaderFriend(new ArrayList<BeanFriend>(data), TYPE_SUCCEED);
				}
				break;
			default:
				break;
			}
    	}
    };
	public void loadServerAttent(final Context context, final String userId,final List<BeanFriend> locData,final LoaderCallback callback ) {
		if(data != null){
			data.clear();
			data = null;
		}
		// A new list is made on each call. A message still pending from an earlier call reads this
		// one, because the Handler reads the field when the message is handled.
		data = new ArrayList<BeanFriend>();
		GameClient client = GameClient.getInstance();
		// The reply handler is set before getFriendList starts the request.
		client.callBack_getFriendList(new IFriendsListDo() {
			
			@Override
			public void doFriendsList(List<Friend> friendList) {
				List<BeanFriend> follows = new ArrayList<BeanFriend>();			
		    for (Friend friend : friendList) {
		    		BeanFriend bean = friend.toBeanFriend();
		    		LLog.e("打印结果：：：",bean.getSortKey());
		    		follows.add(bean);
		    	}
		    	LLog.e("HHHHHHHHHHHHHHHHHHH",""+follows.size());
		    	data.addAll(follows);
		    	final List<BeanFriend> delBeans;
		    	List<BeanFriend> dels = null;
		    	// A stored entry is scheduled for deletion when no server entry has its userid; a
		    	// changed nickname is saved over it by the update.
		    	if(locData != null && !locData.isEmpty()){
		 	    	// Example: stored userids 1, 2, 3 and server userids 2, 3, 4 give dels = [1].
		 	    	// Userid 4 is only saved.
		 	    	dels = new ArrayList<BeanFriend>();
		 	    	for (BeanFriend loc : locData) {
						boolean isDel = true;
						for (BeanFriend ser : data) {
							if(loc.get_userid().equals(ser.get_userid())){
								isDel = false;
								break;
							}
						}
						if(isDel){
							dels.add(loc);
						}
					}
		    	}
		    	delBeans = dels;
		    	// A snapshot is taken so the worker writes a list that a later call can't change.
		    	final List<BeanFriend> updateBeans = new ArrayList<BeanFriend>();
		    	if(data != null){
		    		updateBeans.addAll(data);
		    	}
				// The database writes run on the work pool while the message below is sent at
				// once, so the caller's callback can run before the saves finish.
				TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
					
					@Override
					public void run() {
						if(updateBeans != null && !updateBeans.isEmpty()){
							updateDb(context, updateBeans, userId, false);
						}
						
						if(delBeans != null && !delBeans.isEmpty()){
							deleteDb(context, delBeans);
						}
					}
				});
				Message msg = new Message();
				msg.obj = callback;
				msg.what = 101;
				mHandler.sendMessage(msg);
			}
		});
		client.getFriendList();
	}

	public interface LoaderCallback {
	    void loaderFriend(List<BeanFriend> data,int type);
	}
}
