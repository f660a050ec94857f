/*
 * Shows a page of documents as one JSON text in a code editor and maps positions in that text back
 * to the documents. showDocuments converts each document with the converter for the current export
 * mode and joins the texts. It also records each document's start offset, its range and the text
 * regions of its ObjectId fields. The selection queries match the editor's selected range against
 * those ranges, createMenuState derives the applicable actions from the selection, and
 * createActions binds menu and key actions whose enabled checks call it. adjustCaret moves the
 * caret to mouse coordinates through a private StyledText method reached by reflection.
 */
package t3.utils.docsview;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.jface.text.Region;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.pmw.tinylog.Logger;

import app.utils.ConversionOption;
import app.utils.ConversionResult;
import app.utils.NodeVisitor;
import app.utils.document.DocumentField;
import app.utils.document.DocumentNode;
import app.utils.document.DocumentPage;
import app.utils.document.FieldType;
import t3.eldanex.gui.menu.MenuAction;
import t3.utils.actions.ActionBindings;
import t3.utils.actions.ActionId;
import t3.utils.actions.KeyBindings;
import t3.utils.editor.EditorLanguage;
import t3.utils.editor.code.CodeEditor;
import t3.utils.export.ExportFormat;
import t3.utils.layout.LayoutDataFactory;
import t3.utils.layout.LayoutFactory;
import t3.utils.swt.WidgetUtil;

public class JsonDocumentView extends Composite implements DocumentsView {
    /**
     * Help text naming the pure multi-line JSON format; it is built once from that format's
     * value().
     */
    public static final String JSON_VIEW_DESCRIPTION = String.format(
            "The [%s] format shows documents as pure JSON. MongoDB specific types are omitted and " +
                    "values might lose accuracy.", ExportFormat.JSON_PURE_MULTILINE.value());

    /**
     * Callbacks to the owning results view; menu actions, the read-only state and document editing
     * all go through it.
     */
    protected final DocumentActions actions;
    /**
     * Supplies a converter per export mode; showDocuments asks it for the one matching exportMode.
     */
    protected NodeVisitor converter;
    /**
     * Start offset of each document in the editor text, mapped to that document; being a TreeMap,
     * iteration and firstKey follow text order.
     */
    protected TreeMap documentsByOffset;
    /**
     * Maps a document to Point(start, end), where end is the offset just past its text and not a
     * length; the start includes any prefix comment line.
     */
    protected HashMap rangesByDocument;
    final CodeEditor editor;
    /**
     * Last text handed to the editor; showDocuments compares against it to skip redrawing an
     * unchanged page.
     */
    private String currentText;
    /**
     * Format used to convert documents; it starts as the mongo shell format and only setExportMode
     * changes it, which does not redraw by itself.
     */
    private ExportFormat exportMode;
    // Private SWT method, invoked reflectively to move the caret to mouse coordinates
    private Method mouseLocationMethod;

    /**
     * The reflective lookup runs first and throws a RuntimeException if the SWT method is absent,
     * so the view cannot be built without it. Key bindings and the selection and mouse listeners
     * are all attached to the editor's StyledText widget.
     */
    public JsonDocumentView(Composite parent, int style, DocumentActions actions, NodeVisitor converter) {
        super(parent, style);
        this.exportMode = ExportFormat.JSON_MONGO_SHELL;
        this.documentsByOffset = new TreeMap();
        this.rangesByDocument = new HashMap();
        this.actions = actions;
        this.converter = converter;
        try {
            this.mouseLocationMethod = StyledText.class.getDeclaredMethod("doMouseLocationChange", int.class, int.class, boolean.class);
            this.mouseLocationMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(
                    "Could not obtain accessor to private SWT method 'StyledText.doMouseLocationChange(int,int,boolean)'. Please update the method doMouseLocationChange() accordingly to" +
                            " reflect the latest changes in SWT.", e);
        }
        this.setLayout(LayoutFactory.fillDefaults().numColumns(1).equalWidth(false).spacing(0, 0).extendedMargins(0, 0, 0, 0).create());
        this.editor = new JsonTextEditor(this, this, SWT.NONE, EditorLanguage.JAVA_JSON, 1029);
        this.editor.setLayoutData(LayoutDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).create());
        this.refreshEditor();
        final ActionBindings menu = this.createActions(actions);
        KeyBindings.install(this.editor.getViewer().getTextWidget(), menu);
        this.editor.getViewer().getTextWidget().addSelectionListener(new JsonSelectionListener(this, actions));
        this.editor.getViewer().getTextWidget().addMouseListener(new JsonMouseListener(this, actions));
    }

    @Override
    public boolean isReadOnly() {
        return this.actions.isReadOnly();
    }

    /**
     * Exceptions from the reflective call are logged and swallowed, so a failed move leaves the
     * caret where it was.
     */
    final void adjustCaret(int mouseX, int mouseY, boolean isDoubleClickEvent) {
        try {
            this.mouseLocationMethod.invoke(this.editor.getViewer().getTextWidget(), mouseX, mouseY, isDoubleClickEvent);
        } catch (Exception e) {
            Logger.error(e, "Could not adjust caret based on mouse coordinates.");
        }
    }

    public Menu getContextMenu() {
        return this.editor.getContextMenu();
    }

    /**
     * The only place currentText is assigned; it also pushes the text to the editor as its base
     * text.
     */
    private void setCurrentText(String text) {
        this.currentText = text;
        this.refreshEditor();
    }

    /**
     * Does nothing when called before the editor exists or before any text was set, as happens
     * during construction.
     */
    private void refreshEditor() {
        if (this.editor == null || this.currentText == null) {
            return;
        }
        this.editor.setBaseText(this.currentText);
    }

    /**
     * Adds the listener only while the text widget exists and is not disposed; otherwise the call
     * does nothing.
     */
    public void registerFocusListener(FocusListener listener) {
        final StyledText widget = this.editor.getViewer().getTextWidget();
        if (widget != null && !widget.isDisposed()) {
            widget.addFocusListener(listener);
        }
    }

    public CodeEditor getEditor() {
        return this.editor;
    }

    /**
     * Rebuilds the whole text and both offset maps from the page, while a null page leaves
     * everything as it was. Each document contributes an optional prefix line, then its converted
     * text, then a newline, and offsets accumulate in that order. For example, a first document of
     * 50 characters gets range (0, 50). A second one with expanded set gets the 24-character
     * prefix, and with 30 characters of text it gets key 50 and range (50, 104).
     */
    public void showDocuments(DocumentPage documents, boolean keepEditorScrollPosition) {
        if (documents == null) {
            return;
        }
        int offset;
        int topIndex;
        StringBuilder toAppend;
        Set editableSet;
        String text;
        offset = 0;
        toAppend = new StringBuilder();
        this.documentsByOffset.clear();
        this.rangesByDocument.clear();
        // Read before the text is replaced so the scroll position can be restored at the end.
        topIndex = this.editor.getViewer().getTopIndex();
        
        // ObjectId regions for the whole page, keyed by absolute Region and mapped to their node;
        // they are handed to the editor after the text is set.
        final HashMap objectIdRanges = new HashMap();
        
        try {
            for (int i = 0; i < documents.getDocuments().size(); ++i) {
                String prefix;
                final DocumentField document = (DocumentField) documents.getDocuments().get(i);
                prefix = document.expanded ? "// Newly added document\n" : "";
                toAppend.append(prefix);

                // The conversion result carries the text plus start and end offsets of ObjectId
                // nodes, relative to this document's own text.
                ConversionResult convert = converter.getConverter(exportMode).convert(document, ConversionOption.CUT_OFF_BINARY_BLOBS);
                text = convert.text + "\n";
                
                final Map<DocumentNode, Integer> objectIdStartOffsets = convert.objectIdStartOffsets;
                final Map<DocumentNode, Integer> objectIdEndOffsets = convert.objectIdEndOffsets;
                toAppend.append(text);
                // Keyed by the offset before the prefix, so a document's range also covers its
                // comment line.
                documentsByOffset.put(offset, document);
                rangesByDocument.put(document, new Point(offset, offset + prefix.length() + text.length()));
                
                Iterator<DocumentNode> iterator = document.getFieldsOfType(FieldType.OBJECT_ID, true).iterator();

                while (iterator.hasNext()) {
                    DocumentNode objectIdNode = iterator.next();
                    Integer startOffset = objectIdStartOffsets.get(objectIdNode);
                    Integer endOffset = objectIdEndOffsets.get(objectIdNode);
                    // The converter's offsets are shifted by the document start plus the prefix
                    // length, and nodes without both offsets are skipped. Example: start 10 and
                    // end 34 in a document at 50 with a 24-character prefix give Region(84, 24).
                    if (startOffset != null && endOffset != null) {
                        objectIdRanges.put(new Region(offset + prefix.length() + startOffset, endOffset - startOffset), objectIdNode);
                    }
                }
                
                offset += prefix.length() + text.length();
            }
        } catch (OutOfMemoryError e) {
            // On running out of memory the page text is replaced by a notice and the offset maps
            // and ObjectId regions are emptied, so no document can be selected.
            System.gc();

            toAppend = new StringBuilder(
                    "Current page is too large for JSON view.\n\nPlease switch to tree or table view.");
            documentsByOffset.clear();
            rangesByDocument.clear();
            objectIdRanges.clear();
        }

        final String resultingText = toAppend.toString();
        // An unchanged text returns here, before the editor, its start offsets, ObjectId regions
        // or scroll position are touched, though the rebuilt maps have already replaced the old
        // ones.
        if (resultingText.equals(currentText)) {
            return;
        }

        // The mongoexport mode and an empty page give no offsets. Otherwise the set holds every
        // document start except the first, so starts {0, 50, 104} give {50, 104}.
        if (exportMode.equals(ExportFormat.JSON_MONGOEXPORT)) {
            editableSet = Collections.emptySet();
        } else if (documentsByOffset.isEmpty()) {
            editableSet = Collections.emptySet();
        } else {
            int startOffset = (Integer) documentsByOffset.firstKey();
            editableSet = new HashSet(documentsByOffset.navigableKeySet().tailSet(startOffset, false));
        }
        
        // The start offsets are given to the editor both before and after the text is set, with
        // the base text updated in between through setCurrentText.
        editor.setDocumentStartOffsets(editableSet);
        setCurrentText(resultingText);
        editor.setText(resultingText, false);
        editor.setDocumentStartOffsets(editableSet);
        editor.setObjectIdRegions(objectIdRanges);
        
        // Restores the top line read before the update; without the flag the editor keeps whatever
        // position setText left.
        if (keepEditorScrollPosition) {
            editor.getViewer().setTopIndex(topIndex);
        }
    }

    public void setExportMode(ExportFormat exportMode) {
        this.exportMode = exportMode;
    }

    /**
     * First selected document in text order, or null when the selection touches none.
     */
    public DocumentField getSelectedDocument() {
        List selectedDocuments = this.getSelectedDocuments();

        if (selectedDocuments.isEmpty()) {
            return null;
        }
        
        return (DocumentField) selectedDocuments.get(0);
    }

    /**
     * The viewer reports the selection as (offset, length), so it is first turned into (start,
     * end). A document counts when the selection crosses its start, crosses its end, or begins
     * inside it. With ranges (0, 50) and (50, 104), a caret at 60 selects only the second
     * document, and a selection from 40 to 60 selects both.
     */
    public List getSelectedDocuments() {
        final ArrayList<DocumentField> selectedDocuments = new ArrayList<DocumentField>();
        final Point selectedRange = this.editor.getViewer().getSelectedRange();
        final Point selectionRange = new Point(selectedRange.x, selectedRange.x + selectedRange.y);
        
        for (final Map.Entry<Integer, DocumentField> entry : (Set<Map.Entry<Integer, DocumentField>>) this.documentsByOffset.entrySet()) {
            final int documentStart = entry.getKey();
            final int documentEnd = ((Point) this.rangesByDocument.get(entry.getValue())).y;
            if ((selectionRange.x < documentStart && selectionRange.y > documentStart)
                    || (selectionRange.y > documentEnd && selectionRange.x < documentEnd)
                    || (selectionRange.x >= documentStart && selectionRange.x < documentEnd)) {
                selectedDocuments.add(entry.getValue());
            }
        }
        
        return selectedDocuments;
    }

    /**
     * Copies the selection into a new list holding the same document objects; the documents
     * themselves are not copied.
     */
    public List copySelectedDocuments() {
        final ArrayList<DocumentField> selectedDocuments = new ArrayList<DocumentField>();
        
        for (final DocumentField next : (List<DocumentField>) this.getSelectedDocuments()) {
            selectedDocuments.add(next);
        }
        
        return selectedDocuments;
    }

    /**
     * Returns a new empty list on each call.
     */
    public List getNoDocuments() {
        return new ArrayList();
    }

    public int getSelectedCount() {
        return this.getSelectedDocuments().size();
    }

    /**
     * Recomputes the whole selection on each call.
     */
    private boolean hasMultipleSelection() {
        return this.getSelectedCount() > 1;
    }

    /**
     * Insert and paste are always offered, while value editing, single copy and reference
     * following start turned off. A selection of two or more documents enables bulk remove and
     * copy. Exactly one selected document enables remove, copy, edit and view.
     */
    MenuState createMenuState() {
        final MenuState state = new MenuState(this);
        final boolean multipleSelection = this.hasMultipleSelection();
        state.setHasDocuments(!this.documentsByOffset.isEmpty());
        state.setCanInsertDocument(true);
        state.setCanPasteDocuments(true);
        state.setCanEditValue(false);
        state.setCanCopyDocument(false);
        state.setCanFollowReference(false);
        if (multipleSelection) {
            state.setCanRemoveDocuments(true);
            state.setCanCopyDocuments(true);
        } else if (this.getSelectedDocument() != null) {
            state.setCanRemoveDocument(true);
            state.setCanCopyDocument(true);
            state.setCanEditDocument(true);
            state.setCanViewDocument(true);
        }
        return state;
    }

    /**
     * Each enabled check builds a fresh MenuState, so it reflects the selection when the check
     * runs. Edit, view and single remove also require a single selection, and multiple remove
     * requires two or more selected documents.
     */
    private ActionBindings createActions(final DocumentActions actions) {
        final ActionBindings menu = new ActionBindings();
        menu.bind(ActionId.MAIN_MENU_VIEW_ENABLE_TREE_VIEW).onExecute(() -> actions.showTreeView());
        menu.bind(ActionId.MAIN_MENU_VIEW_ENABLE_TABLE_VIEW).onExecute(() -> actions.showTableView());
        menu.bind(ActionId.MAIN_MENU_VIEW_ENABLE_JSON_VIEW).onExecute(() -> actions.showJsonView());
        menu.bind(ActionId.MAIN_MENU_DOCUMENT_EDIT_DOCUMENT)
                .enabledWhen(() -> this.createMenuState().canEditDocument() && !this.hasMultipleSelection())
                .onExecute(() -> editSelectedDocument());
        menu.bind(ActionId.MAIN_MENU_DOCUMENT_VIEW_DOCUMENT)
                .enabledWhen(() -> this.createMenuState().canViewDocument() && !this.hasMultipleSelection()).onExecute(() -> actions.viewDocument());
        menu.bind(ActionId.MAIN_MENU_COLLECTION_INSERT_DOCUMENT).enabledWhen(() -> this.createMenuState().canInsertDocument())
                .onExecute(() -> actions.insertDocument());
        menu.bind(ActionId.MAIN_MENU_EDIT_COPY_DOCUMENT)
                .enabledWhen(() -> this.createMenuState().canCopyDocument() || this.createMenuState().canCopyDocuments())
                .onExecute(() -> actions.copyDocuments());
        menu.bind(ActionId.MAIN_MENU_COLLECTION_UPDATE_DIALOG).enabledWhen(() -> this.createMenuState().canOpenUpdateDialog())
                .onExecute(() -> actions.openUpdateDialog(false));
        menu.bind(ActionId.MAIN_MENU_EDIT_PASTE_DOCUMENTS).enabledWhen(() -> this.createMenuState().canModifyDocuments())
                .onExecute(() -> actions.pasteDocuments());
        menu.bind(ActionId.MAIN_MENU_COLLECTION_REMOVE_DIALOG).enabledWhen(() -> this.createMenuState().canModifyDocuments())
                .onExecute(() -> actions.openRemoveDialog(false));
        menu.bind(ActionId.RESULT_VIEWS_FOLLOW_REFERENCE).enabledWhen(() -> this.createMenuState().canFollowReference())
        		.onExecute(() -> actions.followReference());
        menu.bind(ActionId.MAIN_MENU_DOCUMENT_REMOVE_MULTIPLE_DOCUMENTS)
        		.enabledWhen(() -> this.createMenuState().canRemoveDocuments() && this.hasMultipleSelection())
        		.onExecute(() -> actions.removeDocuments());
        menu.bind(ActionId.MAIN_MENU_DOCUMENT_REMOVE_DOCUMENT)
                .enabledWhen(() -> this.createMenuState().canRemoveDocument() && !this.hasMultipleSelection()).onExecute(() -> actions.removeDocument());
        menu.bind(ActionId.GENERAL_SELECT_ALL).onExecute(() -> actions.selectAll());
        return menu;
    }

    /**
     * Redraws while keeping the scroll position, then scrolls the given document into view.
     */
    void showDocumentsAt(DocumentPage documents, DocumentField document) {
        showDocuments(documents, true);
        revealDocument(document);
    }

    /**
     * Passes the selection to the edit action as offsets relative to the selected document's range
     * start, clamped at 0. Example: for a document at 50, a selection at 45 with length 20 gives
     * from 0 and to 15. Nothing happens when no document is selected or it has no recorded range.
     */
    private void editSelectedDocument() {
        DocumentField document = getSelectedDocument();
        
        if (document == null) {
            return;
        }
        
        final Point point = (Point) this.rangesByDocument.get(document);
        if (point == null) {
            return;
        }
        
        final int documentOffset = point.x;
        final Point selectedRange = this.editor.getViewer().getSelectedRange();
        final int selectionOffsetFrom = Math.max(selectedRange.x - documentOffset, 0);
        final int selectionOffsetTo = Math.max(selectedRange.x + selectedRange.y - documentOffset, 0);
        this.actions.editDocument(selectionOffsetFrom, selectionOffsetTo);
    }

    /**
     * Scrolls the viewer to the document's whole range; a document without a recorded range is
     * ignored.
     */
    public void revealDocument(DocumentField document) {
        final Point point = (Point) this.rangesByDocument.get(document);
        if (point == null) {
            return;
        }
        this.editor.getViewer().revealRange(point.x, point.y - point.x);
    }

    /**
     * Usable only while neither this composite nor its editor is disposed.
     */
    public boolean isUsable() {
        return !WidgetUtil.isDisposed(this) && !WidgetUtil.isDisposed(this.editor);
    }

    public ExportFormat getExportMode() {
        return this.exportMode;
    }

    public void addMenuItem(MenuAction action, String actionId) {
        this.editor.addMenuItem(action, actionId);
    }

    public void addMenuGroup(MenuAction group) {
        this.editor.addMenuGroup(group);
    }
}
