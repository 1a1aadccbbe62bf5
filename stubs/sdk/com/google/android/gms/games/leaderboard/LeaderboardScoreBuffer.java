// Stand-in for Google Play games services' LeaderboardScoreBuffer.
package com.google.android.gms.games.leaderboard;

import java.util.List;

/**
 * Has no close or release, unlike the real score buffer.
 */
public final class LeaderboardScoreBuffer {
  private final List<LeaderboardScore> scores;

  public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
    this.scores = scores;
  }

  public int getCount() {
    return scores.size();
  }

  public LeaderboardScore get(int i) {
    return scores.get(i);
  }
}
