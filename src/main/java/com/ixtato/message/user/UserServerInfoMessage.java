/*
 * Sends userId, gameId and four string fields through decode and reads one UserServerData record
 * back in encode. All six keys are always put in the map, and a string field holds null when its
 * setter was not called.
 */
package com.ixtato.message.user;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserServerData;

import java.util.Map;

/**
 * 用户服务器数据：带四项信息时为上传，否则为获取；回复这个用户保存的数据
 */
public class UserServerInfoMessage extends AbstractMessage {

	private int userId;
	private int gameId;
	private String userInfo;
	private String expandInfo;
	private String checkpointInfo;
	private String propsInfo;

	private UserServerData serverData;

	public UserServerInfoMessage() {
		super(MessageConstant.USER_SERVER_DATA_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("gameId", gameId);
		map.put("userInfo", userInfo);
		map.put("expandInfo", expandInfo);
		map.put("checkpointInfo", checkpointInfo);
		map.put("propsInfo", propsInfo);
	}

	@Override
	public void encode(IoBuffer in) {
		// The reply is always parsed as one record, whichever mode the request used; getServerData
		// returns null until this runs.
		serverData = UserServerData.decode(in);
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public void setExpandInfo(String expandInfo) {
		this.expandInfo = expandInfo;
	}

	public void setCheckpointInfo(String checkpointInfo) {
		this.checkpointInfo = checkpointInfo;
	}

	public void setPropsInfo(String propsInfo) {
		this.propsInfo = propsInfo;
	}

	public UserServerData getServerData() {
		return serverData;
	}
}
