package t3.utils.query.model;

/**
 * One call of a query chain with its evaluated arguments.
 */
public record MethodCall(String name, Object[] arguments) {
}
