/*
 * Serializable holder for one user's account and profile strings. toUserInfoOneItem copies a
 * subset of them into a new BeanUserInfoOneItem and renames several fields on the way. initialize
 * fills only the nickname, user id and gender by reading a fixed sequence of values from an
 * IoBuffer; every other field keeps its value.
 */
package com.lorvovia.sdk.bean;

import com.ixtato.io.IoBuffer;

import java.io.Serializable;

public class BeanSimpleUser implements Serializable {
	private static final long serialVersionUID = 5691476358834005465L;
	private String sortKey, userId, nickname, headUrl, gender, cpId, cpName, gameName, popularity, gameLevel;
	/**
	 * Holds the text "0" until it is set, and toUserInfoOneItem passes it through unchanged.
	 */
	private String userIsManage = "0"; // 是否管理员
	private String deviceId, regditTime, fiveMao, expandInfo, bgUrl, wemeLoginToken, Signature;
	/**
	 * Decides whether toUserInfoOneItem copies wemeEmail.
	 */
	private boolean isVerifiedWemeEmail;
	private String imgResouceUrl;
	private String userCode;
	private String nickNameByGame; // 游戏昵称
	private String wemePhone;
	private String wemeEmail;
	private String wemeFilterKeywordsMd5;
	private String wemeAccount;

	public String getNickNameByGame() {
		return nickNameByGame;
	}

	public void setNickNameByGame(String nickNameByGame) {
		this.nickNameByGame = nickNameByGame;
	}

	public String getWemePhone() {
		return wemePhone;
	}

	public void setWemePhone(String wemePhone) {
		this.wemePhone = wemePhone;
	}

	public String getWemeEmail() {
		return wemeEmail;
	}

	public void setWemeEmail(String email) {
		this.wemeEmail = email;
	}

	public String getWemeAccount() {
		return wemeAccount;
	}

	public void setWemeAccount(String account) {
		this.wemeAccount = account;
	}


	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getUserIsManage() {
		return userIsManage;
	}

	public void setUserIsManage(String userIsManage) {
		this.userIsManage = userIsManage;
	}

	/**
	 * Lists only id, gender, nickname, avatar, cp name and game name; the login token, phone,
	 * email and device id are left out.
	 */
	public String toString() {
		return "userId:" + userId + ", gender:" + gender + ", nickname:" + nickname + ", headUrl:" + headUrl
				+ ",cpName:" + cpName + ", gameName:" + gameName;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * Builds a new item on each call. Device id, background, login token, cp fields and the
	 * keyword hash are not carried over.
	 */
	public BeanUserInfoOneItem toUserInfoOneItem() {
		BeanUserInfoOneItem item = new BeanUserInfoOneItem();
		item.set_userid(userId);
		item.set_nickname(nickname);
		// The one headUrl fills both the small and the big avatar.
		item.set_pic_for_user_avatar(headUrl);
		item.set_pic_for_user_avatar_big(headUrl);
		item.set_gender(gender);
		item.setExpandInfo(expandInfo);
		item.setSortKey(sortKey);
		item.setUserIsManage(userIsManage);
		// An unverified email is not copied, so the item keeps its own default.
		if (isVerifiedWemeEmail) {
			item.setWemeEmail(wemeEmail);
		}
		item.setWemeAccount(wemeAccount);
		// Names differ between the two sides: the game nickname goes to gameName, popularity to
		// weme_no and userCode to weme_id.
		item.setGameName(nickNameByGame);
		item.setWemePhone(wemePhone);
		item.set_weme_no(popularity);
		item.setGame_level(gameLevel);
		item.set_weme_id(userCode);
		item.set_signature(Signature);
		return item;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getRegditTime() {
		return regditTime;
	}

	public void setRegditTime(String regditTime) {
		this.regditTime = regditTime;
	}

	public String getFiveMao() {
		return fiveMao;
	}

	public void setFiveMao(String fiveMao) {
		this.fiveMao = fiveMao;
	}

	public String getExpandInfo() {
		return expandInfo;
	}

	public void setExpandInfo(String expandInfo) {
		this.expandInfo = expandInfo;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public String getWemeLoginToken() {
		return wemeLoginToken;
	}

	public void setWemeLoginToken(String wemeLoginToken) {
		this.wemeLoginToken = wemeLoginToken;
	}

	public boolean isVerifiedWemeEmail() {
		return isVerifiedWemeEmail;
	}

	public void setVerifiedWemeEmail(boolean isVerifiedWemeEmail) {
		this.isVerifiedWemeEmail = isVerifiedWemeEmail;
	}

	public String getWemeFilterKeywordsMd5() {
		return wemeFilterKeywordsMd5;
	}

	public void setWemeFilterKeywordsMd5(String wemeFilterKeywordsMd5) {
		this.wemeFilterKeywordsMd5 = wemeFilterKeywordsMd5;
	}

	public String getImgResouceUrl() {
		return imgResouceUrl;
	}

	public void setImgResouceUrl(String resourceImg) {
		this.imgResouceUrl = resourceImg;
	}

	public String getUserCode() {
		return userCode;
	}
	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}


	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getPopularity() {
		return popularity;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public void setGameLevel(String gameLevel) {
		this.gameLevel = gameLevel;
	}
	/**
	 * 从 IoBuffer 读取用户数据，只保留昵称、用户 id 和性别，其余字段跳过
	 */
	public void initialize(IoBuffer in){

		// Reads must follow the writer's exact order and widths. Skipped values are still read and
		// thrown away, so the next field lines up.
		in.getInt();
		nickname = in.getString();
		in.getByte();
		in.getByte();
		userId = in.getString();
		in.getString();
		in.getString();
		// The gender byte is stored as its decimal text; for example, byte 1 becomes "1".
		gender = String.valueOf(in.getByte());
		in.getInt();
		
		byte changeBirthday = in.getByte();
		
		// Only a zero flag is followed by one more string, which is read and dropped; any other
		// value ends the record.
		if(changeBirthday == 0){
			in.getString();
		}
	}

}
