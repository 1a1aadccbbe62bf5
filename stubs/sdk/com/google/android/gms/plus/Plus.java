// Stand-in for Google+ (Plus) entry point; the person is GamesServer's signed-in player.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {
  public static final Api API = new Api();
  public static final People PeopleApi = new People();

  private Plus() {
  }
}
