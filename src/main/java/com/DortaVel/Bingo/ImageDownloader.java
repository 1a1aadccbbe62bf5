package com.DortaVel.Bingo;

import android.graphics.Bitmap;

/**
 * Image downloads report through Callback: AndroidMultiplayer's download tasks take one.
 */
public class ImageDownloader {

  public interface Callback {
    // True while the activity is finishing
    boolean isFinishing();

    // Gets the downloaded image, or null when the download failed
    void imageSet(Bitmap img);
  }
}
