package app.eldanex.gui;

import java.util.function.Consumer;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import t3.utils.layout.LayoutDataFactory;

/**
 * A tree the user selects items from; every selection change goes to the consumer.
 */
public abstract class TreeSelectorBase {

    protected final TreeViewer viewer;

    /**
     * @param multi       whether several items can be selected
     * @param visibleRows rows the tree is high at least
     */
    protected TreeSelectorBase(Composite parent, boolean multi, int visibleRows, Consumer<IStructuredSelection> consumer) {
        viewer = new TreeViewer(parent, (multi ? SWT.MULTI : SWT.SINGLE) | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        viewer.getTree().setLayoutData(LayoutDataFactory.fillDefaults().grab(true, true)
                .hint(SWT.DEFAULT, viewer.getTree().getItemHeight() * visibleRows).create());
        viewer.addSelectionChangedListener(e -> consumer.accept(e.getStructuredSelection()));
    }

    public TreeViewer getViewer() {
        return viewer;
    }

    /**
     * Fills the tree with its items.
     */
    public abstract void populate();
}
