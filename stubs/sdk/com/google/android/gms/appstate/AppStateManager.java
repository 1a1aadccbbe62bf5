// Stand-in for Google Play services' AppStateManager (cloud save): bytes per slot kept by GamesServer.
package com.google.android.gms.appstate;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesServer;

public final class AppStateManager {
  public static final Api API = new Api();

  public interface StateResult extends Result {
    StateConflictResult getConflictResult();

    StateLoadedResult getLoadedResult();
  }

  public interface StateConflictResult extends Result {
    int getStateKey();

    String getResolvedVersion();

    byte[] getLocalData();

    byte[] getServerData();
  }

  public interface StateLoadedResult extends Result {
    int getStateKey();

    byte[] getLocalData();
  }

  private AppStateManager() {
  }

  public static void update(GoogleApiClient client, int stateKey, byte[] data) {
    GamesServer.updateState(client, stateKey, data);
  }

  /**
   * The answer is computed from GamesServer's memory during this call, not fetched later as in
   * Play services; only the callback is deferred.
   */
  public static PendingResult<StateResult> load(GoogleApiClient client, int stateKey) {
    return GamesServer.loadState(client, stateKey);
  }

  public static PendingResult<StateResult> resolve(GoogleApiClient client, int stateKey, String resolvedVersion,
      byte[] resolvedData) {
    return GamesServer.resolveState(client, stateKey, resolvedVersion, resolvedData);
  }
}
