/*
 * Message object created with MessageConstant.GET_EVENT_NOTICE that carries notice fields as plain
 * properties. decode and encode read and write nothing, so values reach these fields only through
 * the setters. pubdate is held as a Date, not the Long timestamp the beans use.
 */
package com.ixtato.message.notice;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Date;
import java.util.Map;

public class NoticeMessage extends AbstractMessage {

	public NoticeMessage() {
		// Every instance is created with the GET_EVENT_NOTICE code; no constructor takes another
		// one.
		super(MessageConstant.GET_EVENT_NOTICE);
	}
	
	 //公告id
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
    private String isDelete;
    //发布时间
    private Date pubdate;
	
	/**
	 * Reads nothing from the map; the fields are left as they were.
	 */
	@Override
	public void decode(Map<String, Object> map) {

	}

	@Override
	public void encode(IoBuffer in) {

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

	public Date getPubdate() {
		return pubdate;
	}

	public void setPubdate(Date pubdate) {
		this.pubdate = pubdate;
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

}
