// Stand-in for Google Play services' GoogleApiClient: connects to the in-memory GamesServer.
// A connection succeeds when the server has a signed-in account (GamesServer.setPlayer);
// otherwise it fails with SIGN_IN_REQUIRED and the sign-in screen as resolution.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesServer;

public class GoogleApiClient {

  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  public static final class Builder {
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;

    public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
      this.callbacks = callbacks;
      this.failedListener = failedListener;
    }

    /**
     * The api is ignored, so build succeeds without any addApi call, which the Play services
     * builder rejects.
     */
    public Builder addApi(Api api) {
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(callbacks, failedListener);
    }
  }

  private final ConnectionCallbacks callbacks;
  private final OnConnectionFailedListener failedListener;
  private boolean connected;
  private boolean connecting;

  private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
    this.callbacks = callbacks;
    this.failedListener = failedListener;
  }

  public void connect() {
    if (connected || connecting) return;
    connecting = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (!connecting) return; // disconnected meanwhile
      connecting = false;
      // Unlike the real client, which can also fail when services are missing or outdated, this
      // one reports no code but SIGN_IN_REQUIRED.
      if (!GamesServer.hasPlayer()) {
        failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
            new Intent("com.google.android.gms.SIGN_IN")));
        return;
      }
      connected = true;
      callbacks.onConnected(GamesServer.connectionHint());
    });
  }

  public void disconnect() {
    connected = false;
    connecting = false;
  }

  public void reconnect() {
    disconnect();
    connect();
  }

  public boolean isConnected() {
    return connected;
  }
}
