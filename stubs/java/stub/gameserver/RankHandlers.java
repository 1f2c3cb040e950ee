package stub.gameserver;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in part of the game server (see GameServer): score rankings (13, 14), the points match
 * (112-114, 123), CS PvP ladder, reward, FriedNian and item mall (67-69, 105, 124), activities
 * (65, 66, 109), fish gifts (107, 111), the bubble match (115-119), new-FJ tasks and nicknames
 * (121, 122, 125) and three-match saves, sign-up and share (101-103, 106, 108). Everything is
 * kept in memory and every answer is worked out from the request and that state; the activity
 * lists are this server's own seeded data. The item mall is billing, so purchases answer unpaid.
 */
public class RankHandlers {

	private static final long DAY = 24L * 3600 * 1000;
	private final long started = System.currentTimeMillis();

	/** Best score per user and the scene it was last submitted from, per game: {point, scene}. */
	private final Map<Integer, Map<Integer, int[]>> scores = new HashMap<Integer, Map<Integer, int[]>>();
	/**
	 * Per user: best point for "gameId:matchType" (points match) and "mfnt:channel:matchType:type"
	 * (bubble match), total damage for "nian:channel" (FriedNian).
	 */
	private final Map<String, Map<Integer, Integer>> boards = new HashMap<String, Map<Integer, Integer>>();
	/** PvP ladder per channel: user ids in place order; combat power per user. */
	private final Map<Integer, List<Integer>> ladders = new HashMap<Integer, List<Integer>>();
	private final Map<Integer, Integer> power = new HashMap<Integer, Integer>();
	private final Set<String> rewards = new HashSet<String>();
	/** Devices (mac) that gave a phone number. */
	private final Set<String> phones = new HashSet<String>();
	private final Set<String> flowGifts = new HashSet<String>();
	private final Set<String> stageGifts = new HashSet<String>();
	/** Bubble match sign-ups: user → {sign number, sign type}. */
	private final Map<Integer, int[]> signUps = new LinkedHashMap<Integer, int[]>();
	private final Map<Integer, String> tasks = new LinkedHashMap<Integer, String>();
	private final Set<String> doneTasks = new HashSet<String>();
	private final Set<String> nickNames = new HashSet<String>();
	private final Random random = new Random();
	/** Three-match saves per "mac:gameId". */
	private final Map<String, SxSave> saves = new HashMap<String, SxSave>();

	static class SxSave {
		int physical, gold, pebbel, totalDays, continueDays;
		int[] prop = new int[0], stars = new int[0];
		String lastSign = "", lastShare = "";
	}

	RankHandlers() {
		tasks.put(1, "每日登录");
		tasks.put(2, "提交一次积分");
		tasks.put(3, "邀请一位好友");
	}

	static void register(GameServer game) {
		final RankHandlers r = new RankHandlers();
		game.on(13, r::submitGamePoint).on(14, r::showRanking);
		game.on(112, r::submitRankPoint).on(113, r::rankList).on(114, r::friendRankList).on(123, r::rankTop);
		game.on(67, r::rivalList).on(68, r::pvp).on(69, r::csReward).on(105, r::friedNian).on(124, r::buyItem);
		game.on(65, r::holidayActivities).on(66, r::phone).on(109, r::activityList);
		game.on(107, r::giftFlow).on(111, r::giftStage);
		game.on(115, r::mfntSubmit).on(116, r::mfntRankList).on(117, r::mfntGetPoint).on(118, r::mfntSignUp)
				.on(119, r::mfntSignUpInfo);
		game.on(121, r::taskList).on(122, r::submitTask).on(125, r::randomNickName);
		game.on(101, r::sxRegular).on(102, r::sxStars).on(103, r::sxAllInfo).on(106, r::sxSignUp).on(108, r::sxShare);
	}

	static int num(Map<String, String> form, String key) {
		String v = form.get(key);
		return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
	}

	/** The nickname the user part of this server (UserHandlers) keeps for the id. */
	static String nick(int userId) {
		String name = UserHandlers.nickname(userId);
		return name == null ? "玩家" + userId : name;
	}

	/** User ids ordered by score, best first (earlier entries first among equals). */
	static List<Integer> order(final Map<Integer, Integer> board) {
		List<Integer> ids = new ArrayList<Integer>(board.keySet());
		Collections.sort(ids, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				return board.get(b) - board.get(a);
			}
		});
		return ids;
	}

	static void row(Reply reply, int userId, int point, int place) throws IOException {
		reply.writeInt(userId).writeString(userId == -1 ? "" : nick(userId)).writeInt(point).writeInt(place);
	}

	/** Count, then each of the first max ids in order as a row with its 1-based place. */
	static void rows(Reply reply, List<Integer> ids, Map<Integer, Integer> board, int max) throws IOException {
		int n = Math.min(max, ids.size());
		reply.writeInt(n);
		for (int i = 0; i < n; i++) {
			row(reply, ids.get(i), board.get(ids.get(i)), i + 1);
		}
	}

	// ---------------- 13/14 scores ----------------
	private Map<Integer, Integer> gameBoard(int gameId, int scene) {
		Map<Integer, Integer> board = new LinkedHashMap<Integer, Integer>();
		Map<Integer, int[]> game = scores.get(gameId);
		if (game != null) {
			for (Map.Entry<Integer, int[]> e : game.entrySet()) {
				if (scene < 0 || e.getValue()[1] == scene)
					board.put(e.getKey(), e.getValue()[0]);
			}
		}
		return board;
	}

	void submitGamePoint(Map<String, String> form, Reply reply) throws IOException {
		int userId = num(form, "userId"), gameId = num(form, "gameId");
		// a normal score comes as point, a CS score as b1 b2 b3 (the other fields stay 0)
		int point = num(form, "point") + num(form, "b1") + num(form, "b2") + num(form, "b3");
		Map<Integer, int[]> game = scores.get(gameId);
		if (game == null)
			scores.put(gameId, game = new LinkedHashMap<Integer, int[]>());
		int[] best = game.get(userId);
		if (best == null)
			game.put(userId, best = new int[] { point, 0 });
		best[0] = Math.max(best[0], point);
		best[1] = num(form, "sceneId");
		int place = order(gameBoard(gameId, -1)).indexOf(userId) + 1;
		reply.writeInt(place).writeString(place + ":" + best[0]);
	}

	void showRanking(Map<String, String> form, Reply reply) throws IOException {
		int userId = num(form, "userId"), gameId = num(form, "gameId"), scene = num(form, "sceneId");
		Map<Integer, Integer> country = gameBoard(gameId, -1), area = gameBoard(gameId, scene);
		List<Integer> countryIds = order(country), areaIds = order(area);
		int countryPlace = countryIds.indexOf(userId) + 1, areaPlace = areaIds.indexOf(userId) + 1;
		int mine = country.containsKey(userId) ? country.get(userId) : 0;
		int nc = Math.min(10, countryIds.size()), na = Math.min(10, areaIds.size());
		reply.writeString(countryPlace + ":" + areaPlace + ":渠道" + scene);
		reply.writeInt(2 + nc + 1 + na);
		row(reply, userId, mine, countryPlace);
		row(reply, userId, area.containsKey(userId) ? mine : 0, areaPlace);
		for (int i = 0; i < nc; i++)
			row(reply, countryIds.get(i), country.get(countryIds.get(i)), i + 1);
		row(reply, -1, 0, 0);
		for (int i = 0; i < na; i++)
			row(reply, areaIds.get(i), area.get(areaIds.get(i)), i + 1);
	}

	// ---------------- 112/113/114/123 points match ----------------
	private Map<Integer, Integer> board(String key) {
		Map<Integer, Integer> board = boards.get(key);
		if (board == null)
			boards.put(key, board = new LinkedHashMap<Integer, Integer>());
		return board;
	}

	private Map<Integer, Integer> pointsBoard(Map<String, String> form) {
		return board(num(form, "gameId") + ":" + num(form, "matchType"));
	}

	void submitRankPoint(Map<String, String> form, Reply reply) {
		Map<Integer, Integer> board = pointsBoard(form);
		Integer old = board.get(num(form, "userId"));
		board.put(num(form, "userId"), Math.max(old == null ? 0 : old, num(form, "point")));
	}

	void rankList(Map<String, String> form, Reply reply) throws IOException {
		Map<Integer, Integer> board = pointsBoard(form);
		rows(reply, order(board), board, 50);
	}

	/** The player and his friends (as the user part of this server keeps them), ranked among themselves. */
	void friendRankList(Map<String, String> form, Reply reply) throws IOException {
		int userId = num(form, "userId");
		UserHandlers.Account a = UserHandlers.account(userId);
		Map<Integer, Integer> board = new LinkedHashMap<Integer, Integer>();
		for (Map.Entry<Integer, Integer> e : pointsBoard(form).entrySet()) {
			if (e.getKey() == userId || (a != null && a.friends.contains(e.getKey())))
				board.put(e.getKey(), e.getValue());
		}
		rows(reply, order(board), board, 50);
	}

	void rankTop(Map<String, String> form, Reply reply) throws IOException {
		Map<Integer, Integer> board = pointsBoard(form);
		rows(reply, order(board), board, num(form, "rankNum"));
	}

	// ---------------- 67/68/69/105/124 CS ----------------
	private List<Integer> ladder(Map<String, String> form) {
		int userId = num(form, "userId");
		List<Integer> ladder = ladders.get(num(form, "channelId"));
		if (ladder == null)
			ladders.put(num(form, "channelId"), ladder = new ArrayList<Integer>());
		if (!ladder.contains(userId))
			ladder.add(userId);
		power.put(userId, num(form, "headShot") + num(form, "hitRate") + num(form, "combat"));
		return ladder;
	}

	/** Up to five rivals: the players just above in the ladder, or just below for the first. */
	void rivalList(Map<String, String> form, Reply reply) throws IOException {
		List<Integer> ladder = ladder(form);
		int me = ladder.indexOf(num(form, "userId"));
		int from = me > 0 ? Math.max(0, me - 5) : 1, to = me > 0 ? me : Math.min(ladder.size(), 6);
		reply.writeInt(to - from);
		for (int i = from; i < to; i++)
			row(reply, ladder.get(i), power.get(ladder.get(i)), i + 1);
	}

	/** A win over a rival placed above takes his place; he moves to the loser's. */
	void pvp(Map<String, String> form, Reply reply) throws IOException {
		List<Integer> ladder = ladder(form);
		int userId = num(form, "userId"), me = ladder.indexOf(userId), rival = ladder.indexOf(num(form, "rivalId"));
		if (num(form, "pvpResults") == 1 && rival >= 0 && rival < me) {
			ladder.set(me, ladder.get(rival));
			ladder.set(rival, userId);
			me = rival;
		}
		reply.writeInt(me + 1);
	}

	/** Once a day per region: 100 for first place, 10 less per place below, at least 10. */
	void csReward(Map<String, String> form, Reply reply) throws IOException {
		int userId = num(form, "userId");
		List<Integer> ladder = ladders.get(num(form, "channelId"));
		int place = ladder == null ? 0 : ladder.indexOf(userId) + 1;
		boolean first = rewards.add(userId + ":" + num(form, "regionId") + ":" + LocalDate.now());
		reply.writeInt(!first ? 0 : place == 0 ? 10 : Math.max(10, 110 - 10 * place));
	}

	void friedNian(Map<String, String> form, Reply reply) throws IOException {
		int userId = num(form, "userId");
		Map<Integer, Integer> board = board("nian:" + num(form, "channelId"));
		Integer total = board.get(userId);
		board.put(userId, (total == null ? 0 : total) + num(form, "damageValue"));
		reply.writeInt(board.get(userId));
		rows(reply, order(board), board, 10);
	}

	/** Billing stays in force: nothing is paid here, so every purchase answers unpaid (0). */
	void buyItem(Map<String, String> form, Reply reply) throws IOException {
		reply.writeInt(0).writeInt(num(form, "type"));
	}

	// ---------------- 65/66/109 activities ----------------
	void holidayActivities(Map<String, String> form, Reply reply) throws IOException {
		Object[][] seeds = { { 13, "新春登录礼", "活动期间每天登录送金币", "金币x100", "" },
				{ 17, "闯关大赛", "闯过第十关送道具", "道具x1", "金币x50" },
				{ 24, "忍者猫冲榜", "排行前十送皮肤", "皮肤x1", "" },
				{ 27, "随机流金", "提交手机号领流量", "流量10M", "" },
				{ 28, "滑雪挑战", "滑行一千米送体力", "体力x5", "" } };
		long now = System.currentTimeMillis();
		reply.writeInt(seeds.length);
		for (int i = 0; i < seeds.length; i++) {
			long start = started - DAY, end = started + (i + 1) * 7 * DAY;
			reply.writeInt(i + 1).writeInt((Integer) seeds[i][0]).writeLong(start).writeLong(end);
			reply.writeInt(now >= start && now < end ? 1 : 0);
			reply.writeString((String) seeds[i][1]).writeString((String) seeds[i][2]);
			// count: days left; received: this device already gave its phone number
			reply.writeInt((int) ((end - now) / DAY));
			reply.writeByte(phones.contains(form.get("mac")) ? 1 : 0);
			reply.writeString((String) seeds[i][3]).writeString((String) seeds[i][4]);
			reply.writeString("").writeString("").writeString("");
			reply.writeString("").writeString("");
		}
	}

	void phone(Map<String, String> form, Reply reply) throws IOException {
		String phone = form.get("phone");
		boolean valid = phone != null && phone.matches("1\\d{10}");
		if (valid)
			phones.add(form.get("mac"));
		reply.writeInt(valid ? 1 : 0);
	}

	void activityList(Map<String, String> form, Reply reply) throws IOException {
		String[][] seeds = { { "1", "每日签到", "连续签到领道具" }, { "2", "分享有礼", "每天分享一次送体力" } };
		reply.writeInt(seeds.length);
		for (int i = 0; i < seeds.length; i++) {
			reply.writeInt(100 + i).writeInt(Integer.parseInt(seeds[i][0]));
			reply.writeString(seeds[i][1]).writeString(seeds[i][2]);
			reply.writeLong(started - DAY).writeLong(started + 30 * DAY);
		}
	}

	// ---------------- 107/111 fish gifts ----------------
	/** phone is "number#operator"; each number gets one random amount of mobile data. */
	void giftFlow(Map<String, String> form, Reply reply) throws IOException {
		String number = String.valueOf(form.get("phone")).split("#")[0];
		if (!number.matches("1\\d{10}"))
			reply.writeString("号码无效:" + number);
		else if (!flowGifts.add(number))
			reply.writeString("号码" + number + "已领取过流量");
		else
			reply.writeString("恭喜获得" + (10 * (1 + random.nextInt(5))) + "M流量，将充值到" + number);
	}

	void giftStage(Map<String, String> form, Reply reply) throws IOException {
		int stage = num(form, "stage");
		boolean ok = stageGifts.add(form.get("mac") + ":" + stage);
		String to = form.get("name") == null ? "" : "，寄往" + form.get("address") + " " + form.get("name");
		reply.writeByte(ok ? 1 : 0).writeString(ok ? "第" + stage + "阶段礼包已领取" + to : "第" + stage + "阶段礼包已领过");
	}

	// ---------------- 115-119 bubble match ----------------
	private Map<Integer, Integer> mfntBoard(Map<String, String> form) {
		return board("mfnt:" + num(form, "channleId") + ":" + num(form, "matchType") + ":" + num(form, "type"));
	}

	void mfntSubmit(Map<String, String> form, Reply reply) throws IOException {
		Map<Integer, Integer> board = mfntBoard(form);
		int userId = num(form, "userId");
		Integer old = board.get(userId);
		board.put(userId, Math.max(old == null ? 0 : old, num(form, "distance")));
		reply.writeInt(order(board).indexOf(userId) + 1);
	}

	void mfntRankList(Map<String, String> form, Reply reply) throws IOException {
		Map<Integer, Integer> board = mfntBoard(form);
		rows(reply, order(board), board, 50);
	}

	void mfntGetPoint(Map<String, String> form, Reply reply) throws IOException {
		Map<Integer, Integer> board = mfntBoard(form);
		Integer best = board.get(num(form, "userId"));
		reply.writeInt(best == null ? 0 : best).writeInt(order(board).indexOf(num(form, "userId")) + 1);
	}

	/** Sign-ups are numbered in order; signing up again keeps the first number. */
	void mfntSignUp(Map<String, String> form, Reply reply) throws IOException {
		int userId = num(form, "userId");
		if (!signUps.containsKey(userId))
			signUps.put(userId, new int[] { signUps.size() + 1, num(form, "signType") });
		reply.writeInt(signUps.get(userId)[0]);
	}

	void mfntSignUpInfo(Map<String, String> form, Reply reply) throws IOException {
		int[] sign = signUps.get(num(form, "userId"));
		reply.writeByte(sign == null ? 0 : 1).writeInt(sign == null ? 0 : sign[1]);
	}

	// ---------------- 121/122/125 new FJ ----------------
	void taskList(Map<String, String> form, Reply reply) throws IOException {
		reply.writeInt(tasks.size());
		for (Map.Entry<Integer, String> e : tasks.entrySet())
			reply.writeInt(e.getKey()).writeString(e.getValue());
	}

	void submitTask(Map<String, String> form, Reply reply) throws IOException {
		int taskId = num(form, "taskId");
		reply.writeInt(!tasks.containsKey(taskId) ? -1 : doneTasks.add(num(form, "userId") + ":" + taskId) ? 1 : 0);
	}

	/** A name not handed out before, from two word lists (a number is added once they run out). */
	void randomNickName(Map<String, String> form, Reply reply) throws IOException {
		String[] first = { "快乐的", "勇敢的", "闪电", "无敌", "神秘的", "飞翔的" };
		String[] second = { "猫", "忍者", "雪人", "渔夫", "骑士", "小龙" };
		String name;
		do {
			name = first[random.nextInt(first.length)] + second[random.nextInt(second.length)];
			if (nickNames.size() >= first.length * second.length)
				name += random.nextInt(10000);
		} while (!nickNames.add(name));
		reply.writeString(name);
	}

	// ---------------- 101/102/103/106/108 three-match ----------------
	private SxSave save(Map<String, String> form) {
		String key = form.get("mac") + ":" + num(form, "gameId");
		SxSave save = saves.get(key);
		if (save == null)
			saves.put(key, save = new SxSave());
		return save;
	}

	static int[] ints(String text) {
		if (text == null || text.isEmpty())
			return new int[0];
		String[] parts = text.split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			values[i] = Integer.parseInt(parts[i].trim());
		return values;
	}

	void sxRegular(Map<String, String> form, Reply reply) throws IOException {
		SxSave save = save(form);
		save.physical = num(form, "physical");
		save.gold = num(form, "gold");
		save.pebbel = num(form, "pebbel");
		save.prop = ints(form.get("prop"));
		reply.writeString("saved physical=" + save.physical + " gold=" + save.gold + " pebbel=" + save.pebbel
				+ " props=" + save.prop.length);
	}

	/** Each stage keeps its best star count; the answer is the total. */
	void sxStars(Map<String, String> form, Reply reply) throws IOException {
		SxSave save = save(form);
		int[] stars = ints(form.get("stars"));
		int[] merged = Arrays.copyOf(save.stars, Math.max(save.stars.length, stars.length));
		int total = 0;
		for (int i = 0; i < merged.length; i++) {
			merged[i] = Math.max(merged[i], i < stars.length ? stars[i] : 0);
			total += merged[i];
		}
		save.stars = merged;
		reply.writeString("stars=" + total);
	}

	void sxAllInfo(Map<String, String> form, Reply reply) throws IOException {
		SxSave save = save(form);
		reply.writeInt(save.physical).writeInt(save.gold).writeInt(save.pebbel);
		for (int[] values : new int[][] { save.prop, save.stars }) {
			reply.writeInt(values.length);
			for (int v : values)
				reply.writeInt(v);
		}
	}

	/**
	 * "0" sign and get the day's item, "1" sign only, "2" is there an item waiting (not signed
	 * today), "3" sign-up info. Signing twice a day answers status 0.
	 */
	void sxSignUp(Map<String, String> form, Reply reply) throws IOException {
		SxSave save = save(form);
		String flag = String.valueOf(form.get("signUpFlag"));
		String today = LocalDate.now().toString();
		int status = 1, reward = 0;
		if (flag.equals("0") || flag.equals("1")) {
			if (today.equals(save.lastSign)) {
				status = 0;
			} else {
				boolean yesterday = LocalDate.now().minusDays(1).toString().equals(save.lastSign);
				save.continueDays = yesterday ? save.continueDays + 1 : 1;
				save.totalDays++;
				save.lastSign = today;
				reward = flag.equals("0") ? (save.continueDays - 1) % 7 + 1 : 0;
			}
		} else if (flag.equals("2")) {
			status = today.equals(save.lastSign) ? 0 : 1;
		}
		reply.writeInt(status).writeInt(save.totalDays);
		reply.writeInt(save.continueDays).writeString(save.lastSign).writeByte(today.equals(save.lastSign) ? 1 : 0)
				.writeInt(reward);
	}

	/** "0" saves today's share (false if already saved today), "1" asks whether today's is saved. */
	void sxShare(Map<String, String> form, Reply reply) throws IOException {
		SxSave save = save(form);
		String today = LocalDate.now().toString();
		boolean shared = today.equals(save.lastShare);
		if ("0".equals(form.get("saveFlag"))) {
			save.lastShare = today;
			reply.writeByte(shared ? 0 : 1);
		} else {
			reply.writeByte(shared ? 1 : 0);
		}
	}
}
