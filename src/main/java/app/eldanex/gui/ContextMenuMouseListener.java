/*
 * Opens a menu whenever any mouse button is pressed on the widget this listener is attached to,
 * placing it under the holder's tree view so the press works like a drop-down trigger.
 */
package app.eldanex.gui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;

class ContextMenuMouseListener extends MouseAdapter {

    final Menu menu;
    final TreeViewHolder holder;

    ContextMenuMouseListener(TreeViewHolder holder, Menu menu) {
        this.holder = holder;
        this.menu = menu;
    }

    @Override
    public void mouseDown(MouseEvent e) {
        // Drop the menu down just below the tree view's bounds
        Rectangle r = holder.treeView.getBounds();
        // Bounds are relative to the parent, so they are converted through the parent to display
        // coordinates, which the menu location uses; a view at (10,20) with height 200 gets the
        // menu at the parent's screen origin plus (10,220).
        Point p = holder.treeView.getParent().toDisplay(new Point(r.x, r.y));
        menu.setLocation(p.x, p.y + r.height);
        menu.setVisible(true);
    }
}
