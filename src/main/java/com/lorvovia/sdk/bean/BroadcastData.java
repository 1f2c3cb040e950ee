/*
 * A Parcelable carrier holds an int type code plus message, user and group ids and a message type
 * string, so one notice can travel in an Intent or Bundle. writeToParcel and CREATOR must handle
 * the fields in the same order: type, messageId, userId, groupId, msgType. The nested Type class
 * holds the type codes.
 */
package com.lorvovia.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广播数据,跟handler一样使用，用于临时数据的传递
 * 
 */
public class BroadcastData implements Parcelable {
	private int		type;
	private String	messageId, userId;
	private String	groupId, msgType;

	public BroadcastData() {

	}

	/**
	 * groupId and msgType stay null until their setters are called.
	 */
	public BroadcastData(int type, String messageId, String userId) {
		this.type = type;
		this.messageId = messageId;
		this.userId = userId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setMessageId(String id) {
		this.messageId = id;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setUserId(String id) {
		this.userId = id;
	}

	public String getUserId() {
		return userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String id) {
		this.groupId = id;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * An inner class used only as a holder for int constants, read as
	 * BroadcastData.Type.SEND_MESSAGE and so on.
	 */
	public class Type {
		public static final int	SEND_MESSAGE			= 1280;
		public static final int	DOWNLOAD_USER_INFO	= 1281;
		public static final int	DOWNLOAD_USER_INFO_OK	= 1538;
		public static final int	UPDATE_USER_STATUS		= 1282;
		public static final int	UPDATE_USER_STATUS_OK	= 1539;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeString(this.messageId);
		dest.writeString(this.userId);
		dest.writeString(this.groupId);
		dest.writeString(this.msgType);
	}

	public static final Parcelable.Creator<BroadcastData>	CREATOR	= new Parcelable.Creator<BroadcastData>() {
																			@Override
																			public BroadcastData createFromParcel(
																					Parcel source) {
																				// Reads in exactly the order writeToParcel writes;
																				// changing one side alone would shift every later
																				// value into the wrong field.
																				BroadcastData bd = new BroadcastData();
																				bd.setType(source.readInt());
																				bd.setMessageId(source.readString());
																				bd.setUserId(source.readString());
																				bd.setGroupId(source.readString());
																				bd.setMsgType(source.readString());
																				return bd;
																			}

																			@Override
																			public BroadcastData[] newArray(int size) {
																				return new BroadcastData[size];
																			}
																		};
}
