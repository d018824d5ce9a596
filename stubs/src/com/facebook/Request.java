// Stand-in of the Facebook SDK 3.x (sign-in service): a graph request answered here, without
// network, for the stand-in user of an open session: "me" gives the user, a POST to "me/feed"
// with publish_actions granted posts and gives the new post's id. Anything else gives no graph
// object, as an error would.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static int postCount;
	private final Session session;
	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;

	/**
	 * The parameters are dropped here, so a feed post's fields never shape the answer; the SDK
	 * sends them with the request.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	public RequestAsyncTask executeAsync() {
		RequestAsyncTask task = new RequestAsyncTask(this);
		task.execute();
		return task;
	}

	void run() {
		Response response = new Response(answer());
		if (callback != null) {
			callback.onCompleted(response);
		}
	}

	private GraphObject answer() {
		if (session == null || session.getAccessToken() == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject();
			if ("me".equals(graphPath) && httpMethod == HttpMethod.GET) {
				json.put("id", Session.USER_ID).put("name", Session.USER_NAME);
			} else if ("me/feed".equals(graphPath) && httpMethod == HttpMethod.POST
					&& session.getPermissions().contains("publish_actions")) {
				json.put("id", Session.USER_ID + "_" + (++postCount));
			} else {
				return null;
			}
			return new Graph(json);
		} catch (JSONException e) {
			return null;
		}
	}

	private static class Graph implements GraphUser {
		private final JSONObject json;

		Graph(JSONObject json) {
			this.json = json;
		}

		@Override
		public JSONObject getInnerJSONObject() {
			return json;
		}

		@Override
		public String getId() {
			return json.optString("id", null);
		}
	}
}
