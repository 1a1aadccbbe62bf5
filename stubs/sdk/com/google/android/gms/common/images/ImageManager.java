// Stand-in for Google Play services' ImageManager: no network; an image is read only from what the
// device's ContentResolver can open (a test can register a stream for a Uri), else null.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

public final class ImageManager {

  public interface OnImageLoadedListener {
    void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
  }

  private final Context context;

  private ImageManager(Context context) {
    this.context = context;
  }

  public static ImageManager create(Context context) {
    return new ImageManager(context);
  }

  public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
    Drawable d = null;
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      Bitmap b = BitmapFactory.decodeStream(in);
      if (b != null) d = new BitmapDrawable(context.getResources(), b);
    } catch (Exception e) {
      // not available on this device: no image
    }
    final Drawable drawable = d;
    new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(uri, drawable, drawable != null));
  }
}
