/*
 * Fills the name column with the plain label of each DisplayRow element; the foreground is
 * inherited unchanged.
 */
package t3.eldanex.gui.intellishell.dialog.label;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

import t3.eldanex.gui.intellishell.model.DisplayRow;

/**
 * Label provider for script unit name (path)
 * 
 *
 */
public class UnitNameLabelProvider extends ColumnLabelProvider {
	
	
	
	@Override
	public  String getText(Object element) {
		return ((DisplayRow) element).getLabel();
	}


	@Override
	public  Color getForeground(Object element) {
		return super.getForeground(element);
	}
}
