/*
 * Splits friend suggestions by message type: a type equal to TYPE_CITY_FRIEND goes to
 * ICityFriendDo, and any other type goes to IRandomFriendDo, each with the message's user list.
 * The two callbacks are set separately on the one shared instance, and only the one for the
 * received type has to be registered.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.common.GameConstants;
import com.ixtato.doAction.friend.ICityFriendDo;
import com.ixtato.doAction.friend.IRandomFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.friend.RandomFriendMessage;

/**
 * 随机好友（type 0）和同城好友（type 1）回复，各交给自己的回调
 */
public class RandomFriendMessageAction extends AbstractAction<RandomFriendMessage> {

	private static RandomFriendMessageAction action;

	private IRandomFriendDo randomFriendDo;
	private ICityFriendDo cityFriendDo;

	public static RandomFriendMessageAction getInstance() {
		if (action == null) {
			action = new RandomFriendMessageAction();
		}
		return action;
	}

	public void setRandomFriendImpl(IRandomFriendDo randomFriendDo) {
		this.randomFriendDo = randomFriendDo;
	}

	public void setCityFriendImpl(ICityFriendDo cityFriendDo) {
		this.cityFriendDo = cityFriendDo;
	}

	@Override
	public void doAction(RandomFriendMessage message) throws NoInitDoActionException {
		// Any type other than the city type takes the random branch, so an unknown type is handled
		// as a random-friend reply.
		if (message.getType() == GameConstants.TYPE_CITY_FRIEND) {
			if (cityFriendDo == null) {
				throw new NoInitDoActionException(ICityFriendDo.class);
			}
			cityFriendDo.doCityFriend(message.getUserList());
		} else {
			if (randomFriendDo == null) {
				throw new NoInitDoActionException(IRandomFriendDo.class);
			}
			randomFriendDo.doRandomFriend(message.getUserList());
		}
	}
}
