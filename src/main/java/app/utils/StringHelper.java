package app.utils;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * String helpers for shell text.
 */
@SuppressWarnings("deprecation")
public class StringHelper {

  /**
   * The text on one line: runs of white space, line breaks included, become one space.
   */
  public static String toDisplayText(String text) {
    return text == null ? "" : text.trim().replaceAll("\\s+", " ");
  }

  /**
   * Resolves the escapes of a shell string literal's content, such as \' and \n.
   */
  public static String unescape(String text) {
    return StringEscapeUtils.unescapeEcmaScript(text);
  }
}
