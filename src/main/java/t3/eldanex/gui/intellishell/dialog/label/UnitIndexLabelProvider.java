/*
 * Fills the index column: a NumberedUnitRow shows its index as a decimal string, and any other
 * DisplayRow gets null text. An element that is not a DisplayRow fails the cast.
 */
package t3.eldanex.gui.intellishell.dialog.label;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

import t3.eldanex.gui.intellishell.model.DisplayRow;
import t3.eldanex.gui.intellishell.model.NumberedUnitRow;

/**
 * Label provider for the index of a script unit
 * 
 *
 */
public class UnitIndexLabelProvider extends ColumnLabelProvider {
	
	@Override
	public String getText(Object element) {
		DisplayRow row = (DisplayRow) element;
		if (row instanceof NumberedUnitRow) {
			return Integer.toString(((NumberedUnitRow) row).getIndex());
		}
		return null;
	}

	@Override
	public Color getForeground(Object element) {
		// Adds nothing; the inherited foreground is used unchanged.
		return super.getForeground(element);
	}
}
