/*
 * Keeps one Netty client connection to the chat server and writes ClientMsg frames on it. login
 * stores the user name and game id, opens the connection through init and writes the login frame;
 * sendMsg and the helpers built on it need login to have run first, since they read the channel it
 * sets. When the channel is found disconnected, sendMsg shuts the old bootstrap down with stop and
 * repeats login with the stored credentials before writing.
 */
package com.ixtato.chat;

import android.content.Context;

import com.lorvovia.sdk.interfaces.IAsyncCallback;
import com.ixtato.chat.common.MessageComm;
import com.ixtato.chat.netty.GameClientPipelineFactory;
import com.ixtato.chat.netty.message.ClientMsg;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public class ChatGameClient{
	
    public static ChatGameClient instance; 
    public static ChatGameClient getInstance(){
    	if (instance == null) {
			instance = new ChatGameClient();
		}
    	return instance;
    }
     
    private ClientBootstrap bootstrap;
    private ChannelFuture channelFuture;
    private Channel channel;

    private static final String IPADDR = "203.0.113.10";
    private static final int PORT = 8686;
    private Context mContext;

    /**
     * Host and port come from the ixtato.chat.host and ixtato.chat.port system properties, falling
     * back to the constants; the IPv4 preference is set process-wide before the socket factory is
     * built.
     */
    private boolean init() {
		System.setProperty("java.net.preferIPv4Stack", "true");
        System.setProperty("java.net.preferIPv6Addresses", "false");

        bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(
                Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
        bootstrap.setOption("tcpNoDelay", true);
        bootstrap.setOption("keepAlive", true);
        bootstrap.setPipelineFactory(new GameClientPipelineFactory());

        channelFuture = bootstrap.connect(new InetSocketAddress(System.getProperty("ixtato.chat.host", IPADDR), Integer.getInteger("ixtato.chat.port", PORT)));
        // Blocks until the connect attempt ends; the second wait returns at once, and the channel
        // is kept even when the connect failed, so sendMsg later sees it as disconnected.
        channelFuture.awaitUninterruptibly();
        channel = channelFuture.awaitUninterruptibly().getChannel();
        return true;
	}
    /**
     * Prints the connect failure if any, waits up to 100 ms for the channel to close, then
     * releases the bootstrap's thread pools, so a new init is needed before sending again.
     */
    public void stop(){
        channelFuture.awaitUninterruptibly();
        if(!channelFuture.isSuccess()) {
            channelFuture.getCause().printStackTrace();
        }
        channelFuture.getChannel().getCloseFuture().awaitUninterruptibly(100);
        bootstrap.releaseExternalResources();
    }
    public void sendMsg(ClientMsg msg){
    	
        if(!channel.isConnected()) {
        	System.out.println("掉线了，请重新登录...........");
        	stop();
        	login(userName, gameid);
        }
        
        // Checked again after reconnecting; if the new connection also failed, the message is not
        // written.
        if (channel.isConnected()) {
        	channel.write(msg);
		}
    }
    public void sendMsg(ClientMsg msg,final IAsyncCallback callback){
    	
        if(!channel.isConnected()) {
        	System.out.println("掉线了，请重新登录...........");
        	stop();
        	login(userName, gameid);
        }
        
        if (channel.isConnected()) {
        	final ChannelFuture writeFuture = channel.write(msg);
        	
        	// The callback gets null in both cases: onSuccess when the write completed
        	// successfully, onFailure otherwise.
        	writeFuture.addListener(new ChannelFutureListener() {
				@Override
				public void operationComplete(ChannelFuture future)
						throws Exception {
					if (writeFuture.isDone() && writeFuture.isSuccess()) {							
							callback.onSuccess(null);
					} else {
							callback.onFailure(null);
					}
				}
			});
		}
    }  
    private String userName;
    private String gameid;
    public void login(String userName, String gameid){
    	this.userName = userName;
    	this.gameid = gameid;
    	init();
    	ClientMsg msg = new ClientMsg();
        msg.appendMsgId(MessageComm.C2S_LOGIN_MSG);
        msg.appendString(userName);
        msg.appendString(gameid);
        // Written straight to the new channel: sendMsg would log in again while it is down.
        channel.write(msg);
    }
    public void test(String content){
        ClientMsg msg = new ClientMsg();
        msg.appendMsgId(MessageComm.C2S_GROUP_MSG);
        msg.appendString(content);
        sendMsg(msg);
    }
    public void prepair(){
        ClientMsg msg = new ClientMsg();
        msg.appendMsgId(MessageComm.C2S_PREPARE_MSG);
        sendMsg(msg);
    }
	/**
	 * Called from MsgProcess when an S2C_BEGIN_GAME message is dispatched.
	 */
	public void onBegin() {
		System.out.println("on begin");
	}
}
