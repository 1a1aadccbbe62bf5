// Stand-in for Google+ Person: id and profile image.
package com.google.android.gms.plus.model.people;

/**
 * A concrete class here, while the Google+ SDK makes Person an interface.
 */
public final class Person {

  public static final class Image {
    private final String url;

    public Image(String url) {
      this.url = url;
    }

    public String getUrl() {
      return url;
    }
  }

  private final String id;
  private final Image image;

  public Person(String id, Image image) {
    this.id = id;
    this.image = image;
  }

  public String getId() {
    return id;
  }

  public Image getImage() {
    return image;
  }
}
