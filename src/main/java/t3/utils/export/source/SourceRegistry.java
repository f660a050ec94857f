package t3.utils.export.source;

/**
 * Turns the elements of the connection tree into the data sources they stand for.
 */
public final class SourceRegistry {

    private SourceRegistry() {
    }

    /**
     * The tree's connections, databases and collections are their own sources; any other
     * element gives null.
     */
    public static DataSource toSource(Object element) {
        return element instanceof DataSource ? (DataSource) element : null;
    }
}
