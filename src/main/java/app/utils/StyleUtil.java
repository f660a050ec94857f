package app.utils;

/**
 * Text helpers for shell values.
 */
public class StyleUtil {

  /**
   * Strips one pair of matching single or double quotes around the text.
   */
  public static String unquote(String text) {
    if (text != null && text.length() > 1 && (text.charAt(0) == '\'' || text.charAt(0) == '"')
        && text.charAt(text.length() - 1) == text.charAt(0)) {
      return text.substring(1, text.length() - 1);
    }
    return text;
  }

  /**
   * The value as a string, null staying null.
   */
  public static String asString(Object value) {
    return value == null ? null : value.toString();
  }
}
