/*
 * Each instance serves one column, chosen by its index. getText picks the text, and getStyledText
 * adds a styler: none for names and scalar values, the qualifier style for container values and
 * decorations for types.
 */
package t3.utils.labels;

import org.bson.types.Binary;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;

import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import t3.utils.text.TextRenderer;

/**
 * The labels of one column of a document tree: a node's name (a document's _id), its value (the
 * field count of a container, the size of binary data) or its type.
 */
public class DocumentLabelProvider extends LabelProvider {
    public static final int NAME = 0;
    public static final int VALUE = 1;
    public static final int TYPE = 2;

    private final TextRenderer renderer = new TextRenderer();
    private final int column;

    public DocumentLabelProvider(int column) {
        this.column = column;
    }

    @Override
    public String getText(Object element) {
        final DocumentNode node = (DocumentNode) element;
        // Any column index other than NAME and VALUE falls through to the type description.
        switch (column) {
        case NAME:
            // A DocumentField is labelled by its _id value, and any other node by its own name.
            return node instanceof DocumentField ? render(((DocumentField) node).getFieldValue("_id")) : node.getName();
        case VALUE:
            return node.isScalar() ? render(node.getValue()) : node.toString();
        default:
            return node.getType().getDescription();
        }
    }

    public StyledString getStyledText(Object element) {
        final boolean container = !((DocumentNode) element).isScalar();
        return new StyledString(getText(element), column == TYPE ? StyledString.DECORATIONS_STYLER
                : column == VALUE && container ? StyledString.QUALIFIER_STYLER : null);
    }

    /**
     * Binary is checked before the renderer so that the label shows its length rather than its
     * bytes; null is written here as the word null.
     */
    private String render(Object value) {
        if (value instanceof Binary) {
            return "Binary (" + ((Binary) value).length() + " bytes)";
        }
        return value == null ? "null" : renderer.render(value);
    }
}
