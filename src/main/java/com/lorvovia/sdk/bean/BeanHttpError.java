/*
 * Error result of a request: a numeric id, such as the codes below, plus description text.
 */
package com.lorvovia.sdk.bean;

public class BeanHttpError {
	/**
	 * -1：请求失败
	 * 0：解析错误
	 * -2：参数错误
	 */
	public static final double ID_REQUEST_FAIL = -1; 
	public static final double ID_PARSE_FAIL = 0;
	public static final double ID_PARAM_ERROR = -2;
	
	public double id;
	public String description;
}
