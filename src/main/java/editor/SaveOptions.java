package editor;

import android.graphics.Bitmap;

/**
 * How the edited picture is written: the given format, else the builder's (JPEG), at the
 * builder's quality.
 */
public class SaveOptions {
  public final Bitmap.CompressFormat compressFormat;
  public final int quality;

  public SaveOptions(Builder builder, Bitmap.CompressFormat compressFormat) {
    this.compressFormat = compressFormat != null ? compressFormat : builder.compressFormat;
    this.quality = builder.quality;
  }

  public static class Builder {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public int quality = 100;
  }
}
