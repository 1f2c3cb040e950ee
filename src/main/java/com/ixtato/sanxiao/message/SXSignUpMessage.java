/*
 * Sign-in request carrying signUpFlag next to the shared parameters. encode reads the reply as
 * status, then total days, then the sign-in details.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.sanxiao.pojo.SXSignUpInfo;

import java.util.Map;

/**
 * 三消签到（signUpFlag "0".."3"）；回复为状态、累计天数和签到信息
 */
public class SXSignUpMessage extends AbstractSXMessage {

	private String signUpFlag;

	private int status;
	private int totalDays;
	/**
	 * Created up front and filled in place by encode, so getSignUpInfo returns the same object
	 * before and after a reply.
	 */
	private SXSignUpInfo signUpInfo = new SXSignUpInfo();

	public SXSignUpMessage() {
		super(MessageConstant.SX_SIGN_UP);
	}

	@Override
	public void decode(Map<String, Object> map) {
		super.decode(map);
		map.put("signUpFlag", signUpFlag);
	}

	@Override
	public void encode(IoBuffer in) {
		status = in.getInt();
		totalDays = in.getInt();
		// The details must follow the two ints, because SXSignUpInfo continues reading at the
		// buffer's current position.
		signUpInfo.decode(in);
	}

	public void setSignUpFlag(String signUpFlag) {
		this.signUpFlag = signUpFlag;
	}

	public int getStatus() {
		return status;
	}

	public int getTotalDays() {
		return totalDays;
	}

	public SXSignUpInfo getSignUpInfo() {
		return signUpInfo;
	}
}
