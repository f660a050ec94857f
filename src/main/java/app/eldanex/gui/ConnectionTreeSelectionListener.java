/*
 * Handles a selection event by asking the navigation controller to show the connection tree view.
 */
package app.eldanex.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConnectionTreeSelectionListener extends SelectionAdapter {

    final NavigationController owner;

    ConnectionTreeSelectionListener(NavigationController owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The event's details are ignored, so every selection shows the view with id
        // "connectionTree" on the workspace's active page.
        owner.showView(owner.appWindow.getWorkspace().getActivePage(), "connectionTree");
    }
}
