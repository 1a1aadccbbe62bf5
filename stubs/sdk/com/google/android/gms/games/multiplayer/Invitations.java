// Stand-in for Google Play games services' Invitations API: GamesServer tells the listener of invitations.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesServer;

public final class Invitations {

  public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
    GamesServer.registerInvitationListener(client, listener);
  }
}
