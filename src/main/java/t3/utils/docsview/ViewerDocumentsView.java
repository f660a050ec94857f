/*
 * Wraps a JFace structured viewer in a fill-layout composite and feeds it the current page's
 * documents or, while a reference is followed, that reference's document alone. A subclass builds
 * its viewer and passes it to hookViewer, which sends selection changes and double clicks to the
 * shared DocumentActions. The selection methods read the viewer, so they need that call first.
 * showDocuments and setFollowedReference each store their state and rebuild the input through
 * refresh.
 */
package t3.utils.docsview;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

import app.utils.document.DocumentNode;
import app.utils.document.DocumentPage;

/**
 * A JFace viewer of a page's documents; while a reference is followed it shows the referenced
 * document instead of the page. A double click follows the reference under the selection.
 */
abstract class ViewerDocumentsView extends Composite implements DocumentsView {
    final DocumentActions actions;
    StructuredViewer viewer;
    private DocumentPage page;
    ReferenceLink followedReference;

    ViewerDocumentsView(Composite parent, DocumentActions actions) {
        super(parent, SWT.NONE);
        setLayout(new FillLayout());
        this.actions = actions;
    }

    void hookViewer(StructuredViewer structuredViewer) {
        this.viewer = structuredViewer;
        viewer.addSelectionChangedListener(event -> actions.documentsSelected(getSelectedDocuments()));
        viewer.addDoubleClickListener(event -> actions.followReference());
    }

    /** Gives the viewer the documents to show. */
    abstract void setInput(List documents);

    @Override
    public boolean isReadOnly() {
        return actions.isReadOnly();
    }

    @Override
    public void showDocuments(DocumentPage documents, boolean keepEditorScrollPosition) {
        this.page = documents;
        refresh();
    }

    /**
     * Passing null returns the view to the page. Showing a new page does not clear a followed
     * reference, which goes on hiding that page.
     */
    public void setFollowedReference(ReferenceLink reference) {
        this.followedReference = reference;
        refresh();
    }

    private void refresh() {
        setInput(followedReference != null ? List.of(followedReference.document) : page != null ? page.getDocuments() : List.of());
    }

    @Override
    public List getSelectedDocuments() {
        // A linked set keeps one root per document in selection order, so selecting two fields of
        // one document reports that document once.
        final Set<DocumentNode> documents = new LinkedHashSet<>();
        for (Object node : viewer.getStructuredSelection().toList()) {
            documents.add(((DocumentNode) node).getDocumentRoot());
        }
        return new ArrayList<>(documents);
    }

    /** The first selected node, or null. */
    DocumentNode getSelectedNode() {
        return (DocumentNode) viewer.getStructuredSelection().getFirstElement();
    }
}
