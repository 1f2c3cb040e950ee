/*
 * Reports upload progress as bytes written out of a total, then either completion with the result
 * string or an error. The tag lets one listener tell several uploads apart.
 */
package com.lorvovia.sdk.interfaces;

/**
 * 文件上传进度与结果的回调，tag 为调用者传入的标记。
 */
public interface IHttpClientUploadingStatus {
	void hcusUploading(int bytesWritten, int totalSize, Object tag);

	void hcusUploadingCompleted(String result, Object tag);

	void hcusUploadingError(Object tag);
}
