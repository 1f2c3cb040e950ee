/*
 * Receives the response body on success; the error call carries no details.
 */
package com.lorvovia.sdk.interfaces;

/**
 * HttpClientEx.hcGet 的回调。
 */
public interface IHttpClientGetString {
	void hcgsoOk(String body);

	void hcgsoError();
}
