/*
 * Integer protocol ids: C2S ids are appended first to each ClientMsg by ChatGameClient, S2C ids
 * key the handlers in MsgProcess, so each value must stay unique.
 */
package com.ixtato.chat.common;

public class MessageComm {

    /**协议ID定义**/
    public static final int C2S_TEST_MSG = 0;
    public static final int C2S_LOGIN_MSG = 1;
    public static final int S2C_LOGIN_MSG_RET = 2;
    public static final int C2S_SAY_HELLO = 3;
    public static final int S2C_TEST_MSG = 4;
    public static final int C2S_USER_REGIST = 5;
    public static final int S2C_USER_REGIST = 6;
    public static final int C2S_GROUP_MSG = 7;
    public static final int S2C_GROUP_MSG = 8;

    /**准备开始游戏*/
    public static final int C2S_PREPARE_MSG = 9;
    public static final int S2C_BEGIN_GAME = 10;

}
