/*
 * Holds the profile data a game passes to loginAutoSDK: nickname, avatar, gender, game level and
 * an extra-parameter JSON string. It can turn these into a JSON object string for the server.
 */
package com.lorvovia.sdk.change.external;

import org.json.JSONException;
import org.json.JSONObject;

public class LorvoVia_LoginBean {

	/**
	 * 昵称
	 */
	public String nickName;
	
	/**
	 * 头像
	 */
	public String headUrl;
	/**
	 * 性别
	 */
	public String gender;
	/**
	 * 已达成的等级
	 */
	public String gamelevel;
	
	/**
	 * 要额外传参的JSON字符串，key为键，value为值
	 */
	public String exparams;
	
	/**
	 * The two values the gender field is expected to hold.
	 */
	public final static String GENDER_M = "0";
	public final static String GENDER_W = "1";
	
	/**
	 * The arguments come in a different order from the fields above: nickName, gender, headUrl,
	 * gamelevel, exparams.
	 */
	public LorvoVia_LoginBean(String nickName, String gender, String headUrl, String gamelevel, String exparams) {
		this.nickName = nickName;
		this.gender = gender;
		this.headUrl = headUrl;
		this.gamelevel = gamelevel;
		this.exparams = exparams;
	}
	
	/**
	 * @description 将登陆参数转换为JSON字符串<br>
	 * @PostCondition 如果Json构造失败，则返回null<br>
	 * @return 登陆参数的Json格式<br>
	 */
	public String toJsonString(){
		// The JSON keys differ from the field names: nickname, avatarImg, sex, gamelevel,
		// ex_params. exparams is put as a plain string, not as a nested object. org.json removes a
		// key whose value is null, so null fields are left out.
		String jsonStr = null;
		try {
			JSONObject json = new JSONObject();
			json.put("nickname", nickName);
			json.put("avatarImg", headUrl);
			json.put("sex", gender);
			json.put("gamelevel", gamelevel);
			json.put("ex_params", exparams);
			jsonStr = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonStr;
	
	}
	
}
