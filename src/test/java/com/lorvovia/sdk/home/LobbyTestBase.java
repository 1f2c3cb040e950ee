package com.lorvovia.sdk.home;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lorvovia.SdkScreenTestBase;
import com.lorvovia.sdk.adapter.SessionChatAdapter;
import com.lorvovia.sdk.change.external.Auto_SdkCallBack;
import com.lorvovia.sdk.change.external.RedEnvCBBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;

/**
 * The lobby open against the stand-ins: the user logged in, HomeNewActivity open (its chat service
 * logged into the chat stand-in), a game callback keeping gold and diamonds, and another player on a raw
 * socket speaking the chat stand-in's frames.
 */
public abstract class LobbyTestBase extends SdkScreenTestBase {

	/** The game's side: balances the SDK asks about, deducts from and credits to. */
	public static class Game implements Auto_SdkCallBack {
		public final long[] money = { 0, 5000, 100 }; // [type]: 1 gold, 2 diamonds
		public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		public synchronized boolean getMoneyNumberCallBack(int type, int value) {
			calls.add("ask " + type + " " + value);
			return money[type] >= value;
		}

		public synchronized boolean deductMoneyCallBack(int type, int sendNum) {
			calls.add("deduct " + type + " " + sendNum);
			boolean ok = money[type] >= sendNum;
			money[type] -= ok ? sendNum : 0;
			return ok;
		}

		public synchronized boolean returnMoneyCallBack(int type, int lqsl) {
			money[type] += lqsl;
			return true;
		}

		public synchronized void sendRedEnvelopeCallBack(RedEnvCBBean param) {
			calls.add("send envelope " + param.getFssl());
			money[1] -= Long.parseLong(param.getFssl());
		}

		public synchronized void receiveRedEnvelopeCallBack(RedEnvCBBean param) {
			calls.add("receive envelope " + param.getLqmum());
			money[1] += Long.parseLong(param.getLqmum());
		}

		public void returnRedEnvelopeCallBack(List<RedEnvCBBean> param) {
		}

		public List<RedEnvCBBean> GetRedEnvContentCallBack() {
			RedEnvCBBean gold = new RedEnvCBBean();
			gold.setName("金币");
			gold.setKey("1");
			gold.setIcon("weme_comm_default_head_big");
			gold.setAblenum(String.valueOf(money[1]));
			return new ArrayList<RedEnvCBBean>(Collections.singletonList(gold));
		}
	}

	protected final Game game = new Game();
	protected HomeNewActivity home;
	private Socket other;

	@Before
	public void openLobby() throws Exception {
		login("lobbyer");
		home = openHome(game);
		// the chat service's login runs on the SDK's worker thread
		sdkWorkerDone();
		other = new Socket(System.getProperty("ixtato.chat.host"), Integer.getInteger("ixtato.chat.port"));
		other.setSoTimeout(10000);
		otherSends(1, "9999", "1055");
		otherReads(2);
	}

	@After
	public void closeOther() throws Exception {
		other.close();
	}

	protected SessionChatAdapter chatList() {
		return (SessionChatAdapter) ((HeaderViewListAdapter) ((ListView) view(home, "id_session_chat_list")).getAdapter())
				.getWrappedAdapter();
	}

	/** A row of the chat list as the list draws it. */
	protected View row(int position) {
		return chatList().getView(position, null, (ListView) view(home, "id_session_chat_list"));
	}

	/** The other player's chat frame: message id, then strings. */
	protected void otherSends(int msgId, String... strings) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream body = new DataOutputStream(bytes);
		body.writeInt(msgId);
		for (String s : strings) {
			body.writeUTF(s);
		}
		DataOutputStream out = new DataOutputStream(other.getOutputStream());
		out.writeInt(bytes.size());
		out.write(bytes.toByteArray());
		out.flush();
	}

	/** The body of the next frame with this id the other player gets (after the id and, for 8, the sender's id). */
	protected DataInputStream otherReads(int msgId) throws Exception {
		DataInputStream in = new DataInputStream(other.getInputStream());
		while (true) {
			byte[] frame = new byte[in.readInt()];
			in.readFully(frame);
			DataInputStream body = new DataInputStream(new ByteArrayInputStream(frame));
			if (body.readInt() == msgId) {
				if (msgId == 8) {
					body.readInt();
				}
				return body;
			}
		}
	}
}
