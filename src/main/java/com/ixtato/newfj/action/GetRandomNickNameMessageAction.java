/*
 * Forwards the nickname from a GetRandomNickNameMessage reply to the IGetRandomNickNameDo
 * callback. getInstance creates one instance on first call and returns it afterwards, so the
 * callback set through setDoAction is shared by every caller; doAction throws
 * NoInitDoActionException until a callback is set.
 */
package com.ixtato.newfj.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.newfj.doAction.IGetRandomNickNameDo;
import com.ixtato.newfj.message.GetRandomNickNameMessage;

/**
 * 随机昵称回复
 */
public class GetRandomNickNameMessageAction extends AbstractAction<GetRandomNickNameMessage> {

	private static GetRandomNickNameMessageAction action;

	public static GetRandomNickNameMessageAction getInstance() {
		if (action == null)
			action = new GetRandomNickNameMessageAction();
		return action;
	}

	private IGetRandomNickNameDo getRandomNickNameDo;

	public void setDoAction(IGetRandomNickNameDo getRandomNickNameDo) {
		this.getRandomNickNameDo = getRandomNickNameDo;
	}

	@Override
	public void doAction(GetRandomNickNameMessage message) throws NoInitDoActionException {
		if (getRandomNickNameDo == null)
			throw new NoInitDoActionException(IGetRandomNickNameDo.class);
		getRandomNickNameDo.doGetRandomNickName(message.getNickName());
	}
}
