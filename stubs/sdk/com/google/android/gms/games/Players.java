// Stand-in for Google Play games services' Players API: the signed-in player of GamesServer.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {

  public String getCurrentPlayerId(GoogleApiClient client) {
    return GamesServer.currentPlayer(client).getPlayerId();
  }

  public Player getCurrentPlayer(GoogleApiClient client) {
    return GamesServer.currentPlayer(client);
  }
}
