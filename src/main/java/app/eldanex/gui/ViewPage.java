package app.eldanex.gui;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A page of the workspace: its views are the tabs of a folder, each under an id.
 */
public class ViewPage {

    final CTabFolder folder;

    ViewPage(Composite parent) {
        folder = new CTabFolder(parent, SWT.BORDER);
    }

    /**
     * Brings the view with this id to the top.
     *
     * @return false when no such view is open
     */
    boolean show(String id) {
        for (CTabItem item : folder.getItems()) {
            if (id.equals(item.getData())) {
                folder.setSelection(item);
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a view, built by the builder in the composite it is given, and brings it to the top.
     */
    void addView(String id, String title, boolean closable, Consumer<Composite> builder) {
        Composite content = new Composite(folder, SWT.NONE);
        content.setLayout(new FillLayout());
        builder.accept(content);
        CTabItem item = new CTabItem(folder, closable ? SWT.CLOSE : SWT.NONE);
        item.setText(title);
        item.setData(id);
        item.setControl(content);
        // Closing a tab disposes only the item; its view goes with it.
        item.addDisposeListener(e -> content.dispose());
        folder.setSelection(item);
    }
}
