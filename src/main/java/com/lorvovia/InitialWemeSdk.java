/*
 * A lazily created, process-wide singleton whose first construction records the host package name
 * in AppDefine, then opens the SDK database, configures the image loader and installs the crash
 * handler, in that order. Later getinstance calls return the same object and ignore the context
 * they pass. changedAccount and stopSocket forward message code 0 or 1 to a handler. They do so
 * only when the user is logged in and the handler field is non-null.
 */
package com.lorvovia;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.crash.CrashHandler;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.FileHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.LLog;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * weme工具类
 * 
 */
public class InitialWemeSdk {
	/**
	 * The one shared instance; it is created and read only inside the class-level lock in
	 * getinstance.
	 */
	private static InitialWemeSdk wemeSdk;
	// 服务器ip，port
	public  static String NOTIFY_CORE_IP ="notify.example";
	public  static String NOTIFY_CORE_PORT ="55555"; 
	/**
	 * Target for the account messages; both senders skip sending while this is null.
	 */
	private c_handler m_o_handler =null;

	/**
	 * Private so that every instance comes from getinstance; the database is set up before the
	 * image loader, and the crash handler is installed last.
	 */
	private InitialWemeSdk(Context context) {
	    AppDefine.DEFINE_APP_GAME_FROM = context.getPackageName();
		initDB(context);
		initImageLoader(context);
		initCrash(context);
	}
	
	//用户帐号切换，用来关闭不同账号的聊天socket
	public void changedAccount(Context context) {
		LLog.w("changed", "changedAccount");
		if (UserHelper.is_login_ok(context) && m_o_handler != null) {
			// Code 0 is the value c_handler treats as its disconnect case.
			m_o_handler.sendEmptyMessage(0);
		}		
	}

	//用户帐号退出，清空不同账号的聊天socket
	public void stopSocket(Context context) {
		LLog.w("changed", "stopSocket");
		if (UserHelper.is_login_ok(context) && m_o_handler != null) {
			// Code 1 is the value c_handler treats as its logout case.
			m_o_handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Synchronizing on the class means two threads racing on the first call still build only one
	 * instance; only the first caller's context is ever used.
	 */
	public static InitialWemeSdk getinstance(Context context) {
		synchronized (InitialWemeSdk.class) {
			if (wemeSdk == null) {
				wemeSdk = new InitialWemeSdk(context);
			}
			return wemeSdk;
		}
	}

	private void initDB(Context context) {
		// Calling getWritableDatabase forces the database to be opened now rather than on the
		// first query.
		WemeDbHelper.db_create(context).getWritableDatabase();
	}

	private void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				FileHelper.getAppImageLoaderDirForRoot());
		LLog.v("initImageLoader", cacheDir.getAbsolutePath());
		// The loader uses 3 threads just below normal priority and a FIFO queue. It has a weakly
		// referenced memory cache and a disk cache without a size limit in the directory above,
		// and keeps one decoded size per image in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory().memoryCacheSizePercentage(35)
				.diskCache(new UnlimitedDiscCache(cacheDir)).build();
		// The global loader is initialized before ImageLoaderHelper's init runs.
		ImageLoader.getInstance().init(config);
		ImageLoaderHelper.getInstance().init(context);
		// Deleting the legacy directory is queued on a worker thread, so construction does not
		// wait on file I/O.
		deleteOldDirectoryOnBackground(FileHelper.getAppDirForOldRoot());
	}
	
	private void initCrash(Context context) {
	   CrashHandler.getInstance().init(context);
	}

	private void deleteOldDirectoryOnBackground(final String old_path) {
		TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				File f = new File(old_path);
				// If the old path does not exist, there is nothing to delete and the task just
				// ends.
				if (f == null || !f.exists())
					return;
				FileHelper.deleteFolder(old_path);
			}
		});
	}
	/**
	 * Keeps its context only through a WeakReference, so messages still queued do not keep that
	 * context reachable.
	 */
	static class c_handler extends Handler {
        private final WeakReference<Context> m_o_context;
        public c_handler(Context c) {
            m_o_context = new WeakReference<Context>(c);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0 :// cmd_disconnect
            	break;
            case 1://user_logout_socket
				break;
            default:
            	break;
        }
        }
    }
}
