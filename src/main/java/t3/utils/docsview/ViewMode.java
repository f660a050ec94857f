package t3.utils.docsview;

/**
 * The ways the results view shows documents.
 */
public enum ViewMode {
    TREE, TABLE, JSON
}
