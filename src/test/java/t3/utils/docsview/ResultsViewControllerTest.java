/*
 * Drives a ResultsViewController in a live SWT shell against a MongoServer that MongoStandIn
 * starts once for the class, and checks the JSON editor text, the tree and table views, the pager,
 * the context menu and the explain dialog. Before each test, a collection named after the test
 * method is filled with three documents, so tests share the server and the "db" database but never
 * each other's data. A dialog that an action opens is answered by a display timer queued just
 * before the action runs, so the timer finds the dialog once it shows. The clipboard helper both
 * writes and reads system clipboard text.
 */
package t3.utils.docsview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.UnaryOperator;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

import com.mongodb.DBRef;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;

import de.bwaldvogel.mongo.MongoServer;
import stubs.MongoStandIn;
import app.utils.document.DocumentField;
import t3.utils.connman.ConnectionInfo;
import t3.utils.export.ExportFormat;

/** The results view on a collection of the stand-in with three documents, under Xvfb. */
class ResultsViewControllerTest {
    /**
     * Shared by all tests: started in start and shut down in stop, after every test has run.
     */
    static MongoServer server;
    /**
     * Built from the server's URI, so each test reaches its collection through this connection.
     */
    static ConnectionInfo connection;
    /**
     * Display.getDefault returns the default display, creating it if needed, and every widget call
     * in these tests runs on its thread.
     */
    static Display display;
    Shell shell;
    /**
     * The current test's collection, also the one the view shows.
     */
    MongoCollection<Document> people;
    ResultsViewController view;

    @BeforeAll
    static void start() {
        server = MongoStandIn.start(0);
        connection = new ConnectionInfo(MongoStandIn.uri(server));
        display = Display.getDefault();
    }

    @AfterAll
    static void stop() {
        server.shutdownNow();
    }

    @BeforeEach
    void open(TestInfo test) {
        // Using the method name as the collection name gives each test a fresh collection holding
        // just the three documents inserted below.
        final String name = test.getTestMethod().get().getName();
        people = connection.getDatabase("db").getCollection(name);
        for (int i = 0; i < 3; i++) {
            // Inserted in order, so the names run n0, n1, n2, and each document carries two
            // ObjectIds, _id and owner, which the ObjectId counts below rely on.
            people.insertOne(new Document("_id", new ObjectId()).append("name", "n" + i).append("owner", new ObjectId()));
        }
        shell = new Shell(display);
        shell.setLayout(new FillLayout());
        shell.setSize(900, 600);
        // The tree test reads three items without loading a page, so it relies on the controller
        // showing the collection as soon as it is built.
        view = new ResultsViewController(shell, connection, "db", name);
        shell.open();
    }

    @AfterEach
    void close() {
        shell.dispose();
    }

    private StyledText text() {
        // The text widget of the JSON view's editor, where most assertions read the shown text.
        return view.views.json.getEditor().getViewer().getTextWidget();
    }

    private List<Object> page() {
        // The documents of the pager's current page, in page order; selections are compared with
        // these entries.
        return view.pager.pageInfo.getDocuments();
    }

    /**
     * Depth-first search that collects every descendant of the given type in child order, nested
     * composites included; the parent itself is not tested.
     */
    private static <T> List<T> find(Composite parent, Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                found.addAll(find((Composite) child, type));
            }
        }
        return found;
    }

    private static void press(Composite parent, String label) {
        // Takes the first button whose text equals the label exactly, and get() throws if there is
        // none; sending Selection runs its listeners at once, with no mouse involved.
        find(parent, Button.class).stream().filter(b -> b.getText().equals(label)).findFirst().get().notifyListeners(SWT.Selection, new Event());
    }

    /** Answers the next dialog: gives its editor the text (if any), presses the button; gives what it showed. */
    private AtomicReference<String> answer(String text, String button) {
        // The edit ignores the shown text, and a null text leaves the editor as it is, because
        // answerEditing skips null edits.
        return answerEditing(shown -> text, button);
    }

    /** Answers the next dialog: gives its editor the edit of the shown text (if any), presses the button. */
    private AtomicReference<String> answerEditing(UnaryOperator<String> edit, String button) {
        // Holds the editor text the dialog showed; the timer sets it, and the caller reads it
        // after its action returns.
        final AtomicReference<String> shown = new AtomicReference<>();
        // A one-element array lets the lambda queue itself again, since a lambda cannot refer to
        // the local variable it initialises.
        final Runnable[] attempt = new Runnable[1];
        attempt[0] = () -> {
            for (Shell dialog : display.getShells()) {
                // JFace Window stores itself as its shell's data, which tells dialog shells apart
                // from the test shell.
                if (dialog.getData() instanceof Dialog) {
                    // Every StyledText in the dialog is read and edited, so with several editors
                    // shown ends up holding the last one.
                    find(dialog, StyledText.class).forEach(editor -> {
                        shown.set(editor.getText());
                        final String edited = edit.apply(editor.getText());
                        if (edited != null) {
                            editor.setText(edited);
                        }
                    });
                    // Pressed only after editing, so the dialog's button handler sees the edited
                    // text.
                    press(dialog, button);
                    return;
                }
            }
            // No dialog is showing yet, so try again in 50 ms; the retries go on until one
            // appears.
            display.timerExec(50, attempt[0]);
        };
        // Queued before the caller starts the action, so it fires once the event loop, such as a
        // dialog's own, runs timers.
        display.timerExec(50, attempt[0]);
        return shown;
    }

    private static Object clipboard(String text) {
        final Clipboard clipboard = new Clipboard(display);
        // A null text only reads what the clipboard holds.
        if (text != null) {
            clipboard.setContents(new Object[] { text }, new Transfer[] { TextTransfer.getInstance() });
        }
        final Object contents = clipboard.getContents(TextTransfer.getInstance());
        clipboard.dispose();
        return contents;
    }

    @Test
    void jsonViewShowsThePageInEachFormat() {
        // Two newline-separated documents: pasting inserts both, so 3 + 2 = 5.
        clipboard("{ \"name\" : \"pasted\" }\n{ \"name\" : \"pasted too\" }");
        view.pasteDocuments();
        assertEquals(5, people.countDocuments());
        final String shellText = text().getText();
        // Splitting and subtracting one counts the occurrences: 3 seeded documents × 2 ObjectIds,
        // plus one generated _id for each of the 2 pasted ones, gives 8.
        assertEquals(3 * 2 + 2, shellText.split("ObjectId\\(\"").length - 1);
        assertEquals(2, shellText.split("// Newly added document\n\\{").length - 1);
        final StyleRange[] objectIds = text().getStyleRanges();
        // One style range for each of those 8 ObjectIds, and each must cover exactly a valid hex
        // id.
        assertEquals(8, objectIds.length);
        for (StyleRange range : objectIds) {
            assertTrue(ObjectId.isValid(text().getTextRange(range.start, range.length)));
        }
        view.views.json.setExportMode(ExportFormat.JSON_MONGOEXPORT);
        view.views.json.showDocuments(view.pager.pageInfo, false);
        assertTrue(text().getText().contains("{ \"$oid\" : \""));
        // Expects 7 lines before the last: one per document, 5, plus 2 more.
        assertEquals(5 + 2, text().getLineCount() - 1);
        view.views.json.setExportMode(ExportFormat.JSON_PURE_MULTILINE);
        view.views.json.showDocuments(view.pager.pageInfo, false);
        // The pure style drops both shell and $oid wrappers and writes _id as the plain quoted
        // string value of the page's first document.
        assertFalse(text().getText().contains("ObjectId(") || text().getText().contains("$oid"));
        assertTrue(text().getText().contains("\"_id\" : \"" + ((DocumentField) page().get(0)).getFieldValue("_id") + "\""));
    }

    @Test
    void selectionPicksDocumentsAndCopyPutsThemOnTheClipboard() {
        // Gives n1 a DBRef, so the copied text can be checked for a "$ref" entry.
        people.updateOne(Filters.eq("name", "n1"), new Document("$set", new Document("ref", new DBRef("towns", 7))));
        // Reloads the page so the update is shown.
        view.pager.loadPage(0, view.pager.pageSize);
        final org.eclipse.swt.graphics.Point n2 = text().getLocationAtOffset(text().getText().indexOf("\"n2\""));
        final Event rightClick = new Event();
        // Button 3 is the right button, and the point lies 3 pixels inside n2's name, so it falls
        // on that document.
        rightClick.button = 3;
        rightClick.x = n2.x + 3;
        rightClick.y = n2.y + 3;
        text().notifyListeners(SWT.MouseDown, rightClick);
        // The page keeps insertion order, so index 2 is n2.
        assertEquals(List.of(page().get(2)), view.views.json.getSelectedDocuments());
        final int second = text().getText().indexOf("\"n1\"");
        // A zero-length caret inside n1's text selects the enclosing document.
        view.views.json.getEditor().getViewer().setSelectedRange(second, 0);
        assertEquals(List.of(page().get(1)), view.views.json.getSelectedDocuments());
        // The range runs from n1's name to the start of n2's, so it touches two documents and both
        // are copied.
        view.views.json.getEditor().getViewer().setSelectedRange(second, text().getText().indexOf("\"n2\"") - second);
        assertEquals(page().subList(1, 3), view.views.json.copySelectedDocuments());
        view.copyDocuments();
        final String copied = (String) clipboard(null);
        // The copy writes "$ref" with the colon right after the key, unlike the editor's " : "
        // spacing used elsewhere.
        assertTrue(copied.contains("\"n1\"") && copied.contains("\"n2\"") && !copied.contains("\"n0\"") && copied.contains("\"$ref\": \"towns\""));
    }

    @Test
    void viewModeSelectorShowsTreeAndTableWithTheSameDocumentsAndClearEmptiesThem() {
        // The combo items follow ViewMode order, so selecting by ordinal and then firing Selection
        // acts like a user's choice.
        view.viewModeCombo.select(ViewMode.TREE.ordinal());
        view.viewModeCombo.notifyListeners(SWT.Selection, new Event());
        assertTrue(view.isTreeViewShown());
        final Tree tree = find(view.views.tree, Tree.class).get(0);
        assertEquals(3, tree.getItemCount());
        // The first column of tree row 0 shows the _id of the first document in natural order,
        // which is n0.
        assertEquals(people.find().first().get("_id").toString(), tree.getItem(0).getText(0));
        view.viewModeCombo.select(ViewMode.TABLE.ordinal());
        view.viewModeCombo.notifyListeners(SWT.Selection, new Event());
        assertTrue(view.isTableViewShown());
        final Table table = find(view.views.table, Table.class).get(0);
        assertEquals(3, table.getItemCount());
        // Column 1 holds the name field, so row 2, n2, reads "n2" there.
        assertEquals("name", table.getColumn(1).getText());
        assertEquals("n2", table.getItem(2).getText(1));

        // Clear empties all three views; the tree and table fetched above are still the live
        // widgets.
        press(shell, "Clear");
        assertEquals(0, tree.getItemCount());
        assertEquals(0, table.getItemCount());
        assertEquals("", text().getText());
    }

    @Test
    void lastPageButtonLoadsTheLastPage() {
        // Inserts 120 more, making 123 documents.
        for (int i = 3; i < 123; i++) {
            people.insertOne(new Document("name", "n" + i));
        }
        view.pager.loadPage(0, view.pager.pageSize);
        press(shell, ">|");
        // With 123 documents the last page starts at 100 and holds n100 to n122, 23 of them, while
        // n99 stays on the first page.
        assertEquals(100, view.pager.pageInfo.getStart());
        assertEquals(23, page().size());
        assertTrue(text().getText().contains("\"n122\"") && !text().getText().contains("\"n99\""));
        // Inserts 27 more, making 150.
        for (int i = 123; i < 150; i++) {
            people.insertOne(new Document("name", "n" + i));
        }
        view.pager.loadPage(0, view.pager.pageSize);
        press(shell, ">|");
        assertEquals(100, view.pager.pageInfo.getStart());
        // The start stays at 100, a multiple of the page size, and the page now holds 150 − 100 =
        // 50 documents.
        assertEquals(50, page().size());
    }

    @Test
    void switchingFollowReferenceOnClearsTheFollowedReference() {
        // The towns collection sits in the shared "db" database, and its _id 7 matches the DBRef
        // below.
        connection.getDatabase("db").getCollection("towns").insertOne(new Document("_id", 7).append("name", "Springfield"));
        people.updateOne(Filters.eq("name", "n1"), new Document("$set", new Document("town", new DBRef("towns", 7))));
        // Clear empties the views, and ">|" then loads the single page again, now showing n1's
        // town field.
        press(shell, "Clear");
        press(shell, ">|");
        view.showTreeView();
        // Page index 1 is n1, the document with the town reference.
        view.views.tree.viewer.setSelection(new StructuredSelection(page().get(1)));
        // Follows n1's DBRef to the towns document.
        view.followReference();
        assertEquals("Springfield", view.views.tree.followedReference.document.getFieldValue("name"));
        // Following a reference leaves the toggle button off.
        assertFalse(view.followReferenceButton.getSelection());
        view.followReferenceButton.setSelection(true);
        // Turning the toggle on drops the followed reference and puts the page's three documents
        // back as the tree's input.
        view.followReferenceButton.notifyListeners(SWT.Selection, new Event());
        assertNull(view.views.tree.followedReference);
        assertEquals(3, ((List) view.views.tree.viewer.getInput()).size());
    }

    @Test
    void menuActionsChangeTheCollectionWhenMenuStateAllows() {
        // The items are read once, and each lookup first fires Show so the menu updates its
        // enabled states for the current caret and selection.
        final List<MenuItem> items = List.of(view.views.json.getContextMenu().getItems());
        final java.util.function.Function<String, MenuItem> item = label -> {
            view.views.json.getContextMenu().notifyListeners(SWT.Show, new Event());
            return items.stream().filter(i -> i.getText().startsWith(label)).findFirst().get();
        };
        // n0 and n1 both get a DBRef, so the edit below must keep it, and the viewed document must
        // show it.
        people.updateMany(Filters.in("name", "n0", "n1"), new Document("$set", new Document("ref", new DBRef("towns", 7))));
        view.pager.loadPage(0, view.pager.pageSize);
        final Runnable caretInN1 = () -> view.views.json.getEditor().getViewer().setSelectedRange(text().getText().indexOf("\"n1\""), 0);
        caretInN1.run();
        assertTrue(item.apply("Edit Document").getEnabled());
        // Queued before the menu action; the edit renames n1 in the text the dialog shows.
        answerEditing(shown -> shown.replace("\"n1\"", "\"edited\""), IDialogConstants.OK_LABEL);
        item.apply("Edit Document").notifyListeners(SWT.Selection, new Event());
        // The edited document comes back from the dialog with its DBRef unchanged.
        assertEquals(new DBRef("towns", 7), people.find(Filters.eq("name", "edited")).first().get("ref"));

        // A null text leaves the viewer's text unchanged, and the returned reference keeps what it
        // showed for the check below.
        final AtomicReference<String> viewed = answer(null, IDialogConstants.CLOSE_LABEL);
        item.apply("View Document").notifyListeners(SWT.Selection, new Event());
        assertTrue(viewed.get().contains("\"n0\"") && viewed.get().contains("\"$ref\": \"towns\""));

        answer("{ \"name\" : \"inserted\" }", IDialogConstants.OK_LABEL);
        item.apply("Insert Document").notifyListeners(SWT.Selection, new Event());
        assertEquals(1, people.countDocuments(Filters.eq("name", "inserted")));
        // The inserted document appears under the "Newly added" marker, tab-indented, with its _id
        // first.
        assertTrue(text().getText().contains("// Newly added document\n{\n\t\"_id\""));
        // This JSON is incomplete, so no document is added, and the count stays at 3 + 1 = 4.
        answer("{ \"name\" :", IDialogConstants.OK_LABEL);
        item.apply("Insert Document").notifyListeners(SWT.Selection, new Event());
        assertEquals(4, people.countDocuments());

        // Update Documents takes the filter and the update together in one JSON document.
        answer("{ \"filter\" : { \"name\" : \"n2\" }, \"update\" : { \"$set\" : { \"name\" : \"updated\" } } }", IDialogConstants.OK_LABEL);
        item.apply("Update Documents").notifyListeners(SWT.Selection, new Event());
        assertEquals(1, people.countDocuments(Filters.eq("name", "updated")));

        // Remove Documents takes a filter; it removes the one updated document, leaving 3.
        answer("{ \"name\" : \"updated\" }", IDialogConstants.OK_LABEL);
        item.apply("Remove Documents").notifyListeners(SWT.Selection, new Event());
        assertEquals(3, people.countDocuments());

        caretInN1.run();
        answer(null, IDialogConstants.OK_LABEL);
        // The tab in the label sets this item apart from "Remove Documents" and "Remove Selected
        // Documents", which share its start.
        item.apply("Remove Document\t").notifyListeners(SWT.Selection, new Event());
        assertEquals(2, people.countDocuments());
        assertEquals(0, people.countDocuments(Filters.eq("name", "n1")));

        item.apply("Select All").notifyListeners(SWT.Selection, new Event());
        // With the whole text selected, the actions on a single document are disabled.
        assertFalse(item.apply("Edit Document").getEnabled() || item.apply("Remove Document\t").getEnabled());
        answer(null, IDialogConstants.OK_LABEL);
        item.apply("Remove Selected Documents").notifyListeners(SWT.Selection, new Event());
        assertEquals(0, people.countDocuments());
        // On an empty collection the actions that need documents are disabled, while Insert
        // Document stays enabled.
        assertFalse(item.apply("Remove Documents").getEnabled() || item.apply("Update Documents").getEnabled()
                || item.apply("Paste Documents").getEnabled() || item.apply("Follow Reference").getEnabled());
        assertTrue(item.apply("Insert Document").getEnabled());
    }

    @Test
    void explainShowsTheStandInsExplainResult() {
        press(shell, "Explain");
        // The dialog appears after the press returns, so the loop pumps events until it exists,
        // for 10 s at most.
        final long end = System.currentTimeMillis() + 10000;
        while (view.explainView.dialog == null && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        final String shown = find(view.explainView.dialog.getShell(), StyledText.class).get(0).getText();
        // The server's explain reports a collection scan that returned the three seeded documents.
        assertTrue(shown.contains("\"COLLSCAN\"") && shown.contains("\"nReturned\": 3"));
        view.explainView.dialog.close();
    }
}
