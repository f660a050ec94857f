package t3.utils.common;

import com.google.common.escape.Escaper;

/**
 * Escapers for text shown to the user.
 */
public final class Escapers {

  /** Shows a field name on one line: backslashes and control characters are escaped. */
  public static final Escaper fieldNameEscaper =
      com.google.common.escape.Escapers.builder()
          .addEscape('\\', "\\\\")
          .addEscape('\n', "\\n")
          .addEscape('\r', "\\r")
          .addEscape('\t', "\\t")
          .build();

  private Escapers() {
  }

}
