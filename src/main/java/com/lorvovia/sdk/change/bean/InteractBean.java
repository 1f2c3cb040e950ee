/*
 * Holds one question-and-answer record read from a JSON object. Both parsing constructors end in
 * parse_data: the JSONObject one serialises its argument and re-parses the text, so each input
 * takes the same path. parse_data copies each key that is present and not JSON null into its
 * field. It maps indexid to uuid, suggest to Content, askUser to nickname, looktimes to readNum,
 * askuserid to userid, level to isPublic, and the time inside updatetime to pubdate. Absent keys
 * keep the field defaults, and a parse error is printed rather than thrown.
 */
package com.lorvovia.sdk.change.bean;

import com.lorvovia.sdk.helper.CharHelper;

import org.json.JSONObject;

public class InteractBean {
	
	private String Content;
	private String Answer;
    private String gameId;
    private String uuid;
    /**
     * Stays "1" unless the parsed JSON carries a non-null isDelete.
     */
    private String isDelete="1";
    private Long pubdate;
    /**
     * parse_data never reads this, so it stays "0" until setIsRead is called.
     */
    private String isRead="0";
    private int readNum=0;
    private String userid;
	private String nickname;
	private int isPublic;
	
	
	public InteractBean() {}
	
	public InteractBean(String jsonStr) {
		this.parse_data(jsonStr);
	}
	
	public InteractBean(JSONObject json) {
		this.parse_data(json.toString());
	}


	public int getIsPublic() {
		return isPublic;
	}


	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}


	public String getUserid() {
		return userid;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}


	public String getNickname() {
		return nickname;
	}


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


	public String getContent() {
		return Content;
	}


	public void setContent(String content) {
		Content = content;
	}


	public String getAnswer() {
		return Answer;
	}


	public void setAnswer(String answer) {
		Answer = answer;
	}


	public String getUuid() {
		return uuid;
	}


	public void setUuid(String uuid) {
		this.uuid = uuid;
	}


	public String getIsRead() {
		return isRead;
	}


	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	
	private void parse_data(String data) {
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("indexid") && !json.isNull("indexid")) {
				this.uuid = json.getString("indexid");
			}
			if (json.has("indexid") && !json.isNull("indexid")) {
				this.uuid = json.getString("indexid");
			}
			if (json.has("gameId") && !json.isNull("gameId")) {
				this.gameId = json.getString("gameId");
			}
			if (json.has("answer") && !json.isNull("answer")) {
				this.Answer =json.getString("answer");
				// Answer, Content and nickname are passed through CharHelper.convertSymbol right
				// after reading, so their getters return the converted text.
				this.Answer = CharHelper.convertSymbol(this.Answer);
			}
			if (json.has("suggest") && !json.isNull("suggest")) {
				this.Content =json.getString("suggest");
				this.Content= CharHelper.convertSymbol(this.Content);
			}
			if (json.has("askUser") && !json.isNull("askUser")) {
				this.nickname = json.getString("askUser");
				this.nickname= CharHelper.convertSymbol(this.nickname);
			}
			if(json.has("looktimes")&&!json.isNull("looktimes")){
				
				this.readNum=json.getInt("looktimes");
			}
			if(json.has("askuserid")&&!json.isNull("askuserid")){
				
				this.userid=json.getString("askuserid");
			}if(json.has("updatetime")&&!json.isNull("updatetime")){
				
				// updatetime must be a nested object with a numeric time; for
				// {"updatetime":{"time":5}} pubdate becomes 5.
				this.pubdate=json.getJSONObject("updatetime").getLong("time");
			}
			
			if(json.has("isDelete")&&!json.isNull("isDelete")){
				
				this.isDelete=json.getString("isDelete");
			}
			
			if(json.has("level")&&!json.isNull("level")){
				
				this.isPublic=json.getInt("level");
			}
		} catch (Exception e) {
			// Keys are read in order, so a failure part way, such as a non-numeric looktimes,
			// leaves the fields read before it set and those after it at their defaults.
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "InteractBean [Content=" + Content + ", Answer=" + Answer
				+ ", gameId=" + gameId + ", uuid=" + uuid + ", isDelete="
				+ isDelete + ", pubdate=" + pubdate + ", isRead=" + isRead
				+ ", readNum=" + readNum + ", userid=" + userid + ", nickname="
				+ nickname + ", isPublic=" + isPublic + "]";
	}


	public int getReadNum() {
		return readNum;
	}


	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}
	
	/**
	 * Raises readNum by one on this object alone.
	 */
	public void addReadNum() {
		this.readNum ++;
	}


	public String getGameId() {
		return gameId;
	}


	public void setGameId(String gameId) {
		this.gameId = gameId;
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
	
	


	
}
