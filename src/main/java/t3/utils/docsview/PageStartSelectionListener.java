package t3.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PageStartSelectionListener extends SelectionAdapter {
    final Pager pager;

    PageStartSelectionListener(Pager pager) {
        this.pager = pager;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        int totalDocumentsCount = this.pager.pageInfo.getTotalCount();
        // Start of the page that holds the last document, e.g. 95 documents with page size 20
        // start at 80, and 100 documents also at 80.
        int newStart = Math.max(0, (totalDocumentsCount - 1) / this.pager.pageSize * this.pager.pageSize);
        this.pager.loadPage(newStart, this.pager.pageSize);
    }
}
