/*
 * Has a single constant, so a parameter of this type can only be FOOTER or null.
 */
package com.lorvovia.sdk.quickreturn;

/**
 * 随列表滚动收起/露出的部分；SDK 只用底部栏。
 */
public enum WemeQuickReturnType {
	FOOTER
}
