package app.utils;

/**
 * How a JSON writer writes the key of the node it is given; the node's children always get NONE.
 */
public enum WriteMode
{
	/** The node's own name as its key, none for an array element. */
	NONE,
	/** The node's dot-separated path as its key. */
	FIELD_WITH_FULL_PATHNAME,
	/** The value alone, without a key. */
	FIELD_VALUE_ONLY
}
