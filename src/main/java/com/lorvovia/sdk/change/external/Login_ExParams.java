/*
 * Converts between a JSON array string of objects with id, key, value and icon fields and a list
 * of these four-field records. Both directions use the same four keys, so a list turned into a
 * string by unParseExParams reads back through parseExParams.
 */
package com.lorvovia.sdk.change.external;

import android.text.TextUtils;

import com.lorvovia.sdk.utils.LLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调时第五个参数的数据模型
 */
public class Login_ExParams {
	public int id;
	
	public String key;
	
	public String value;
	
	public String icon;
	
	/**
	 * Returns null for a null or empty input, a string that does not parse as a JSON array, or an
	 * empty array. Elements that are not objects are skipped. Missing fields take the org.json opt
	 * defaults.
	 */
	public static List<Login_ExParams> parseExParams(String exParamsString){
		
		List<Login_ExParams> exParams = null;
		if(!TextUtils.isEmpty(exParamsString)){
			try {
				JSONArray exArray = new JSONArray(exParamsString);
				if(exArray.length()>0){
					exParams = new ArrayList<Login_ExParams>();
					for(int i= 0;i<exArray.length();i++){
						JSONObject json = exArray.optJSONObject(i);
						if(json != null){
							Login_ExParams exParam = new Login_ExParams();
							exParam.id = json.optInt("id");
							exParam.key = json.optString("key");
							exParam.value = json.optString("value");
							exParam.icon = json.optString("icon");
							exParams.add(exParam);
							LLog.i("xxx", exParam.key+","+exParam.value);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return exParams;
	}
	
	/**
	 * Returns null for a null or empty list. The string is rebuilt after each element is added. If
	 * an element fails, the result holds the array as of the last element that was added without
	 * error.
	 */
	public static String unParseExParams(List<Login_ExParams> exParams){
		String exParamsString = null;
		if(exParams != null &&!exParams.isEmpty()){
			JSONArray exArray = new JSONArray();
			for(int i = 0 ;i<exParams.size();i++){
				try {
					JSONObject json = new JSONObject();
					json.put("id", exParams.get(i).id);
					json.put("key", exParams.get(i).key);
					json.put("value", exParams.get(i).value);
					json.put("icon", exParams.get(i).icon);
					exArray.put(i, json);
					exParamsString = exArray.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return exParamsString;
		
	}
}
