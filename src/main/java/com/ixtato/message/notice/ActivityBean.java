/*
 * Holds one activity record built from server JSON, either from a string or from a JSONObject that
 * is turned back into text and parsed the same way. parse_data copies each present, non-null key
 * into a field, passes the name and description through CharHelper.convertSymbol, and reduces the
 * nested time objects to their long values. Fields whose keys are absent keep their defaults. The
 * setters let callers fill or overwrite any field afterwards, including isRead, placeId and icon,
 * which the parser never sets.
 */
package com.ixtato.message.notice;

import com.lorvovia.sdk.helper.CharHelper;

import org.json.JSONObject;

public class ActivityBean {

	/**
	 * Filled from the JSON key "id" as text; the int id field below is separate and is set only
	 * through setId.
	 */
	private String activityId;
	private String activityMethod;
	//活动id
	private int id;
	//活动名
    private String activityName; 
    //所属游戏id
    private String gameId;
    //所属电玩id
    private String placeId;
    //活动内容
    private String describe;
    private String incentive; 
    //活动开始时间
    private String startTime; 
    //活动结束时间
    private String endTime; 
    //删除标识
    private String isDelete="1";
    //发布时间
    private Long pubdate=0L;
  //活动图标
    private String icon; 
    
    /**
     * Read flag kept only on the client; no JSON key feeds it, so every parsed activity starts at
     * "0" until setIsRead changes it.
     */
    private String isRead="0";
    
	public ActivityBean() {
		super();
	}

	public ActivityBean(String json_) {
        super();
        parse_data(json_);
    }
	
	public ActivityBean(JSONObject jo) {
        super();
        // Serialises the object and parses the text again, so both JSON constructors share one
        // code path.
        parse_data(jo.toString());
    }

	
    /**
     * Keys are read in a fixed order inside one try block. The first failure, such as an
     * update_time that is not an object, is printed and ends parsing: later fields like startTime,
     * endTime and isDelete keep their defaults, while earlier ones stay set.
     */
    private void parse_data(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("id") && !json.isNull("id")) {
                this.activityId = json.getString("id");
            }
            if (json.has("gameId") && !json.isNull("gameId")) {
                this.gameId = json.getString("gameId");
            }
            if (json.has("activityName") && !json.isNull("activityName")) {
                this.activityName = json.getString("activityName");
                this.activityName = CharHelper.convertSymbol(activityName);
            }
            if(json.has("activity_describe") && !json.isNull("activity_describe")){
                this.describe = json.getString("activity_describe");
                this.describe = CharHelper.convertSymbol(describe);
            }
            
            if(json.has("incentive") && !json.isNull("incentive")){
				this.incentive = json.getString("incentive");
			}
            if(json.has("activityMethod") && !json.isNull("activityMethod")){
				this.activityMethod = json.getString("activityMethod");
			}
            // update_time is expected as an object with a long "time"; without it pubdate stays 0L
            // rather than null.
            if (json.has("update_time") && !json.isNull("update_time")) {
                this.pubdate = json.getJSONObject("update_time").getLong("time");
            }

            if (json.has("startTime") && !json.isNull("startTime")) {
                // Stored as the decimal text of the long, so {"time":1500} becomes "1500".
                this.startTime = String.valueOf(json.getJSONObject("startTime").getLong("time"));
            }
            if (json.has("endTime") && !json.isNull("endTime")) {
                this.endTime = String.valueOf(json.getJSONObject("endTime").getLong("time"));
            }
            if (json.has("isDelete") && !json.isNull("isDelete")) {
                this.isDelete = json.getString("isDelete");
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
	
	public String getActivityId() {
		return activityId;
	}

	public String getIsRead() {
		return isRead;
	}



	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}



	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityMethod() {
		return activityMethod;
	}



	public void setActivityMethod(String activityMethod) {
		this.activityMethod = activityMethod;
	}



	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getActivityName() {
		return activityName;
	}


	public void setActivityName(String activityName) {
		this.activityName = activityName;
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


	public String getIncentive() {
		return incentive;
	}


	public void setIncentive(String incentive) {
		this.incentive = incentive;
	}


	public String getStartTime() {
		return startTime;
	}


	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}


	public String getEndTime() {
		return endTime;
	}


	public void setEndTime(String endTime) {
		this.endTime = endTime;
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
