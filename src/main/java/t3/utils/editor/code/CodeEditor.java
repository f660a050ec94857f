package t3.utils.editor.code;

import java.util.Map;
import java.util.Set;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import t3.eldanex.gui.menu.MenuAction;
import t3.utils.export.source.DataSource;

/**
 * The program's code editor: a JFace source viewer over a document, in a composite of its own.
 * Bit 0 of the mode makes it read only. The data source, the connection or database the code
 * belongs to, is not needed to show or edit the text.
 */
public class CodeEditor extends Composite {

    public static final int READ_ONLY = 1;

    protected final SourceViewer viewer;
    private final IDocument document = new Document();

    public CodeEditor(Composite parent, int style, DataSource dataSource, int mode) {
        super(parent, style);
        setLayout(new FillLayout());
        viewer = new SourceViewer(this, null, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        viewer.setDocument(document);
        viewer.setEditable((mode & READ_ONLY) == 0);
        viewer.getTextWidget().setFont(JFaceResources.getTextFont());
    }

    public SourceViewer getViewer() {
        return viewer;
    }

    /**
     * The document's text; it stays readable after the widget is disposed.
     */
    public String getText() {
        return document.get();
    }

    public void setText(String text) {
        document.set(text);
    }

    /**
     * Replaces the text; keepSelection keeps the selected range where it was.
     */
    public void setText(String text, boolean keepSelection) {
        final Point selection = viewer.getSelectedRange();
        setText(text);
        if (keepSelection) {
            final int start = Math.min(selection.x, text.length());
            viewer.setSelectedRange(start, Math.min(selection.y, text.length() - start));
        }
    }

    /**
     * Starts the editor over on the text, with the caret at the top.
     */
    public void setBaseText(String text) {
        setText(text);
        viewer.setSelectedRange(0, 0);
    }

    /**
     * Hooks for editors that mark where documents start (offsets) and the ObjectId values of the
     * text (org.eclipse.jface.text.Region to its node); the plain editor marks none.
     */
    public void setDocumentStartOffsets(Set offsets) {
    }

    public void setObjectIdRegions(Map regions) {
    }

    /**
     * The text's context menu, made on first use.
     */
    public Menu getContextMenu() {
        if (viewer.getTextWidget().getMenu() == null) {
            viewer.getTextWidget().setMenu(new Menu(viewer.getTextWidget()));
        }
        return viewer.getTextWidget().getMenu();
    }

    public void addMenuItem(MenuAction action, String actionId) {
        addMenuItem(getContextMenu(), action).setData(actionId);
    }

    /**
     * Adds the group as a sub-menu of its actions, after a separator.
     */
    public void addMenuGroup(MenuAction group) {
        new MenuItem(getContextMenu(), SWT.SEPARATOR);
        final MenuItem cascade = new MenuItem(getContextMenu(), SWT.CASCADE);
        cascade.setText(group.getText());
        cascade.setMenu(new Menu(cascade));
        for (MenuAction action : group.getChildren()) {
            addMenuItem(cascade.getMenu(), action);
        }
    }

    private static MenuItem addMenuItem(Menu menu, MenuAction action) {
        final MenuItem item = new MenuItem(menu, SWT.PUSH);
        item.setText(action.getText());
        item.addListener(SWT.Selection, event -> action.run());
        return item;
    }
}
