package model;

import android.graphics.Bitmap;

/**
 * What the screens hand on to each other: the chosen photo size and the edited photo.
 */
public class AppState {
  private static final AppState INSTANCE = new AppState();

  public PaperLayout paperLayout;
  public Bitmap bitmap;

  public static AppState getInstance() {
    return INSTANCE;
  }
}
