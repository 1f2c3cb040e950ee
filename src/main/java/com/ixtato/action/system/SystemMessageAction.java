/*
 * Stores every system info item from the reply in SystemInfoManager, then hands each item to the
 * ISystemInfoDo callback, one call per item in list order.
 */
package com.ixtato.action.system;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.system.ISystemInfoDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.manager.SystemInfoManager;
import com.ixtato.message.system.SystemMessage;
import com.ixtato.pojo.system.AbstractSystemInfo;

/**
 * 系统消息回复：每条存入 SystemInfoManager 并交给回调
 */
public class SystemMessageAction extends AbstractAction<SystemMessage> {

	private static SystemMessageAction action;

	private ISystemInfoDo systemInfoDo;

	public static SystemMessageAction getInstance() {
		if (action == null) {
			action = new SystemMessageAction();
		}
		return action;
	}

	public void setSystemInfoDoImpl(ISystemInfoDo systemInfoDo) {
		this.systemInfoDo = systemInfoDo;
	}

	@Override
	public void doAction(SystemMessage message) throws NoInitDoActionException {
		// Storing is done in its own pass before the callback check, so all items are kept even
		// when no callback is set and the exception is thrown.
		for (AbstractSystemInfo systemInfo : message.getSystemInfoList()) {
			SystemInfoManager.getInstance().addSystemInfo(systemInfo);
		}
		if (systemInfoDo == null) {
			throw new NoInitDoActionException(ISystemInfoDo.class);
		}
		// For example, a reply with three items makes three doSystemInfo calls.
		for (AbstractSystemInfo systemInfo : message.getSystemInfoList()) {
			systemInfoDo.doSystemInfo(systemInfo);
		}
	}
}
