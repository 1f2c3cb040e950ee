/*
 * Routes an ad reply to one of two game callbacks by its show type: an ad shown as an alert goes
 * to INotificactionAdDo, and every other show type goes to IReceiveAdDo. Both callbacks live on
 * the one lazily created instance and are set independently, so a game may register only the one
 * it needs.
 */
package com.ixtato.action.ad;

import com.ixtato.action.AbstractAction;
import com.ixtato.common.GameConstants;
import com.ixtato.doAction.ad.INotificactionAdDo;
import com.ixtato.doAction.ad.IReceiveAdDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.ad.PushAdMessage;

/**
 * 广告回复：紧急提醒方式的广告交给通知回调，其余交给接收广告回调
 */
public class PushAdMessageAction extends AbstractAction<PushAdMessage> {

	private static PushAdMessageAction action;

	private IReceiveAdDo receiveAdDo;
	private INotificactionAdDo notificactionAdDo;

	public static PushAdMessageAction getInstance() {
		if (action == null) {
			action = new PushAdMessageAction();
		}
		return action;
	}

	public void setReceiveAdDoImpl(IReceiveAdDo receiveAdDo) {
		this.receiveAdDo = receiveAdDo;
	}

	public void setNotificactionAdDoImpl(INotificactionAdDo notificactionAdDo) {
		this.notificactionAdDo = notificactionAdDo;
	}

	@Override
	public void doAction(PushAdMessage message) throws NoInitDoActionException {
		// Only the callback for the chosen branch is checked; for example, a non-alert ad is still
		// delivered while notificactionAdDo is null.
		if (message.getShowType() == GameConstants.AD_ALTER) {
			if (notificactionAdDo == null) {
				throw new NoInitDoActionException(INotificactionAdDo.class);
			}
			notificactionAdDo.doNotificactionAd(message.getAdId(), message.getTitle(), message.getContent());
		} else {
			if (receiveAdDo == null) {
				throw new NoInitDoActionException(IReceiveAdDo.class);
			}
			receiveAdDo.doReceiveAd(message.getAdId(), message.getTitle(), message.getContent());
		}
	}
}
