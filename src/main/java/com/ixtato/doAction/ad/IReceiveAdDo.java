/*
 * Callback interface invoked with a single web ad's id, title and text.
 */
package com.ixtato.doAction.ad;

/**
 * 接收广告回调（网页广告）：adId 为 0 表示没有广告
 */
public interface IReceiveAdDo {

	public void doReceiveAd(int adId, String title, String content);
}
