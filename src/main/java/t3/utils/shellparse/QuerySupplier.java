package t3.utils.shellparse;

import t3.utils.error.EvaluationException;
import t3.utils.query.model.ParsedQuery;

/**
 * Parses and evaluates a query when asked.
 */
@FunctionalInterface
public interface QuerySupplier {

  ParsedQuery get() throws EvaluationException;
}
