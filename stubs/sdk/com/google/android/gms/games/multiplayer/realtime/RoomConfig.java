// Stand-in for Google Play games services' RoomConfig: what the app asks a new or joined room for.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public final class RoomConfig {

  public static final class Builder {
    private final RoomUpdateListener roomUpdateListener;
    private RoomStatusUpdateListener roomStatusUpdateListener;
    private RealTimeMessageReceivedListener messageReceivedListener;
    private String invitationId;
    private final ArrayList<String> invitedPlayerIds = new ArrayList<String>();
    private int variant = -1;
    private Bundle autoMatchCriteria;

    private Builder(RoomUpdateListener listener) {
      roomUpdateListener = listener;
    }

    public Builder setInvitationIdToAccept(String invitationId) {
      this.invitationId = invitationId;
      return this;
    }

    public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
      messageReceivedListener = listener;
      return this;
    }

    public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
      roomStatusUpdateListener = listener;
      return this;
    }

    public Builder addPlayersToInvite(ArrayList<String> playerIds) {
      invitedPlayerIds.addAll(playerIds);
      return this;
    }

    public Builder setVariant(int variant) {
      this.variant = variant;
      return this;
    }

    public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
      this.autoMatchCriteria = autoMatchCriteria;
      return this;
    }

    public RoomConfig build() {
      return new RoomConfig(this);
    }
  }

  /**
   * The config keeps the builder itself, so setters called after build() still change it, unlike
   * the real config, which copies the values when built.
   */
  private final Builder b;

  private RoomConfig(Builder b) {
    this.b = b;
  }

  public static Builder builder(RoomUpdateListener listener) {
    return new Builder(listener);
  }

  public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
    Bundle criteria = new Bundle();
    criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
    criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
    criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
    return criteria;
  }

  public RoomUpdateListener getRoomUpdateListener() {
    return b.roomUpdateListener;
  }

  public RoomStatusUpdateListener getRoomStatusUpdateListener() {
    return b.roomStatusUpdateListener;
  }

  public RealTimeMessageReceivedListener getMessageReceivedListener() {
    return b.messageReceivedListener;
  }

  public String getInvitationId() {
    return b.invitationId;
  }

  /**
   * Returns the builder's own list, which callers can change; the real method returns a String
   * array.
   */
  public ArrayList<String> getInvitedPlayerIds() {
    return b.invitedPlayerIds;
  }

  public int getVariant() {
    return b.variant;
  }

  public Bundle getAutoMatchCriteria() {
    return b.autoMatchCriteria;
  }
}
