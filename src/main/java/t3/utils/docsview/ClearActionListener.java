/*
 * Makes a widget selection call clear on the results controller; nothing from the event itself is
 * used.
 */
package t3.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClearActionListener extends SelectionAdapter {
    final ResultsViewController controller;

    ClearActionListener(ResultsViewController controller) {
        this.controller = controller;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        controller.clear();
    }
}
