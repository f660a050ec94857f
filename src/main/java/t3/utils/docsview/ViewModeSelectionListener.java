/*
 * Switches the results view to the mode picked in the controller. prepareViewSwitch runs first,
 * then the selected mode is read, stored with setViewMode, and the matching tree, table or JSON
 * view is shown. Any other mode is stored without showing a view.
 */
package t3.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ViewModeSelectionListener extends SelectionAdapter {
    final ResultsViewController controller;

    ViewModeSelectionListener(ResultsViewController controller) {
        this.controller = controller;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        controller.prepareViewSwitch();
        final ViewMode activeViewMode = controller.getSelectedViewMode();
        controller.setViewMode(activeViewMode);
        switch (activeViewMode) {
        case TREE:
            controller.showTreeView();
            break;
        case TABLE:
            controller.showTableView();
            break;
        case JSON:
            controller.showJsonView();
            break;
        default:
        }
    }
}
