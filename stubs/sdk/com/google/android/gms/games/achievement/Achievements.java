// Stand-in for Google Play games services' Achievements API: unlocks kept by GamesServer.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesServer;

public final class Achievements {

  public interface UpdateAchievementResult extends Result {
  }

  public interface LoadAchievementsResult extends Result {
    AchievementBuffer getAchievements();
  }

  public Intent getAchievementsIntent(GoogleApiClient client) {
    GamesServer.currentPlayer(client);
    return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
  }

  public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
    return GamesServer.unlock(client, id);
  }

  /**
   * forceReload is ignored here; the real API uses it to skip cached data.
   */
  public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
    return GamesServer.loadAchievements(client);
  }
}
