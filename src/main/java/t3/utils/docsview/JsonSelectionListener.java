package t3.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Tells the actions which documents a changed text selection of the JSON view touches.
 */
class JsonSelectionListener extends SelectionAdapter {
    final JsonDocumentView view;
    final DocumentActions actions;

    JsonSelectionListener(JsonDocumentView view, DocumentActions actions) {
        this.view = view;
        this.actions = actions;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        actions.documentsSelected(view.getSelectedDocuments());
    }
}
