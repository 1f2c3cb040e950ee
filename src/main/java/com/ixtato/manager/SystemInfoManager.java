/*
 * Lazily created singleton that appends each added system notice to one list in arrival order;
 * clear empties that list in place.
 */
package com.ixtato.manager;

import com.ixtato.pojo.system.AbstractSystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的系统消息缓存
 */
public class SystemInfoManager {

	private static SystemInfoManager instance;

	private List<AbstractSystemInfo> systemInfoList = new ArrayList<AbstractSystemInfo>();

	public static SystemInfoManager getInstance() {
		if (instance == null) {
			instance = new SystemInfoManager();
		}
		return instance;
	}

	public void addSystemInfo(AbstractSystemInfo systemInfo) {
		// Duplicates and null entries are appended as given.
		systemInfoList.add(systemInfo);
	}

	public void clear() {
		systemInfoList.clear();
	}
}
