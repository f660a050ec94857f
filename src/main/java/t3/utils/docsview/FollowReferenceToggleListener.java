/*
 * Reacts to a toggle button. When the button becomes selected, the followed reference is cleared
 * in whichever of the tree and table views is shown, and turning it off does nothing here. The
 * event source must be a ToggleButton, or the cast fails.
 */
package t3.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.gui.ToggleButton;

class FollowReferenceToggleListener extends SelectionAdapter {
    final ResultsViewController controller;

    FollowReferenceToggleListener(ResultsViewController controller) {
        this.controller = controller;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        final boolean enabled = ((ToggleButton) e.getSource()).getSelection();
        if (enabled) {
            if (controller.isTreeViewShown()) {
                controller.views.getTreeView().setFollowedReference(null);
            }
            if (controller.isTableViewShown()) {
                controller.views.getTableView().setFollowedReference(null);
            }
        }
	}
}
