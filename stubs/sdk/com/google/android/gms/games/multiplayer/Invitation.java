// Stand-in for Google Play games services' Invitation: an invitation to a real-time room.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public final class Invitation implements Parcelable {
  private final String invitationId;

  public Invitation(String invitationId) {
    this.invitationId = invitationId;
  }

  public String getInvitationId() {
    return invitationId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(invitationId);
  }
}
