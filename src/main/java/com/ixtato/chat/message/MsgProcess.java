/*
 * Dispatches server messages by id to handlers held in one shared instance; the constructor
 * registers handlers for the login reply, group chat and game start, and processMsg ignores any id
 * with no handler. The login handler records the user's id in selfId, which the group handler uses
 * to drop the user's own messages.
 */
package com.ixtato.chat.message;

import com.ixtato.chat.ChatGameClient;
import com.ixtato.chat.common.MessageComm;
import com.ixtato.chat.netty.message.ServerMsg;

import java.util.HashMap;
import java.util.Map;

public class MsgProcess {

    private final Map<Integer, IMsgProcess> msgProcesser = new HashMap<Integer, IMsgProcess>();
    private static MsgProcess self;
    /**
     * Zero until a login reply arrives, so before that a group message from sender 0 is also
     * skipped.
     */
    private int selfId;

    private MsgProcess(){
        init();
    }

    public static MsgProcess getInstance(){
        if(self!=null){
            return self;
        }else{
            self = new MsgProcess();
            return self;
        }
    }
    /**
     * 注册
     */
    public void registMsg(int msgId,IMsgProcess process){
        // A second registration for the same id replaces the earlier handler.
        msgProcesser.put(msgId,process);
    }

    /**
     * 处理已注册的消息，未注册的消息忽略
     */
    public void processMsg(int msgId, ServerMsg msg){
        if(msgProcesser.containsKey(msgId)){
            msgProcesser.get(msgId).doProcess(msgId, msg);
        }
    }

    private void init(){
        /**
         * 玩户登录时的消息
         */
        registMsg(MessageComm.S2C_LOGIN_MSG_RET, new IMsgProcess() {
            @Override
            public void doProcess(int msgId, ServerMsg msg) {
                if(MessageComm.S2C_LOGIN_MSG_RET==msgId){
                    // Fields are read in the order the server wrote them: the id, then the info
                    // string.
                    int id = msg.parseInt();//用户id
                    selfId = id;
                    String info = msg.parseString();//info
                    System.out.println(info+" 你的id是："+id);
                }
            }
        });

        registMsg(MessageComm.S2C_GROUP_MSG, new IMsgProcess() {
            @Override
            public void doProcess(int msgId, ServerMsg msg) {
                if(MessageComm.S2C_GROUP_MSG==msgId){
                    int sender = msg.parseInt();//发送者id
                    if (selfId != sender) {
						String msgBody = msg.parseString();//消息体
						System.out.println(sender+" : "+msgBody);
					}
                }
            }
        });
        
        registMsg(MessageComm.S2C_BEGIN_GAME, new IMsgProcess() {
			
			@Override
			public void doProcess(int msgId, ServerMsg msg) {
				if(MessageComm.S2C_BEGIN_GAME ==msgId){
					ChatGameClient.getInstance().onBegin();
				}
			}
		});
    }
}
