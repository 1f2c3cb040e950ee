/*
 * Builds the Netty 3 pipeline for the chat connection. Inbound bytes are cut into frames by a
 * 4-byte length prefix, which is stripped; each frame is wrapped in a ServerMsg and passed with
 * its leading int to MsgProcess.processMsg. Outbound ClientMsg objects are unwrapped to their
 * buffers and given a 4-byte length prefix, because downstream handlers run in reverse add order.
 */
package com.ixtato.chat.netty;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

import com.ixtato.chat.message.MsgProcess;
import com.ixtato.chat.netty.message.ClientMsg;
import com.ixtato.chat.netty.message.ServerMsg;

/**
 * 每帧前面是4字节的长度。发出的 ClientMsg 写成一帧；收到的每一帧读出消息id后交给 MsgProcess。
 */
public class GameClientPipelineFactory implements ChannelPipelineFactory {

	public ChannelPipeline getPipeline() throws Exception {
		ChannelPipeline pipeline = Channels.pipeline();
		// Frames may be up to 1 << 20 = 1048576 bytes. The length field sits at offset 0 and is 4
		// bytes long with no adjustment, and those 4 bytes are stripped so the handler sees only
		// the body. A longer frame raises TooLongFrameException.
		pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(1 << 20, 0, 4, 0, 4));
		pipeline.addLast("frameEncoder", new LengthFieldPrepender(4));
		pipeline.addLast("msgEncoder", new OneToOneEncoder() {
			@Override
			protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) {
				// Any object other than a ClientMsg written to the channel fails here with
				// ClassCastException.
				return ((ClientMsg) msg).getBuffer();
			}
		});
		pipeline.addLast("handler", new SimpleChannelUpstreamHandler() {
			@Override
			public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
				// parseInt consumes the message id, so MsgProcess receives the message already
				// positioned at the first field after it.
				ServerMsg msg = new ServerMsg((ChannelBuffer) e.getMessage());
				MsgProcess.getInstance().processMsg(msg.parseInt(), msg);
			}
		});
		return pipeline;
	}
}
