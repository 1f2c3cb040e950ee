/*
 * Tracks whether the device has a mobile or Wi-Fi connection through one shared ConnectionHelper.
 * register stores a context, reads the current state and listens for CONNECTIVITY_ACTION
 * broadcasts. The inner receiver then updates isNetworkOk on each change. unRegister stops
 * listening and clears the shared instance, so the next getInstance builds a fresh one.
 */
package com.lorvovia.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.WindowHelper;

public class ConnectionHelper {

    private static ConnectionHelper instance;

    /**
     * 是否 有网
     */
    private boolean isNetworkOk = true;

    private Context context;

    private ConnectionChangeReceiver receiver;

    public static ConnectionHelper getInstance() {
        if (instance == null) {
            instance = new ConnectionHelper();
        }
        return instance;
    }

    protected void register(Context context) {
        this.context = context;
        isNetworkOk = PhoneHelper.isNetworkOk(context);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new ConnectionChangeReceiver();
        context.registerReceiver(receiver, intentFilter);
    }

    protected void unRegister() {
        if(null != receiver && null != context) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        instance = null;
        context = null;
    }

    /**
     * Returns true while no context is registered. Otherwise it re-reads the state, and with
     * isPrompts set a lost connection also shows a tip.
     */
    public boolean checkNetwork(boolean isPrompts) {
        if (this.context == null) {
            return true;
        }
        
        isNetworkOk = PhoneHelper.isNetworkOk(context);
        if(isPrompts && !isNetworkOk) {
            WindowHelper.showTips(context, "信号不见了，请检查网络");
        }
        return isNetworkOk;
    }

    /**
     * 网络连接变化
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Either the mobile or the Wi-Fi network reporting isConnected counts as connected; a
            // null NetworkInfo counts as not connected.
            if ((mobNetInfo != null && mobNetInfo.isConnected())
                    || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
                isNetworkOk = true;
            } else {
                isNetworkOk = false;
                // The null check is on the outer field, which unRegister clears, while the tip
                // uses the broadcast's context. The tip only appears when the top activity name
                // starts with "com.weme.sdk".
                if(null != ConnectionHelper.this.context ) {
                    String topActivtyName = PhoneHelper.getTopActivtyName(context);
                    if(topActivtyName.startsWith("com.weme.sdk")	) {
                        WindowHelper.showTips(context, "信号不见了，请检查网络");
                    }
                }
            }
        }

    }

}
