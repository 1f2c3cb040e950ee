/*
 * Holds one entry of the friend ranking: user id, nickname, avatar, sex, grade, game id and two
 * integer counts, popRank and flower. Every field except mac is public and also has a
 * getter/setter pair, so callers can use either form. mac is private and can only be reached
 * through getMac and setMac.
 */
package com.lorvovia.sdk.home.contact;

public class FriendRankBean {

	public String avatarImg ;
	public String sex ;
	public String userId ;
	public String userNick ;
	public String gameId ;
	public int popRank ;
	public int flower ;
	public String userGrade ;
	
	
	
	private String mac ;
	
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getAvatarImg() {
		return avatarImg;
	}
	public void setAvatarImg(String avatarImg) {
		this.avatarImg = avatarImg;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public int getPopRank() {
		return popRank;
	}
	public void setPopRank(int popRank) {
		this.popRank = popRank;
	}
	public int getFlower() {
		return flower;
	}
	public void setFlower(int flower) {
		this.flower = flower;
	}
	public String getUserGrade() {
		return userGrade;
	}
	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}
	
	
}
