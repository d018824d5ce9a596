/*
 * Both fields are static and guarded by the class lock, so they last for the process and every
 * screen shares them. getRequestToken keeps returning one token until setRequestToken replaces it,
 * so a fresh login needs setRequestToken(null) first.
 */
package com.client.vshow.ui.web;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

/**
 * Holds the app's one Twitter client and the request token of the Twitter login in progress.
 * The consumer key and secret and the service's URLs come from twitter4j.properties.
 */
public class TwitterManager {
	/** Where the Twitter login page sends the browser back; TwitterLoginActivity watches for it. */
	public static final String CALLBACK_URL = "vshow://twitter_callback";

	private static Twitter twitter;
	/**
	 * Kept so that later calls in the same login get the same token.
	 */
	private static RequestToken requestToken;

	public static synchronized Twitter getTwitter() {
		if (twitter == null) {
			twitter = new TwitterFactory().getInstance();
		}
		return twitter;
	}

	/**
	 * Asks the service for a request token when there is none. The access token of an earlier
	 * login is dropped first, as twitter4j refuses a request token while it holds one.
	 */
	public static synchronized RequestToken getRequestToken() throws TwitterException {
		if (requestToken == null) {
			getTwitter().setOAuthAccessToken(null);
			requestToken = getTwitter().getOAuthRequestToken(CALLBACK_URL);
		}
		return requestToken;
	}

	public static synchronized void setRequestToken(RequestToken token) {
		requestToken = token;
	}
}
