package com.DortaVel.Bingo.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.plus.Plus;

/**
 * Signs the user in to Google Play services. It builds the GoogleApiClient for the APIs the clients
 * int names, connects when the user asks, shows the sign-in screen when the connection needs it, and
 * tells the listener the outcome.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

  public interface GameHelperListener {
    void onSignInFailed();

    void onSignInSucceeded();
  }

  public static final int CLIENT_GAMES = 1;
  public static final int CLIENT_PLUS = 2;
  public static final int CLIENT_APPSTATE = 4;

  /**
   * Request code of the sign-in screen. It stays apart from the activity's other request codes
   * (AndroidMultiplayer 9999, 10000-10002, 12003, 293888; BluetoothManager 21235, 34321).
   */
  static final int RC_RESOLVE = 9001;

  static final String TAG = "GameHelper";

  private Activity mActivity;
  private int mClients;
  private GameHelperListener mListener;
  private GoogleApiClient mClient;

  // True from a user's sign-in until the first connection result: only then the sign-in screen is shown
  private boolean mUserInitiated = false;

  // Invitation id brought by the last connection, null if none
  private String mInvitationId = null;

  public GameHelper(Activity activity, int clients) {
    mActivity = activity;
    mClients = clients;
  }

  public void setup(GameHelperListener listener) {
    mListener = listener;
    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
    if ((mClients & CLIENT_GAMES) != 0)
      builder.addApi(Games.API);
    if ((mClients & CLIENT_PLUS) != 0)
      builder.addApi(Plus.API);
    if ((mClients & CLIENT_APPSTATE) != 0)
      builder.addApi(AppStateManager.API);
    mClient = builder.build();
  }

  public void beginUserInitiatedSignIn() {
    if (mClient.isConnected()) {
      // Already signed in: the listener hears it again
      mListener.onSignInSucceeded();
      return;
    }
    mUserInitiated = true;
    mClient.connect();
  }

  public GoogleApiClient getApiClient() {
    return mClient;
  }

  public boolean isSignedIn() {
    return mClient != null && mClient.isConnected();
  }

  public void signOut() {
    mInvitationId = null;
    mClient.disconnect();
  }

  public String getInvitationId() {
    return mInvitationId;
  }

  public void reconnectClient() {
    mClient.reconnect();
  }

  // Only the sign-in screen's result is handled here; every other request code is ignored.
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != RC_RESOLVE)
      return;
    if (resultCode == Activity.RESULT_OK) {
      mClient.connect();
    } else {
      Log.d(TAG, "Sign-in screen closed with " + resultCode);
      mListener.onSignInFailed();
    }
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    mUserInitiated = false;
    mInvitationId = null;
    if (connectionHint != null) {
      Invitation inv = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
      if (inv != null)
        mInvitationId = inv.getInvitationId();
    }
    mListener.onSignInSucceeded();
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    Log.d(TAG, "Connection failed: " + result.getErrorCode());
    if (mUserInitiated && result.hasResolution()) {
      // The sign-in screen is shown once per user's sign-in; its result comes to onActivityResult.
      mUserInitiated = false;
      try {
        result.startResolutionForResult(mActivity, RC_RESOLVE);
        return;
      } catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
      }
    }
    mUserInitiated = false;
    mListener.onSignInFailed();
  }
}
