/*
 * Builds and drives the results view of one collection: a button bar above a stack of tree, table
 * and JSON views, of which only the top one shows, all three filled with the same page by
 * showPage. Pager reads each page and calls back toField and showPage. The bar's listeners and the
 * views call the DocumentActions methods, which read the shown view's selection, ask for text in a
 * code viewer, and run changes through change, which reloads the current page afterwards. The
 * selection is carried between views through selectionBeforeSwitch, which prepareViewSwitch fills
 * before a show*View call.
 */
package t3.utils.docsview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bson.BsonType;
import org.bson.Document;
import org.bson.codecs.DecoderContext;
import org.bson.codecs.DocumentCodec;
import org.bson.json.JsonReader;
import org.bson.json.JsonWriterSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.pmw.tinylog.Logger;

import com.mongodb.DBRef;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;

import app.utils.CodeViewerDialog;
import app.utils.DocumentConverter;
import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import app.utils.document.DocumentPage;
import t3.eldanex.gui.menu.MenuAction;
import t3.utils.app.AppContext;
import t3.utils.connman.ConnectionInfo;
import t3.utils.export.ExportFormat;
import t3.utils.gui.ToggleButton;
import t3.utils.mongo.DocumentUtils;

/**
 * The results view of one collection on one connection: a bar with the view mode, copy, clear,
 * follow reference, explain and the pager over the tree, table and JSON views of the current page.
 * The program creates it with {@code new ResultsViewController(parent, connection, database,
 * collection)}, which shows the first page, and lays out {@link #getControl()}.
 */
public class ResultsViewController implements DocumentActions {
    /**
     * Indented shell-mode settings shared through AppContext, used for every JSON text this view
     * shows or asks the user to edit.
     */
    private static final JsonWriterSettings SHELL_JSON = AppContext.get().getFormatOptions();

    /**
     * Kept so that a DBRef naming another database can be followed on the same server.
     */
    final ConnectionInfo connection;
    final MongoDatabase database;
    final MongoCollection<Document> collection;
    final Views views;
    final Pager pager;
    final ToggleButton followReferenceButton;
    final ExplainView explainView;
    private final Composite control;
    final Combo viewModeCombo;
    private final Label status;
    private final StackLayout stack = new StackLayout();
    private final DocumentConverter converter = new DocumentConverter();
    /** The _id of each document this view inserted, shown with the newly-added prefix. */
    private final Set<Object> addedIds = new HashSet<>();
    /**
     * Filled by prepareViewSwitch and read by the show*View methods; it starts empty, so the first
     * showJsonView reveals nothing.
     */
    private List selectionBeforeSwitch = List.of();

    /** The three views of the page. */
    static class Views {
        final DocumentTreeView tree;
        final DocumentTableView table;
        final JsonDocumentView json;

        Views(DocumentTreeView tree, DocumentTableView table, JsonDocumentView json) {
            this.tree = tree;
            this.table = table;
            this.json = json;
        }

        DocumentTreeView getTreeView() {
            return tree;
        }

        DocumentTableView getTableView() {
            return table;
        }
    }

    public ResultsViewController(Composite parent, ConnectionInfo connection, String database, String collection) {
        this.connection = connection;
        // Order matters in the constructor: the views must exist before showJsonView and the first
        // loadPage use them.
        this.database = connection.getDatabase(database);
        this.collection = this.database.getCollection(collection);
        control = new Composite(parent, SWT.NONE);
        GridLayoutFactory.fillDefaults().spacing(0, 2).applyTo(control);
        final Composite bar = new Composite(control, SWT.NONE);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(bar);
        viewModeCombo = new Combo(bar, SWT.READ_ONLY);
        viewModeCombo.setItems("Tree", "Table", "JSON");
        viewModeCombo.addSelectionListener(new ViewModeSelectionListener(this));
        button(bar, "Copy", new ActionSelectionListener(this));
        button(bar, "Clear", new ClearActionListener(this));
        followReferenceButton = new ToggleButton(bar, "Follow Reference");
        followReferenceButton.setToolTipText("On: the results; off: the document a followed reference points to");
        // Starts selected; followReference turns it off once it shows a referenced document.
        followReferenceButton.setSelection(true);
        followReferenceButton.addSelectionListener(new FollowReferenceToggleListener(this));
        // Here collection is the constructor's name parameter, not the field of the same name.
        explainView = new ExplainView(control.getShell(), this.database, collection);
        button(bar, "Explain", SelectionListener.widgetSelectedAdapter(e -> explainView.explain()));
        pager = new Pager(bar, this);
        status = new Label(bar, SWT.NONE);
        // The column count is taken from the children made so far, so every bar control must be
        // created above this line to stay on one row.
        GridLayoutFactory.fillDefaults().numColumns(bar.getChildren().length).margins(4, 2).applyTo(bar);
        // The status label takes the bar's leftover width.
        GridDataFactory.fillDefaults().grab(true, false).align(SWT.FILL, SWT.CENTER).applyTo(status);

        final Composite stackParent = new Composite(control, SWT.NONE);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(stackParent);
        // A StackLayout shows only its topControl, which show sets.
        stackParent.setLayout(stack);
        views = new Views(new DocumentTreeView(stackParent, this), new DocumentTableView(stackParent, this),
                new JsonDocumentView(stackParent, SWT.NONE, this, converter));
        // Each Format entry switches the JSON view's export format and redraws the current page.
        views.json.addMenuGroup(new MenuAction("Format", formatAction(ExportFormat.JSON_MONGO_SHELL),
                formatAction(ExportFormat.JSON_MONGOEXPORT), formatAction(ExportFormat.JSON_PURE_MULTILINE)));
        // Sets the stack's top control before anything can ask shownView for a selection; loadPage
        // then fills all three views.
        showJsonView();
        pager.loadPage(0, pager.pageSize);
    }

    public Control getControl() {
        return control;
    }

    private static void button(Composite parent, String text, SelectionListener listener) {
        final Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        button.addSelectionListener(listener);
    }

    private MenuAction formatAction(ExportFormat format) {
        return new MenuAction(format.value(), () -> {
            views.json.setExportMode(format);
            // keepScrollPosition is true, so the JSON view stays where it was scrolled to after
            // the format changes.
            views.json.showDocuments(pager.pageInfo, true);
        });
    }

    /** The document model of a document read from the collection; it keeps the read document. */
    DocumentField toField(Document document) {
        final DocumentField field = DocumentUtils.fromDocument(document);
        // The read Document is kept on the model so that source can later return it for JSON, the
        // _id and copying.
        field.putAttribute(Document.class, document);
        // expanded is set only for documents whose _id this view inserted.
        field.expanded = addedIds.contains(document.get("_id"));
        return field;
    }

    private static Document source(DocumentField document) {
        // Works only for fields built by toField, which store this attribute.
        return (Document) document.findAttribute(Document.class).get();
    }

    /** The document as shell JSON, by the collection's codecs (bson's default ones have none for DBRef). */
    private String json(Document document) {
        return document.toJson(SHELL_JSON, collection.getCodecRegistry().get(Document.class));
    }

    void showPage(DocumentPage page, boolean keepScrollPosition) {
        // All three views get the same page, so switching views needs no reload.
        views.tree.showDocuments(page, keepScrollPosition);
        views.table.showDocuments(page, keepScrollPosition);
        views.json.showDocuments(page, keepScrollPosition);
    }

    private void reload() {
        // Loads again from the current page's start with the pager's size, so after a change the
        // same page shows.
        pager.loadPage(pager.pageInfo.getStart(), pager.pageSize);
    }

    private DocumentsView shownView() {
        // The cast assumes topControl is one of the views, as show sets it.
        return (DocumentsView) stack.topControl;
    }

    private List<DocumentField> selected() {
        return shownView().getSelectedDocuments();
    }

    ViewMode getSelectedViewMode() {
        // Relies on ViewMode's order matching the combo's items Tree, Table, JSON.
        return ViewMode.values()[viewModeCombo.getSelectionIndex()];
    }

    void setViewMode(ViewMode mode) {
        viewModeCombo.select(mode.ordinal());
    }

    /** Keeps the shown view's selection for the view about to be shown. */
    void prepareViewSwitch() {
        // Must run before a show*View call; otherwise the new view gets whatever selection was
        // kept last.
        selectionBeforeSwitch = shownView().getSelectedDocuments();
    }

    private void show(Control view, ViewMode mode) {
        setViewMode(mode);
        stack.topControl = view;
        // The stack parent must be laid out again for the new top control to appear.
        view.getParent().layout();
    }

    @Override
    public void showTreeView() {
        show(views.tree, ViewMode.TREE);
        // true asks the viewer to reveal what it selects; an empty kept list clears the selection.
        views.tree.viewer.setSelection(new StructuredSelection(selectionBeforeSwitch), true);
    }

    @Override
    public void showTableView() {
        show(views.table, ViewMode.TABLE);
        views.table.viewer.setSelection(new StructuredSelection(selectionBeforeSwitch), true);
    }

    @Override
    public void showJsonView() {
        show(views.json, ViewMode.JSON);
        // The JSON view is text, so only the first kept document is revealed, and nothing is
        // selected.
        if (!selectionBeforeSwitch.isEmpty()) {
            views.json.revealDocument((DocumentField) selectionBeforeSwitch.get(0));
        }
    }

    boolean isTreeViewShown() {
        return stack.topControl == views.tree;
    }

    boolean isTableViewShown() {
        return stack.topControl == views.table;
    }

    /** Puts the selected documents on the clipboard as JSON, one after the other. */
    @Override
    public void copyDocuments() {
        // Each selected document's stored source becomes one JSON object, joined by newlines; two
        // selected documents give two objects, one below the other, which pasteDocuments can read
        // back.
        final String text = selected().stream().map(d -> json(source(d))).collect(Collectors.joining("\n"));
        if (text.isEmpty()) {
            // An empty selection leaves the clipboard as it was.
            return;
        }
        final Clipboard clipboard = new Clipboard(control.getDisplay());
        clipboard.setContents(new Object[] { text }, new Transfer[] { TextTransfer.getInstance() });
        // Each call makes its own Clipboard, so it is disposed as soon as the contents are set.
        clipboard.dispose();
    }

    /** Empties the views; the pager's button loads documents again. */
    void clear() {
        // The pager's pageInfo is left unchanged, so reload and the Format entries still use the
        // last loaded page.
        showPage(new DocumentPage(new ArrayList<>(), 0, 0), false);
        status.setText("");
    }

    @Override
    public void documentsSelected(List documents) {
        // Three selected documents show "3 selected"; an empty selection clears the text.
        status.setText(documents.isEmpty() ? "" : documents.size() + " selected");
        // The bar is laid out again because the label's width changes with its text.
        status.getParent().layout();
    }

    /**
     * Opens the text in the code viewer (mode 3: Close only, 2: also OK); returns the edited text
     * after OK, else null.
     */
    String openCodeViewer(String text, int mode) {
        final CodeViewerDialog dialog = new CodeViewerDialog(control.getShell(), null, mode);
        dialog.setText(text);
        return dialog.open() == Window.OK ? dialog.getText() : null;
    }

    private boolean confirm(String question) {
        // Only the two remove actions ask for confirmation, hence the fixed title.
        return MessageDialog.openConfirm(control.getShell(), "Remove", question);
    }

    /** Runs a change of the collection, then reloads the page; a failure shows in the status. */
    private void change(Runnable change) {
        try {
            change.run();
            // reload runs only after the change succeeds, and being inside the try, a failed
            // reload is reported in the status too.
            reload();
        } catch (RuntimeException e) {
            Logger.error(e, "Could not change the collection");
            // String.valueOf turns a null message into the text "null", since setText does not
            // take null.
            status.setText(String.valueOf(e.getMessage()));
            status.getParent().layout();
        }
    }

    @Override
    public void viewDocument() {
        if (!selected().isEmpty()) {
            // Mode 3 offers only Close, so the result is ignored.
            openCodeViewer(json(source(selected().get(0))), 3);
        }
    }

    /** Edits the selected document; the dialog formats the text, so the selection is not kept. */
    @Override
    public void editDocument(int selectionFrom, int selectionTo) {
        if (selected().isEmpty()) {
            return;
        }
        // The _id is read from the stored source before the dialog opens, so the filter uses the
        // document's original _id whatever the edited text holds.
        final Object id = source(selected().get(0)).get("_id");
        final String edited = openCodeViewer(json(source(selected().get(0))), 2);
        if (edited != null) {
            // Document.parse runs inside change, so bad JSON is reported in the status and nothing
            // is replaced.
            change(() -> collection.replaceOne(Filters.eq("_id", id), Document.parse(edited)));
        }
    }

    @Override
    public void insertDocument() {
        // Starts from an empty object; when the text has no _id, the driver adds one to the
        // Document on insert.
        final String edited = openCodeViewer("{\n}", 2);
        if (edited != null) {
            change(() -> insert(List.of(Document.parse(edited))));
        }
    }

    private void insert(List<Document> documents) {
        collection.insertMany(documents);
        // The ids are read after insertMany, so ids added by the driver are recorded too, and the
        // next toField marks these documents.
        documents.forEach(d -> addedIds.add(d.get("_id")));
    }

    /** Inserts the documents of the clipboard's JSON text, written one after the other. */
    @Override
    public void pasteDocuments() {
        final Clipboard clipboard = new Clipboard(control.getDisplay());
        final String text = (String) clipboard.getContents(TextTransfer.getInstance());
        clipboard.dispose();
        // getContents gives null when the clipboard holds no text.
        if (text == null) {
            return;
        }
        final List<Document> documents = new ArrayList<>();
        try {
            final JsonReader reader = new JsonReader(text);
            // Reads one top-level value after another until one is not a document, as at the end
            // of the text; a text holding a top-level array ends the loop at once and inserts
            // nothing.
            while (reader.readBsonType() == BsonType.DOCUMENT) {
                documents.add(new DocumentCodec().decode(reader, DecoderContext.builder().build()));
            }
        } catch (RuntimeException e) {
            // Text that fails to parse inserts nothing, not even the documents read before the
            // error.
            status.setText("The clipboard holds no documents: " + e.getMessage());
            return;
        }
        if (!documents.isEmpty()) {
            change(() -> insert(documents));
        }
    }

    private Document selectionFilter(boolean withSelection) {
        // With the selection, two selected documents give {_id: {$in: [id1, id2]}}; without it,
        // the empty filter {} matches every document.
        return withSelection ? new Document("_id", new Document("$in", ids(selected()))) : new Document();
    }

    private static List<Object> ids(List<DocumentField> documents) {
        return documents.stream().map(d -> source(d).get("_id")).collect(Collectors.toList());
    }

    /** Asks for a filter and an update, applied to every matching document. */
    @Override
    public void openUpdateDialog(boolean withSelection) {
        // The dialog shows an object with the keys filter and update, the update starting as an
        // empty $set; the edited text must keep both keys.
        final Document template = new Document("filter", selectionFilter(withSelection)).append("update", new Document("$set", new Document()));
        final String edited = openCodeViewer(template.toJson(SHELL_JSON), 2);
        if (edited != null) {
            change(() -> {
                final Document update = Document.parse(edited);
                // A missing key or a value that is not a document fails inside change and is
                // reported in the status.
                collection.updateMany((Document) update.get("filter"), (Document) update.get("update"));
            });
        }
    }

    /** Asks for a filter; every matching document is removed. */
    @Override
    public void openRemoveDialog(boolean withSelection) {
        // The filter shown is the one that will be run; left as {}, it matches every document of
        // the collection.
        final String edited = openCodeViewer(selectionFilter(withSelection).toJson(SHELL_JSON), 2);
        if (edited != null) {
            change(() -> collection.deleteMany(Document.parse(edited)));
        }
    }

    /** Shows, in the tree or table view, the document that the DBRef under the selection points to. */
    @Override
    public void followReference() {
        // A view not based on ViewerDocumentsView has no node selection to search, so nothing
        // happens there.
        if (!(shownView() instanceof ViewerDocumentsView)) {
            return;
        }
        final ViewerDocumentsView view = (ViewerDocumentsView) shownView();
        final DBRef reference = view.getSelectedNode() == null ? null : findReference(view.getSelectedNode());
        if (reference == null) {
            return;
        }
        // A DBRef with no database name points into this view's database; one with a name is
        // looked up in that database on the same connection.
        final MongoDatabase target = reference.getDatabaseName() == null ? database : connection.getDatabase(reference.getDatabaseName());
        final Document document = target.getCollection(reference.getCollectionName()).find(Filters.eq("_id", reference.getId())).first();
        // first gives null when no document has the referenced _id.
        if (document == null) {
            status.setText("Not found: " + reference.getCollectionName() + " " + reference.getId());
            return;
        }
        view.setFollowedReference(new ReferenceLink(toField(document)));
        // Turning the toggle off matches its off state, which stands for a followed reference's
        // document.
        followReferenceButton.setSelection(false);
    }

    /** The first DBRef value in the node and below it (the driver reads $ref and $id as one). */
    private static DBRef findReference(DocumentNode node) {
        // The descendants are searched in the order getDescendants gives them, and the first DBRef
        // found is returned.
        for (DocumentNode candidate : (List<DocumentNode>) node.getDescendants()) {
            if (candidate.getValue() instanceof DBRef) {
                return (DBRef) candidate.getValue();
            }
        }
        return null;
    }

    @Override
    public void removeDocument() {
        if (!selected().isEmpty() && confirm("Remove the selected document?")) {
            // Only the first selected document is removed, matched by its _id.
            final Object id = source(selected().get(0)).get("_id");
            change(() -> collection.deleteOne(Filters.eq("_id", id)));
        }
    }

    @Override
    public void removeDocuments() {
        // The ids are taken before asking, so the count in the question is the number of ids the
        // filter uses.
        final List<Object> ids = ids(selected());
        if (!ids.isEmpty() && confirm("Remove the " + ids.size() + " selected documents?")) {
            change(() -> collection.deleteMany(Filters.in("_id", ids)));
        }
    }

    /** Selects every document of the JSON view, the only view that offers Select All. */
    @Override
    public void selectAll() {
        views.json.getEditor().getViewer().getTextWidget().selectAll();
        // The text is selected in code, which sends no selection event, so the status is updated
        // directly.
        documentsSelected(views.json.getSelectedDocuments());
    }

    /** A collection's results can always be changed. */
    @Override
    public boolean isReadOnly() {
        return false;
    }
}
