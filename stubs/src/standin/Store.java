/*
 * Stand-in (not part of the app): the data behind standin.StandInServer, the app's servers'
 * stand-in. It is seeded from the JSON files in stubs/data (each file's top-level keys: users,
 * rooms, families, cars, ...), held in memory and changed by the requests; nothing is written
 * back. The room's media stand-in, in the same JVM, reads users and spends credit through the
 * public methods here.
 */
package standin;

import com.client.vshow.vo.User;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every top-level key of every .json file is merged into db when the class loads; a key found in
 * two files keeps the value from whichever file listFiles returns last, and a read error stops
 * class loading with IllegalStateException. Lookups scan a db array in order and compare fields as
 * strings. Records are changed in place, while userView and roomView work on deep copies, so
 * user() never returns the password. The public methods are synchronized on the class, but the
 * package helpers are not.
 */
public class Store {
	static final Gson GSON = new Gson();
	static final JsonObject db = new JsonObject();
	/** Login token -> userID. */
	static final Map<String, String> tokens = new HashMap<String, String>();
	/** Phone -> the SMS code last sent to it. */
	static final Map<String, String> smsCodes = new HashMap<String, String>();

	static {
		for (File f : new File("stubs/data").listFiles()) {
			if (f.getName().endsWith(".json")) {
				try (Reader r = new FileReader(f)) {
					for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
						db.add(e.getKey(), e.getValue());
					}
				} catch (IOException e) {
					throw new IllegalStateException(f.toString(), e);
				}
			}
		}
	}

	/** The user as the app sees it (no password), or null. */
	public static synchronized User user(String userID) {
		JsonObject u = find("users", "userID", userID);
		return u == null ? null : GSON.fromJson(userView(u), User.class);
	}

	/** Adds delta (negative to spend) to the credit; the new credit, or null if it would fall below 0. */
	public static synchronized String addCredit(String userID, long delta) {
		JsonObject u = find("users", "userID", userID);
		long credit = n(u, "credit") + delta;
		if (u == null || credit < 0) {
			return null;
		}
		u.addProperty("credit", String.valueOf(credit));
		if (delta < 0) {
			u.addProperty("totalCoin", String.valueOf(n(u, "totalCoin") - delta));
			// spending counts in each ranking period, day to all time
			JsonArray spent = ids(u, "spent");
			while (spent.size() < 4) {
				spent.add(0);
			}
			for (int i = 0; i < 4; i++) {
				spent.set(i, new JsonPrimitive(spent.get(i).getAsLong() - delta));
			}
		}
		return String.valueOf(credit);
	}

	/** The code the stand-in last "texted" to that phone, or null. */
	public static synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	static JsonArray array(String key) {
		if (!db.has(key)) {
			db.add(key, new JsonArray());
		}
		return db.getAsJsonArray(key);
	}

	static List<JsonObject> list(String key) {
		return objects(array(key));
	}

	static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : a) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	/** The user's ids under field (follows, history, rewarded); an empty list is added if missing. */
	static JsonArray ids(JsonObject u, String field) {
		if (!u.has(field)) {
			u.add(field, new JsonArray());
		}
		return u.getAsJsonArray(field);
	}

	static JsonObject find(String key, String field, String value) {
		for (JsonObject o : list(key)) {
			if (value != null && value.equals(s(o, field))) {
				return o;
			}
		}
		return null;
	}

	static String s(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static long n(JsonObject o, String field) {
		String v = s(o, field);
		return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
	}

	/** The time (yyyyMMddHHmmss) days after from, or after now when from is null or past. */
	static String until(String from, long days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		long time = System.currentTimeMillis();
		try {
			time = Math.max(time, from == null ? 0 : format.parse(from).getTime());
		} catch (ParseException e) {
			// not a date: counted from now
		}
		return format.format(new Date(time + days * 86400000L));
	}

	/** The user's record with its car, family and VIP details filled in from their own records. */
	static JsonObject userView(JsonObject u) {
		JsonObject v = u.deepCopy();
		v.remove("password");
		v.addProperty("uid", s(u, "userID"));
		JsonObject car = find("cars", "Id", s(u, "carId"));
		if (car != null) {
			v.addProperty("carName", s(car, "name"));
			v.addProperty("carImg", s(car, "image"));
			v.addProperty("carLogo", s(car, "carLogo"));
			v.addProperty("carType", s(car, "carType"));
			v.addProperty("carFlash", s(car, "flash"));
			v.addProperty("carPaycoin", s(car, "charge"));
		}
		JsonObject family = find("families", "id", s(u, "familyId"));
		if (family != null) {
			v.addProperty("familyName", s(family, "name"));
			v.addProperty("familyLogo", s(family, "logo"));
			v.addProperty("familyLevelBackground", s(family, "familyLevelBackground"));
		}
		String vip = s(u, "vipLevel");
		if (vip != null) {
			v.add("vip", db.getAsJsonObject("vips").get(vip));
		}
		return v;
	}

	/** The room's record with its host's name, picture, level and family. */
	static JsonObject roomView(JsonObject r) {
		JsonObject v = r.deepCopy();
		JsonObject host = userView(find("users", "userID", s(r, "uid")));
		for (String k : new String[] { "nickName", "avatar", "zlevel", "zgroupicon", "familyId", "familyName", "familyLogo" }) {
			if (host.has(k)) {
				v.add(k, host.get(k));
			}
		}
		v.addProperty("userName", s(host, "name"));
		return v;
	}
}
