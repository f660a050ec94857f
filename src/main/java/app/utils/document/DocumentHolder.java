/*
 * Holds one mutable CompositeField reference and hands it out either directly or wrapped in a
 * single-element list.
 */
package app.utils.document;

import java.util.ArrayList;
import java.util.List;

/**
 * Data class to store an anchored document.
 */
public class DocumentHolder {

    private CompositeField document;

    public DocumentHolder(CompositeField value) {
        this.document = value;
    }

    public CompositeField getDocument() {
        return document;
    }

    public void setDocument(CompositeField document) {
        this.document = document;
    }

    /**
     * Builds a new list on each call, so a null document still yields a one-element list holding
     * null.
     */
    public List asList() {
        ArrayList documentList = new ArrayList();
        documentList.add(document);
        return documentList;
    }

}
