package stub.gameserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in part of the game server (see GameServer): accounts by device MAC (2, 15), profiles
 * (5, 49), heartbeat with queued system notices and urgent alerts (3, 45, 6), friends and friend
 * requests (7-11, 40), chat (17), ads and clicks (37, 41), daily sign-up (57), action log (58),
 * tasks (60), the game hall (61), exchange codes (62), server time (63) and per-game user data
 * (110, 120). Everything is kept in memory; each GameServer start begins with no accounts. Ads,
 * tasks and exchange codes are this server's catalogue, filled through addAd/addTask/addCode.
 */
public class UserHandlers {

	/** The state of the latest started server, for the other handlers' lookups. */
	private static UserHandlers current = new UserHandlers();

	static class Account {
		int id, sex, age, gameId, gamelevel = 1, popularity;
		String nickname, email = "", phone = "", avatarImg = "", mood = "", usrCode;
		Set<Integer> friends = new LinkedHashSet<Integer>();
		/** Ids this account asked to befriend, not yet answered. */
		Set<Integer> applied = new LinkedHashSet<Integer>();
		/** Queued system notices: {type, fromId, content}. */
		List<Object[]> notices = new ArrayList<Object[]>();
		Set<Integer> seenAlters = new LinkedHashSet<Integer>();
	}

	private final Map<String, Account> byMac = new HashMap<String, Account>();
	private final Map<Integer, Account> byId = new LinkedHashMap<Integer, Account>();
	private final Set<Integer> sessions = new LinkedHashSet<Integer>();
	/** Ads: {id, type, showType, title, content}; showType 1 is an urgent alert. */
	private final List<Object[]> ads = new ArrayList<Object[]>();
	/** Tasks: {gameId, taskId, type, level, name}. */
	private final List<Object[]> tasks = new ArrayList<Object[]>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Set<String> usedCodes = new HashSet<String>();
	/** Daily sign-up per "mac:gameId": {continueNum, totalNum, last day}. */
	private final Map<String, long[]> signUps = new HashMap<String, long[]>();
	/** Per-game user data by "userId:gameId": {userInfo, propsInfo, checkpointInfo, expandInfo}. */
	private final Map<String, String[]> serverData = new HashMap<String, String[]>();

	static void register(GameServer game) {
		final UserHandlers u = current = new UserHandlers();
		game.on(2, u::loginMac).on(15, u::loginOut).on(5, u::completeInfo).on(49, u::userDetail);
		game.on(3, u::heartbeat).on(45, u::system).on(6, u::alter);
		game.on(7, u::friends).on(8, u::addFriend).on(9, u::deleteFriend).on(10, u::confirmAddFriend)
				.on(11, u::findFriend).on(40, u::randomFriend);
		game.on(17, u::sendChat).on(37, u::pushAd).on(41, u::clickAd).on(57, u::signUp).on(58, u::logAction);
		game.on(60, u::task).on(61, u::cyber).on(62, u::exchange).on(63, u::serverTime);
		game.on(110, u::userServerData).on(120, u::friendServerData);
	}

	/** Nickname of a user of the latest started server, null for an unknown id. */
	public static synchronized String nickname(int userId) {
		Account a = current.byId.get(userId);
		return a == null ? null : a.nickname;
	}

	/** An account of the latest started server, null for an unknown id. */
	static synchronized Account account(int userId) {
		return current.byId.get(userId);
	}

	/** The accounts of the latest started server, in id order. */
	static synchronized List<Account> accounts() {
		return new ArrayList<Account>(current.byId.values());
	}

	/** The account if the user has a session on the latest started server, else null. */
	static synchronized Account sessionAccount(int userId) {
		return current.session(userId);
	}

	/** A friend request as message 8 makes it, on the latest started server. */
	static synchronized boolean requestFriend(int userId, int friendId) {
		return current.addFriend(userId, friendId);
	}

	public static synchronized void addAd(int type, int showType, String title, String content) {
		current.ads.add(new Object[] { current.ads.size() + 1, type, showType, title, content });
	}

	public static synchronized void addTask(int gameId, int taskId, int type, int level, String name) {
		current.tasks.add(new Object[] { gameId, taskId, type, level, name });
	}

	public static synchronized void addCode(String code, String reward) {
		current.codes.put(code, reward);
	}

	static int num(Map<String, String> form, String key) {
		return RankHandlers.num(form, key);
	}

	static String str(Map<String, String> form, String key) {
		String v = form.get(key);
		return v == null ? "" : v;
	}

	static void user(Reply reply, Account a) throws IOException {
		reply.writeInt(a.id).writeString(a.nickname).writeByte(a.sex).writeInt(a.age).writeString(a.email)
				.writeString(a.phone).writeString(a.avatarImg).writeString(a.mood).writeString(a.usrCode)
				.writeInt(a.gamelevel).writeInt(a.popularity);
	}

	static void users(Reply reply, List<Account> list) throws IOException {
		reply.writeInt(list.size());
		for (Account a : list) {
			user(reply, a);
		}
	}

	/** A value of the login JSON (LorvoVia_LoginBean.toJsonString), "" when absent. */
	static String json(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1).replace("\\/", "/") : "";
	}

	private Account session(Map<String, String> form, String key) {
		return session(num(form, key));
	}

	private Account session(int id) {
		return sessions.contains(id) ? byId.get(id) : null;
	}

	private void notice(Account to, int type, Account from, String content) {
		to.notices.add(new Object[] { type, from.id, from.nickname + content });
	}

	// ---------------- account and profile ----------------
	/** The account of the MAC, created on its first login; a login without MAC fails (-1). */
	void loginMac(Map<String, String> form, Reply reply) throws IOException {
		String mac = str(form, "mac");
		if (mac.isEmpty()) {
			reply.writeLong(-1);
			return;
		}
		Account a = byMac.get(mac);
		if (a == null) {
			a = new Account();
			a.id = byId.size() + 1;
			a.nickname = "游客" + a.id;
			a.usrCode = String.valueOf(10000 + a.id);
			byMac.put(mac, a);
			byId.put(a.id, a);
		}
		String param = str(form, "loginParam");
		if ("true".equals(form.get("use_inner_account")) && !param.isEmpty()) {
			a.nickname = json(param, "nickname").isEmpty() ? a.nickname : json(param, "nickname");
			a.avatarImg = json(param, "avatarImg").isEmpty() ? a.avatarImg : json(param, "avatarImg");
			a.sex = json(param, "sex").matches("\\d+") ? Integer.parseInt(json(param, "sex")) : a.sex;
			a.gamelevel = json(param, "gamelevel").matches("\\d+") ? Integer.parseInt(json(param, "gamelevel")) : a.gamelevel;
		}
		a.gameId = num(form, "gameId");
		sessions.add(a.id);
		reply.writeLong(System.currentTimeMillis());
		user(reply, a);
	}

	void loginOut(Map<String, String> form, Reply reply) {
		sessions.remove(num(form, "userId"));
	}

	/** Empty strings keep the stored value. */
	void completeInfo(Map<String, String> form, Reply reply) throws IOException {
		Account a = session(form, "userId");
		if (a == null) {
			reply.writeInt(0);
			return;
		}
		a.nickname = str(form, "nickName").isEmpty() ? a.nickname : form.get("nickName");
		a.sex = num(form, "sex");
		a.age = num(form, "age");
		a.email = str(form, "email").isEmpty() ? a.email : form.get("email");
		a.phone = str(form, "phone").isEmpty() ? a.phone : form.get("phone");
		a.avatarImg = str(form, "avatarImg").isEmpty() ? a.avatarImg : form.get("avatarImg");
		a.mood = str(form, "mood").isEmpty() ? a.mood : form.get("mood");
		reply.writeInt(1);
		user(reply, a);
	}

	/** The user, then how userId stands to him: 3 friend, 2 asked him, 1 asked by him, 0 none. */
	void userDetail(Map<String, String> form, Reply reply) throws IOException {
		Account a = byId.get(num(form, "checkId")), v = byId.get(num(form, "userId"));
		reply.writeByte(a == null ? 0 : 1);
		if (a != null) {
			user(reply, a);
			reply.writeByte(v == null ? 0 : v.friends.contains(a.id) ? 3 : v.applied.contains(a.id) ? 2
					: a.applied.contains(v.id) ? 1 : 0);
		}
	}

	// ---------------- heartbeat, notices, alerts ----------------
	/** Online 0 when the server holds no session for the user (logged out or unknown). */
	void heartbeat(Map<String, String> form, Reply reply) throws IOException {
		Account a = session(form, "userId");
		reply.writeByte(a == null ? 0 : 1).writeInt(a == null ? 0 : a.notices.size())
				.writeInt(a == null ? 0 : unseenAlters(a).size());
	}

	private List<Object[]> unseenAlters(Account a) {
		List<Object[]> list = new ArrayList<Object[]>();
		for (Object[] ad : ads) {
			if ((Integer) ad[2] == 1 && !a.seenAlters.contains(ad[0])) {
				list.add(ad);
			}
		}
		return list;
	}

	/** Hands out and forgets the user's queued notices. */
	void system(Map<String, String> form, Reply reply) throws IOException {
		Account a = session(form, "userId");
		List<Object[]> list = a == null ? new ArrayList<Object[]>() : a.notices;
		reply.writeInt(list.size());
		for (Object[] n : list) {
			reply.writeInt((Integer) n[0]).writeInt((Integer) n[1]).writeString((String) n[2]);
		}
		list.clear();
	}

	/** The first urgent alert the user has not seen yet, id 0 when none. */
	void alter(Map<String, String> form, Reply reply) throws IOException {
		Account a = session(form, "userId");
		List<Object[]> list = a == null ? new ArrayList<Object[]>() : unseenAlters(a);
		if (list.isEmpty()) {
			reply.writeInt(0).writeString("").writeString("");
			return;
		}
		Object[] ad = list.get(0);
		a.seenAlters.add((Integer) ad[0]);
		reply.writeInt((Integer) ad[0]).writeString((String) ad[3]).writeString((String) ad[4]);
	}

	// ---------------- friends ----------------
	/** Friends (type 0), then the users asked (1), then the users asking (2). */
	void friends(Map<String, String> form, Reply reply) throws IOException {
		Account a = session(form, "userId");
		List<Object[]> list = new ArrayList<Object[]>();
		if (a != null) {
			for (int id : a.friends) {
				list.add(new Object[] { 0, byId.get(id) });
			}
			for (int id : a.applied) {
				list.add(new Object[] { 1, byId.get(id) });
			}
			for (Account o : byId.values()) {
				if (o.applied.contains(a.id)) {
					list.add(new Object[] { 2, o });
				}
			}
		}
		reply.writeInt(list.size());
		for (Object[] f : list) {
			reply.writeByte((Integer) f[0]);
			user(reply, (Account) f[1]);
		}
	}

	/** Records the request and queues an add-friend notice (type 1) for the other user. */
	void addFriend(Map<String, String> form, Reply reply) throws IOException {
		reply.writeInt(addFriend(num(form, "userId"), num(form, "friendId")) ? 1 : 0);
	}

	private boolean addFriend(int userId, int friendId) {
		Account a = session(userId), f = byId.get(friendId);
		boolean ok = a != null && f != null && a != f && !a.friends.contains(f.id);
		if (ok && a.applied.add(f.id)) {
			notice(f, 1, a, "请求加你为好友");
		}
		return ok;
	}

	/** Ends a friendship or withdraws one's own request. */
	void deleteFriend(Map<String, String> form, Reply reply) throws IOException {
		Account a = session(form, "userId"), f = byId.get(num(form, "friendId"));
		boolean ok = a != null && f != null && (a.friends.remove(f.id) | a.applied.remove(f.id));
		if (ok) {
			f.friends.remove(a.id);
		}
		reply.writeInt(ok ? 1 : 0);
	}

	/** Answers friendId's request to userId; the asker gets a notice (type 0) either way. */
	void confirmAddFriend(Map<String, String> form, Reply reply) throws IOException {
		Account a = session(form, "userId"), f = byId.get(num(form, "friendId"));
		if (a == null || f == null || !f.applied.remove(a.id)) {
			reply.writeInt(0).writeString("没有这个好友请求");
			return;
		}
		boolean agree = num(form, "isAgree") == 1;
		if (agree) {
			a.friends.add(f.id);
			f.friends.add(a.id);
			a.applied.remove(f.id);
		}
		notice(f, 0, a, agree ? "同意了你的好友请求" : "拒绝了你的好友请求");
		reply.writeInt(1).writeString("");
	}

	/** By id, else by part of the nickname or user code (sex 0/1 filters, 3 does not). */
	void findFriend(Map<String, String> form, Reply reply) throws IOException {
		List<Account> list = new ArrayList<Account>();
		String nick = str(form, "nickName"), code = str(form, "usercode");
		int sex = num(form, "sex");
		for (Account o : byId.values()) {
			boolean match = num(form, "friendId") > 0 ? o.id == num(form, "friendId")
					: o.id != num(form, "userId") && ((!nick.isEmpty() && o.nickname.contains(nick))
							|| (!code.isEmpty() && o.usrCode.contains(code))) && (sex > 1 || o.sex == sex);
			if (match) {
				list.add(o);
			}
		}
		users(reply, list);
	}

	/** Up to ten other users who are not friends yet; type 1 keeps those whose phone has the same area (first 3 digits). */
	void randomFriend(Map<String, String> form, Reply reply) throws IOException {
		Account a = session(form, "userId");
		int type = num(form, "type");
		List<Account> list = new ArrayList<Account>();
		for (Account o : byId.values()) {
			if (a != null && o != a && !a.friends.contains(o.id) && (type == 0
					|| (a.phone.length() >= 3 && o.phone.startsWith(a.phone.substring(0, 3))))) {
				list.add(o);
			}
		}
		Collections.shuffle(list);
		reply.writeInt(type);
		users(reply, list.subList(0, Math.min(10, list.size())));
	}

	// ---------------- chat, ads, sign-up, log ----------------
	void sendChat(Map<String, String> form, Reply reply) throws IOException {
		boolean ok = session(form, "sendId") != null && byId.containsKey(num(form, "receiveId"));
		reply.writeInt(ok ? 1 : 0).writeInt(num(form, "receiveId")).writeString(str(form, "content"));
	}

	/** The newest ad of the requested type, id 0 when there is none. */
	void pushAd(Map<String, String> form, Reply reply) throws IOException {
		for (int i = ads.size() - 1; i >= 0; i--) {
			Object[] ad = ads.get(i);
			if ((Integer) ad[1] == num(form, "type")) {
				reply.writeInt((Integer) ad[0]).writeByte((Integer) ad[2]).writeString((String) ad[3])
						.writeString((String) ad[4]);
				return;
			}
		}
		reply.writeInt(0).writeByte(0).writeString("").writeString("");
	}

	/** A click on an urgent alert (adType 1) marks it seen; other clicks are not kept. */
	void clickAd(Map<String, String> form, Reply reply) {
		Account a = byId.get(num(form, "userId"));
		if (num(form, "adType") == 1 && a != null) {
			a.seenAlters.add(num(form, "adId"));
		}
	}

	/** Daily sign-up: once a day; the next day continues the run, a gap restarts it. Gift on each new day. */
	void signUp(Map<String, String> form, Reply reply) throws IOException {
		String key = str(form, "mac") + ":" + num(form, "gameId");
		long today = System.currentTimeMillis() / (24L * 3600 * 1000);
		long[] s = signUps.get(key);
		if (s == null) {
			signUps.put(key, s = new long[] { 0, 0, -2 });
		}
		boolean gift = s[2] != today;
		if (gift) {
			s[0] = s[2] == today - 1 ? s[0] + 1 : 1;
			s[1]++;
			s[2] = today;
		}
		reply.writeInt(num(form, "gameId")).writeInt((int) s[0]).writeInt((int) s[1]).writeByte(gift ? 1 : 0);
	}

	/** The log is taken and dropped: nothing here reads it. */
	void logAction(Map<String, String> form, Reply reply) {
	}

	// ---------------- tasks, hall, exchange, time ----------------
	/** Tasks of the game and type up to the vip level; a task id other than 0 picks that task. */
	void task(Map<String, String> form, Reply reply) throws IOException {
		List<Object[]> list = new ArrayList<Object[]>();
		for (Object[] t : tasks) {
			if ((Integer) t[0] == num(form, "gameId") && (Integer) t[2] == num(form, "type")
					&& (Integer) t[3] <= num(form, "level")
					&& (num(form, "taskId") == 0 || (Integer) t[1] == num(form, "taskId"))) {
				list.add(t);
			}
		}
		reply.writeInt(list.size());
		for (Object[] t : list) {
			reply.writeInt((Integer) t[1]).writeString((String) t[4]);
		}
	}

	/** Users with a session who last logged in to this game. */
	void cyber(Map<String, String> form, Reply reply) throws IOException {
		int online = 0;
		for (int id : sessions) {
			online += byId.get(id).gameId == num(form, "gameId") ? 1 : 0;
		}
		reply.writeInt(online);
	}

	/** A code is good once. */
	void exchange(Map<String, String> form, Reply reply) throws IOException {
		String code = str(form, "code");
		if (!codes.containsKey(code)) {
			reply.writeInt(0).writeString("兑换码无效");
		} else if (usedCodes.contains(code)) {
			reply.writeInt(0).writeString("兑换码已使用");
		} else {
			usedCodes.add(code);
			reply.writeInt(1).writeString(codes.get(code));
		}
	}

	void serverTime(Map<String, String> form, Reply reply) throws IOException {
		reply.writeLong(System.currentTimeMillis());
	}

	// ---------------- per-game user data ----------------
	private void data(Reply reply, int userId, int gameId) throws IOException {
		String[] d = serverData.get(userId + ":" + gameId);
		Account a = byId.get(userId);
		reply.writeInt(userId).writeString(a == null ? "" : a.nickname);
		for (int i = 0; i < 4; i++) {
			reply.writeString(d == null ? "" : d[i]);
		}
	}

	/** Stores the infos that came with the request (an upload), then answers what is stored. */
	void userServerData(Map<String, String> form, Reply reply) throws IOException {
		String key = num(form, "userId") + ":" + num(form, "gameId");
		String[] names = { "userInfo", "propsInfo", "checkpointInfo", "expandInfo" };
		for (int i = 0; i < 4; i++) {
			if (form.get(names[i]) != null) {
				if (!serverData.containsKey(key)) {
					serverData.put(key, new String[] { "", "", "", "" });
				}
				serverData.get(key)[i] = form.get(names[i]);
			}
		}
		data(reply, num(form, "userId"), num(form, "gameId"));
	}

	/** The user's own data first, then each friend's. */
	void friendServerData(Map<String, String> form, Reply reply) throws IOException {
		Account a = byId.get(num(form, "userId"));
		List<Integer> ids = new ArrayList<Integer>();
		if (a != null) {
			ids.add(a.id);
			ids.addAll(a.friends);
		}
		reply.writeInt(ids.size());
		for (int id : ids) {
			data(reply, id, num(form, "gameId"));
		}
	}
}
