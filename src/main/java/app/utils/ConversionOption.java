package app.utils;

/**
 * How a document converter treats values while writing a document.
 */
public enum ConversionOption {
    /** Binary values longer than a few bytes are written shortened. */
    CUT_OFF_BINARY_BLOBS
}
