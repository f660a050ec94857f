package t3.utils.docsview;

import org.eclipse.jface.viewers.LabelProvider;

import t3.utils.labels.DocumentLabelProvider;

/**
 * A label provider that hands texts on to a document label provider.
 */
public class LabelProviderDelegate extends LabelProvider {
    private final DocumentLabelProvider delegate;

    public LabelProviderDelegate(DocumentLabelProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getText(Object element) {
        return delegate.getText(element);
    }
}
