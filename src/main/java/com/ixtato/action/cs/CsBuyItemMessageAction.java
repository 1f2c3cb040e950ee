/*
 * Forwards the item purchase result and item type from the reply to the CsBuyItemDo callback
 * registered through setDoAction on the shared instance.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.CsBuyItemDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.cs.CsBuyItemMessage;

/**
 * 道具购买回复
 */
public class CsBuyItemMessageAction extends AbstractAction<CsBuyItemMessage> {

	private static CsBuyItemMessageAction action;

	public static CsBuyItemMessageAction getInstance() {
		if (action == null)
			action = new CsBuyItemMessageAction();
		return action;
	}

	private CsBuyItemDo csBuyItemDo;

	public void setDoAction(CsBuyItemDo csBuyItemDo) {
		this.csBuyItemDo = csBuyItemDo;
	}

	@Override
	public void doAction(CsBuyItemMessage message) throws NoInitDoActionException {
		// With no callback set, NoInitDoActionException names CsBuyItemDo and the reply is not
		// passed on.
		if (csBuyItemDo == null)
			throw new NoInitDoActionException(CsBuyItemDo.class);
		csBuyItemDo.doBuyItem(message.getResult(), message.getItemType());
	}
}
