// Stand-in for the Facebook SDK 3.x Graph request and for the Graph server: keeps each POST and answers with an id.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Request {

	/** For tests: every POST the Graph stand-in accepted, in order (see getGraphPath, getParameters). */
	public static final List<Request> posts = new ArrayList<Request>();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.callback = callback;
	}

	/** For tests: the path this request was sent to. */
	public String getGraphPath() {
		return graphPath;
	}

	/** For tests: the parameters this request carried. */
	public Bundle getParameters() {
		return parameters;
	}

	void run() {
		Response response;
		if (!session.getPermissions().contains("publish_actions")) {
			response = new Response(null, new FacebookRequestError("publish_actions not granted"));
		} else {
			posts.add(this);
			response = new Response(graphObject(new JSONObject().put("id", String.valueOf(posts.size()))), null);
		}
		callback.onCompleted(response);
	}

	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final JSONObject json = new JSONObject();
				GraphUser user = new GraphUser() {
					@Override
					public JSONObject getInnerJSONObject() {
						return json;
					}
				};
				callback.onCompleted(user, new Response(user, null));
			}
		});
	}

	private static GraphObject graphObject(final JSONObject json) {
		return new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}
		};
	}

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}
