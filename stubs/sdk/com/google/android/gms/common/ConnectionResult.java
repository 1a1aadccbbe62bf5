// Stand-in for Google Play services' ConnectionResult: why a GoogleApiClient did not connect.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ConnectionResult {
  public static final int SIGN_IN_REQUIRED = 4;

  private final int errorCode;
  private final Intent resolution;

  public ConnectionResult(int errorCode, Intent resolution) {
    this.errorCode = errorCode;
    this.resolution = resolution;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public boolean hasResolution() {
    return resolution != null;
  }

  // The resolution is the sign-in screen; a test answers it as the system would.
  public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    activity.startActivityForResult(resolution, requestCode);
  }
}
