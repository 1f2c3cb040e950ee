package stub.chatserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ixtato.chat.common.MessageComm;

/**
 * Stand-in for the game's chat server, which can't be had here: a plain TCP server on 127.0.0.1
 * speaking the chat client's frames (a 4-byte big-endian length, then an int message id and the
 * body; strings are an unsigned short byte count and UTF-8 bytes) with the ids of MessageComm.
 * Login gets an id the server assigns and a welcome text; a group message goes, after its sender's
 * id, to every logged-in client, the sender included; once every logged-in client has sent prepare,
 * each gets begin-game. Frames other than login from a client not logged in are ignored.
 * Start: java -cp target/classes stub.chatserver.ChatServer [port]
 */
public class ChatServer {

	private final ServerSocket server = new ServerSocket();
	private final List<Client> clients = new ArrayList<Client>();
	private final List<Socket> sockets = new ArrayList<Socket>();
	private int lastId;
	private Thread accept;

	private static class Client {
		DataOutputStream out;
		int id;
		boolean prepared;
	}

	private ChatServer() throws IOException {
	}

	public static ChatServer start(int port) throws IOException {
		final ChatServer chat = new ChatServer();
		chat.server.setReuseAddress(true);
		chat.server.bind(new InetSocketAddress("127.0.0.1", port));
		chat.accept = new Thread("chat-accept") {
			public void run() {
				try {
					while (true) {
						chat.serve(chat.server.accept());
					}
				} catch (IOException closed) {
				}
			}
		};
		chat.accept.setDaemon(true);
		chat.accept.start();
		return chat;
	}

	/** Closes the listening socket (its port is free on return) and every client connection. */
	public void close() throws IOException, InterruptedException {
		server.close();
		accept.join();
		synchronized (this) {
			for (Socket socket : sockets) {
				socket.close();
			}
		}
	}

	private synchronized void serve(final Socket socket) throws IOException {
		sockets.add(socket);
		final Client client = new Client();
		client.out = new DataOutputStream(socket.getOutputStream());
		Thread reader = new Thread("chat-client") {
			public void run() {
				try {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					while (true) {
						byte[] frame = new byte[in.readInt()];
						in.readFully(frame);
						handle(client, new DataInputStream(new ByteArrayInputStream(frame)), frame);
					}
				} catch (IOException closed) {
					leave(client);
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	private synchronized void handle(Client client, DataInputStream body, byte[] frame) throws IOException {
		int msgId = body.readInt();
		if (msgId == MessageComm.C2S_LOGIN_MSG && !clients.contains(client)) {
			String userName = readString(body);
			String gameId = readString(body);
			client.id = ++lastId;
			clients.add(client);
			send(client, frame(MessageComm.S2C_LOGIN_MSG_RET, client.id,
					"欢迎 " + userName + " 进入游戏 " + gameId, null));
		} else if (msgId == MessageComm.C2S_GROUP_MSG && clients.contains(client)) {
			// The sender's body (one or more strings) is passed on unchanged after its id.
			byte[] message = frame(MessageComm.S2C_GROUP_MSG, client.id, null,
					Arrays.copyOfRange(frame, 4, frame.length));
			for (Client each : clients) {
				send(each, message);
			}
		} else if (msgId == MessageComm.C2S_PREPARE_MSG && clients.contains(client)) {
			client.prepared = true;
			beginIfAllPrepared();
		}
	}

	private synchronized void leave(Client client) {
		clients.remove(client);
		beginIfAllPrepared();
	}

	private void beginIfAllPrepared() {
		for (Client each : clients) {
			if (!each.prepared) {
				return;
			}
		}
		byte[] begin = frame(MessageComm.S2C_BEGIN_GAME, null, null, null);
		for (Client each : clients) {
			each.prepared = false;
			send(each, begin);
		}
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readUnsignedShort()];
		in.readFully(bytes);
		return new String(bytes, "UTF-8");
	}

	/** A frame body: the id, then an int, a string and raw bytes, each left out when null. */
	private static byte[] frame(int msgId, Integer value, String text, byte[] raw) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(msgId);
			if (value != null) {
				out.writeInt(value);
			}
			if (text != null) {
				byte[] utf8 = text.getBytes("UTF-8");
				out.writeShort(utf8.length);
				out.write(utf8);
			}
			if (raw != null) {
				out.write(raw);
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(Client client, byte[] body) {
		try {
			client.out.writeInt(body.length);
			client.out.write(body);
			client.out.flush();
		} catch (IOException gone) {
			// its reader sees the closed socket and removes it
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
		start(port);
		System.out.println("chat server stand-in on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
