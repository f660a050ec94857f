/*
 * Builds the program's main window on JFace's ApplicationWindow: createContents lays a toolbar
 * with a Connections button above a Workspace whose single page holds the views. One
 * NavigationController is created with the window and passed to the button's listener, so the
 * button and the first page share one navigator. Once the workspace exists, the connection tree is
 * shown on its page as the first view.
 */
package app.eldanex.gui;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import app.utils.AppInfo;
import t3.utils.layout.LayoutDataFactory;
import t3.utils.layout.LayoutFactory;

/**
 * The main window: a toolbar with the connections button above the workspace, whose page opens
 * with the connection tree.
 */
public class AppWindow extends ApplicationWindow {

    /**
     * Built in the field initializer, before createContents runs, so the controller exists when
     * the listener and the first view are wired.
     */
    final NavigationController navigation = new NavigationController(this);

    private Workspace workspace;

    Button connectionsButton;

    public AppWindow() {
        // No parent shell, so this is a top-level window.
        super(null);
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(AppInfo.getName());
    }

    @Override
    protected Point getInitialSize() {
        return new Point(1000, 700);
    }

    @Override
    protected Control createContents(Composite parent) {
        Composite area = new Composite(parent, SWT.NONE);
        area.setLayout(LayoutFactory.fillDefaults().margins(4, 4).create());

        Composite toolbar = new Composite(area, SWT.NONE);
        toolbar.setLayout(new RowLayout());
        connectionsButton = new Button(toolbar, SWT.PUSH);
        connectionsButton.setText("Connections");
        connectionsButton.addSelectionListener(new ConnectionTreeSelectionListener(navigation));

        workspace = new Workspace(area);
        // The tab folder grabs all space the toolbar leaves, in both directions.
        workspace.getActivePage().folder.setLayoutData(LayoutDataFactory.fillDefaults().grab(true, true).create());
        navigation.showView(workspace.getActivePage(), "connectionTree");
        return area;
    }
}
