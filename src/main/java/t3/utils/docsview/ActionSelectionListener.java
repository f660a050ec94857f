/*
 * Makes a widget selection call copyDocuments on the results controller; nothing from the event
 * itself is used.
 */
package t3.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ActionSelectionListener extends SelectionAdapter {
    final ResultsViewController controller;

    ActionSelectionListener(ResultsViewController controller) {
        this.controller = controller;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        controller.copyDocuments();
    }
}
