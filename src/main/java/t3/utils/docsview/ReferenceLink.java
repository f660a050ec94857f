package t3.utils.docsview;

import app.utils.document.DocumentField;

/**
 * A followed reference: the document it points to.
 */
public class ReferenceLink {
    final DocumentField document;

    public ReferenceLink(DocumentField document) {
        this.document = document;
    }
}
