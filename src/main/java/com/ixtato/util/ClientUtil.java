/*
 * Reads device and app facts for the caller: device id, SIM operator type, line number, model,
 * version code, two integer ids stored as asset files, and whether a network is connected. Each
 * method is an independent static query against a Context or the build constants, and none keeps
 * state. Most swallow failures and fall back to a default: "1" for the device id, 0 for the
 * operator type and version code, and an empty string for the model and the asset text.
 */
package com.ixtato.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ClientUtil {
    public static String getIMEI(Context context) {
        if (context == null) {
            return defaultIMEI();
        }

        TelephonyManager mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null id from the telephony service falls back to the same placeholder as a null
        // Context, so this method never returns null.
        String imei = mTelephonyMgr.getDeviceId();
        if (imei == null) {
            return defaultIMEI();
        } else {
            return imei;
        }

    }

    private static String defaultIMEI() {
        return "1";

    }


	/**
	 * 根据SIM运营商代码获得运营商类型：1、2、3，未知为0
	 */
	public static int getPhoneNumberType(Context context) {
		int type=0;
		try{
			TelephonyManager telmanager=null;
			telmanager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telmanager.getSimOperator();
			if(operator!=null){
				// The first group matches as a substring anywhere in the operator string, so any
				// value containing "46002" gives 1, while 2 and 3 need an exact match; any other
				// value, a null operator or an exception leaves 0.
				if(operator.indexOf("46000")>=0||operator.indexOf("46002")>=0||operator.indexOf("46007")>=0){
					type=1;
				}else if(operator.equals("46001")){
					type=2;
				}else if(operator.equals("46003")){
					type=3;
				}
			}
		}catch(Exception e){
		}

		return type;
	}
	/**
	 * 获得手机号码
	 */
	public static String getPhoneNumber(Context context) {
    	// Starts as empty so a null Context or a missing service returns ""; the telephony value
    	// itself is returned as it comes, which may be null.
    	String phoneNum ="";
    	if( context != null){
    		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        	if( mTelephonyMgr != null ){
        		phoneNum = mTelephonyMgr.getLine1Number();
        	}
    	}
    	return phoneNum;
    }

	public static String getModel() {
		String model = "";
		try {
			model = android.os.Build.MODEL;
		} catch (Exception e) {
		}
		return model;
	}
	
    public static int getVserionCode(Context ctx) {      
        int ver = 0;
		try {
			PackageManager pm = ctx.getPackageManager();  
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);  
			// Any failure, such as the package not being found, leaves the result at 0.
			ver = pi.versionCode;
		} catch (Exception e) {  
		}
        return ver;
    } 
    
    public static int getGameId(Context context) {
		// The asset text goes to Utils.parseInt unchanged; a missing or unreadable asset reaches
		// it as an empty string.
		String gameId = openFile(context, "xo.gameid");
		return Utils.parseInt(gameId);
	}
    
	public static int getAppId(Context context) {
		String appId = openFile(context, "xo.appid");
		return Utils.parseInt(appId);
	}
	
	private static String openFile(Context context, String fileName) {
		String content = "";
		// Lines are decoded as GBK and joined with no separators, so a trailing newline in the
		// asset never reaches the parser; an error at any point returns "" rather than partial
		// text.
		try (InputStream in = context.getResources().getAssets().open(fileName)) {
			InputStreamReader r = new InputStreamReader(in, "gbk");
			BufferedReader bufReader = new BufferedReader(r);
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				buffer.append(line);
			}
			content = buffer.toString();
		} catch (Exception e) {
		}
		return content;
	}

	/**
	 * 判断当前是否有已连接的网络
	 */
	public static boolean isNetworkOk(Context context) {
        // Only the active network counts; with no Context or no active network the result is
        // false.
        boolean isOk = false;
        if(context!=null){
	        ConnectivityManager connectivityManager = 
	            		(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	        if( networkInfo != null ){
	        	isOk = networkInfo.isConnected();
	        }
        }
        
        return isOk;
    }
}
