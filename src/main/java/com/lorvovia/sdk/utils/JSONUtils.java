package com.lorvovia.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @description： JSON处理类
*/
public class JSONUtils {
	
	/**
	 * JSON字符串转JSON
	 * 
	 * @param strJson
	 *            需要解析的json字符串
	 * @return JSONObject 的对象，解析失败时为 null
	 **/
	public static JSONObject getJSONByString(String strJson) {
		JSONObject jsnObjValue = null;
		// Malformed JSON is logged and yields null, so callers must check the result for null.
		try {
			jsnObjValue = new JSONObject(strJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsnObjValue;
	}
	
}
