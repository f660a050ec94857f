/*
 * Builds the connection tree view inside the composite a page gives it and links its actions to
 * the NavigationController. Each selection change replaces the selection field with the source of
 * the first selected item, and the double click and both menu items read that field when they
 * fire. The Open collection item is re-enabled each time the menu shows, only when the selection
 * reaches down to a collection. The tree is populated last, after every listener is in place.
 */
package app.eldanex.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;

import t3.eldanex.gui.intellishell.dialog.ConnectionTreeViewer;
import t3.utils.export.source.DataSource;
import t3.utils.export.source.SourceRegistry;
import t3.utils.layout.LayoutFactory;

/**
 * The connection tree view: the tree of the open connections with their databases and
 * collections, and below it a drop-down button whose menu acts on the selected item.
 */
class TreeViewHolder {

    final ConnectionTreeViewer connectionTree;
    final Tree treeView;
    final Menu menu;

    /**
     * Source of the selected tree item, or null.
     */
    DataSource selection;

    TreeViewHolder(NavigationController navigation, Composite parent) {
        parent.setLayout(LayoutFactory.fillDefaults().margins(4, 4).create());
        connectionTree = new ConnectionTreeViewer(navigation.appWindow, parent, false, 20,
                sels -> selection = SourceRegistry.toSource(sels.getFirstElement()), null);
        treeView = connectionTree.getViewer().getTree();
        // openCollection ignores a null source or one without a collection name, so
        // double-clicking a connection or database does nothing.
        connectionTree.getViewer().addDoubleClickListener(e -> navigation.openCollection(selection));

        Button actionsButton = new Button(parent, SWT.PUSH);
        actionsButton.setText("Actions \u25BE");
        menu = new Menu(actionsButton);
        MenuItem open = new MenuItem(menu, SWT.PUSH);
        open.setText("Open collection");
        open.addListener(SWT.Selection, e -> navigation.openCollection(selection));
        MenuItem script = new MenuItem(menu, SWT.PUSH);
        script.setText("IntelliShell script task");
        script.addListener(SWT.Selection, e -> navigation.openScriptTask(selection));
        // Mirrors the check openCollection makes, so the item is greyed out exactly when choosing
        // it would do nothing.
        menu.addListener(SWT.Show, e -> open.setEnabled(null != selection && null != selection.getCollectionName()));
        actionsButton.addMouseListener(new ContextMenuMouseListener(this, menu));

        connectionTree.populate();
    }
}
