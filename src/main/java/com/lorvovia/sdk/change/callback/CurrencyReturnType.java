package com.lorvovia.sdk.change.callback;

/**
 * Failure kinds a currency operation can report back instead of completing.
 */
public enum CurrencyReturnType {
	CURRENCY_NOTENOUGH, //金币不足
	ERROR_INGAME,	//游戏内发生错误
	ERROR_INSDK, //sdk发生错误
	SDK_SENDFAIL //sdk发送失败
}
