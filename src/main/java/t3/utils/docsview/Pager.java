package t3.utils.docsview;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import com.mongodb.client.MongoCollection;

import app.utils.document.DocumentField;
import app.utils.document.DocumentPage;

/**
 * Reads a page of the collection into a DocumentPage and has the results view show it; shows
 * where the page stands, and its button loads the last page.
 */
class Pager {
    final ResultsViewController controller;
    /** The page shown last, with the collection's total count. */
    DocumentPage pageInfo = new DocumentPage(new ArrayList<>(), 0, 0);
    int pageSize = 50;
    private final Label label;

    Pager(Composite parent, ResultsViewController controller) {
        this.controller = controller;
        label = new Label(parent, SWT.NONE);
        final Button lastPage = new Button(parent, SWT.PUSH);
        lastPage.setText(">|");
        lastPage.setToolTipText("Last page");
        lastPage.addSelectionListener(new PageStartSelectionListener(this));
    }

    void loadPage(int start, int size) {
        final MongoCollection<Document> collection = controller.collection;
        final List<DocumentField> documents = new ArrayList<>();
        for (Document document : collection.find().skip(start).limit(size)) {
            documents.add(controller.toField(document));
        }
        final boolean samePage = start == pageInfo.getStart();
        pageInfo = new DocumentPage(documents, start, (int) collection.countDocuments());
        label.setText(String.format("%d - %d of %d", documents.isEmpty() ? start : start + 1, start + documents.size(), pageInfo.getTotalCount()));
        label.getParent().layout();
        controller.showPage(pageInfo, samePage);
    }
}
