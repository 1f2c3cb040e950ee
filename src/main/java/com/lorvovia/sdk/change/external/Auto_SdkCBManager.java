/*
 * Keeps one shared instance, created on the first GetInstance call and returned afterwards, that
 * holds the game's Auto_SdkCallBack stored by openAutoSdk. It also holds the two currency type
 * codes and a fixed amount for each type.
 */
package com.lorvovia.sdk.change.external;

public class Auto_SdkCBManager {
	
	private static Auto_SdkCBManager instance = null;
	
	public static Auto_SdkCBManager GetInstance(){
		if(instance == null){
			instance = new Auto_SdkCBManager();
		}
		return instance;
	}
	
	private Auto_SdkCallBack callback = null;

	public Auto_SdkCallBack getCallback() {
		return callback;
	}

	public void setCallback(Auto_SdkCallBack callback) {
		this.callback = callback;
	}
	
	public static final int DINOSAUR_GOLD_TYPE      = 1;
	public static final int DINOSAUR_DIAMONDS_TYPE  = 2;
	
	public static int DINOSAUR_GOLD_NUM = 2000;//金币固定值
	public static int DINOSAUR_DIAMONDS_NUM = 20;//钻石固定值
	
}
