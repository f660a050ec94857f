/*
 * Each key is an SWT accelerator: modifier masks ORed with a lowercase character or a key code.
 * MOD1 is Ctrl, or Command on macOS.
 */
package t3.utils.actions;

import org.eclipse.swt.SWT;

/**
 * The actions of the results views, each with its menu label and its key (an SWT accelerator).
 */
public enum ActionId {
    MAIN_MENU_VIEW_ENABLE_TREE_VIEW("Tree View", SWT.MOD1 | '1'),
    MAIN_MENU_VIEW_ENABLE_TABLE_VIEW("Table View", SWT.MOD1 | '2'),
    MAIN_MENU_VIEW_ENABLE_JSON_VIEW("JSON View", SWT.MOD1 | '3'),
    MAIN_MENU_DOCUMENT_VIEW_DOCUMENT("View Document", SWT.F3),
    MAIN_MENU_DOCUMENT_EDIT_DOCUMENT("Edit Document", SWT.MOD1 | 'e'),
    MAIN_MENU_COLLECTION_INSERT_DOCUMENT("Insert Document", SWT.INSERT),
    /**
     * Letters are lowercase because KeyBindings lowercases the pressed key code before matching.
     */
    MAIN_MENU_EDIT_COPY_DOCUMENT("Copy Documents", SWT.MOD1 | 'c'),
    MAIN_MENU_EDIT_PASTE_DOCUMENTS("Paste Documents", SWT.MOD1 | 'v'),
    MAIN_MENU_COLLECTION_UPDATE_DIALOG("Update Documents...", SWT.MOD1 | 'u'),
    /**
     * MOD1 and MOD2 together mean Ctrl+Shift+Delete.
     */
    MAIN_MENU_COLLECTION_REMOVE_DIALOG("Remove Documents...", SWT.MOD1 | SWT.MOD2 | SWT.DEL),
    RESULT_VIEWS_FOLLOW_REFERENCE("Follow Reference", SWT.MOD1 | 'r'),
    /**
     * This and the next action share Delete; ActionBindings.runKey runs the first bound one that
     * is enabled.
     */
    MAIN_MENU_DOCUMENT_REMOVE_DOCUMENT("Remove Document", SWT.DEL),
    MAIN_MENU_DOCUMENT_REMOVE_MULTIPLE_DOCUMENTS("Remove Selected Documents", SWT.DEL),
    GENERAL_SELECT_ALL("Select All", SWT.MOD1 | 'a');

    private final String label;
    private final int key;

    ActionId(String label, int key) {
        this.label = label;
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public int getKey() {
        return key;
    }
}
