/*
 * Holds one int flag constant, PARM_RANK_POINT, with value 1.
 */
package com.ixtato.common;

/** 给好友添加状态标识
 */
public interface FriendParameterCommon {
	int PARM_RANK_POINT = 1;  //麻友圈-排行标识符
}
