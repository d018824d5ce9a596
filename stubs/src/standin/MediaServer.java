/*
 * Stand-in (not part of the app) for the live room's media server, run in-process: the stand-in
 * client library (com.quanoria.uv.client) connects here instead of over RTMP. Per room it keeps
 * the members, the "userList" shared object (one slot per user: the user's fields plus userType,
 * isadmin and isBind) and who is muted, kicked or admin. It answers on one event thread, in
 * order: connect statuses, shared-object syncs, and the calls it relays by calling the client
 * object's methods by name (getseverexp: chat; getseverdata: admin actions, gifts, songs, hearts
 * and seats). Users, credit, hearts, songs and seats are those of Store, which the HTTP stand-in
 * serves too. No video is served.
 */
package standin;

import com.client.vshow.vo.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanoria.uv.client.ISharedObject;
import com.quanoria.uv.client.NetConnection;
import com.quanoria.uv.client.SharedObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaServer {
	private static final MediaServer INSTANCE = new MediaServer();
	static final String NO_CREDIT = "2001024";

	/** One room: its members (connection -> userID), userList slots and room rules. */
	static class Room {
		final String id, hostId;
		final Map<NetConnection, String> members = new LinkedHashMap<NetConnection, String>();
		final Map<String, Map<String, Object>> slots = new LinkedHashMap<String, Map<String, Object>>();
		final Map<NetConnection, SharedObject> subscribers = new LinkedHashMap<NetConnection, SharedObject>();
		final Set<String> admins = new HashSet<String>(), muted = new HashSet<String>(), kicked = new HashSet<String>();

		Room(String id, String hostId) {
			this.id = id;
			this.hostId = hostId;
		}
	}

	private final Map<String, Room> rooms = new HashMap<String, Room>();
	/** While down, every connect fails, as with the server unreachable. */
	private boolean down;
	private final Map<NetConnection, Room> roomOf = new HashMap<NetConnection, Room>();
	private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "media-standin");
		t.setDaemon(true);
		return t;
	});

	public static MediaServer get() {
		return INSTANCE;
	}

	public synchronized void setDown(boolean down) {
		this.down = down;
	}

	/** url: ...rooms_ID/ychat_ID; params: login token, then the visitor's id and name. */
	public synchronized void connect(NetConnection nc, String url, Object[] params) {
		String roomId = url == null || !url.contains("/ychat_") ? null : url.substring(url.lastIndexOf("/ychat_") + 7);
		Room room = down ? null : room(roomId);
		if (room == null) {
			status(nc, "NetConnection.Connect.Failed", null);
			return;
		}
		Map<String, Object> slot = slot(room, params);
		String userId = (String) slot.get("userID");
		if (room.kicked.contains(userId)) {
			status(nc, "NetConnection.Connect.Rejected", "You were kicked out of this room.");
			return;
		}
		room.members.put(nc, userId);
		roomOf.put(nc, room);
		status(nc, "NetConnection.Connect.Success", null);
		setSlot(room, userId, slot);
	}

	public synchronized boolean subscribe(NetConnection nc, final SharedObject so) {
		Room room = roomOf.get(nc);
		if (room == null) {
			return false;
		}
		room.subscribers.put(nc, so);
		final List<ISharedObject.Change> changes = new ArrayList<ISharedObject.Change>();
		for (Map.Entry<String, Map<String, Object>> e : room.slots.entrySet()) {
			changes.add(new ISharedObject.Change(0, e.getKey(), null, new HashMap<String, Object>(e.getValue())));
		}
		events.execute(() -> so.fireSync(changes));
		return true;
	}

	public synchronized void close(NetConnection nc) {
		Room room = roomOf.remove(nc);
		if (room != null) {
			String userId = room.members.remove(nc);
			room.subscribers.remove(nc);
			if (!room.members.containsValue(userId) && !userId.equals(room.hostId)) {
				setSlot(room, userId, null);
			}
		}
	}

	/** What the host's own console does: makes userId an admin of the room or takes it back. */
	public synchronized void setAdmin(String roomId, String userId, boolean admin) {
		Room room = room(roomId);
		if (admin ? room.admins.add(userId) : room.admins.remove(userId)) {
			update(room, userId, "isadmin", admin ? "1" : "0");
			Map<String, Object> notice = new HashMap<String, Object>();
			notice.put("actionType", admin ? "userProcessor|addAdmin" : "userProcessor|delAdmin");
			notice.put("resultCode", "0");
			notice.put("suid", userId);
			notice.put("sroomid", roomId);
			notice.put("nickName", name(room, userId));
			send(room, null, "getseverdata", notice);
		}
	}

	/** A client's call: setseverexp (chat) or setseverdata (room actions), args {jsonObject}. */
	@SuppressWarnings("unchecked")
	public synchronized void call(NetConnection nc, String method, Object args) {
		Room room = roomOf.get(nc);
		if (room == null || !(args instanceof Map)) {
			return;
		}
		Map<String, Object> request = Store.GSON.fromJson((String) ((Map<?, ?>) args).get("jsonObject"), Map.class);
		String action = String.valueOf(request.get("actionType"));
		String userId = room.members.get(nc);
		if ("setseverexp".equals(method)) {
			chat(room, nc, userId, request, action);
		} else if (action.startsWith("roomProcessor|")) {
			control(room, nc, userId, request, action);
		} else {
			synchronized (Store.class) {
				JsonObject user = Store.find("users", "userID", Store.tokens.get(String.valueOf(request.get("token"))));
				Map<String, Object> reply = user == null ? result("2001001", "Please log in")
						: action.startsWith("giftProcessor|") ? gift(room, user, request)
						: action.startsWith("songProcessor|") ? song(room, user, request)
						: action.startsWith("heartProcessor|") ? heart(room, user)
						: action.startsWith("seatProcessor|") ? seat(room, user, request, action) : null;
				if (reply != null) {
					reply.put("actionType", action);
					send(room, "0".equals(reply.get("resultCode")) ? null : nc, "getseverdata", reply);
				}
			}
		}
	}

	private void chat(Room room, NetConnection nc, String userId, Map<String, Object> message, String action) {
		if (room.muted.contains(userId) || "1".equals(room.slots.get(userId).get("isBind"))) {
			send(room, nc, "getseverexp", result("1", "You may not speak in this room."));
			return;
		}
		message.put("userID", userId);
		message.put("time", System.currentTimeMillis());
		message.put("resultCode", "0");
		if ("securityCenter|primessage".equals(action)) {
			String target = String.valueOf(message.get("chattingUserID"));
			if (!room.members.containsValue(target)) {
				send(room, nc, "getseverexp", result("1", "That user is not in the room."));
				return;
			}
			for (Map.Entry<NetConnection, String> m : room.members.entrySet()) {
				if (m.getValue().equals(target) || m.getValue().equals(userId)) {
					send(room, m.getKey(), "getseverexp", message);
				}
			}
		} else {
			send(room, null, "getseverexp", message);
		}
	}

	/** kickOut, forbidSpeaking, allowSpeaking: by the host, an admin or a VIP, not on them. */
	private void control(Room room, NetConnection nc, String userId, Map<String, Object> request, String action) {
		String target = String.valueOf(request.get("selectUserID"));
		Map<String, Object> me = room.slots.get(userId), other = room.slots.get(target);
		boolean allowed = !"1".equals(me.get("isBind")) && ("1".equals(me.get("isadmin")) || "1".equals(me.get("userType"))
				|| "5".equals(me.get("complete")) || "6".equals(me.get("complete")));
		if (!allowed || other == null || "1".equals(other.get("userType")) || "1".equals(other.get("isadmin"))) {
			send(room, nc, "getseverdata", result("1", "Not allowed."));
			return;
		}
		Map<String, Object> notice = result("0", null);
		notice.put("actionType", action);
		notice.put("adminId", userId);
		notice.put("adminName", me.get("nickName"));
		notice.put("selectUserID", target);
		notice.put("userName", other.get("nickName"));
		send(room, null, "getseverdata", notice);
		if ("roomProcessor|kickOut".equals(action)) {
			room.kicked.add(target);
			for (NetConnection m : new ArrayList<NetConnection>(room.members.keySet())) {
				if (target.equals(room.members.get(m))) {
					status(m, "NetConnection.Connect.Closed", null);
					close(m);
				}
			}
		} else {
			boolean mute = "roomProcessor|forbidSpeaking".equals(action);
			if (mute) {
				room.muted.add(target);
			} else {
				room.muted.remove(target);
			}
			update(room, target, "isBind", mute ? "1" : "0");
		}
	}

	/** The gift's price times the number goes from the sender's credit to the receiver's gold. */
	private Map<String, Object> gift(Room room, JsonObject user, Map<String, Object> request) {
		JsonObject gift = null;
		for (JsonElement c : Store.db.getAsJsonObject("gifts").getAsJsonArray("data")) {
			for (JsonElement g : c.getAsJsonObject().getAsJsonArray("giftList")) {
				if (g.getAsJsonObject().get("id").getAsString().equals(request.get("giftid"))) {
					gift = g.getAsJsonObject();
				}
			}
		}
		long number = StandInServer.number(String.valueOf(request.get("giftnumber")));
		String receiver = String.valueOf(request.get("chattingUserID"));
		if (gift == null || number <= 0 || Store.find("users", "userID", receiver) == null) {
			return result("2001004", "No such gift or receiver");
		}
		String balance = Store.addCredit(Store.s(user, "userID"), -Store.n(gift, "price") * number);
		if (balance == null) {
			return result(NO_CREDIT, "Not enough credit");
		}
		Store.addCredit(receiver, Store.n(gift, "receiver_gold") * number);
		Map<String, Object> reply = result("0", null);
		reply.put("userID", Store.s(user, "userID"));
		reply.put("name", Store.s(user, "nickName"));
		reply.put("chattingUserID", receiver);
		reply.put("chatting", name(room, receiver));
		reply.put("giftid", Store.s(gift, "id"));
		reply.put("giftname", Store.s(gift, "name"));
		reply.put("giftnumber", String.valueOf(number));
		reply.put("giftprice", Store.s(gift, "price"));
		reply.put("pic", Store.s(gift, "pic"));
		reply.put("picPhone", Store.s(gift, "picPhone"));
		reply.put("userLiveInfo", liveInfo(user, balance));
		return reply;
	}

	/** A song of the host's list, for the config's songPrice; it joins the host's song history. */
	private Map<String, Object> song(Room room, JsonObject user, Map<String, Object> request) {
		JsonObject song = Store.find("songs", "id", String.valueOf(request.get("songId")));
		if (song == null || !room.hostId.equals(Store.s(song, "vuid"))) {
			return result("2001004", "No such song");
		}
		long price = Store.n(Store.db.getAsJsonObject("config"), "songPrice");
		String balance = Store.addCredit(Store.s(user, "userID"), -price);
		if (balance == null) {
			return result(NO_CREDIT, "Not enough credit");
		}
		JsonObject record = new JsonObject();
		record.addProperty("id", String.valueOf(Store.array("songRecords").size() + 1));
		record.addProperty("vuid", room.hostId);
		record.addProperty("uid", Store.s(user, "userID"));
		record.addProperty("nick", Store.s(user, "nickName"));
		record.addProperty("songName", Store.s(song, "songName"));
		record.addProperty("status", "0");
		record.addProperty("requestTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		Store.array("songRecords").add(record);
		Map<String, Object> reply = result("0", null);
		reply.put("songPrice", String.valueOf(price));
		reply.put("songRecord", record);
		reply.put("userLiveInfo", liveInfo(user, balance));
		return reply;
	}

	/** One of the sender's hearts goes to the host's total. */
	private Map<String, Object> heart(Room room, JsonObject user) {
		long hearts = Store.n(user, "heartHave");
		if (hearts <= 0) {
			return result("1", "You have no hearts yet.");
		}
		JsonObject record = Store.find("rooms", "roomid", room.id);
		long total = Store.n(record, "heartTotal") + 1;
		user.addProperty("heartHave", String.valueOf(hearts - 1));
		record.addProperty("heartTotal", String.valueOf(total));
		Map<String, Object> reply = result("0", null);
		reply.put("uid", Store.s(user, "userID"));
		reply.put("userName", Store.s(user, "nickName"));
		reply.put("vuid", room.hostId);
		reply.put("hostName", name(room, room.hostId));
		reply.put("userHave", String.valueOf(hearts - 1));
		reply.put("hostHave", String.valueOf(total));
		return reply;
	}

	/** A seat (or parking place) of the room goes to the user for its next price, which doubles. */
	private Map<String, Object> seat(Room room, JsonObject user, Map<String, Object> request, String action) {
		String list = action.endsWith("buyPark") ? "parkList" : "seatList";
		JsonArray seats = Store.find("rooms", "roomid", room.id).getAsJsonArray(list);
		JsonObject seat = null;
		for (int i = 0; seats != null && i < seats.size(); i++) {
			if (seats.get(i).getAsJsonObject().get("pos").getAsString().equals(request.get("pos"))) {
				seat = seats.get(i).getAsJsonObject();
			}
		}
		if (seat == null) {
			return result("2001004", "No such seat");
		}
		long price = Store.n(seat, "nextPrice");
		String balance = Store.addCredit(Store.s(user, "userID"), -price);
		if (balance == null) {
			return result(NO_CREDIT, "Not enough credit");
		}
		seat.addProperty("price", String.valueOf(price));
		seat.addProperty("nextPrice", String.valueOf(price * 2));
		seat.addProperty("userID", Store.s(user, "userID"));
		seat.addProperty("sitName", Store.s(user, "nickName"));
		seat.addProperty("url", Store.s(user, "avatar"));
		Map<String, Object> reply = result("0", null);
		reply.put(list.equals("parkList") ? "park" : "seat", seat.deepCopy());
		reply.put("userLiveInfo", liveInfo(user, balance));
		return reply;
	}

	private Room room(String roomId) {
		Room room = rooms.get(roomId);
		if (room == null) {
			JsonObject record;
			synchronized (Store.class) {
				record = Store.find("rooms", "roomid", roomId);
			}
			if (record == null) {
				return null;
			}
			room = new Room(roomId, Store.s(record, "uid"));
			rooms.put(roomId, room);
			if ("1".equals(Store.s(record, "livestatus"))) {
				// the host broadcasting is in the room
				room.slots.put(room.hostId, slot(room, new Object[] { null, room.hostId, null }));
			}
		}
		return room;
	}

	/** The user's slot: a logged-in user's record, else a visitor (muted, as visitors are). */
	@SuppressWarnings("unchecked")
	private Map<String, Object> slot(Room room, Object[] params) {
		String userId = params.length > 1 ? (String) params[1] : null;
		User user;
		synchronized (Store.class) {
			String id = params.length > 0 ? Store.tokens.get((String) params[0]) : null;
			user = Store.user(id != null ? id : room.hostId.equals(userId) ? userId : null);
		}
		Map<String, Object> slot;
		if (user != null) {
			slot = Store.GSON.fromJson(Store.GSON.toJson(user), Map.class);
			slot.put("isBind", room.muted.contains(user.getUserID()) ? "1" : "0");
		} else {
			slot = new HashMap<String, Object>();
			slot.put("userID", userId);
			slot.put("uid", userId);
			slot.put("nickName", params.length > 2 ? params[2] : userId);
			slot.put("vlevel", "0");
			slot.put("complete", "8");
			slot.put("isBind", "1");
		}
		String id = (String) slot.get("userID");
		slot.put("userType", room.hostId.equals(id) ? "1" : "0");
		slot.put("isadmin", room.admins.contains(id) ? "1" : "0");
		return slot;
	}

	/** Puts (or with null removes) the user's slot and tells every subscriber. */
	private void setSlot(Room room, String userId, Map<String, Object> value) {
		Map<String, Object> old = value == null ? room.slots.remove(userId) : room.slots.put(userId, value);
		final List<ISharedObject.Change> changes = Collections.singletonList(new ISharedObject.Change(2, userId,
				old == null ? null : new HashMap<String, Object>(old), value == null ? null : new HashMap<String, Object>(value)));
		for (final SharedObject so : room.subscribers.values()) {
			events.execute(() -> so.fireSync(changes));
		}
	}

	private void update(Room room, String userId, String key, String value) {
		Map<String, Object> slot = room.slots.get(userId);
		if (slot != null) {
			Map<String, Object> changed = new HashMap<String, Object>(slot);
			changed.put(key, value);
			setSlot(room, userId, changed);
		}
	}

	private String name(Room room, String userId) {
		Map<String, Object> slot = room.slots.get(userId);
		if (slot != null) {
			return String.valueOf(slot.get("nickName"));
		}
		User user = Store.user(userId);
		return user == null ? userId : user.getNickName();
	}

	private static Map<String, Object> liveInfo(JsonObject user, String balance) {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("userId", Store.s(user, "userID"));
		info.put("balance", balance);
		return info;
	}

	private static Map<String, Object> result(String code, String description) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("resultCode", code);
		if (description != null) {
			result.put("errorDescription", description);
			result.put("msgdata", description);
		}
		return result;
	}

	private void status(final NetConnection nc, String code, String message) {
		final Map<String, Object> info = new HashMap<String, Object>();
		info.put("code", code);
		if (message != null) {
			Map<String, Object> application = new HashMap<String, Object>();
			application.put("message", message);
			info.put("application", application);
		}
		events.execute(() -> nc.fireNetStatus(info));
	}

	/** Calls method(jsonObject map) on the client object of to, or of every member when to is null. */
	private void send(Room room, NetConnection to, final String method, Map<String, Object> data) {
		final Map<String, Object> args = new HashMap<String, Object>();
		args.put("jsonObject", Store.GSON.toJson(data));
		for (final NetConnection nc : to != null ? Collections.singletonList(to) : new ArrayList<NetConnection>(room.members.keySet())) {
			events.execute(() -> {
				Object client = nc.getClient();
				try {
					client.getClass().getMethod(method, Object.class).invoke(client, args);
				} catch (ReflectiveOperationException e) {
					// a client without that method ignores the call
				}
			});
		}
	}
}
