/*
 * Holds the flags that a results view's menus read to enable document actions: each flag is filled
 * by its setter and read by the matching getter. canModifyDocuments and canOpenUpdateDialog are
 * instead worked out on every call from hasDocuments and the view's isReadOnly. They therefore
 * follow a view that turns read-only without any setter being called. Every flag starts false, so
 * an action stays off until its setter turns it on.
 */
package t3.utils.docsview;

/**
 * Which document actions a view's selection allows. Changing the collection in bulk takes
 * documents and a view that is not read-only.
 */
public class MenuState {
    /**
     * Asked afresh on each canModifyDocuments call, so it must be the view this menu belongs to.
     */
    private final DocumentsView view;
    /**
     * Read only through canModifyDocuments; it has no getter of its own.
     */
    private boolean hasDocuments;
    private boolean canInsertDocument;
    private boolean canPasteDocuments;
    private boolean canEditValue;
    private boolean canEditDocument;
    private boolean canViewDocument;
    private boolean canCopyDocument;
    private boolean canCopyDocuments;
    private boolean canRemoveDocument;
    private boolean canRemoveDocuments;
    private boolean canFollowReference;

    public MenuState(DocumentsView view) {
        this.view = view;
    }

    public void setHasDocuments(boolean hasDocuments) {
        this.hasDocuments = hasDocuments;
    }

    public void setCanInsertDocument(boolean value) {
        this.canInsertDocument = value;
    }

    public void setCanPasteDocuments(boolean value) {
        this.canPasteDocuments = value;
    }

    public void setCanEditValue(boolean value) {
        this.canEditValue = value;
    }

    public void setCanEditDocument(boolean value) {
        this.canEditDocument = value;
    }

    public void setCanViewDocument(boolean value) {
        this.canViewDocument = value;
    }

    public void setCanCopyDocument(boolean value) {
        this.canCopyDocument = value;
    }

    public void setCanCopyDocuments(boolean value) {
        this.canCopyDocuments = value;
    }

    public void setCanRemoveDocument(boolean value) {
        this.canRemoveDocument = value;
    }

    public void setCanRemoveDocuments(boolean value) {
        this.canRemoveDocuments = value;
    }

    public void setCanFollowReference(boolean value) {
        this.canFollowReference = value;
    }

    public boolean canInsertDocument() {
        return canInsertDocument;
    }

    public boolean canEditDocument() {
        return canEditDocument;
    }

    public boolean canViewDocument() {
        return canViewDocument;
    }

    public boolean canCopyDocument() {
        return canCopyDocument;
    }

    public boolean canCopyDocuments() {
        return canCopyDocuments;
    }

    public boolean canRemoveDocument() {
        return canRemoveDocument;
    }

    public boolean canRemoveDocuments() {
        return canRemoveDocuments;
    }

    public boolean canFollowReference() {
        return canFollowReference;
    }

    /**
     * True only when the page has documents and the view is writable: hasDocuments true with a
     * read-only view gives false.
     */
    public boolean canModifyDocuments() {
        return hasDocuments && !view.isReadOnly();
    }

    public boolean canOpenUpdateDialog() {
        // Uses the same rule as canModifyDocuments, so the two are always enabled and disabled
        // together.
        return canModifyDocuments();
    }
}
