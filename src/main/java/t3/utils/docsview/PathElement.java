package t3.utils.docsview;

import app.utils.document.FieldType;

/**
 * One element of a {@link ViewLevelPath}: its name and its type, which may be null.
 */
public class PathElement {

    public final String name;
    public final FieldType type;

    public PathElement(final String name, final FieldType type) {
        this.name = name;
        this.type = type;
    }
}
