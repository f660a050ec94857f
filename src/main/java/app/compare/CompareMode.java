package app.compare;

/**
 * Which fields a comparison looks at: all of them, only the comparison fields, or all but the
 * ignored fields.
 */
public enum CompareMode {
  ALL_FIELDS,
  SPECIFIC_FIELDS,
  ALL_EXCEPT_IGNORED;

  /** Reads the text toString wrote; anything else, null included, gives ALL_FIELDS. */
  public static CompareMode fromString(String text) {
    for (CompareMode mode : values()) {
      if (mode.name().equals(text)) {
        return mode;
      }
    }
    return ALL_FIELDS;
  }
}
