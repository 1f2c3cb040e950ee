/*
 * Holds one user record decoded from a server reply and converts it into the SDK's BeanSimpleUser
 * and BeanFriend beans for display. decode fills the profile fields only. relation and gameId are
 * not read from the buffer, so they stay 0 until setRelation or setGameId is called. infoIsSame
 * compares a planned profile edit with the stored values, so a caller can tell whether anything
 * changed.
 */
package com.ixtato.pojo;

import android.text.TextUtils;

import com.ixtato.io.IoBuffer;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanSimpleUser;

/**
 * 用户实体，从服务器回复中读出
 */
public class User {

	private int id;
	private String nickname;
	private int sex;
	private int age;
	private String email;
	private String phone;
	private String avatarImg;
	private String mood;
	//用户编码（对外显示的号码）
	private String usrCode;
	private int gamelevel;
	private int popularity;
	private int gameId;
	//与当前用户的关系（BeanFriend.RELATION_*），只有用户详细信息的回复带有
	private int relation;

	/**
	 * 读一条用户记录：id, 昵称, 性别(byte), 年龄, 邮箱, 电话, 头像, 心情, 用户编码, 游戏等级, 人气
	 */
	public static User decode(IoBuffer in) {
		User user = new User();
		// The reads must follow the server's field order exactly; one field out of place shifts
		// every later read.
		user.id = in.getInt();
		user.nickname = in.getString();
		// Sex is the only field read as a single byte; the numeric fields around it take four
		// bytes each through getInt.
		user.sex = in.getByte();
		user.age = in.getInt();
		user.email = in.getString();
		user.phone = in.getString();
		user.avatarImg = in.getString();
		user.mood = in.getString();
		user.usrCode = in.getString();
		user.gamelevel = in.getInt();
		user.popularity = in.getInt();
		return user;
	}

	/**
	 * 资料是否未变：昵称、性别、年龄相同，头像和心情为空（沿用当前值）或相同
	 */
	public boolean infoIsSame(String nickName, int sex, int age, String avatarImg, String mood) {
		// TextUtils.equals treats two nulls as equal. An empty avatarImg or mood means "keep the
		// current value", so it counts as the same: with avatarImg "" and a stored "a.png", the
		// result still depends only on the other fields.
		return TextUtils.equals(nickname, nickName) && this.sex == sex && this.age == age
				&& (TextUtils.isEmpty(avatarImg) || avatarImg.equals(this.avatarImg))
				&& (TextUtils.isEmpty(mood) || mood.equals(this.mood));
	}

	public static BeanSimpleUser UserToBeanSimpleUser(User user) {
		// A null user gives a null bean rather than an exception, so callers can pass lookup
		// results straight through.
		if (user == null) {
			return null;
		}
		BeanSimpleUser bean = new BeanSimpleUser();
		// The numeric id is the user id and also the account shown, so both setters receive the
		// same text.
		bean.setUserId(String.valueOf(user.id));
		bean.setWemeAccount(String.valueOf(user.id));
		bean.setNickname(user.nickname);
		// The nickname doubles as the in-game nickname because the record carries no separate one.
		bean.setNickNameByGame(user.nickname);
		bean.setHeadUrl(user.avatarImg);
		bean.setGender(String.valueOf(user.sex));
		bean.setSignature(user.mood);
		bean.setWemeEmail(user.email);
		bean.setWemePhone(user.phone);
		bean.setUserCode(user.usrCode);
		bean.setGameLevel(String.valueOf(user.gamelevel));
		bean.setPopularity(String.valueOf(user.popularity));
		return bean;
	}

	/**
	 * 与当前用户的关系取自 relation：用户详细信息之外的回复不带，为 RELATION_NO
	 */
	public static BeanFriend UserToBeanFriend(User user) {
		// Same null rule as UserToBeanSimpleUser.
		if (user == null) {
			return null;
		}
		BeanFriend bean = new BeanFriend();
		bean.set_userid(String.valueOf(user.id));
		bean.setWemeAccount(String.valueOf(user.id));
		bean.set_nickname(user.nickname);
		// Sorting goes by nickname, so a friend list built from these beans is ordered by display
		// name.
		bean.setSortKey(user.nickname);
		bean.set_pic_for_user_avatar(user.avatarImg);
		// The record has only one avatar, so the same address fills both the small and the large
		// picture slots.
		bean.set_pic_for_user_avatar_big(user.avatarImg);
		bean.set_gender(String.valueOf(user.sex));
		bean.set_signature(user.mood);
		bean.set_weme_id(user.usrCode);
		// Popularity goes into set_weme_no, and the user code into set_weme_id, as text.
		bean.set_weme_no(String.valueOf(user.popularity));
		bean.setGame_level(String.valueOf(user.gamelevel));
		// relation stays 0 unless setRelation ran after decode, which is why only detailed-info
		// replies give a real relation flag.
		bean.setRelationFlag(user.relation);
		return bean;
	}

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getAvatarImg() {
		return avatarImg;
	}

	public String getMood() {
		return mood;
	}

	public String getUsrCode() {
		return usrCode;
	}

	public int getGamelevel() {
		return gamelevel;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	@Override
	public String toString() {
		return "id:" + id + ", nickname:" + nickname + ", sex:" + sex + ", age:" + age + ", usrCode:" + usrCode
				+ ", gamelevel:" + gamelevel + ", popularity:" + popularity + ", gameId:" + gameId;
	}
}
