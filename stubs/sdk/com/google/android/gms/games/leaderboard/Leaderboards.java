// Stand-in for Google Play games services' Leaderboards API: scores kept by GamesServer.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesServer;

public final class Leaderboards {

  public interface LoadScoresResult extends Result {
    LeaderboardScoreBuffer getScores();
  }

  public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
    GamesServer.submitScore(client, leaderboardId, score);
  }

  /**
   * leaderboardCollection is ignored here, unlike the real API, which filters scores by it.
   */
  public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
      int leaderboardCollection, int maxResults) {
    return GamesServer.loadScores(client, leaderboardId, span, maxResults, false);
  }

  /**
   * forceReload is ignored too.
   */
  public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId,
      int span, int leaderboardCollection, int maxResults, boolean forceReload) {
    return GamesServer.loadScores(client, leaderboardId, span, maxResults, true);
  }
}
