/*
 * Holds one plan record parsed from server JSON, following the same pattern as the guide and
 * notice beans. Both constructors feed parse_data, which copies present, non-null keys, cleans
 * planName and plan_describe with CharHelper.convertSymbol, and reads pubdate from
 * update_time.time. placeId, icon and isRead are never read from JSON.
 */
package com.ixtato.message.notice;

import com.lorvovia.sdk.helper.CharHelper;

import org.json.JSONObject;

public class PlanBean {

	/**
	 * Set from the JSON "id" as text; the int id below has no getter or setter in this class, so
	 * it stays 0.
	 */
	private String planId;
	private int id;
    private String planName;
    private String gameId;//所属游戏id
    private String placeId;//所属场内id
    private String plan_describe;
    /**
     * Starts at "1" and is replaced only when the JSON carries a non-null isDelete.
     */
    private String isDelete="1";
    private Long pubdate;
	private String icon; 
	//是否被阅读
	private String isRead="0";
	
	
	
	
	public PlanBean(){}
	
	public PlanBean(String json_) {
        super();
        parse_data(json_);
    }
	
	public PlanBean(JSONObject jo) {
        super();
        // Parses the object's serialised text, sharing the String path.
        parse_data(jo.toString());
    }
	

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	/**
	 * Exceptions are printed and swallowed. Because keys are read in order, a bad update_time
	 * stops parsing before isDelete, which then keeps "1".
	 */
	private void parse_data(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("id") && !json.isNull("id")) {
                this.planId = json.getString("id");
            }
            if(json.has("gameId") && !json.isNull("gameId")){
            	this.gameId = json.getString("gameId");
            }
            if(json.has("planName") && !json.isNull("planName")){
            	this.planName = json.getString("planName");
            	this.planName = CharHelper.convertSymbol(planName);
            }
            
            if(json.has("plan_describe") && !json.isNull("plan_describe")){
            	this.plan_describe = json.getString("plan_describe");
            	this.plan_describe = CharHelper.convertSymbol(plan_describe);
            }
            
            if (json.has("update_time") && !json.isNull("update_time")) {
                // Without this key pubdate remains null, so callers that unbox getPubdate must
                // check for it.
                this.pubdate = json.getJSONObject("update_time").getLong("time");
            }
            
            if (json.has("isDelete") && !json.isNull("isDelete")) {
                this.isDelete = json.getString("isDelete");
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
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

	public String getPlan_describe() {
		return plan_describe;
	}

	public void setPlan_describe(String plan_describe) {
		this.plan_describe = plan_describe;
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
