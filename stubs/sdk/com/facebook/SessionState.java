// Stand-in for the Facebook SDK 3.x session state.
package com.facebook;

public enum SessionState {
	CREATED,
	CREATED_TOKEN_LOADED,
	OPENED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
