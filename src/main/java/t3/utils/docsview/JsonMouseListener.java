package t3.utils.docsview;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;

/**
 * Before the JSON view's context menu opens, moves the caret to the clicked place unless the click
 * falls inside the selection, so the menu acts on the clicked document.
 */
class JsonMouseListener extends MouseAdapter {
    final JsonDocumentView view;
    final DocumentActions actions;

    JsonMouseListener(JsonDocumentView view, DocumentActions actions) {
        this.view = view;
        this.actions = actions;
    }

    @Override
    public void mouseDown(MouseEvent event) {
        if (event.button != 3) {
            return;
        }
        final StyledText text = (StyledText) event.widget;
        final int offset = text.getOffsetAtPoint(new Point(event.x, event.y));
        final Point selection = text.getSelectionRange();
        if (offset < selection.x || offset >= selection.x + selection.y) {
            view.adjustCaret(event.x, event.y, false);
        }
    }
}
