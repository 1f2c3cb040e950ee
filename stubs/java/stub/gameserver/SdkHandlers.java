package stub.gameserver;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.gameserver.UserHandlers.Account;

/**
 * Stand-in part of the game server (see GameServer): the posts the SDK makes through HttpClientEx, a
 * url-encoded form with "mid" among its fields, each answered by a JSON object whose "status" "0" means
 * ok: friends' popularity rank (132), likes (133), recommended users (135), the one-click friend add
 * (140), red envelopes sent (136), grabbed (137) and their takers (138), suggestions (144) and the group
 * tab's notices and suggestions (145). Accounts, friends and friend requests are UserHandlers' own, read
 * from its state (a friend request as its message 8 makes it); likes, envelopes, suggestions and notices
 * are kept here in memory. Notices are this server's catalogue, filled through addNotice; answerSuggest
 * answers a suggestion and makes it public. Replies are UTF-8 and GameServer names that charset: the
 * client reads a reply that names none as ISO-8859-1.
 */
public class SdkHandlers {

	/** The state of the latest created server, for addNotice/answerSuggest. */
	private static SdkHandlers current;
	private final GameServer game;
	/** Likes received per user id, and the "day:from:to" likes given (one a day per pair). */
	private final Map<Integer, Integer> likes = new HashMap<Integer, Integer>();
	private final Set<String> liked = new HashSet<String>();
	private final Map<String, Envelope> envelopes = new HashMap<String, Envelope>();
	/** Suggestions by indexid and notices, each in the JSON shape 145 sends. */
	private final Map<String, Map<String, Object>> suggestions = new LinkedHashMap<String, Map<String, Object>>();
	private final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
	/** Time of each user's last 145, from which a heartbeat ("isBeat" yes) sends only newer entries. */
	private final Map<String, Long> fetched = new HashMap<String, Long>();

	static class Envelope {
		int sender, count;
		long left;
		/** Takers and their shares, in grab order. */
		Map<Integer, Long> takers = new LinkedHashMap<Integer, Long>();
	}

	SdkHandlers(GameServer game) {
		this.game = game;
		current = this;
	}

	public static void addNotice(String gameId, String name, String describe) {
		synchronized (current.game) {
			Map<String, Object> n = new LinkedHashMap<String, Object>();
			n.put("id", String.valueOf(current.notices.size() + 1));
			n.put("gameId", gameId);
			n.put("noticeName", name);
			n.put("notice_describe", describe);
			n.put("isDelete", "1");
			n.put("update_time", now());
			current.notices.add(n);
		}
	}

	/** False for an unknown indexid. */
	public static boolean answerSuggest(String indexid, String answer) {
		synchronized (current.game) {
			Map<String, Object> s = current.suggestions.get(indexid);
			if (s != null) {
				s.put("answer", answer);
				s.put("level", 1);
				s.put("updatetime", now());
			}
			return s != null;
		}
	}

	/** The JSON reply to an SDK post, null when mid is not one. */
	byte[] answer(int mid, Map<String, String> form) throws IOException {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("status", "0");
		synchronized (game) {
			switch (mid) {
			case 132: rank(form, out); break;
			case 133: like(form, out); break;
			case 135: recommend(form, out); break;
			case 140: addFriends(form, out); break;
			case 136: sendEnvelope(form, out); break;
			case 137: grabEnvelope(form, out); break;
			case 138: takers(form, out); break;
			case 144: suggest(form, out); break;
			case 145: bigEvents(form, out); break;
			default: return null;
			}
		}
		return json(out).getBytes("UTF-8");
	}

	static String str(Map<String, String> form, String key) {
		return UserHandlers.str(form, key);
	}

	static Map<String, Object> now() {
		return Collections.<String, Object>singletonMap("time", System.currentTimeMillis());
	}

	// ---------------- UserHandlers' accounts ----------------
	/** UserHandlers' account, a blank one (id 0) when there is none. */
	private static Account user(int id) {
		Account a = UserHandlers.account(id);
		if (a == null) {
			a = new Account();
			a.nickname = "";
		}
		return a;
	}

	/** userId's friends (0) and the users it has asked (1); empty without a session. */
	private static Map<Integer, Integer> relations(int userId) {
		Account a = UserHandlers.sessionAccount(userId);
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		if (a != null) {
			for (int id : a.friends) {
				map.put(id, 0);
			}
			for (int id : a.applied) {
				map.put(id, 1);
			}
		}
		return map;
	}

	private int likes(int id) {
		Integer n = likes.get(id);
		return n == null ? 0 : n;
	}

	private int pop(Account u) {
		return u.popularity + likes(u.id);
	}

	/** A rank or recommend row; "mac" is what the SDK keeps as a user's id (UserHelper.getUserid). */
	private Map<String, Object> row(Account u, boolean relation) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("id", u.id);
		r.put("userId", u.id);
		r.put("mac", String.valueOf(u.id));
		r.put("nickName", u.nickname);
		r.put("avatarImg", u.avatarImg);
		r.put("sex", u.sex);
		r.put("pop", pop(u));
		r.put("userGrade", u.gamelevel);
		r.put("usercode", u.usrCode);
		r.put("relation", relation ? 1 : 0);
		return r;
	}

	// ---------------- friends ----------------
	/** The user and their friends by popularity (likes received), or every account without a userId. */
	void rank(Map<String, String> form, Map<String, Object> out) {
		String userId = str(form, "userId");
		Map<Integer, Integer> relations = relations(RankHandlers.num(form, "userId"));
		final List<Account> users = new ArrayList<Account>();
		for (Account u : UserHandlers.accounts()) {
			if (userId.isEmpty() || userId.equals(String.valueOf(u.id)) || Integer.valueOf(0).equals(relations.get(u.id))) {
				users.add(u);
			}
		}
		Collections.sort(users, new Comparator<Account>() {
			public int compare(Account a, Account b) {
				return pop(b) - pop(a);
			}
		});
		List<Object> list = new ArrayList<Object>();
		for (Account u : users) {
			list.add(row(u, relations.containsKey(u.id)));
		}
		out.put("list", list);
	}

	/** One like a day from a user to another: 2 points from a friend or asker, 1 otherwise (result "1"). */
	void like(Map<String, String> form, Map<String, Object> out) {
		int from = RankHandlers.num(form, "userId"), to = RankHandlers.num(form, "friendId");
		boolean ok = from != to && user(to).id != 0 && liked.add(LocalDate.now() + ":" + from + ":" + to);
		if (ok) {
			likes.put(to, likes(to) + (relations(from).containsKey(to) ? 2 : 1));
		}
		out.put("result", ok ? "1" : "0");
	}

	/** Up to ten other accounts that are not friends yet; relation 1 for those already asked. */
	void recommend(Map<String, String> form, Map<String, Object> out) {
		String userId = str(form, "userId");
		Map<Integer, Integer> relations = relations(RankHandlers.num(form, "userId"));
		List<Object> list = new ArrayList<Object>();
		for (Account u : UserHandlers.accounts()) {
			if (list.size() < 10 && !userId.equals(String.valueOf(u.id)) && !Integer.valueOf(0).equals(relations.get(u.id))) {
				list.add(row(u, relations.containsKey(u.id)));
			}
		}
		out.put("list", list);
	}

	/** A friend request (as UserHandlers' 8) to each of the comma-separated ids; "-1" when none went out. */
	void addFriends(Map<String, String> form, Map<String, Object> out) {
		int sent = 0;
		for (String id : str(form, "friendids").split(",")) {
			int friendId = id.trim().isEmpty() ? 0 : Integer.parseInt(id.trim());
			sent += UserHandlers.requestFriend(RankHandlers.num(form, "userId"), friendId) ? 1 : 0;
		}
		out.put("status", sent > 0 ? "0" : "-1");
		out.put("result", sent);
	}

	// ---------------- red envelopes ----------------
	/** Stores parketSum (the amount) to share among userSum takers, at least 1 each; a new index_key. */
	void sendEnvelope(Map<String, String> form, Map<String, Object> out) {
		String key = str(form, "index_key");
		Envelope e = new Envelope();
		e.sender = RankHandlers.num(form, "userId");
		e.count = RankHandlers.num(form, "userSum");
		e.left = Long.parseLong(str(form, "parketSum").isEmpty() ? "0" : form.get("parketSum"));
		boolean ok = !key.isEmpty() && !envelopes.containsKey(key) && e.count > 0 && e.left >= e.count;
		if (ok) {
			envelopes.put(key, e);
		}
		out.put("status", ok ? "0" : "-1");
		out.put("index_key", key);
	}

	/**
	 * result "0" with this taker's share (what is left over the shares left), "-101" with the earlier
	 * share when taken before, "-1" when none is left; nickname and avatar are the sender's.
	 */
	void grabEnvelope(Map<String, String> form, Map<String, Object> out) {
		Envelope e = envelopes.get(str(form, "index_key"));
		if (e == null) {
			out.put("status", "-1");
			return;
		}
		int userId = RankHandlers.num(form, "userid");
		Long share = e.takers.get(userId);
		String result = share != null ? "-101" : e.takers.size() < e.count ? "0" : "-1";
		if ("0".equals(result)) {
			share = e.left / (e.count - e.takers.size());
			e.left -= share;
			e.takers.put(userId, share);
		}
		Account sender = user(e.sender);
		out.put("result", result);
		out.put("number", String.valueOf(share == null ? 0 : share));
		out.put("time", String.valueOf(System.currentTimeMillis()));
		out.put("nickname", sender.nickname);
		out.put("avatarImg", sender.avatarImg);
		out.put("userid", String.valueOf(e.sender));
		out.put("mac", String.valueOf(e.sender));
	}

	void takers(Map<String, String> form, Map<String, Object> out) {
		Envelope e = envelopes.get(str(form, "index_key"));
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<Integer, Long> t : e == null ? Collections.<Integer, Long>emptyMap().entrySet() : e.takers.entrySet()) {
			Account u = user(t.getKey());
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("avatarImg", u.avatarImg);
			r.put("nickname", u.nickname);
			r.put("number", String.valueOf(t.getValue()));
			r.put("mac", String.valueOf(t.getKey()));
			r.put("userid", String.valueOf(t.getKey()));
			list.add(r);
		}
		out.put("status", e == null ? "-1" : "0");
		out.put("list", list);
	}

	// ---------------- group tab ----------------
	/** result "0" when stored: a private suggestion (level 0) until answered. */
	void suggest(Map<String, String> form, Map<String, Object> out) {
		String id = str(form, "indexid");
		boolean ok = !id.isEmpty() && !str(form, "suggest").isEmpty() && !suggestions.containsKey(id);
		if (ok) {
			Map<String, Object> s = new LinkedHashMap<String, Object>();
			s.put("indexid", id);
			s.put("gameId", str(form, "gameId"));
			s.put("askuserid", str(form, "userid"));
			s.put("askUser", str(form, "askUser"));
			s.put("suggest", str(form, "suggest"));
			s.put("answer", "");
			s.put("level", 0);
			s.put("isDelete", "1");
			s.put("updatetime", now());
			suggestions.put(id, s);
		}
		out.put("result", ok ? "0" : "1");
	}

	/** The game's notices and its public suggestions plus the user's own; a heartbeat gets only newer ones. */
	void bigEvents(Map<String, String> form, Map<String, Object> out) {
		String userId = str(form, "userid");
		Long last = fetched.put(userId, System.currentTimeMillis());
		long since = "yes".equals(form.get("isBeat")) && last != null ? last : 0;
		out.put("notice", section(notices, form.get("gameId"), userId, since, "update_time"));
		out.put("suggest", section(suggestions.values(), form.get("gameId"), userId, since, "updatetime"));
	}

	private static Map<String, Object> section(Collection<Map<String, Object>> items, String gameId, String userId,
			long since, String timeKey) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> item : items) {
			boolean shown = !Integer.valueOf(0).equals(item.get("level")) || userId.equals(item.get("askuserid"));
			if (shown && item.get("gameId").equals(gameId) && (Long) ((Map<?, ?>) item.get(timeKey)).get("time") >= since) {
				list.add(item);
			}
		}
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		section.put("total", list.size());
		section.put("list", list);
		return section;
	}

	// ---------------- JSON ----------------
	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof Map || v instanceof List) {
			boolean map = v instanceof Map;
			for (Object o : map ? ((Map<?, ?>) v).entrySet() : (List<?>) v) {
				sb.append(sb.length() == 0 ? "" : ",");
				sb.append(map ? json(((Map.Entry<?, ?>) o).getKey()) + ":" + json(((Map.Entry<?, ?>) o).getValue()) : json(o));
			}
			return map ? "{" + sb + "}" : "[" + sb + "]";
		}
		if (v instanceof Number) {
			return v.toString();
		}
		for (char c : String.valueOf(v).toCharArray()) {
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return "\"" + sb + "\"";
	}
}
