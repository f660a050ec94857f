package t3.utils.docsview;

import java.util.List;

import app.utils.document.DocumentPage;

/**
 * A view of one page of documents inside the results view.
 */
public interface DocumentsView {

    boolean isReadOnly();

    /** Shows the page; keepEditorScrollPosition keeps the view where it was scrolled to. */
    void showDocuments(DocumentPage documents, boolean keepEditorScrollPosition);

    /** The documents the selection touches, in the view's order. */
    List getSelectedDocuments();
}
