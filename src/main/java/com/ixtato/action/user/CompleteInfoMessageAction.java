/*
 * On a profile update reply, replaces the current user in GameClient when the reply carries one,
 * then passes the return code to the ICompleteInfoDo callback.
 */
package com.ixtato.action.user;

import com.ixtato.GameClient;
import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.user.CompleteInfoMessage;

/**
 * 修改资料回复：成功时用服务器的记录替换当前用户
 */
public class CompleteInfoMessageAction extends AbstractAction<CompleteInfoMessage> {

	private static CompleteInfoMessageAction action;

	private ICompleteInfoDo completeInfoDo;

	public static CompleteInfoMessageAction getInstance() {
		if (action == null) {
			action = new CompleteInfoMessageAction();
		}
		return action;
	}

	public void setCompleteInfoDoImpl(ICompleteInfoDo completeInfoDo) {
		this.completeInfoDo = completeInfoDo;
	}

	@Override
	public void doAction(CompleteInfoMessage message) throws NoInitDoActionException {
		// The user is replaced whenever the message has one; the return code is not checked. A
		// null user keeps the existing one. This step comes before the callback check, so it
		// happens even without a callback.
		if (message.getUser() != null) {
			GameClient.getInstance().setUser(message.getUser());
		}
		if (completeInfoDo == null) {
			throw new NoInitDoActionException(ICompleteInfoDo.class);
		}
		completeInfoDo.doCompleteInfo(message.getReturnCode());
	}
}
