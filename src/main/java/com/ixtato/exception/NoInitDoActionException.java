/*
 * Checked exception thrown by actions whose callback is unset; its message names the missing
 * interface.
 */
package com.ixtato.exception;

/**
 * 回调未初始化
 */
public class NoInitDoActionException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoInitDoActionException(Class<?> doClass) {
		super(doClass.getName() + " is not set");
	}
}
