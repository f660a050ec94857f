/*
 * Shows a page of documents as a tree whose roots are the documents of the input list and whose
 * nodes' children are their own child nodes, with three columns of key, value and type text. The
 * column index i is passed to DocumentLabelProvider, so the order of TITLES decides which text
 * each column gets.
 */
package t3.utils.docsview;

import java.util.List;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import app.utils.document.DocumentNode;
import t3.utils.labels.DocumentLabelProvider;

/**
 * A page's documents as a tree of their fields, with columns for name, value and type.
 */
public class DocumentTreeView extends ViewerDocumentsView {
    /**
     * Indexed together with WIDTHS by column number, so the two arrays must keep the same length
     * and order.
     */
    private static final String[] TITLES = { "Key", "Value", "Type" };
    private static final int[] WIDTHS = { 240, 360, 120 };

    public DocumentTreeView(Composite parent, DocumentActions actions) {
        super(parent, actions);
        final TreeViewer tree = new TreeViewer(this, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        tree.getTree().setHeaderVisible(true);
        for (int i = 0; i < TITLES.length; i++) {
            final TreeViewerColumn column = new TreeViewerColumn(tree, SWT.LEFT);
            column.getColumn().setText(TITLES[i]);
            column.getColumn().setWidth(WIDTHS[i]);
            // Each column gets its own provider, made with the column's index and wrapped for
            // styled cells.
            column.setLabelProvider(new DelegatingStyledCellLabelProvider(new StyledLabelProviderAdapter(new DocumentLabelProvider(i))));
        }
        tree.setContentProvider(new ITreeContentProvider() {
            @Override
            public Object[] getElements(Object input) {
                // The input is the page's document list, and its elements become the tree's roots.
                return ((List) input).toArray();
            }

            @Override
            public Object[] getChildren(Object node) {
                return ((DocumentNode) node).getChildren().toArray();
            }

            @Override
            public Object getParent(Object node) {
                // Lets the viewer walk up from a nested node, as it does when revealing or
                // selecting one.
                return ((DocumentNode) node).getParent();
            }

            @Override
            public boolean hasChildren(Object node) {
                // Asked before any children are built, so an expand arrow shows only where
                // childCount is positive.
                return ((DocumentNode) node).childCount() > 0;
            }
        });
        hookViewer(tree);
    }

    @Override
    void setInput(List documents) {
        // The tree's columns are fixed, so unlike the table view nothing is rebuilt before the
        // input is set.
        viewer.setInput(documents);
    }
}
