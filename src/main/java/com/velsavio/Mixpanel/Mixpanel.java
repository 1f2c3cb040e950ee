/*
 * Routes analytics calls either to a registered listener or straight to a MixpanelAPI instance.
 * setup stores the Activity and an optional listener; when a listener is set, each public call
 * goes to it and the SDK is bypassed. Without a listener, initializeWithAPIToken creates the SDK
 * instance on the UI thread, and each later call is posted to that thread through the stored
 * Activity. Properties arrive as JSON strings and are parsed first; a string that fails to parse
 * becomes null and is passed on as null.
 */
package com.velsavio.Mixpanel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class Mixpanel {
    
    private static String MIXPANEL_TAG          = "Mixpanel";
    /**
     * Public and on by default, so each call logs its name under the Mixpanel tag until a caller
     * turns it off.
     */
    public static boolean DEBUG               = true;
    
    /**
     * Assigned only inside the UI-thread runnable of initializeWithAPIToken; until that runnable
     * has run, SDK-path calls find it null and do nothing.
     */
    static MixpanelAPI          mMixpanelAPI    = null;
    
    private static MixpanelListener mListener   = null;
    
    /**
     * The SDK path needs it for runOnUiThread and getInstance. Only setup sets it, so setup must
     * come before initializeWithAPIToken, or the token is dropped when no listener is set.
     */
    static Activity mActivity = null;
    
    public interface MixpanelListener {
        public void onMixpanelClearSuperProperties();
        public void onMixpanelFlush();
        public void onMixpanelIdentify(String distinctId);
        public void onMixpanelInitializeWithAPIToken(String apiToken);
        public void onMixpanelPeopleIdentify(String distinctId);
        public void onMixpanelPeopleSet(JSONObject properties);
        public void onMixpanelPeopleSetPushRegistrationId(String token);
        public void onMixpanelPeopleTrackCharge(double amount, JSONObject properties);
        public void onMixpanelRegisterSuperProperties(JSONObject properties);
        public void onMixpanelSetFlushInterval(Context context, int milliseconds);
        public void onMixpanelTrack(String eventName, JSONObject properties);
    }
    
    public static void clearSuperProperties() {
        debugLog("clearSuperProperties");
        if(mListener != null) {
            mListener.onMixpanelClearSuperProperties();
        } else if(mMixpanelAPI != null) {
            // runOnUiThread runs the SDK call at once when already on the UI thread and otherwise
            // queues it there, so a call from another thread completes after this method returns.
            mActivity.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    mMixpanelAPI.clearSuperProperties();
                }
            });
        }
    }
    
    private static JSONObject convertToJSON(String jsonString) {
        JSONObject jsonObject = null;
        try {
            // Malformed text makes the constructor throw JSONException, which leaves null; callers
            // forward that null unchanged.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonObject;
    }
    
    static void debugLog(String msg) {
        if (DEBUG) {
            Log.d(MIXPANEL_TAG, msg);
        }
    }

    public static void flush() {
        debugLog("flush");
        if(mListener != null) {
            mListener.onMixpanelFlush();
        } else if(mMixpanelAPI != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMixpanelAPI.flush();
                }
            });
        }
    }
    
    public static void identify(final String distinctId) {
        debugLog("identify");
        if(mListener != null) {
            mListener.onMixpanelIdentify(distinctId);
        } else if(mMixpanelAPI != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMixpanelAPI.identify(distinctId);
                }
            });   
        }					
    }
    
    public static void initializeWithAPIToken(final String apiToken) {
        debugLog("initializeWithAPIToken");
        // The listener wins here as well: with one set, no SDK instance is created, and every
        // other call also goes to the listener.
        if(mListener != null) {
            mListener.onMixpanelInitializeWithAPIToken(apiToken);
        } else if(mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the shared instance on each call, so initializing again with
                    // another token redirects every later SDK-path call.
                    mMixpanelAPI = MixpanelAPI.getInstance(mActivity, apiToken);
                }
            });
        }
    }
    
    public static void peopleIdentify(final String distinctId) {
        debugLog("peopleIdentify");
        if(mListener != null) {
            mListener.onMixpanelPeopleIdentify(distinctId);
        } else if(mMixpanelAPI != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMixpanelAPI.getPeople().identify(distinctId);
                }
            });
        }
    }
    
    public static void peopleSet(String properties) {
        debugLog("peopleSet");
        final JSONObject jObject = convertToJSON(properties);
        if(mListener != null) {
            mListener.onMixpanelPeopleSet(jObject);
        } else if(mMixpanelAPI != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMixpanelAPI.getPeople().set(jObject);
                }
            });
        }
    }
    
    public static void peopleSetPushRegistrationId(String token) {
        debugLog("peopleSetPushRegistrationId token:" + token);
        if(mListener != null){
            mListener.onMixpanelPeopleSetPushRegistrationId(token);
        }else if(mMixpanelAPI != null) {
            // Copied to a final local because the anonymous Runnable can capture only final
            // variables.
            final String devToken = token;
            mActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    mMixpanelAPI.getPeople().setPushRegistrationId(devToken);
                }
            });
        }
    }

    public static void peopleTrackCharge(double d, String propertiesJSON) {
        debugLog("peopleTrackCharge");
        final double amount = d;
        final JSONObject jObject = convertToJSON(propertiesJSON);
        if(mListener != null) {
            mListener.onMixpanelPeopleTrackCharge(amount, jObject);
        } else if(mMixpanelAPI != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                    mMixpanelAPI.getPeople().trackCharge(amount, jObject);
                }
            });
        }
    }
    
    public static void registerSuperProperties(String property) {
        debugLog("registerSuperProperties");
        final JSONObject jObject = convertToJSON(property);
        if(mListener != null) {
            mListener.onMixpanelRegisterSuperProperties(jObject);
        } else if(mMixpanelAPI != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMixpanelAPI.registerSuperProperties(jObject);
                }
            });
        }
    }
    
    public static void setFlushInterval(int milliseconds) {
        debugLog("flushInterval");
        final int interval = milliseconds;
        if(mListener != null) {
            // The listener receives the stored Activity as its Context, which is null if setup has
            // not run.
            mListener.onMixpanelSetFlushInterval(mActivity, milliseconds);
        } else if(mMixpanelAPI != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The interval goes through the static SDK setter with the Activity as
                    // Context, not through the instance, although this branch runs only once the
                    // instance exists.
                    MixpanelAPI.setFlushInterval(mActivity, interval);
                }
            });
        }
    }
    
    public static void setup(Activity activity, MixpanelListener listener) {
        mActivity = activity;
        // Passing a null listener switches later calls to the SDK path; setup itself creates no
        // SDK instance.
        mListener = listener;
    }
    
    public static void track(String event, String property) {
        debugLog("track");
        final String eventName = event;
        // For example, "{\"level\":3}" becomes an object with one key, while "level=3" becomes
        // null and the event goes out with null properties.
        final JSONObject jObject = convertToJSON(property);
        if(mListener != null) {
            mListener.onMixpanelTrack(eventName, jObject);
        } else if(mMixpanelAPI != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMixpanelAPI.track(eventName, jObject);
                }
            });
        }
    }
}
