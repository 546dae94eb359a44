// The app backend's stand-in for tests and the start command: a small in-memory server on 127.0.0.1 (JDK HttpServer) that answers each `method` the app's request classes send, seeded from seed.json.
package com.ralviren.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Every POST is a form with `method` plus pairs; the reply is one flat JSON object:
 * statusCode "0" and statusDesc plus the fields of the *_Result class the app parses, or a
 * non-zero statusCode ("1" wrong input, "2" unknown authCode) with a Chinese statusDesc.
 * GETs (uploader.getImage, avatars) answer 404.
 */
public class StandInServer {

	// ---- state, as read from seed.json ----
	static class User {
		String uid, username = "", email = "", my_phone = "", nickname = "", headChar, password = "", sex = "0";
		String qq = "", userTitle = "", job = "", resideprovince = "", residecity = "", userPhoto = "", balance = "0";
		String setting_view_my_share = "OPENED";
		boolean isCoach;
		List<String> circles = new ArrayList<>(), communes = new ArrayList<>(), friends = new ArrayList<>(),
				blacks = new ArrayList<>(), games = new ArrayList<>(), applied = new ArrayList<>();
		Map<String, Integer> status = new HashMap<>();
		Map<String, String> circleTypes = new HashMap<>();
		Map<String, Map<String, String>> circleSettings = new HashMap<>();
		Set<String> noticeBlocks = new LinkedHashSet<>();
	}
	static class Game { String game_id, game_name = "", logo = ""; }
	static class Commune {
		String comid, commune = "", headChar = "#", circle_id = "";
		List<String> games = new ArrayList<>();
		Map<String, String> applications = new LinkedHashMap<>(); // uid -> apply reason
	}
	static class Circle { String circle_id, circle_name = "", cate_id = "3", type = "0", source_id = ""; }
	static class Card {
		String id, game_id = "", card_title = "", card_introduce = "", card_logo = "", dateline = "";
		boolean isDelCard;
		List<String> numbers = new ArrayList<>();
		Map<String, String> claims = new LinkedHashMap<>(); // card number -> uid
	}
	static class Share { String share_id, uid, content = "", dateline = ""; }
	static class Group { String group_id, name = ""; List<String> members = new ArrayList<>(); }
	static class Seed {
		String latestVersion = "", downloadURL = "";
		List<User> users; List<Game> games; List<Commune> communes; List<Circle> circles;
		List<Card> cards; List<Share> shares; List<Group> groups;
	}

	/** A refused request. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;
		Fail(String code, String desc) { super(desc); this.code = code; }
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random rnd = new SecureRandom();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, Game> games = new LinkedHashMap<>();
	private final Map<String, Commune> communes = new LinkedHashMap<>();
	private final Map<String, Circle> circles = new LinkedHashMap<>();
	private final Map<String, Card> cards = new LinkedHashMap<>();
	private final List<Share> shares = new ArrayList<>();
	private final List<Group> groups = new ArrayList<>();
	private final Map<String, String> tokens = new HashMap<>();      // authCode -> uid
	private final Map<String, String> smsCodes = new HashMap<>();    // phone -> last code sent
	private final Map<String, double[]> locations = new HashMap<>(); // uid -> {latitude, longitude}
	private String latestVersion, downloadURL;
	private int nextId = 20001;
	private HttpServer http;

	private StandInServer(Seed s) {
		for (User u : orEmpty(s.users)) users.put(u.uid, u);
		for (Game g : orEmpty(s.games)) games.put(g.game_id, g);
		for (Commune c : orEmpty(s.communes)) communes.put(c.comid, c);
		for (Circle c : orEmpty(s.circles)) circles.put(c.circle_id, c);
		for (Card c : orEmpty(s.cards)) cards.put(c.id, c);
		shares.addAll(orEmpty(s.shares));
		groups.addAll(orEmpty(s.groups));
		latestVersion = s.latestVersion;
		downloadURL = s.downloadURL;
	}

	// ---- public API for tests and the start command ----

	/** Starts on 127.0.0.1:port (0 = a free port), state fresh from seed.json. */
	public static StandInServer start(int port) throws IOException {
		StandInServer s = new StandInServer(loadSeed());
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	private int port() { return http.getAddress().getPort(); }

	public String baseUrl() { return origin() + "/?from=android"; }

	public void stop() { http.stop(0); }

	/** The last SMS code user.getAuthCode issued for this phone, or null. */
	public synchronized String lastAuthCode(String phone) { return smsCodes.get(phone); }

	/** The reason this uid gave when applying to this commune, or null. */
	public synchronized String applyReason(String comid, String uid) { return communes.get(comid).applications.get(uid); }

	public synchronized void setLatestVersion(String version) { latestVersion = version; }

	/** {latitude, longitude} last sent by notice.pushLocation for this uid, or null. */
	public synchronized double[] lastLocation(String uid) {
		double[] l = locations.get(uid);
		return l == null ? null : l.clone();
	}

	/** Sets one of the coach.getMessageStatus counts (newOrderCount, orderCount, arrangeCount, messageCount, newOrderRing, messageRing). */
	public synchronized void setStatusCount(String uid, String field, int value) { users.get(uid).status.put(field, value); }

	/** Adds a share by this user, returns its share_id. */
	public synchronized String addShare(String uid, String content) {
		Share s = new Share();
		s.share_id = String.valueOf(nextId++);
		s.uid = uid;
		s.content = content;
		s.dateline = String.valueOf(System.currentTimeMillis() / 1000);
		shares.add(s);
		return s.share_id;
	}

	// ---- HTTP ----

	private static Seed loadSeed() throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new Gson().fromJson(r, Seed.class);
		}
	}

	private String origin() { return "http://127.0.0.1:" + port(); }

	private void handle(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) { // images and avatars are not served
				ex.sendResponseHeaders(404, -1);
				return;
			}
			Map<String, List<String>> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String body;
			try {
				body = gson.toJson(dispatch(one(p, "method"), p));
			} catch (Fail f) {
				body = gson.toJson(obj("statusCode", f.code, "statusDesc", f.getMessage()));
			} catch (RuntimeException e) {
				e.printStackTrace();
				body = gson.toJson(obj("statusCode", "1", "statusDesc", "服务器内部错误"));
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
		} finally {
			ex.close();
		}
	}

	private static Map<String, List<String>> parseForm(String body) {
		Map<String, List<String>> p = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
			p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
		}
		return p;
	}

	// ---- methods ----

	private synchronized Map<String, Object> dispatch(String method, Map<String, List<String>> p) {
		switch (method) {
		// account
		case "user.getAuthCode": {
			String phone = one(p, "phone").trim();
			if (phone.isEmpty()) throw fail("请输入手机号码");
			if (!phone.matches("1\\d{10}")) throw fail("手机号格式有误");
			smsCodes.put(phone, String.format("%06d", rnd.nextInt(1000000)));
			return ok("验证码已发送");
		}
		case "user.login": {
			String name = one(p, "username").trim(), pw = one(p, "password").trim();
			if (name.isEmpty()) throw fail("请输入手机号码");
			if (pw.isEmpty()) throw fail("请输入验证码");
			User u = userByName(name);
			boolean codeOk = pw.equals(smsCodes.get(name));
			if (!codeOk && (u == null || !pw.equals(u.password)))
				throw fail(name.matches("1\\d{10}") ? "验证码错误" : "用户名或密码错误");
			if (u == null) u = newUser(name, name, "", "用户" + name.substring(7), ""); // first SMS login registers the phone
			return profile(u, newToken(u), "登录成功");
		}
		case "user.getUserInfoByUid": {
			User me = auth(p);
			String uid = one(p, "uid").trim();
			User u = uid.isEmpty() || uid.equals(me.uid) ? me : users.get(uid);
			if (u == null) throw fail("用户不存在");
			return profile(u, u == me ? one(p, "authCode") : "", "获取成功");
		}
		case "user.setDeviceId": {
			auth(p);
			tokens.remove(one(p, "authCode")); // device_id 0: logged out
			return ok("已退出登录");
		}
		case "user.checkRegister": {
			String nick = one(p, "nickname").trim(), name = one(p, "username").trim();
			if (nick.isEmpty()) throw fail("请填写昵称");
			if (name.isEmpty()) throw fail("请填写帐号");
			if (userByNickname(nick) != null) throw fail("该昵称已被使用");
			if (userByName(name) != null) throw fail("该帐号已被注册");
			return ok("可以注册");
		}
		case "user.register": {
			String name = one(p, "username").trim(), pw = one(p, "password"), nick = one(p, "nickname").trim();
			boolean mail = one(p, "registerway").equals("1");
			if (name.isEmpty()) throw fail("请填写帐号");
			if (mail && !name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确");
			if (pw.length() < 6 || pw.length() > 16) throw fail("密码长度应为6-16位");
			if (nick.isEmpty()) throw fail("请填写昵称");
			if (nick.getBytes(StandardCharsets.UTF_8).length > 15) throw fail("用户昵称最多为5个汉字或10个字符！");
			if (userByName(name) != null) throw fail("该帐号已被注册");
			if (userByNickname(nick) != null) throw fail("该昵称已被使用");
			for (String g : many(p, "game_ids[]")) if (!games.containsKey(g)) throw fail("游戏不存在");
			for (String c : many(p, "commune_ids[]")) if (!communes.containsKey(c)) throw fail("公社不存在");
			User u = newUser(name, mail ? "" : name, mail ? name : "", nick, pw);
			for (String g : many(p, "game_ids[]")) if (!u.games.contains(g)) u.games.add(g);
			for (String c : many(p, "commune_ids[]")) joinCommune(u, communes.get(c));
			return profile(u, newToken(u), "注册成功");
		}
		// coach
		case "coach.getMessageStatus": {
			User u = auth(p);
			if (!u.isCoach) throw fail("您还不是认证教练");
			return ok("获取成功", "isOK", true, "newOrderCount", count(u, "newOrderCount"), "newOrderRing", count(u, "newOrderRing"),
					"orderCount", count(u, "orderCount"), "arrangeCount", count(u, "arrangeCount"),
					"messageCount", count(u, "messageCount"), "messageRing", count(u, "messageRing"), "balance", balance(u));
		}
		case "connect.getVersions":
			return ok("获取成功", "lastestVersion", latestVersion, "downloadURL", downloadURL);
		case "notice.pushLocation": {
			User u = auth(p);
			double la, lo;
			try {
				la = Double.parseDouble(one(p, "latitude"));
				lo = Double.parseDouble(one(p, "longitude"));
			} catch (NumberFormatException e) {
				throw fail("位置信息有误");
			}
			if (Math.abs(la) > 90 || Math.abs(lo) > 180) throw fail("位置信息有误");
			locations.put(u.uid, new double[] { la, lo });
			return ok("位置已更新");
		}
		// settings
		case "user.getBlackList": {
			User u = auth(p);
			List<Object> l = blacks(u);
			return ok("获取成功", "blacks", l, "total", String.valueOf(l.size()));
		}
		case "user.addBlackList": {
			User u = auth(p);
			List<User> add = new ArrayList<>();
			for (String id : one(p, "buids").split(",")) {
				if (id.trim().isEmpty()) continue;
				User b = users.get(id.trim());
				if (b == null) throw fail("用户不存在");
				add.add(b);
			}
			if (add.isEmpty()) throw fail("请选择要加入黑名单的用户");
			for (User b : add) block(u, b);
			return ok("已加入黑名单");
		}
		case "user.addBlackListByNickname": {
			User u = auth(p);
			String nick = one(p, "nickname").trim();
			if (nick.isEmpty()) throw fail("请输入昵称");
			User b = userByNickname(nick);
			if (b == null) throw fail("该用户不存在");
			if (u.blacks.contains(b.uid)) throw fail("该用户已在黑名单中");
			block(u, b);
			return ok("已加入黑名单", "userInfo", friend(b));
		}
		case "user.removeBlackList": {
			User u = auth(p);
			if (!u.blacks.remove(one(p, "buid").trim())) throw fail("该用户不在黑名单中");
			return ok("已移出黑名单");
		}
		case "friend.getFriendList": {
			User u = auth(p);
			List<Object> l = new ArrayList<>();
			for (String f : u.friends) if (users.containsKey(f)) l.add(friend(users.get(f)));
			return ok("获取成功", "friends", l, "total", String.valueOf(l.size()));
		}
		case "circle.getAllCircles": {
			User u = auth(p);
			String cate = one(p, "cate_id").trim();
			List<Object> l = new ArrayList<>();
			for (String id : u.circles) {
				Circle c = circles.get(id);
				if (c != null && (cate.isEmpty() || cate.equals("0") || cate.equals(c.cate_id))) l.add(circle(c, u));
			}
			return ok("获取成功", "circlesInfo", l);
		}
		case "circle.setCirclesType": {
			User u = auth(p);
			List<String> ids = many(p, "circle_ids[]"), types = many(p, "type[]");
			if (ids.isEmpty() || ids.size() != types.size()) throw fail("参数错误");
			for (int i = 0; i < ids.size(); i++) {
				memberCircle(u, ids.get(i));
				if (!types.get(i).matches("\\d")) throw fail("圈子类型有误");
			}
			for (int i = 0; i < ids.size(); i++) u.circleTypes.put(ids.get(i), types.get(i));
			return ok("设置成功");
		}
		case "user.setPlace": {
			User u = auth(p);
			String prov = one(p, "resideprovince").trim(), city = one(p, "residecity").trim();
			if (prov.isEmpty() || city.isEmpty()) throw fail("请选择地区");
			u.resideprovince = prov;
			u.residecity = city;
			return ok("设置成功");
		}
		case "user.setJob": {
			User u = auth(p);
			String job = one(p, "job").trim();
			if (job.length() > 20) throw fail("职业最多20个字");
			u.job = job;
			return ok("设置成功");
		}
		case "user.setUserTitle": {
			User u = auth(p);
			String title = one(p, "title").trim();
			if (title.length() > 20) throw fail("头衔最多20个字");
			u.userTitle = title;
			return ok("设置成功");
		}
		case "user.setQQ": {
			User u = auth(p);
			String qq = one(p, "qq").trim();
			if (!qq.isEmpty() && !qq.matches("[1-9]\\d{4,10}")) throw fail("QQ号码格式不正确");
			u.qq = qq;
			return ok("设置成功");
		}
		case "user.updatePassword": {
			User u = auth(p);
			String np = one(p, "newpassword");
			if (!one(p, "oldpassword").equals(u.password)) throw fail("原密码错误");
			if (np.length() < 6 || np.length() > 16) throw fail("新密码长度应为6-16位");
			u.password = np;
			return ok("密码修改成功");
		}
		// social
		case "chat.getAllGroupsOfMe": {
			User u = auth(p);
			List<Object> l = new ArrayList<>();
			for (Group g : groups) if (g.members.contains(u.uid)) l.add(obj("group_id", g.group_id, "name", g.name));
			return ok("获取成功", "groups", l);
		}
		case "circle.getCirclePersonalSettings": {
			User u = auth(p);
			Circle c = memberCircle(u, one(p, "circle_id"));
			Map<String, String> s = settings(u, c.circle_id);
			return ok("获取成功", "circle_id", c.circle_id, "circle_nickname", s.get("circle_nickname"),
					"view_disabled", s.get("view_disabled"), "circle_nickname_enabled", s.get("circle_nickname_enabled"),
					"auth_enabled", "0", "auth_opened", "0", "type", u.circleTypes.getOrDefault(c.circle_id, c.type), "dismiss", "0");
		}
		case "circle.updateCircleNickname": {
			User u = auth(p);
			Circle c = memberCircle(u, one(p, "circle_id"));
			String n = one(p, "circle_nickname").trim();
			if (n.isEmpty()) throw fail("请输入圈子昵称"); // the app sends "no" to clear it
			if (n.equals("no")) n = "";
			if (n.length() > 10) throw fail("圈子昵称最多10个字");
			settings(u, c.circle_id).put("circle_nickname", n);
			return ok("设置成功");
		}
		case "circle.setCirclePersonalSettings": { // both the message-access and the nickname-enable setters
			User u = auth(p);
			Circle c = memberCircle(u, one(p, "circle_id"));
			boolean any = false;
			for (String k : new String[] { "view_disabled", "circle_nickname_enabled" }) {
				if (!p.containsKey(k)) continue;
				if (!one(p, k).matches("[01]")) throw fail("参数错误");
				settings(u, c.circle_id).put(k, one(p, k));
				any = true;
			}
			if (!any) throw fail("参数错误");
			return ok("设置成功");
		}
		case "notice.setNewMsgNoticeBlock":
		case "notice.cancelNewMsgNoticeBlock": {
			User u = auth(p);
			String key = one(p, "key_id").trim();
			if (key.isEmpty()) throw fail("参数错误");
			if (one(p, "type").equals("CIRCLE")) memberCircle(u, key);
			if (method.equals("notice.setNewMsgNoticeBlock")) u.noticeBlocks.add(key);
			else u.noticeBlocks.remove(key);
			return ok("设置成功");
		}
		case "circle.removeUserFromCircle": {
			User u = auth(p);
			String uid = one(p, "uid").trim();
			if (!uid.isEmpty() && !uid.equals(u.uid)) throw fail("只能退出自己加入的圈子");
			Circle c = memberCircle(u, one(p, "circle_id"));
			u.circles.remove(c.circle_id);
			u.circleTypes.remove(c.circle_id);
			u.circleSettings.remove(c.circle_id);
			u.noticeBlocks.remove(c.circle_id);
			if (c.cate_id.equals("1")) u.communes.remove(c.source_id); // leaving a commune's circle leaves the commune
			return ok("已退出圈子");
		}
		case "share.getMyFriendShareList": {
			User u = auth(p);
			List<Share> all = new ArrayList<>();
			for (Share s : shares) if (s.uid.equals(u.uid) || u.friends.contains(s.uid)) all.add(s);
			all.sort((a, b) -> Long.compare(Long.parseLong(b.dateline), Long.parseLong(a.dateline)));
			int page = Math.max(1, toInt(one(p, "page"), 1)), size = Math.max(1, toInt(one(p, "size"), 20));
			List<Object> l = new ArrayList<>();
			for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
				Share s = all.get(i);
				User w = users.get(s.uid);
				l.add(obj("share_id", s.share_id, "uid", s.uid, "nickname", w == null ? "" : w.nickname,
						"content", s.content, "dateline", s.dateline));
			}
			return ok("获取成功", "shareEntities", l, "total", String.valueOf(all.size()));
		}
		// communes and friends
		case "commune.getRecommendCommune": {
			User u = auth(p);
			List<Object> l = new ArrayList<>();
			for (Commune c : communes.values()) if (!u.communes.contains(c.comid)) l.add(commune(c, u));
			return ok("获取成功", "communeinfos", l, "total", l.size());
		}
		case "commune.getAllCommune": {
			User u = authOptional(p);
			List<Object> l = new ArrayList<>();
			for (Commune c : communes.values()) l.add(commune(c, u));
			return ok("获取成功", "communeinfos", l, "total", l.size());
		}
		case "commune.join": {
			User u = auth(p);
			Commune c = communes.get(one(p, "comid").trim());
			if (c == null) throw fail("公社不存在");
			if (u.communes.contains(c.comid)) throw fail("您已是该公社成员");
			if (u.applied.contains(c.comid)) throw fail("您已申请加入该公社，请等待审核");
			u.applied.add(c.comid);
			c.applications.put(u.uid, one(p, "reason"));
			return ok("申请已发送");
		}
		case "game.getGameList": {
			authOptional(p);
			List<Object> l = new ArrayList<>();
			for (Game g : games.values()) l.add(game(g));
			return ok("获取成功", "gameList", l);
		}
		case "commune.findCommune": {
			User u = auth(p);
			String name = one(p, "name").trim().toLowerCase();
			List<String> ids = many(p, "game_ids[]");
			List<Object> l = new ArrayList<>();
			for (Commune c : communes.values())
				if (c.commune.toLowerCase().contains(name) && (ids.isEmpty() || !Collections.disjoint(ids, c.games)))
					l.add(commune(c, u));
			return ok("获取成功", "communes", l, "total", String.valueOf(l.size()));
		}
		case "commune.createCommune": {
			User u = auth(p);
			String name = one(p, "name").trim();
			if (name.isEmpty()) throw fail("请输入公社名称");
			if (name.length() > 15) throw fail("公社名称最多15个字");
			for (Commune c : communes.values()) if (c.commune.equals(name)) throw fail("该公社名称已存在");
			List<String> gs = many(p, "game_id[]");
			for (String g : gs) if (!games.containsKey(g)) throw fail("游戏不存在");
			Commune c = new Commune();
			c.comid = String.valueOf(nextId++);
			c.commune = name;
			c.headChar = headChar(name);
			c.games.addAll(new LinkedHashSet<>(gs));
			Circle ci = new Circle();
			ci.circle_id = String.valueOf(nextId++);
			ci.circle_name = name;
			ci.cate_id = "1";
			ci.source_id = c.comid;
			c.circle_id = ci.circle_id;
			circles.put(ci.circle_id, ci);
			communes.put(c.comid, c);
			joinCommune(u, c);
			return ok("公社创建成功", "comid", c.comid, "stateCode", "0", "dateline", System.currentTimeMillis() / 1000);
		}
		case "friend.getContactMatchList": {
			User u = auth(p);
			Set<String> phones = new LinkedHashSet<>();
			for (String ph : one(p, "phones").split(",")) {
				String n = ph.replace("+86", "").replaceAll("[\\s-]", "");
				if (!n.isEmpty()) phones.add(n);
			}
			List<Object> l = new ArrayList<>();
			for (User o : users.values())
				if (o != u && !o.my_phone.isEmpty() && phones.contains(o.my_phone)) {
					Map<String, Object> f = friend(o);
					f.put("my_phone", o.my_phone);
					l.add(f);
				}
			return ok("获取成功", "friends", l);
		}
		case "user.getRecommendCircleAndFriend": {
			User u = auth(p);
			List<Object> cs = new ArrayList<>(), fs = new ArrayList<>();
			for (Circle c : circles.values()) if (!c.cate_id.equals("1") && !u.circles.contains(c.circle_id)) cs.add(circle(c, u));
			for (User o : users.values())
				if (o != u && !u.friends.contains(o.uid) && !u.blacks.contains(o.uid) && !o.blacks.contains(u.uid)) fs.add(friend(o));
			return ok("获取成功", "circles", cs, "friends", fs);
		}
		case "friend.searchFriend": {
			User u = auth(p);
			String nick = one(p, "nickname").trim().toLowerCase(), comid = one(p, "comid").trim();
			if (nick.isEmpty() && comid.isEmpty()) throw fail("请输入要搜索的昵称");
			if (!comid.isEmpty() && !communes.containsKey(comid)) throw fail("公社不存在");
			List<Object> l = new ArrayList<>();
			for (User o : users.values())
				if (o != u && o.nickname.toLowerCase().contains(nick) && (comid.isEmpty() || o.communes.contains(comid))) l.add(friend(o));
			return ok("获取成功", "friends", l, "total", String.valueOf(l.size()));
		}
		// special cards
		case "codeCard.getCodeCardList": {
			User u = auth(p);
			String gid = one(p, "game_id").trim();
			if (!games.containsKey(gid)) throw fail("游戏不存在");
			List<Object> l = new ArrayList<>();
			for (Card c : cards.values()) if (c.game_id.equals(gid)) l.add(card(c, u));
			return ok("获取成功", "cards", l);
		}
		case "codeCard.getCodeCardById": {
			User u = auth(p);
			Card c = card(one(p, "id"));
			Map<String, Object> r = ok("获取成功");
			r.putAll(card(c, u));
			boolean held = c.claims.containsValue(u.uid);
			r.put("all_fetch_flag", !held);          // false once the user holds one: the app shows 已领
			r.put("single_fetch_flag", remain(c) > 0); // a number is still free
			return r;
		}
		case "codeCard.getCard": {
			User u = auth(p);
			Card c = card(one(p, "id"));
			if (c.isDelCard) throw fail("该卡活动已结束");
			if (c.claims.containsValue(u.uid)) throw fail("您已领取过该卡");
			for (String no : c.numbers)
				if (!c.claims.containsKey(no)) {
					c.claims.put(no, u.uid);
					return ok("领取成功", "cardNo", no);
				}
			throw fail("该卡已被领完");
		}
		case "codeCard.getMyCodeCardList": {
			User u = auth(p);
			List<Object> l = new ArrayList<>();
			for (Card c : cards.values()) if (c.claims.containsValue(u.uid)) l.add(card(c, u));
			return ok("获取成功", "cards", l);
		}
		default:
			throw fail("不支持的接口：" + method);
		}
	}

	// ---- helpers: state ----

	private User auth(Map<String, List<String>> p) {
		String uid = tokens.get(one(p, "authCode"));
		if (uid == null || !users.containsKey(uid)) throw new Fail("2", "请重新登录");
		return users.get(uid);
	}

	/** Requests sent before login (registration) carry no authCode; a non-empty one must be known. */
	private User authOptional(Map<String, List<String>> p) {
		return one(p, "authCode").isEmpty() ? null : auth(p);
	}

	private String newToken(User u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u.uid);
		return t;
	}

	private User userByName(String name) {
		for (User u : users.values())
			if (name.equals(u.username) || name.equals(u.my_phone) || name.equals(u.email)) return u;
		return null;
	}

	private User userByNickname(String nick) {
		for (User u : users.values()) if (u.nickname.equalsIgnoreCase(nick)) return u;
		return null;
	}

	private User newUser(String username, String phone, String email, String nickname, String password) {
		User u = new User();
		u.uid = String.valueOf(nextId++);
		u.username = username;
		u.my_phone = phone;
		u.email = email;
		u.nickname = nickname;
		u.password = password;
		users.put(u.uid, u);
		return u;
	}

	private void joinCommune(User u, Commune c) {
		if (!u.communes.contains(c.comid)) u.communes.add(c.comid);
		u.applied.remove(c.comid);
		if (!c.circle_id.isEmpty() && !u.circles.contains(c.circle_id)) u.circles.add(c.circle_id);
	}

	/** Blacklisting also ends the friendship on both sides. */
	private void block(User u, User b) {
		if (b == u) throw fail("不能将自己加入黑名单");
		if (!u.blacks.contains(b.uid)) u.blacks.add(b.uid);
		u.friends.remove(b.uid);
		b.friends.remove(u.uid);
	}

	private Circle memberCircle(User u, String id) {
		Circle c = circles.get(id.trim());
		if (c == null) throw fail("圈子不存在");
		if (!u.circles.contains(c.circle_id)) throw fail("您不在该圈子中");
		return c;
	}

	private Map<String, String> settings(User u, String circleId) {
		return u.circleSettings.computeIfAbsent(circleId,
				k -> new HashMap<>(Map.of("circle_nickname", "", "view_disabled", "0", "circle_nickname_enabled", "0")));
	}

	private Card card(String id) {
		Card c = cards.get(id.trim());
		if (c == null) throw fail("该卡不存在");
		return c;
	}

	private static int remain(Card c) { return c.numbers.size() - c.claims.size(); }

	private static int count(User u, String k) { return u.status.getOrDefault(k, 0); }

	private static double balance(User u) {
		try { return Double.parseDouble(u.balance); } catch (RuntimeException e) { return 0; }
	}

	// ---- helpers: JSON shapes (public fields of the app's beans and results) ----

	/** Login_Result: the user's own profile. */
	private Map<String, Object> profile(User u, String token, String desc) {
		List<Object> cs = new ArrayList<>(), cms = new ArrayList<>(), gs = new ArrayList<>();
		for (String id : u.circles) if (circles.containsKey(id)) cs.add(circle(circles.get(id), u));
		for (String id : u.communes) if (communes.containsKey(id)) cms.add(commune(communes.get(id), u));
		for (String id : u.games) if (games.containsKey(id)) gs.add(game(games.get(id)));
		return ok(desc, "_id", u.uid, "uid", u.uid, "nickname", u.nickname, "username", u.username, "email", u.email,
				"my_phone", u.my_phone, "bindphone", u.my_phone, "isCoach", u.isCoach, "isCoachCertified", u.isCoach,
				"balance", u.balance, "userPhoto", url(u.userPhoto), "avatar", u.userPhoto.isEmpty() ? "0" : "1",
				"avatar_big", url(u.userPhoto), "avatar_middle", url(u.userPhoto), "avatar_small", url(u.userPhoto),
				"sex", u.sex, "qq", u.qq, "userTitle", u.userTitle, "job", u.job, "resideprovince", u.resideprovince,
				"residecity", u.residecity, "circles", cs, "communeinfos", cms, "games", gs, "blacks", blacks(u),
				"settings", obj("setting_view_my_share", u.setting_view_my_share), "is_pubaccount", "0",
				"contact_match_enabled", !u.my_phone.isEmpty(), "logintime", System.currentTimeMillis() / 1000,
				"authCode", token);
	}

	/** Friend. */
	private Map<String, Object> friend(User u) {
		return obj("uid", u.uid, "nickname", u.nickname, "avatar", u.userPhoto.isEmpty() ? "0" : "1",
				"avatar_big", url(u.userPhoto), "sex", u.sex, "headerChar", u.headChar != null ? u.headChar : headChar(u.nickname),
				"circle_nickname", "", "circle_nickname_enabled", 0, "is_pubaccount", 0);
	}

	/** BlackListMember list. */
	private List<Object> blacks(User u) {
		List<Object> l = new ArrayList<>();
		for (String b : u.blacks) if (users.containsKey(b)) l.add(obj("uid", b, "nickname", users.get(b).nickname));
		return l;
	}

	/** Circle, with the type this user set and its games. */
	private Map<String, Object> circle(Circle c, User u) {
		int n = 0;
		for (User o : users.values()) if (o.circles.contains(c.circle_id)) n++;
		List<Object> gs = new ArrayList<>();
		List<String> ids = c.cate_id.equals("2") ? Arrays.asList(c.source_id)
				: c.cate_id.equals("1") && communes.containsKey(c.source_id) ? communes.get(c.source_id).games : List.of();
		for (String id : ids) if (games.containsKey(id)) gs.add(game(games.get(id)));
		return obj("circle_id", c.circle_id, "circle_name", c.circle_name, "cate_id", c.cate_id,
				"type", u == null ? c.type : u.circleTypes.getOrDefault(c.circle_id, c.type), "source_id", c.source_id,
				"user_num", String.valueOf(n), "mGames", gs);
	}

	/** Commune, isapplyed for this user (null before login). */
	private Map<String, Object> commune(Commune c, User u) {
		return obj("comid", c.comid, "commune", c.commune, "headChar", c.headChar,
				"isapplyed", u != null && u.applied.contains(c.comid));
	}

	private Map<String, Object> game(Game g) {
		return obj("game_id", g.game_id, "game_name", g.game_name, "game_logo", url(g.logo), "logo", url(g.logo));
	}

	/** SpecilCard (also the flat fields of GetSpecilCardDetails_Result); mycardnums = this user's card number. */
	private Map<String, Object> card(Card c, User u) {
		String mine = "";
		for (Map.Entry<String, String> e : c.claims.entrySet()) if (e.getValue().equals(u.uid)) mine = e.getKey();
		Game g = games.get(c.game_id);
		return obj("id", c.id, "card_title", c.card_title, "card_introduce", c.card_introduce,
				"card_total_num", String.valueOf(c.numbers.size()), "card_remain_num", String.valueOf(remain(c)),
				"game_id", c.game_id, "game_name", g == null ? "" : g.game_name, "card_logo", c.card_logo,
				"dateline", c.dateline, "mycardnums", mine, "isDelCard", c.isDelCard);
	}

	/** Seed URLs starting with "/" are on this server. */
	private String url(String path) { return path != null && path.startsWith("/") ? origin() + path : path == null ? "" : path; }

	private static String headChar(String name) {
		char ch = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
		return ch >= 'A' && ch <= 'Z' ? String.valueOf(ch) : "#";
	}

	// ---- helpers: plumbing ----

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> ok(String desc, Object... kv) {
		Map<String, Object> m = obj("statusCode", "0", "statusDesc", desc);
		m.putAll(obj(kv));
		return m;
	}

	private static Fail fail(String desc) { return new Fail("1", desc); }

	private static String one(Map<String, List<String>> p, String k) {
		List<String> l = p.get(k);
		return l == null || l.isEmpty() || l.get(0) == null ? "" : l.get(0);
	}

	private static List<String> many(Map<String, List<String>> p, String k) {
		List<String> l = new ArrayList<>();
		for (String v : p.getOrDefault(k, List.of())) if (!v.trim().isEmpty()) l.add(v.trim());
		return l;
	}

	private static int toInt(String s, int def) {
		try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return def; }
	}

	private static <T> List<T> orEmpty(List<T> l) { return l == null ? List.of() : l; }
}
