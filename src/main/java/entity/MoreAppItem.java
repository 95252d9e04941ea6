package entity;

/**
 * One app of the more-apps list: its name and the address that opens it.
 */
public class MoreAppItem {
  public final String name;
  public final String link;

  public MoreAppItem(String name, String link) {
    this.name = name;
    this.link = link;
  }
}
