/*
 * Carries one int code inside an event object, which receivers read back through getWhat.
 */
package com.lorvovia.sdk.change;

/**
 * EventBus 事件：what 为 2 时大厅发一条"某某上线了"的系统消息。
 */
public class auto_welcomebean {

	private int what;

	public auto_welcomebean(int what) {
		this.what = what;
	}

	public int getWhat() {
		return what;
	}
}
