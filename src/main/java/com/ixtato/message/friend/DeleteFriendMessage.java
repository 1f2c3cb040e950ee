/*
 * Reuses AddFriendMessage's fields, map keys and reply reading under the delete-friend message id.
 */
package com.ixtato.message.friend;

import com.ixtato.common.MessageConstant;

/**
 * 删除好友：请求和回复同 AddFriendMessage，回复结果码，0 为失败
 */
public class DeleteFriendMessage extends AddFriendMessage {

	public DeleteFriendMessage() {
		super(MessageConstant.DELETE_FRIEND_MSG);
	}
}
