/*
 * Tells Linux from Mac by substrings of the os.name property, read once and lower-cased in the
 * root locale.
 */
package app.utils;

import java.util.Locale;

/**
 * The operating system the program runs on.
 */
public final class Platform {

  private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

  private Platform() {
  }

  public static boolean isLinux() {
    return OS_NAME.contains("linux");
  }

  public static boolean isMac() {
    return OS_NAME.contains("mac");
  }
}
