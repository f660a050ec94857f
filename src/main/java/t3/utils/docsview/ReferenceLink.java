package t3.utils.docsview;

import com.mongodb.DBRef;

import app.utils.document.DocumentField;

/**
 * A followed reference: the DBRef and the document it points to.
 */
public class ReferenceLink {
    final DBRef reference;
    final DocumentField document;

    public ReferenceLink(DBRef reference, DocumentField document) {
        this.reference = reference;
        this.document = document;
    }

    public DocumentField getDocument() {
        return document;
    }

    @Override
    public String toString() {
        return reference.getCollectionName() + " " + reference.getId();
    }
}
