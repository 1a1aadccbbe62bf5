// Stand-in for Google Play games services' RealTimeMultiplayer API: rooms and messages kept by
// GamesServer. The picker and waiting-room screens are plain Intents that a test answers.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesServer;

/**
 * A concrete class here, while the Play games SDK makes RealTimeMultiplayer an interface.
 */
public final class RealTimeMultiplayer {

  public interface ReliableMessageSentCallback {
    void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
  }

  public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
    GamesServer.currentPlayer(client);
    return new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
        .putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
  }

  public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
    GamesServer.currentPlayer(client);
    return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
        .putExtra("room_id", room.getRoomId()).putExtra("min_participants_to_start", minParticipantsToStart);
  }

  public void create(GoogleApiClient client, RoomConfig config) {
    GamesServer.createRoom(client, config);
  }

  public void join(GoogleApiClient client, RoomConfig config) {
    GamesServer.joinRoom(client, config);
  }

  public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
    GamesServer.leaveRoom(client, listener, roomId);
  }

  public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData,
      String roomId, String recipientParticipantId) {
    return GamesServer.sendReliableMessage(client, callback, messageData, roomId, recipientParticipantId);
  }
}
