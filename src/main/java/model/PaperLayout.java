package model;

/**
 * One photo size and the sheet its copies are tiled on, in pixels; scale is pixels per inch.
 * Orientation 1 is portrait.
 */
public class PaperLayout {
  public String name;
  public int photoWidth;
  public int photoHeight;
  public int paperWidth;
  public int paperHeight;
  public int scale;
  public int copies;
  public int rows;
  public int columns;
  public int orientation;
}
