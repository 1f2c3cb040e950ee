/*
 * Callback receiving an ad's id, title and content for display as a notification.
 */
package com.ixtato.doAction.ad;

/**
 * 需要以通知（紧急提醒）方式显示的广告回调
 */
public interface INotificactionAdDo {

	public void doNotificactionAd(int adId, String title, String content);
}
