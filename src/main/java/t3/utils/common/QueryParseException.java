package t3.utils.common;

/**
 * A query text that cannot be read.
 */
public class QueryParseException extends Exception {

  public QueryParseException(String message, Throwable cause) {
    super(message, cause);
  }

}
