package com.lorvovia.sdk.interfaces;

/**
 * HttpClientEx 的 POST 回调：hcpoOk 收到 status 为 "0" 的 JSON 原文，hcpoError 收到错误说明或原文。
 */
public interface IHttpClientPost {
	void hcpoOk(String body);

	void hcpoError(String error);
}
