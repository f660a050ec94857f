package t3.utils.error;

/**
 * Raised when shell text cannot be parsed or evaluated.
 */
public class EvaluationException extends Exception {

  public EvaluationException(String message) {
    super(message);
  }

  public EvaluationException(String message, Throwable cause) {
    super(message, cause);
  }
}
