/*
 * Shows a page of documents as a table whose columns are rebuilt on every setInput from the
 * top-level field names the page's documents hold. The constructor builds a multi-select, full-row
 * table viewer fed straight from the document list and hands it to the base view's hookViewer.
 * setInput then drops the old columns, collects the field names in first-seen order, and gives
 * each column a label provider that looks its field up by name in the row's document.
 */
package t3.utils.docsview;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import t3.utils.labels.DocumentLabelProvider;

/**
 * A page's documents as a table: a row per document, a column per top-level field.
 */
public class DocumentTableView extends ViewerDocumentsView {
    /**
     * A single label provider, set to give value text, serves the cells of every column.
     */
    private final DocumentLabelProvider values = new DocumentLabelProvider(DocumentLabelProvider.VALUE);

    public DocumentTableView(Composite parent, DocumentActions actions) {
        super(parent, actions);
        final TableViewer table = new TableViewer(this, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        table.getTable().setHeaderVisible(true);
        table.getTable().setLinesVisible(true);
        table.setContentProvider(ArrayContentProvider.getInstance());
        hookViewer(table);
    }

    @Override
    void setInput(List documents) {
        final TableViewer table = (TableViewer) viewer;
        // The previous page's columns are disposed first, so a field that no document of the new
        // page holds no longer has a column.
        for (TableColumn column : table.getTable().getColumns()) {
            column.dispose();
        }
        // A LinkedHashSet keeps each name once, in the order first met: documents with fields a, b
        // and b, c give the columns a, b, c.
        final Set<String> names = new LinkedHashSet<>();
        for (DocumentField document : (List<DocumentField>) documents) {
            for (DocumentNode field : (List<DocumentNode>) document.getFields()) {
                names.add(field.getName());
            }
        }
        for (String name : names) {
            final TableViewerColumn column = new TableViewerColumn(table, SWT.LEFT);
            column.getColumn().setText(name);
            column.getColumn().setWidth(160);
            column.setLabelProvider(new ColumnLabelProvider() {
                @Override
                public String getText(Object document) {
                    // A document that lacks this column's field shows an empty cell.
                    final DocumentNode field = ((DocumentField) document).findField(name);
                    return field == null ? "" : values.getText(field);
                }
            });
        }
        // The input is set last, once the new columns and their label providers are in place.
        table.setInput(documents);
    }
}
