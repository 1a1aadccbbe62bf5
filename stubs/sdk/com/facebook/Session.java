// Stand-in for the Facebook SDK 3.x session (sign-in): opens on request and grants the permissions asked for.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();
	private StatusCallback callback;

	public Session(Context context) {}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Public here because FacebookConnector calls it. No token is ever cached, so without login UI nothing opens. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, OpenRequest openRequest) {
		if (!allowLoginUI)
			return null;
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(openRequest);
		return session;
	}

	public void openForRead(OpenRequest openRequest) {
		permissions.addAll(openRequest.permissions);
		callback = openRequest.callback;
		state = SessionState.OPENED;
		report();
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
		report();
	}

	private void report() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.call(Session.this, state, null);
			}
		});
	}

	public SessionState getState() {
		return state;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	/** No application id is configured in this stand-in. */
	public String getApplicationId() {
		return null;
	}

	/** This stand-in starts no activity, so no result is its own. */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private List<String> permissions = new ArrayList<String>();
		private StatusCallback callback;

		public OpenRequest(Activity activity) {}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}
}
