/*
 * Fetches a user's pending system notices: decode sends only userId, and encode rebuilds
 * systemInfoList from the reply. The list is null until a reply has been read and is replaced on
 * each read.
 */
package com.ixtato.message.system;

import com.ixtato.common.GameConstants;
import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.system.AbstractSystemInfo;
import com.ixtato.pojo.system.AddFriendSystemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 取待看的系统消息：回复条数，然后每条（类型、发送者 id、内容）
 */
public class SystemMessage extends AbstractMessage {

	private int userId;

	private List<AbstractSystemInfo> systemInfoList;

	public SystemMessage() {
		super(MessageConstant.SYSTEN_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
	}

	@Override
	public void encode(IoBuffer in) {
		systemInfoList = new ArrayList<AbstractSystemInfo>();
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			int type = in.getInt();
			int fromId = in.getInt();
			String content = in.getString();
			// Only the add-friend type keeps fromId; every other type becomes an anonymous
			// AbstractSystemInfo holding just the content. Type and fromId are still read for
			// every entry so the buffer stays aligned with the next one.
			if (type == GameConstants.SYSTEM_TYPE_ADD_FRIEND) {
				systemInfoList.add(new AddFriendSystemInfo(fromId, content));
			} else {
				systemInfoList.add(new AbstractSystemInfo(content) {
				});
			}
		}
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public List<AbstractSystemInfo> getSystemInfoList() {
		return systemInfoList;
	}
}
