package app.utils.document;

import java.util.List;

/**
 * One page of a collection's documents: the documents, the index of the first one in the
 * collection and the collection's total count.
 */
public class DocumentPage {
    private final List<DocumentField> documents;
    private final int start;
    private final int totalCount;

    public DocumentPage(List<DocumentField> documents, int start, int totalCount) {
        this.documents = documents;
        this.start = start;
        this.totalCount = totalCount;
    }

    public List getDocuments() {
        return documents;
    }

    public int getStart() {
        return start;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
