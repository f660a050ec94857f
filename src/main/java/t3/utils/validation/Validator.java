package t3.utils.validation;

/**
 * Checks the value of a document node; a node keeps the validator set on it.
 */
public interface Validator {
}
