// Stand-in for Google Play games services' Room: a snapshot of a real-time room.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
 * A plain, non-Parcelable class here, while the SDK's Room is an interface that extends
 * Parcelable.
 */
public final class Room {
  private final String roomId;
  private final int variant;
  private final ArrayList<Participant> participants;

  public Room(String roomId, int variant, ArrayList<Participant> participants) {
    this.roomId = roomId;
    this.variant = variant;
    this.participants = participants;
  }

  public String getRoomId() {
    return roomId;
  }

  public int getVariant() {
    return variant;
  }

  public ArrayList<Participant> getParticipants() {
    return new ArrayList<Participant>(participants);
  }

  public String getParticipantId(String playerId) {
    for (Participant p : participants) {
      if (p.getPlayer().getPlayerId().equals(playerId)) return p.getParticipantId();
    }
    return null;
  }

  @Override
  public String toString() {
    return "Room(" + roomId + ", " + participants.size() + " participants)";
  }
}
