package app.eldanex.gui;

import org.eclipse.swt.widgets.Composite;

/**
 * The area of the app window below its toolbar; it holds one page of views.
 */
public class Workspace {

    private final ViewPage activePage;

    Workspace(Composite parent) {
        activePage = new ViewPage(parent);
    }

    public ViewPage getActivePage() {
        return activePage;
    }
}
