// Stand-in for Google Play games services' Achievement: one of the game's achievements, with the player's state.
package com.google.android.gms.games.achievement;

import android.net.Uri;

/**
 * Unlike the library, where Achievement is an interface, this stub is a plain class built with any
 * state value, unchecked.
 */
public final class Achievement {
  private final String achievementId;
  private final String name;
  private final String description;
  private final int state;
  private final Uri unlockedImageUri;
  private final Uri revealedImageUri;

  public Achievement(String achievementId, String name, String description, int state, Uri unlockedImageUri,
      Uri revealedImageUri) {
    this.achievementId = achievementId;
    this.name = name;
    this.description = description;
    this.state = state;
    this.unlockedImageUri = unlockedImageUri;
    this.revealedImageUri = revealedImageUri;
  }

  public String getAchievementId() {
    return achievementId;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public int getState() {
    return state;
  }

  public Uri getUnlockedImageUri() {
    return unlockedImageUri;
  }

  public Uri getRevealedImageUri() {
    return revealedImageUri;
  }
}
