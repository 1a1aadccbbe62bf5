// Stand-in for Google+ PlusShare: builds the share Intent; a test answers it as the Google+ app would.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

  public static final class Builder {
    private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");

    public Builder(Activity activity) {
    }

    public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
      intent.putExtra("call_to_action_label", label).putExtra("call_to_action_url", uri)
          .putExtra("call_to_action_deep_link_id", deepLinkId);
      return this;
    }

    public Builder setContentUrl(Uri uri) {
      intent.putExtra("content_url", uri);
      return this;
    }

    /**
     * title, description and thumbnailUri are ignored here; the real builder adds them to the
     * intent.
     */
    public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnailUri) {
      intent.putExtra("content_deep_link_id", deepLinkId);
      return this;
    }

    public Builder setText(CharSequence text) {
      intent.putExtra(Intent.EXTRA_TEXT, text);
      return this;
    }

    public Intent getIntent() {
      return intent;
    }
  }

  private PlusShare() {
  }
}
