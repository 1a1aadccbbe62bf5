// Stand-in for Google Play services' PendingResult: holds an answer already computed by the
// in-memory server and hands it to the callback on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
  private final R result;

  public PendingResult(R result) {
    this.result = result;
  }

  public void setResultCallback(final ResultCallback<R> callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
  }
}
