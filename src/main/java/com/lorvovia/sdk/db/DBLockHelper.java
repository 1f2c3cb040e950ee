/*
 * Process-wide singleton holding one read-write lock, so database reads can overlap while writes
 * are exclusive. Each lock call must be matched by its unlock on the same thread.
 */
package com.lorvovia.sdk.db;

import com.lorvovia.sdk.utils.LLog;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 *	多线程数据库的性能问题
 *	Read write Lock
 * 
 *
 */
public class DBLockHelper {
	private static final String TAG = "DBLockHelper";
	private static DBLockHelper instance;
	private ReadWriteLock dbLock = new ReentrantReadWriteLock();
	
	private DBLockHelper(){
		
	}
	
	public static synchronized DBLockHelper getInstance(){
		if(instance == null){
			instance = new DBLockHelper();
		}
		return instance;
	}
	
	/**
	 * Afterwards getInstance builds a new lock; old references then fail on lock calls.
	 */
	public void release(){
		if(dbLock != null){
			//DB Lock => Garbage Collection
			dbLock = null;
			instance = null;
		}
	}
	
	public void lockRead(){
		LLog.v(TAG, "lockRead");
		dbLock.readLock().lock();
	}
	
	public void unLockRead(){
		LLog.v(TAG, "unLockRead");
		dbLock.readLock().unlock();
	}
	
	public void lockWrite(){
		LLog.v(TAG, "lockWrite");
		dbLock.writeLock().lock();
	}
	
	public void unLockWrite(){
		LLog.v(TAG, "unLockWrite");
		dbLock.writeLock().unlock();
	}
	
}
