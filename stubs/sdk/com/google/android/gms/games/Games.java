// Stand-in for Google Play games services' Games entry point; the APIs answer from GamesServer.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {
  public static final String EXTRA_PLAYER_IDS = "players";

  /**
   * An empty marker in this stub, while the library's Games.API is a typed Api that carries a
   * client builder.
   */
  public static final Api API = new Api();
  public static final Players Players = new Players();
  public static final Leaderboards Leaderboards = new Leaderboards();
  public static final Achievements Achievements = new Achievements();
  public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
  public static final Invitations Invitations = new Invitations();

  private Games() {
  }
}
