/*
 * Supplies the tooltip and the styled text of a DisplayRow element. The styled text comes through
 * IStyledLabelProvider for a styled delegating viewer, while plain getText stays inherited.
 */
package t3.eldanex.gui.intellishell.dialog.label;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;

import t3.eldanex.gui.intellishell.model.DisplayRow;

/**
 * Label provider for tooltip info of a script unit
 * 
 *
 */
public class UnitTooltipLabelProvider extends ColumnLabelProvider implements IStyledLabelProvider {
	
	@Override
	public String getToolTipText(Object element) {
		return ((DisplayRow) element).getTooltip();
	}
	
	@Override
	public Color getForeground(Object element) {
		return super.getForeground(element);
	}

	@Override
	public StyledString getStyledText(Object element) {
		return ((DisplayRow) element).getStyledLabel();
	}
}
