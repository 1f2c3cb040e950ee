/*
 * Signals the end of a file download as either success or error, with no data passed.
 */
package com.lorvovia.sdk.interfaces;

/**
 * HttpClientEx.hcDownFile 的回调。
 */
public interface IHttpClientDownloadFile {
	void downloadOK();

	void donwloadError();
}
