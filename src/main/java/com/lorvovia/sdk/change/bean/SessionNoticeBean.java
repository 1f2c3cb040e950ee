/*
 * Holds one session notice and converts it from and to JSON. The static parse and the instance
 * method createSynchBean each build a fresh bean from the keys game_id, placeid, content,
 * notice_name, time and last_time. Both read time and last_time as integers and store them as
 * decimal strings; only parse also reads session_notice_uuid and catches JSON errors. Both clear
 * the sender fields to empty and null. EncodeJson writes the uuid and the six notice values back
 * as a flat object whose values are all quoted strings.
 */
package com.lorvovia.sdk.change.bean;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.helper.CharHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionNoticeBean implements Serializable {
	
	private static final long serialVersionUID = 6538775498035044417L;
	
	// 是否显示消息
	private boolean isShow = false; 
	private String gameid = "";
	private String placeid = "";
	private String content = "";// 内容
	private String notice_name = "";// 通知名
	private String session_notice_uuid;
	private String time = "";// 更新时间
	/**
	 * Unlike time, this starts as null, and EncodeJson then writes it as the quoted text "null".
	 */
	private String lastTime;// 更新时间
	
	/**
	 * Neither reader nor EncodeJson carries the sender; both readers reset it to null and
	 * str_message_sender to empty.
	 */
	private BeanUserInfoOneItem message_sender = null;
	private String str_message_sender = "";
	
	public boolean isShow() {
		return isShow;
	}

	
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	public String getSession_notice_uuid() {
		return session_notice_uuid;
	}
	
	public void setSession_notice_uuid(String session_notice_uuid) {
		this.session_notice_uuid = session_notice_uuid;
	}
	
	public BeanUserInfoOneItem getMessage_sender() {
		return message_sender;
	}
	
	public void setMessage_sender(BeanUserInfoOneItem message_sender) {
		this.message_sender = message_sender;
	}
	
	public String getStr_message_sender() {
		return str_message_sender;
	}
	
	public void setStr_message_sender(String str_message_sender) {
		this.str_message_sender = str_message_sender;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "SessionNoticeBean [ gameid="
				+ gameid + ", placeid=" + placeid
				+ ", content=" + content + ", notice_name=" + notice_name
				+ ", time=" + time + ", lastTime=" + lastTime + "]";
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	
	public String getGameid() {
		return gameid;
	}
	
	public void setGameid(String gameid) {
		this.gameid = gameid;
	}
	
	public String getPlaceid() {
		return placeid;
	}
	
	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getNotice_name() {
		return notice_name;
	}
	
	public void setNotice_name(String notice_name) {
		this.notice_name = notice_name;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * The receiving instance is ignored and a new bean is returned. Keys are checked with has
	 * only, so an explicit null or a wrong type makes a getter throw, and the JSONException
	 * reaches the caller.
	 */
	public SessionNoticeBean createSynchBean(JSONObject json) throws JSONException {
		SessionNoticeBean bean = new SessionNoticeBean();

		if (json.has("game_id")) {
			bean.setGameid(json.getString("game_id"));
		}
		if (json.has("placeid")) {
			bean.setPlaceid(json.getString("placeid"));
		}
		if (json.has("content")) {
			bean.setContent(json.getString("content"));
		}
		if (json.has("notice_name")) {
			bean.setNotice_name(json.getString("notice_name"));
		}
		if (json.has("time")) {
			// getInt reads the number and the empty-string concatenation stores it as text, so a
			// time of 42 becomes "42".
			bean.setTime(json.getInt("time") + "");
		}
		if (json.has("last_time")) {
			bean.setLastTime(json.getInt("last_time") + "");
		}

		bean.str_message_sender = "";
		bean.message_sender = null;
		return bean;
	}

	/**
	 * A JSONException is printed instead of thrown; the bean is created before parsing starts, so
	 * the caller gets a non-null bean holding whatever fields were set before the failure.
	 */
	public static SessionNoticeBean parse(String jsonString) {
		SessionNoticeBean bean = null;
		try {
			bean = new SessionNoticeBean();
			JSONObject json = new JSONObject(jsonString);
			
			if (json.has("session_notice_uuid")) {
				bean.setSession_notice_uuid(json.getString("session_notice_uuid"));
			}
			if (json.has("game_id")) {
				bean.setGameid(json.getString("game_id"));
			}
			if (json.has("placeid")) {
				bean.setPlaceid(json.getString("placeid"));
			}
			if (json.has("content")) {
				bean.setContent(json.getString("content"));
			}
			if (json.has("notice_name")) {
				bean.setNotice_name(json.getString("notice_name"));
			}
			if (json.has("time")) {
				bean.setTime(json.getInt("time") + "");
			}
			if (json.has("last_time")) {
				bean.setLastTime(json.getInt("last_time") + "");
			}
			
			bean.str_message_sender = "";
			bean.message_sender = null;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bean;
	}
	
	/**
	 * Only content is escaped; the other strings, and time and last_time, are placed between
	 * quotes as they are, so numbers come out as strings such as "42".
	 */
	public String EncodeJson() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");

		// session_notice_uuid
        sb.append("\"session_notice_uuid\":");
        sb.append("\"" + getSession_notice_uuid() + "\",");		
		// name
		String name = getNotice_name();
		name = CharHelper.reConvertSymbol(name);
		sb.append("\"notice_name\":");
		sb.append("\"" + name + "\",");
		
		// gameid
		sb.append("\"game_id\":");
		sb.append("\"" + getGameid() + "\",");
		
		// placeid
		sb.append("\"placeid\":");
		sb.append("\"" + getPlaceid() + "\",");
		
		// content
		String content = getContent();
		content = CharHelper.reConvertSymbol(content);
		// Backslashes are replaced first, so the escapes added for quotes on the next line
		// survive. The last step then also rewrites the "&" of "&#092;". For example, a"b\ becomes
		// a\"b&amp;#092;.
		content = content.replaceAll("\\\\", "&#092;");
		content = content.replaceAll("\"", "\\\\\"");
		content = content.replaceAll("&", "&amp;");
		sb.append("\"content\":");
		sb.append("\"" + content + "\",");
		
		// time
		sb.append("\"time\":");
		sb.append("\"" + getTime() + "\",");
		
		// last time
		sb.append("\"last_time\":");
		// No trailing comma follows the last pair, so the object closes as valid JSON.
		sb.append("\"" + getLastTime() + "\"");
		
		sb.append("}");
		return sb.toString();	
	} 
}
