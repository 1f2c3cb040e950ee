/*
 * Holds one guide record parsed from server JSON, in the same shape as the activity bean. Both
 * constructors route through parse_data, which copies present, non-null keys, cleans the name and
 * description with CharHelper.convertSymbol, and takes pubdate from update_time.time. Absent keys
 * leave defaults, and placeId, icon and isRead are filled only through setters.
 */
package com.ixtato.message.notice;

import com.lorvovia.sdk.helper.CharHelper;

import org.json.JSONObject;

/**
 * 攻略entity
 */
public class GuideBean {
	
	/**
	 * Receives the JSON "id" as text; the int id is independent and is set only by setId.
	 */
	private String guideId;
	//攻略id
	private int id;
	//攻略name
    private String guideName;
    //所属游戏id
    private String gameId;
    //所属场内id
    private String placeId;
    //攻略描述
    private String guide_describe;
    //删除标识
    private String isDelete="1";
    //发布时间
    private Long pubdate;
	//图标
    private String icon; 
	
  //是否被阅读
  	private String isRead="0";
	
	
	
	
	/**
	 * The no-argument form leaves every field at its default, to be filled through setters.
	 */
	public GuideBean(){}
	
	public GuideBean(String json_) {
        super();
        parse_data(json_);
    }
	
	public GuideBean(JSONObject jo) {
        super();
        // Re-parses the object's text so there is one parsing path.
        parse_data(jo.toString());
    }
	

	public String getIsRead() {
		return isRead;
	}



	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}



	/**
	 * Any exception is caught and printed, so a caller never sees a parse error. On malformed
	 * input such as "{" the bean keeps only its defaults, and a failure midway keeps the fields
	 * already assigned.
	 */
	private void parse_data(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("id") && !json.isNull("id")) {
                this.guideId = json.getString("id");
            }
            if(json.has("gameId") && !json.isNull("gameId")){
            	this.gameId = json.getString("gameId");
            }
            if(json.has("guideName") && !json.isNull("guideName")){
            	this.guideName = json.getString("guideName");
            	this.guideName = CharHelper.convertSymbol(guideName);
            }
            
            if(json.has("guide_describe") && !json.isNull("guide_describe")){
            	this.guide_describe = json.getString("guide_describe");
            	this.guide_describe = CharHelper.convertSymbol(guide_describe);
            }
            
            // pubdate has no default here, so without update_time getPubdate returns null and
            // unboxing it to long would throw.
            if (json.has("update_time") && !json.isNull("update_time")) {
                this.pubdate = json.getJSONObject("update_time").getLong("time");
            }
            if (json.has("isDelete") && !json.isNull("isDelete")) {
                this.isDelete = json.getString("isDelete");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public String getGuideId() {
		return guideId;
	}

	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGuideName() {
		return guideName;
	}

	public void setGuideName(String guideName) {
		this.guideName = guideName;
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

	public String getGuide_describe() {
		return guide_describe;
	}

	public void setGuide_describe(String guide_describe) {
		this.guide_describe = guide_describe;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
