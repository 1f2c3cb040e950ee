/*
 * Holds one notice record parsed from server JSON, and turns a JSON array text into a list of
 * notices. parse_data fills fields from present, non-null keys and cleans the name and description
 * with CharHelper.convertSymbol. Unlike the other beans, parse_data is public, so it can be called
 * again on an existing bean. parseJsonArray builds one bean per non-empty array element through
 * the String constructor.
 */
package com.ixtato.message.notice;

import android.text.TextUtils;

import com.lorvovia.sdk.helper.CharHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告entity
 */
public class NoticeBean {
	//公告id
	private String noticeId;
	/**
	 * Not fed by parsing; the JSON "id" goes to noticeId.
	 */
	private int id;
	//公告name
    private String noticeName;
    //所属游戏id
    private String gameId;
    //所属场内id
    private String placeId;
    //公告描述
    private String describe;
    //删除标识
    private String isDelete="1";
    //发布时间
    private Long pubdate;
  //是否被阅读
  	private String isRead="0";
    
    public NoticeBean(){}
    
    public NoticeBean(String json_) {
        super();
        parse_data(json_);
    }
    
    public NoticeBean(JSONObject jo) {
        super();
        parse_data(jo.toString());
    }
    
    
	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	/**
	 * Calling this on a filled bean overlays only the keys present in the new text; fields missing
	 * there keep their previous values rather than being reset. Errors are printed and swallowed.
	 */
	public void parse_data(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("id") && !json.isNull("id")) {
                this.noticeId = json.getString("id");
            }
            if(json.has("gameId") && !json.isNull("gameId")){
            	this.gameId = json.getString("gameId");
            }
            if(json.has("noticeName") && !json.isNull("noticeName")){
            	this.noticeName = json.getString("noticeName");
            	this.noticeName = CharHelper.convertSymbol(noticeName);
            }
            
            if(json.has("notice_describe") && !json.isNull("notice_describe")){
            	this.describe = json.getString("notice_describe");
            	this.describe = CharHelper.convertSymbol(describe);
            }
            if (json.has("isDelete") && !json.isNull("isDelete")) {
                this.isDelete = json.getString("isDelete");
            }
            
            // Without update_time pubdate stays null, since this field has no default.
            if (json.has("update_time") && !json.isNull("update_time")) {
                this.pubdate = json.getJSONObject("update_time").getLong("time");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNoticeName() {
		return noticeName;
	}

	public void setNoticeName(String noticeName) {
		this.noticeName = noticeName;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public Long getPubdate() {
		return pubdate;
	}

	public void setPubdate(Long pubdate) {
		this.pubdate = pubdate;
	}

	/**
	 * Null, empty or whitespace-only input yields an empty list. Text that is not a JSON array
	 * throws JSONException to the caller, unlike the per-element parsing, which swallows its
	 * errors.
	 */
	public static List<NoticeBean> parseJsonArray(String jsonarray) throws JSONException {
        List<NoticeBean> result=new ArrayList<NoticeBean>();
        if(!TextUtils.isEmpty(jsonarray) && !TextUtils.isEmpty(jsonarray.trim())){
        	JSONArray array=new JSONArray(jsonarray);
        	int count=array.length();
        	for(int i=0;i<count;i++){
        		
        		String json = array.getString(i);
        		// Empty element strings are skipped, so the list can be shorter than the array. An
        		// element that does not parse as an object still yields a bean holding only
        		// defaults.
        		if(!TextUtils.isEmpty(json))
        			result.add(new NoticeBean(json));
        	}
        }
        return result;
    }
	
	
	
	
}
