package t3.utils.docsview;

/**
 * What a results view's menus and keys do with the collection's documents.
 */
public interface DocumentActions {

    void showTreeView();

    void showTableView();

    void showJsonView();

    /** Opens the selected document for editing, with the given part of its text selected. */
    void editDocument(int selectionFrom, int selectionTo);

    void viewDocument();

    void insertDocument();

    void copyDocuments();

    void pasteDocuments();

    /** Opens the update dialog; withSelection starts its filter at the selected documents. */
    void openUpdateDialog(boolean withSelection);

    /** Opens the remove dialog; withSelection starts its filter at the selected documents. */
    void openRemoveDialog(boolean withSelection);

    void followReference();

    void removeDocument();

    void removeDocuments();

    void selectAll();

    boolean isReadOnly();

    /** Told each time a view's selection changes, with the documents it now touches. */
    void documentsSelected(java.util.List documents);
}
