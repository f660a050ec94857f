/*
 * Lets a DocumentLabelProvider act as a JFace styled label provider. Styled text comes straight
 * from it, and the same provider is also passed to the LabelProviderDelegate superclass.
 */
package t3.utils.docsview;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;

import t3.utils.labels.DocumentLabelProvider;

public class StyledLabelProviderAdapter extends LabelProviderDelegate implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {

    private final DocumentLabelProvider labelProvider;

    public StyledLabelProviderAdapter(DocumentLabelProvider labelProvider) {
        super(labelProvider);
        this.labelProvider = labelProvider;
    }

    @Override
    public StyledString getStyledText(Object element) {
        return labelProvider.getStyledText(element);
    }

}
