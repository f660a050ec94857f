/*
 * Lists the ways a field name can be rejected, each with its user-facing message; IS_VALID is the
 * passing case and carries an empty message.
 */
package app.utils;

public enum FieldNameError {
  IS_EMPTY("Field names cannot be empty."),
  STARTS_WITH_DOLLAR_SIGN("Field names cannot start with a $ character."),
  CONTAINS_DOT("Field names cannot contain . characters."),
  CONTAINS_NULL_CHAR("Field names cannot contain null characters."),
  IS_VALID("");

  private String message;

  FieldNameError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
