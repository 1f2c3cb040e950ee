/*
 * Game callback that receives the server's result text after a stars upload.
 */
package com.ixtato.sanxiao.doAction;

/**
 * 三消评星上传回调
 */
public interface SXSmitImpInfoMessageDo {

	public void smitImpInfoSx(String msg);
}
