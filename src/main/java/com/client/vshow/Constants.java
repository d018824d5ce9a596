/*
 * Static settings read across the client: fixed endpoints for the payment portal, pay server,
 * trace server and chat, the payment keys, the active pay variant, and two server URLs that stay
 * unset until the start-up config fills them.
 */
package com.client.vshow;

/**
 * Server addresses, payment settings and the values the start-up config overrides.
 */
public class Constants {

	/** Payment country variant; picks the recharge layout and the pay stickers. */
	public enum PAY_TYPE {
		PAY_ID, PAY_TH, PAY_VN, TEST
	}

	/**
	 * Not final, so it can be reassigned while running; until then PAY_ID picks the layout and
	 * stickers.
	 */
	public static PAY_TYPE currentPayType = PAY_TYPE.PAY_ID;

	/** Base of the payment portal (HttpClient.httpGetFromBase). */
	public static final String API_URL = "http://api.service.example/";

	public static final String PAY_SERVER_URL = "http://api.service.example/pay/";

	/** The "country" argument of the goods query. */
	public static final String PAY_QUERY_MODE = "ID";

	public static final String PAYMENT_APP_KEY = "YOUR_PAYMENT_APP_KEY";

	public static final String PAYMENT_SECRET = "YOUR_PAYMENT_SECRET";

	public static final String TRACE_SERVER_URL = "http://server.example:32133/smc/trace";

	/** Chat connection prefix; the room appends rooms_<id>/ychat_<id>. */
	public static final String CHAT_BASE_URL = "rtmp://id.liveroom.example/";

	/** Set from the start-up config (fmsvideourledge, serverip), each ending in "/". */
	public static String videoUrl;

	public static String serverUrl;
}
