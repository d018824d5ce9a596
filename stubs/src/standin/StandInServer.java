/*
 * Stand-in (not part of the app) for the servers the app calls by URL, run in-process on
 * 127.0.0.1, ports 80 and 32133 (stubs/hosts maps every host the code names to 127.0.0.1):
 * - the API at http://api.service.example/ (app/interface/*.php, app/xml/gift.php and
 *   pay/queryGoods.html): every endpoint the DAOs call, answered from the data in Store as the
 *   app's own vo classes turned into JSON by Gson (XML for checkClientVersion);
 * - the analytics SDK's trace URL http://server.example:32133/smc/trace: its posts, its update
 *   check and the update download;
 * - Twitter's OAuth endpoints on api.twitter.example (see stubs/twitter4j.properties);
 * - *.apk downloads, and on any other path a solid placeholder PNG from stubs/img.
 * Refusals carry a resultCode other than "0" and an errorDescription.
 */
package standin;

import static standin.Store.GSON;
import static standin.Store.array;
import static standin.Store.db;
import static standin.Store.find;
import static standin.Store.ids;
import static standin.Store.list;
import static standin.Store.n;
import static standin.Store.objects;
import static standin.Store.s;
import static standin.Store.tokens;
import static standin.Store.userView;

import com.client.vshow.vo.ActivateGiftCardResult;
import com.client.vshow.vo.AdResult;
import com.client.vshow.vo.AuthCodeResult;
import com.client.vshow.vo.BuyCarResult;
import com.client.vshow.vo.BuyVipResult;
import com.client.vshow.vo.CarResult;
import com.client.vshow.vo.CheckFollowResult;
import com.client.vshow.vo.CheckSmsResult;
import com.client.vshow.vo.Config;
import com.client.vshow.vo.FamilyDetailResult;
import com.client.vshow.vo.FamilyResult;
import com.client.vshow.vo.FansRankResult;
import com.client.vshow.vo.FollowResult;
import com.client.vshow.vo.GiftCardResult;
import com.client.vshow.vo.GiftInformation;
import com.client.vshow.vo.HostInfomation;
import com.client.vshow.vo.PayResult;
import com.client.vshow.vo.PropertyResult;
import com.client.vshow.vo.PushMessageResult;
import com.client.vshow.vo.RewardResult;
import com.client.vshow.vo.RoomResult;
import com.client.vshow.vo.ShareObjResult;
import com.client.vshow.vo.SimpleResult;
import com.client.vshow.vo.SongRecordResult;
import com.client.vshow.vo.SongResult;
import com.client.vshow.vo.ThirdGiftResult;
import com.client.vshow.vo.UpdateInfo;
import com.client.vshow.vo.UpdateResult;
import com.client.vshow.vo.UserMessageResult;
import com.client.vshow.vo.UserResult;
import com.client.vshow.vo.VipChargeResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
	static final int[] PORTS = { 80, 32133 };
	static final List<HttpServer> servers = new ArrayList<HttpServer>();
	/** The analytics SDK's posts (each its "content" JSON), oldest first. */
	public static final List<String> traces = Collections.synchronizedList(new ArrayList<String>());
	static final Random RANDOM = new Random();
	static final String NOT_LOGGED_IN = "2001001", WRONG_LOGIN = "2001002", TAKEN = "2001003",
			NOT_FOUND = "2001004", USED = "2001005", NO_VIP_CREDIT = "2001024", NO_CAR_CREDIT = "2001039";

	/** A refused request: its code and description are the reply. */
	static class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String description) {
			super(description);
			this.code = code;
		}
	}

	/** Binds the ports and serves; does nothing while it already serves. */
	public static synchronized void start() {
		if (!servers.isEmpty()) {
			return;
		}
		for (int port : PORTS) {
			try {
				final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
				server.createContext("/", StandInServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> daemon(r)));
				// started from a daemon thread so that its dispatcher thread is one too
				Thread t = daemon(server::start);
				t.start();
				t.join();
				servers.add(server);
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException("stand-in server on port " + port, e);
			}
		}
	}

	/** Closes the ports (start() opens them again). */
	public static synchronized void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		servers.clear();
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}

	static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "standin");
		t.setDaemon(true);
		return t;
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.(php|html)$", "");
			if (path.startsWith("/oauth/")) {
				twitter(ex, name, p, ex.getRequestHeaders().getFirst("Authorization"));
			} else if (path.equals("/smc/trace")) {
				trace(ex, p.get("content"));
			} else if (path.endsWith(".php") || path.endsWith(".html")) {
				String body;
				synchronized (Store.class) {
					try {
						body = answer(name, p);
					} catch (Refusal r) {
						body = GSON.toJson(obj("resultCode", r.code, "errorDescription", r.getMessage()));
					}
				}
				if (body == null) {
					send(ex, 404, "text/plain", name.getBytes());
				} else {
					send(ex, 200, (body.startsWith("<") ? "text/xml" : "application/json") + "; charset=UTF-8",
							body.getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.endsWith(".apk")) {
				send(ex, 200, "application/vnd.android.package-archive", file("data/vshow.apk"));
			} else {
				String[] kinds = { "avatar", "poster", "banner" };
				String image = "item";
				for (String kind : kinds) {
					if (path.contains(kind)) {
						image = kind;
					}
				}
				// not image/png: on the JVM URL.getContent() would give an AWT image, where the app
				// (AsyncImageLoader) expects the stream that Android gives
				send(ex, 200, "application/octet-stream", file("img/" + image + ".png"));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes());
		}
	}

	/** The query's and the form body's parameters, decoded. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : (query + "&" + form).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static byte[] file(String name) {
		try {
			return Files.readAllBytes(Paths.get("stubs", name));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The reply of one API endpoint, or null for a path it doesn't serve. */
	static String answer(String name, Map<String, String> p) {
		JsonObject u;
		JsonObject shares = db.getAsJsonObject("shares"), vips = db.getAsJsonObject("vips");
		switch (name) {
		case "login":
			String user = p.get("username"), password = p.get("password"), type = p.get("loginType");
			if ("1".equals(type) || "2".equals(type)) {
				// Facebook or Twitter: the first sign-in makes the account
				String key = "1".equals(type) ? "facebookId" : "twitterId";
				JsonObject grant = find("oauth", "access", password);
				if ("2".equals(type) && (grant == null || !s(grant, "user_id").equals(user))) {
					throw new Refusal(WRONG_LOGIN, "Twitter sign-in not approved");
				}
				u = find("users", key, user);
				if (u == null) {
					u = newUser(key + user, null);
					u.addProperty(key, user);
				}
			} else {
				u = find("users", "name", user);
				if (u == null || !need(p, "password").equals(s(u, "password"))) {
					throw new Refusal(WRONG_LOGIN, "Wrong username or password");
				}
			}
			u.addProperty("loginDate", Store.until(null, 0));
			u.addProperty("loginIp", p.get("channel"));
			return json(UserResult.class, ok("token", login(u), "isLogin", "1", "user", userView(u)));
		case "register":
			if (find("users", "name", need(p, "username")) != null) {
				throw new Refusal(TAKEN, "This username is taken");
			}
			String invitation = p.get("invitationCode");
			// a code is checked when the config asks for one, or when one is given
			if (("1".equals(s(db.getAsJsonObject("config"), "enable_invitation_code")) || invitation != null && !invitation.isEmpty())
					&& find("users", "invitationCode", invitation) == null) {
				throw new Refusal(NOT_FOUND, "Unknown invitation code");
			}
			if (!array("authKeys").remove(new JsonPrimitive(need(p, "authKey")))) {
				throw new Refusal(NOT_FOUND, "The captcha has expired");
			}
			if (!need(p, "password").equals(p.get("confirmPassword"))) {
				throw new Refusal(NOT_FOUND, "The passwords differ");
			}
			u = newUser(p.get("username"), p.get("password"));
			u.addProperty("sex", p.get("sex"));
			u.addProperty("email", p.get("email"));
			return json(UserResult.class, ok("token", login(u), "user", userView(u)));
		case "authCode":
			String authKey = random();
			array("authKeys").add(authKey);
			return json(AuthCodeResult.class, ok("authKey", authKey,
					"authCode", Base64.getEncoder().encodeToString(file("img/item.png"))));
		case "updatePassword":
			u = me(p);
			if ("1".equals(p.get("type")) && !need(p, "oldPassword").equals(s(u, "password"))) {
				throw new Refusal(WRONG_LOGIN, "Wrong old password");
			}
			u.addProperty("password", need(p, "newPassword"));
			return json(UserResult.class, ok("user", userView(u)));
		case "bindEmail":
			u = me(p);
			JsonObject owner = find("users", "email", need(p, "email"));
			if (owner != null && owner != u) {
				throw new Refusal(TAKEN, "This email belongs to another account");
			}
			u.addProperty("email", p.get("email"));
			return json(SimpleResult.class, ok());
		case "resetEmail":
			if (find("users", "email", need(p, "email")) == null) {
				throw new Refusal(NOT_FOUND, "No account has this email");
			}
			return json(SimpleResult.class, ok());
		case "sendSmsCode":
			String phone = need(p, "phone");
			if ("1".equals(p.get("flag"))) {
				me(p);
			} else if (find("users", "isdnbinding", phone) == null) {
				throw new Refusal(NOT_FOUND, "No account has this mobile");
			}
			Store.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
			return json(SimpleResult.class, ok());
		case "checkSmsCode":
			phone = need(p, "phone");
			boolean bind = "1".equals(p.get("flag"));
			u = bind ? me(p) : find("users", "isdnbinding", phone);
			if (u == null || !need(p, "code").equals(Store.smsCodes.get(phone))) {
				throw new Refusal(WRONG_LOGIN, "Wrong code");
			}
			Store.smsCodes.remove(phone);
			if (bind) {
				u.addProperty("isdnbinding", phone);
				return json(CheckSmsResult.class, ok("check", "0", "user", userView(u)));
			}
			return json(CheckSmsResult.class, ok("check", "0", "token", login(u)));
		case "unbindMobile":
			u = me(p);
			u.remove("isdnbinding");
			return json(UserResult.class, ok("user", userView(u)));
		case "heartbeat":
			return json(UserResult.class, ok("isLogin", tokens.containsKey(p.get("token")) ? "1" : "0"));
		case "buyVip":
			u = me(p);
			String level = need(p, "vipLevel");
			JsonObject charge = first(where(list("vipCharges"), "vipLevel", level, "month", need(p, "month")));
			spend(u, charge, NO_VIP_CREDIT);
			u.addProperty("complete", level);
			String until = extend(u, "vipLevel", level, "expirydate", 30 * n(charge, "month"));
			return json(BuyVipResult.class, ok("curVipLevel", level, "expirydate", until, "vip", vips.get(level),
					"userLiveInfo", liveInfo(u, charge)));
		case "queryVipChargeList":
			return json(VipChargeResult.class, ok("list", where(list("vipCharges"), "vipLevel", p.get("vipLevel"))));
		case "getPropertyList":
			u = me(p);
			List<JsonObject> props = new ArrayList<JsonObject>();
			JsonObject car = find("cars", "Id", s(u, "carId"));
			// type "0": all the user holds (VIP and car, each renewable); "1": the car
			if ("0".equals(p.get("type")) && u.has("vipLevel")) {
				props.add(obj("id", s(u, "vipLevel"), "name", s(vips.getAsJsonObject(s(u, "vipLevel")), "title"),
						"validity", s(u, "expirydate"), "propType", "0"));
			}
			if (car != null) {
				props.add(obj("id", s(car, "Id"), "name", s(car, "name"), "image", s(car, "image"),
						"validity", s(u, "carExpireTime"), "propType", "1"));
			}
			return json(PropertyResult.class, ok("list", props));
		case "getRewardResult":
			u = me(p);
			JsonObject share = shares.getAsJsonObject(need(p, "type"));
			JsonObject reward = share == null ? null : share.getAsJsonObject("reward");
			// the day counts are "0" for what is not granted
			JsonObject o = ok("isReward", "0", "vipDays", "0", "carDays", "0", "user", userView(u));
			if (reward == null || in(u, "rewarded", p.get("type"))) {
				return json(RewardResult.class, o);
			}
			ids(u, "rewarded").add(p.get("type"));
			grant(u, s(reward, "vipLevel"), s(reward, "vipDays"), s(reward, "carId"), s(reward, "carDays"));
			o.addProperty("isReward", "1");
			o.addProperty("carName", s(find("cars", "Id", s(reward, "carId")), "name"));
			o.add("user", userView(u));
			for (Map.Entry<String, JsonElement> e : reward.entrySet()) {
				o.add(e.getKey(), e.getValue());
			}
			return json(RewardResult.class, o);
		case "getConfig":
			return json(Config.class, db.getAsJsonObject("config"));
		case "getShareObj":
			return json(ShareObjResult.class, ok("shareObj", shares.get(need(p, "type"))));
		case "carQuery":
			List<JsonObject> cars = new ArrayList<JsonObject>();
			for (JsonObject c : list("cars")) {
				if ("2".equals(p.get("getGiftCar")) || c.has("giftOnly") == "1".equals(p.get("getGiftCar"))) {
					cars.add(c);
				}
			}
			return json(CarResult.class, ok("list", cars));
		case "buyCar":
			u = me(p);
			car = find("cars", "Id", need(p, "carId"));
			JsonObject price = first(where(car == null ? new ArrayList<JsonObject>() : objects(car.getAsJsonArray("carPriceList")),
					"type", p.get("buyType"), "period", p.get("buyPeriod")));
			spend(u, price, NO_CAR_CREDIT);
			// the period is in the unit its type names: "0" months, any other years
			until = extend(u, "carId", s(car, "Id"), "carExpireTime", n(price, "period") * ("0".equals(s(price, "type")) ? 30 : 365));
			return json(BuyCarResult.class, ok("car", car, "expirydate", until, "userLiveInfo", liveInfo(u, price)));
		case "queryGiftCard":
			u = me(p);
			return json(GiftCardResult.class, ok("list", where(list("giftCards"), "uid", s(u, "userID"),
					"useStatus", p.get("useStatus"), "cardStatus", p.get("cardStatus"))));
		case "activateGiftCard":
			u = me(p);
			JsonObject card = find("giftCards", "cardId", need(p, "cardId"));
			if (card == null || card.has("uid") && !s(card, "uid").equals(s(u, "userID"))) {
				throw new Refusal(NOT_FOUND, "No such gift card");
			}
			if (!"0".equals(s(card, "cardStatus")) || s(card, "validPeriod").compareTo(Store.until(null, 0)) < 0) {
				throw new Refusal(USED, "This gift card is used or expired");
			}
			grant(u, s(card, "vipId"), s(card, "vipDays"), s(card, "carId"), s(card, "carDays"));
			u.addProperty("heartHave", String.valueOf(n(u, "heartHave") + n(card, "heartNum")));
			card.addProperty("uid", s(u, "userID"));
			card.addProperty("cardStatus", "1");
			card.addProperty("useStatus", "1");
			card.addProperty("useTime", Store.until(null, 0));
			return json(ActivateGiftCardResult.class, ok("user", userView(u), "giftCard", card));
		case "myThirdGift":
			u = me(p);
			List<JsonObject> gifts = new ArrayList<JsonObject>();
			for (JsonObject g : where(list("thirdGifts"), "uid", s(u, "userID"), "activityId", p.get("activityId"),
					"cardStatus", p.get("cardStatus"))) {
				if (!"1".equals(p.get("isFilterExpire")) || s(g, "cardPeriod").compareTo(Store.until(null, 0)) > 0) {
					gifts.add(g);
				}
			}
			return json(ThirdGiftResult.class, ok("list", gifts));
		case "addHeart":
			u = me(p);
			long hearts = n(u, "heartHave");
			if (hearts < n(db.getAsJsonObject("config"), "maxnum_heart_by_normal")) {
				u.addProperty("heartHave", String.valueOf(++hearts));
			}
			return json(SimpleResult.class, ok("curHeart", String.valueOf(hearts)));
		case "gift":
			return json(GiftInformation.class, db.getAsJsonObject("gifts"));
		case "checkFollow":
			u = me(p);
			return json(CheckFollowResult.class, ok("follow", in(u, "follows", need(p, "vuid")) ? "1" : "0"));
		case "follow":
			u = me(p);
			if (find("users", "userID", need(p, "vuid")) == null) {
				throw new Refusal(NOT_FOUND, "No such host");
			}
			ids(u, "follows").remove(new JsonPrimitive(p.get("vuid")));
			if ("add".equals(p.get("op"))) {
				ids(u, "follows").add(p.get("vuid"));
			}
			return json(FollowResult.class, ok());
		case "getSongList":
			return json(SongResult.class, ok("list", where(list("songs"), "vuid", need(p, "vuid"))));
		case "getSongHistory":
			List<JsonObject> records = where(list("songRecords"), "vuid", need(p, "vuid"));
			Collections.reverse(records);
			return json(SongRecordResult.class, ok("list", records));
		case "hostressinfo":
			JsonObject host = find("users", "userID", need(p, "uid"));
			if (host == null) {
				throw new Refusal(NOT_FOUND, "No such host");
			}
			o = userView(host);
			JsonObject room = find("rooms", "uid", p.get("uid"));
			if (room != null) {
				for (Map.Entry<String, JsonElement> e : room.entrySet()) {
					o.add(e.getKey(), e.getValue());
				}
			}
			o.addProperty("username", s(host, "name"));
			// a logged-in viewer: the visit goes to the front of their history
			JsonObject viewer = find("users", "userID", tokens.get(p.get("token")));
			if (viewer != null) {
				JsonArray history = new JsonArray();
				history.add(p.get("uid"));
				for (JsonElement e : ids(viewer, "history")) {
					if (!e.getAsString().equals(p.get("uid"))) {
						history.add(e);
					}
				}
				viewer.add("history", history);
			}
			o.addProperty("follow", viewer != null && in(viewer, "follows", p.get("uid")) ? "1" : "0");
			return json(HostInfomation.class, o);
		case "appMsg":
			List<JsonObject> pushes = new ArrayList<JsonObject>();
			for (JsonObject m : list("pushes")) {
				if (n(m, "id") > number(p.get("id"))) {
					pushes.add(0, m);
				}
			}
			return json(PushMessageResult.class, ok("list", pushes));
		case "myMsg":
			u = me(p);
			List<JsonObject> messages = new ArrayList<JsonObject>();
			for (JsonObject m : where(list("messages"), "recvUser", s(u, "userID"), "isread", p.get("isread"))) {
				if (n(m, "id") > number(p.get("msgId"))) {
					messages.add(0, m);
				}
			}
			return json(UserMessageResult.class, ok("list", page(messages, p)));
		case "userMsgManager":
			u = me(p);
			JsonObject message = find("messages", "id", p.get("id"));
			if (!"mod".equals(p.get("opType")) || message == null || !s(message, "recvUser").equals(s(u, "userID"))) {
				throw new Refusal(NOT_FOUND, "No such message");
			}
			message.addProperty("isread", need(p, "isread"));
			return json(SimpleResult.class, ok());
		case "forecharge":
			u = me(p);
			if (number(p.get("charge")) <= 0) {
				throw new Refusal(NOT_FOUND, "Bad amount");
			}
			JsonObject order = obj("rechargeToken", random(), "orderId", need(p, "orderId"), "userID", s(u, "userID"),
					"charge", p.get("charge"));
			array("orders").add(order);
			return json(PayResult.class, ok("rechargeToken", s(order, "rechargeToken"), "balance", s(u, "credit")));
		case "recharge":
			u = me(p);
			order = find("orders", "rechargeToken", p.get("rechargeToken"));
			if (order == null || order.has("paid") || !s(order, "orderId").equals(p.get("orderId"))
					|| !s(order, "userID").equals(s(u, "userID"))) {
				throw new Refusal(NOT_FOUND, "No such order");
			}
			order.addProperty("paid", "1");
			return json(PayResult.class, ok("balance", Store.addCredit(s(u, "userID"), n(order, "charge"))));
		case "queryGoods":
			return GSON.toJson(obj("head", obj("result", "0", "desc", "ok"),
					"body", obj("list", where(list("goods"), "channel", p.get("channel"), "appId", p.get("clientId")))));
		case "joinFamily":
			u = me(p);
			if (find("families", "id", need(p, "familyId")) == null || u.has("familyId")) {
				throw new Refusal(TAKEN, "No such family, or already in one");
			}
			u.addProperty("familyId", p.get("familyId"));
			return json(SimpleResult.class, ok());
		case "searchFamilyList":
			List<JsonObject> families = new ArrayList<JsonObject>();
			for (JsonObject f : list("families")) {
				families.add(familyView(f));
			}
			return json(FamilyResult.class, ok("list", page(families, p)));
		case "familyDetail":
			JsonObject family = find("families", "id", need(p, "familyId"));
			if (family == null) {
				throw new Refusal(NOT_FOUND, "No such family");
			}
			List<JsonObject> members = new ArrayList<JsonObject>();
			for (JsonObject m : where(list("users"), "familyId", p.get("familyId"))) {
				members.add(userView(m));
			}
			return json(FamilyDetailResult.class, ok("familyDetail", obj("family", familyView(family),
					"creator", userView(find("users", "userID", s(family, "creator"))), "list", members)));
		case "searchRoomList":
			List<JsonObject> rooms = new ArrayList<JsonObject>();
			String uid = p.get("uid"), nick = p.get("nickName");
			for (JsonObject r : where(rooms(), "familyId", p.get("familyId"), "categroyID", p.get("hostType"),
					"livestatus", p.get("onlyLive"), "recommend", p.get("isCommend"))) {
				long zlevel = n(r, "zlevel");
				if (zlevel >= number(p.get("minLevel")) && (!p.containsKey("maxLevel") || zlevel <= number(p.get("maxLevel")))
						&& (uid == null || uid.equals(s(r, "uid")) || uid.equals(s(r, "roomid")))
						&& (nick == null || s(r, "nickName").toLowerCase().contains(nick.toLowerCase()))) {
					rooms.add(r);
				}
			}
			o = ok("rooms", page(rooms, p));
			if (uid != null && !rooms.isEmpty()) {
				o.add("room", rooms.get(0));
				if (uid.equals(s(rooms.get(0), "roomid"))) {
					o.remove("rooms"); // a room number names one room, which comes alone
				}
			}
			return json(RoomResult.class, o);
		case "followRoomList":
		case "historyRoomList":
			u = me(p);
			rooms = new ArrayList<JsonObject>();
			for (JsonElement hostId : ids(u, name.startsWith("follow") ? "follows" : "history")) {
				rooms.addAll(where(rooms(), "uid", hostId.getAsString()));
			}
			return json(RoomResult.class, ok("rooms", page(rooms, p)));
		case "delHistory":
			u = me(p);
			if ("1".equals(p.get("flag"))) {
				u.add("history", new JsonArray());
			} else if (!ids(u, "history").remove(new JsonPrimitive(need(p, "vuid")))) {
				throw new Refusal(NOT_FOUND, "Not in the history");
			}
			return json(SimpleResult.class, ok());
		case "anchorRanking":
			// by the figure of the period asked for: coins received, or viewers for rangkingType 1
			final String by = "1".equals(p.get("rangkingType")) ? "viewers" : "received";
			final int period = period(p);
			rooms = where(rooms(), "familyId", p.get("familyId"));
			rooms.sort((a, b) -> Long.compare(figure(b, by, period), figure(a, by, period)));
			return json(RoomResult.class, ok("rooms", page(rooms, p)));
		case "fortuneRanking":
			// the fans of a room are the users who have it in their history
			String roomId = p.get("roomId");
			room = find("rooms", "roomid", roomId);
			String fanOf = room != null ? s(room, "uid") : roomId;
			List<JsonObject> rich = new ArrayList<JsonObject>();
			for (JsonObject x : where(list("users"), "familyId", p.containsKey("familyId") ? p.get("familyId") : p.get("family"))) {
				if (fanOf == null || in(x, "history", fanOf)) {
					rich.add(userView(x));
				}
			}
			final int spentIn = period(p);
			rich.sort((a, b) -> Long.compare(figure(b, "spent", spentIn), figure(a, "spent", spentIn)));
			return json(FansRankResult.class, ok("list", page(rich, p)));
		case "adQuery":
			return json(AdResult.class, ok("list", list("ads")));
		case "checkClientVersion":
			JsonObject version = db.getAsJsonObject("version");
			boolean newer = s(version, "pkgName").equals(p.get("pkgName")) && n(version, "versionCode") > number(p.get("versionCode"));
			XStream xStream = new XStream();
			xStream.processAnnotations(new Class[] { UpdateResult.class, UpdateInfo.class });
			return xStream.toXML(GSON.fromJson(ok("newVersion", newer ? "1" : "0", "version", version), UpdateResult.class));
		default:
			return null;
		}
	}

	/** The analytics SDK's one URL: actionType "update" downloads the APK, the rest get a JSON reply. */
	static void trace(HttpExchange ex, String content) throws IOException {
		traces.add(content);
		JsonObject header = JsonParser.parseString(content).getAsJsonObject().getAsJsonObject("header");
		JsonObject version = db.getAsJsonObject("version"), body = new JsonObject();
		if ("update".equals(s(header, "actionType"))) {
			send(ex, 200, "application/vnd.android.package-archive", file("data/vshow.apk"));
			return;
		}
		if ("checkUpdate".equals(s(header, "actionType"))) {
			String[] last = s(version, "versionName").split("\\."), mine = String.valueOf(s(header, "app_version")).split("\\.");
			int diff = 0;
			for (int i = 0; diff == 0 && i < Math.max(last.length, mine.length); i++) {
				diff = Long.compare(i < last.length ? number(last[i]) : 0, i < mine.length ? number(mine[i]) : 0);
			}
			body.addProperty("existNewVersion", diff > 0);
			body.addProperty("foreUpdateFlag", n(version, "forceUpgrade"));
			body.addProperty("lastVersion", s(version, "versionName"));
		}
		send(ex, 200, "application/json", GSON.toJson(obj("header", obj("returnCode", 0, "returnDesc", "ok"), "body", body))
				.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Twitter's OAuth: request_token (consumer key checked), authenticate (the user approves:
	 * redirects to the callback with a verifier), access_token (verifier checked; the access
	 * token and secret then sign the app's login).
	 */
	static void twitter(HttpExchange ex, String name, Map<String, String> p, String authorization) throws IOException {
		Map<String, String> oauth = new HashMap<String, String>();
		// Only the oauth_* values are read here, and nothing ever checks oauth_signature,
		// oauth_nonce or oauth_timestamp, so any signature passes in this stub. Twitter refuses a
		// request whose signature does not match its consumer secret and token secret.
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(String.valueOf(authorization));
		while (m.find()) {
			oauth.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		}
		oauth.putAll(p);
		JsonObject account = db.getAsJsonObject("twitter");
		String reply = null;
		synchronized (Store.class) {
			JsonObject grant = find("oauth", "token", oauth.get("oauth_token"));
			// A request token is issued when the consumer key matches, with no check of the
			// signature made with the consumer secret. Twitter also verifies that signature before
			// it issues a token.
			if (name.equals("request_token") && s(account, "consumerKey").equals(oauth.get("oauth_consumer_key"))) {
				grant = obj("token", random(), "secret", random(), "callback", oauth.get("oauth_callback"));
				array("oauth").add(grant);
				reply = "oauth_token=" + s(grant, "token") + "&oauth_token_secret=" + s(grant, "secret") + "&oauth_callback_confirmed=true";
			} else if (name.equals("authenticate") && grant != null) {
				// The verifier is issued and the redirect sent at once, without showing any page.
				// Twitter shows a sign-in and approval page to a user who is not signed in or has
				// not yet approved the app.
				grant.addProperty("verifier", random());
				ex.getResponseHeaders().set("Location", s(grant, "callback") + "?oauth_token=" + s(grant, "token")
						+ "&oauth_verifier=" + s(grant, "verifier"));
				send(ex, 302, "text/plain", new byte[0]);
				return;
			} else if (name.equals("access_token") && grant != null && s(grant, "verifier") != null
					&& s(grant, "verifier").equals(oauth.get("oauth_verifier"))) {
				String token = s(account, "user_id") + "-" + random(), secret = random();
				grant.addProperty("access", token + "|" + secret);
				grant.addProperty("user_id", s(account, "user_id"));
				reply = "oauth_token=" + token + "&oauth_token_secret=" + secret + "&user_id=" + s(account, "user_id")
						+ "&screen_name=" + URLEncoder.encode(s(account, "screen_name"), StandardCharsets.UTF_8);
			}
		}
		if (reply == null) {
			send(ex, 401, "text/plain", "refused".getBytes());
		} else {
			send(ex, 200, "text/plain", reply.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The data turned into the vo class and back, so that it carries just the vo's fields. */
	static String json(Class<?> vo, JsonObject data) {
		return GSON.toJson(GSON.fromJson(data, vo));
	}

	static JsonObject obj(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
		}
		return o;
	}

	static JsonObject ok(Object... keysAndValues) {
		JsonObject o = obj(keysAndValues);
		o.addProperty("resultCode", "0");
		return o;
	}

	/** The user whose login token the request carries. */
	static JsonObject me(Map<String, String> p) {
		JsonObject u = find("users", "userID", tokens.get(p.get("token")));
		if (u == null) {
			throw new Refusal(NOT_LOGGED_IN, "Please log in");
		}
		return u;
	}

	static boolean in(JsonObject u, String field, String id) {
		return ids(u, field).contains(new JsonPrimitive(id));
	}

	static String need(Map<String, String> p, String key) {
		if (p.get(key) == null || p.get(key).isEmpty()) {
			throw new Refusal(NOT_FOUND, "Missing " + key);
		}
		return p.get(key);
	}

	static long number(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The ranking period: childRankType 0 day, 1 week, 2 month, 3 (or none) all time. */
	static int period(Map<String, String> p) {
		int period = (int) number(p.get("childRankType"));
		return p.containsKey("childRankType") && period >= 0 && period < 3 ? period : 3;
	}

	/** The entry's figure for a period: field holds one figure per period, day to all time. */
	static long figure(JsonObject o, String field, int period) {
		JsonArray figures = ids(o, field);
		return period < figures.size() ? figures.get(period).getAsLong() : 0;
	}

	static String random() {
		return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
	}

	static String login(JsonObject u) {
		String token = random();
		tokens.put(token, s(u, "userID"));
		return token;
	}

	static JsonObject newUser(String name, String password) {
		long id = 0;
		for (JsonObject x : list("users")) {
			id = Math.max(id, n(x, "userID"));
		}
		JsonObject u = obj("userID", String.valueOf(id + 1), "name", name, "nickName", name, "password", password,
				"credit", "0", "totalCoin", "0", "vlevel", "0", "complete", "0", "registerTime", Store.until(null, 0));
		array("users").add(u);
		return u;
	}

	/** Entries whose fields equal the given values; a null value doesn't filter. */
	static List<JsonObject> where(List<JsonObject> l, String... fieldsAndValues) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		next: for (JsonObject o : l) {
			for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
				if (fieldsAndValues[i + 1] != null && !fieldsAndValues[i + 1].equals(s(o, fieldsAndValues[i]))) {
					continue next;
				}
			}
			found.add(o);
		}
		return found;
	}

	static JsonObject first(List<JsonObject> l) {
		if (l.isEmpty()) {
			throw new Refusal(NOT_FOUND, "No such offer");
		}
		return l.get(0);
	}

	/** One page (curPage from 1, pageSize or count per page; all when neither is given). */
	static List<JsonObject> page(List<JsonObject> l, Map<String, String> p) {
		int size = (int) number(p.containsKey("pageSize") ? p.get("pageSize") : p.get("count"));
		size = size > 0 ? size : l.size();
		int from = (int) Math.max(0, number(p.get("curPage")) - 1) * size;
		return l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()));
	}

	/** Every room as the lists show it, the live ones first. */
	static List<JsonObject> rooms() {
		List<JsonObject> rooms = new ArrayList<JsonObject>();
		for (JsonObject r : list("rooms")) {
			rooms.add(Store.roomView(r));
		}
		rooms.sort((a, b) -> Long.compare(n(b, "livestatus"), n(a, "livestatus")));
		return rooms;
	}

	static JsonObject familyView(JsonObject f) {
		JsonObject v = f.deepCopy();
		List<JsonObject> members = where(list("users"), "familyId", s(f, "id"));
		int hosts = 0;
		for (JsonObject m : members) {
			hosts += find("rooms", "uid", s(m, "userID")) == null ? 0 : 1;
		}
		v.addProperty("hostNum", hosts);
		v.addProperty("memberNum", members.size());
		v.addProperty("creatorName", s(find("users", "userID", s(f, "creator")), "nickName"));
		return v;
	}

	static void spend(JsonObject u, JsonObject offer, String noCreditCode) {
		if (Store.addCredit(s(u, "userID"), -n(offer, "price")) == null) {
			throw new Refusal(noCreditCode, "Not enough credit");
		}
	}

	static JsonObject liveInfo(JsonObject u, JsonObject offer) {
		return obj("userId", s(u, "userID"), "balance", s(u, "credit"), "spendCoin", s(offer, "price"), "vlevel", s(u, "vlevel"));
	}

	/** Gives a VIP level and/or a car for some days. */
	static void grant(JsonObject u, String vipLevel, String vipDays, String carId, String carDays) {
		if (vipLevel != null) {
			// a better level (5 is above 6) that is still running stays
			if (s(u, "vipLevel") != null && s(u, "vipLevel").compareTo(vipLevel) < 0
					&& s(u, "expirydate").compareTo(Store.until(null, 0)) > 0) {
				vipLevel = s(u, "vipLevel");
			}
			u.addProperty("complete", vipLevel);
			extend(u, "vipLevel", vipLevel, "expirydate", number(vipDays));
		}
		if (carId != null) {
			extend(u, "carId", carId, "carExpireTime", number(carDays));
		}
	}

	/** Sets field to value; its expiry moves on by days, from the old expiry if the value stays. */
	static String extend(JsonObject u, String field, String value, String expiry, long days) {
		String until = Store.until(value.equals(s(u, field)) ? s(u, expiry) : null, days);
		u.addProperty(field, value);
		u.addProperty(expiry, until);
		return until;
	}
}
