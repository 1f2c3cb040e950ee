/*
 * Handler called with a server message id and the message to parse.
 */
package com.ixtato.chat.message;

import com.ixtato.chat.netty.message.ServerMsg;

public interface IMsgProcess {
    void doProcess(int msgId, ServerMsg msg);
}
