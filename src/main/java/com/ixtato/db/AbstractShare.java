/*
 * Wraps one private SharedPreferences file, named by the subclass, behind typed getters and
 * putters. The constructor needs the GameClient context; without it isWork stays false, reads
 * return fixed fallbacks and writes do nothing.
 */
package com.ixtato.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtato.GameClient;

/**
 * SharedPreferences 存取的基类
 */
public abstract class AbstractShare {
	
	/**
	 * One editor is shared by all putters, and each put commits right away, so every value is
	 * written by its own synchronous commit.
	 */
	private SharedPreferences.Editor editor ;
	
	private SharedPreferences db;
	
	public boolean isWork;
	
	public AbstractShare(String dbname) {
		Context context = GameClient.getInstance().getContext();
		if(context != null){
			db = GameClient.getInstance().getContext().getSharedPreferences(dbname, Context.MODE_PRIVATE);  
			editor = db.edit(); 
			isWork = true;
		}else{
			isWork = false;
			System.err.println("初始化context异常");
		}
		
	}
	
	public String getStringValue(String key,String defaultValue){
		if(isWork){
			return db.getString(key, defaultValue);
		}else{
			return "";
		}
	}
	
	
	public boolean getBooleanValue(String key,boolean defaultValue){
		if(isWork){
			return db.getBoolean(key, defaultValue);
		}else{
			return false;
		}
	}
	
	public int getIntValue(String key){
		if(isWork){
			return db.getInt(key, 0);
		}else{
			return 0;
		}
	}
	
	/**
	 * When isWork is false the caller's default is not used and 0 comes back, as 0L, "" and false
	 * do in the other getters.
	 */
	public int getIntValue(String key,int defaultValue){
		if(isWork){
			return db.getInt(key, defaultValue);
		}else{
			return 0;
		}
	}
	
	public Long getLongValue(String key,Long defaultValue){
		if(isWork){
			return db.getLong(key, defaultValue);
		}else{
			return 0l;
		}
	}
	
	public void putValue(String key,String value){
		if(isWork){
			editor.putString(key, value); 
			editor.commit();
		}
	}
	
	public void putValue(String key,int value){
		if(isWork){
			editor.putInt(key, value); 
			editor.commit();
		}
	}
	
	public void putValue(String key,Long value){
		if(isWork){
			editor.putLong(key, value); 
			editor.commit();
		}
	}
	
	public void putValue(String key,boolean value){
		if(isWork){
			editor.putBoolean(key, value);
			editor.commit();
		}
	}
	

}
