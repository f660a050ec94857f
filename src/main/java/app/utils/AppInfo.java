package app.utils;

/**
 * Facts about the program itself.
 */
public final class AppInfo {

  private AppInfo() {
  }

  /** The program's name, as its file filters and window titles show it. */
  public static String getName() {
    return "Orbitdesk";
  }
}
