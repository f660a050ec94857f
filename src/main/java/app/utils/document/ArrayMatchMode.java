package app.utils.document;

/**
 * How arrays are matched when two documents are compared.
 */
public enum ArrayMatchMode
{
    EXACT,
    SQUASH
}
