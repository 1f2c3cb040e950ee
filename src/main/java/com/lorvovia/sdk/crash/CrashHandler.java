/*
 * Installs itself as the process-wide uncaught-exception handler and turns each crash into text:
 * the exception, its stack frames and the direct cause's frames. When the network is reachable,
 * convertErrorMessage builds a JSON payload from device and user fields plus the crash entries,
 * and the stored entries are cleared. When offline, entries accumulate in the "crashs" preference
 * until a later init or crash finds the network up. After recording, the previous default handler
 * is invoked.
 */
package com.lorvovia.sdk.crash;

import android.content.Context;
import android.os.Build;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.helper.ApkHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.Config;
import com.lorvovia.sdk.utils.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 异常捕获类
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {


    /**
     * Captured in init, so crashes still reach the platform's usual handling after being recorded
     * here.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private static final SimpleDateFormat LOG_NAME_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    /**
     * Created eagerly, so every getInstance call returns this same handler.
     */
    private static CrashHandler sInstance = new CrashHandler();

    private Context mContext;

    /**
     * These fields start empty and are filled by initData; an empty source_cp is what triggers
     * that fill.
     */
    private  String equipment_id = "";
    private  String source_cp ="";
    private  String os = "";
    private  String os_type = "";
    private  String os_version = "";
    private  String sdk_version = "";
    private BeanSimpleUser mBeanSimpleUser;



    public static CrashHandler getInstance() {
        return sInstance;
    }

    /**
     * 初始化，并处理上次保存的异常信息
     */
    public void init(Context context) {
        // Read before replacing, otherwise the saved handler would be this object and forwarding
        // would recurse.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context.getApplicationContext();
        // Entries saved on an earlier offline run are handled with is_init true, so an offline
        // start leaves them stored rather than appending them to themselves.
        String saved_errors = PreferencesUtils.getStringValue(mContext,"crashs","");
        if(!CharHelper.isEmpty(saved_errors)){
            dumpExceptionToPreference(saved_errors,true);
        }

    }


    private void initData(){
        equipment_id = android.os.Build.MODEL;
        os_version = Build.VERSION.RELEASE;
        os = "android";
        os_type = ApkHelper.getDeiveType(mContext);
        sdk_version = "1.3.0";
        // With no user or an empty cp id, source_cp stays empty and initData runs again on the
        // next dump.
        mBeanSimpleUser = UserHelper.getUser(mContext);
        if (mBeanSimpleUser != null) {
            source_cp = mBeanSimpleUser.getCpId();
        }
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 使用StringBuffer将异常信息拼接成字符串
        StringBuffer sb = new StringBuffer(ex.toString());
        // "/r/n" closes the header and each frame; convertErrorMessage splits entries only after
        // this marker.
        sb.append("/r/n");
        StackTraceElement[] stack = ex.getStackTrace();//得到堆栈
        for (StackTraceElement s : stack) {
            sb.append(s.toString());
            sb.append("/r/n");
        }
        // 记录内嵌异常的堆栈
        Throwable cause = ex.getCause();
        if (cause != null) {
            // Only the direct cause's frames are added, without its message or deeper causes.
            sb.append("Caused by : ");
            stack = cause.getStackTrace();
            for (StackTraceElement s : stack) {
                sb.append(s.toString());
                sb.append("/r/n");
            }
        }

        // Recorded before delegating, because the default handler typically ends the process.
        dumpExceptionToPreference(sb.toString());

        ex.printStackTrace();
        if (mDefaultCrashHandler != null) {
            // 调用默认的异常处理类。
            mDefaultCrashHandler.uncaughtException(thread, ex);
        }
    }


    //存储crash信息到Preference
    private void dumpExceptionToPreference(String error) {
        dumpExceptionToPreference(error,false);
    }

    private void dumpExceptionToPreference(String error,boolean is_init) {
        if(CharHelper.isEmpty(source_cp)){
            initData();
        }
        if (!CharHelper.isEmpty(error)) {
            //调试环境不处理
            if (!Config.DEBUG) {
                if(PhoneHelper.isNetworkOk(mContext)){
                    convertErrorMessage(error);
                    PreferencesUtils.setString(mContext,"crashs","");
                } else{
                    // At init the error text is the stored string itself, so appending it would
                    // duplicate every entry.
                    if(!is_init){
                        StringBuffer sb = new StringBuffer();
                        String saved_errors = PreferencesUtils.getStringValue(mContext,"crashs","");
                        if(!CharHelper.isEmpty(saved_errors))
                        {
                            sb.append(saved_errors);
                            sb.append(",");
                        }
                        // Entries are joined with ",", which convertErrorMessage splits back:
                        // stored "A" plus new "B" gives "A,B", then "crash":["A","B"]. Each entry
                        // ends in "/r/n", so only a comma right after that one separates entries.
                        sb.append(error);
                        PreferencesUtils.setString(mContext,"crashs",sb.toString());
                    }

                }
            }
        }
    }

    public String convertErrorMessage(String err_msg) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"equipment_id\":");
        sb.append("\"" + equipment_id + "\",");
        sb.append("\"source_cp\":");
        sb.append("\"" + source_cp + "\",");
        sb.append("\"os\":");
        sb.append("\"" + os + "\",");
        sb.append("\"os_type\":");
        sb.append("\"" + os_type + "\",");
        sb.append("\"os_version\":");
        sb.append("\"" + os_version + "\",");
        sb.append("\"sdk_version\":");
        sb.append("\"" + sdk_version + "\",");
        sb.append("\"crash\":[");
        // The lookbehind splits only at commas directly after "/r/n", keeping commas inside
        // messages intact.
        String[] err_msgs = err_msg.split("(?<=/r/n),");
        for(String err_one : err_msgs)
        {
            sb.append(JSONObject.quote(err_one));
            sb.append(",");
        }
        // Drops the comma after the last array element; split always yields at least one element
        // here.
        sb.deleteCharAt(sb.length()-1);
        sb.append("]}");
        return sb.toString();
    }





}
