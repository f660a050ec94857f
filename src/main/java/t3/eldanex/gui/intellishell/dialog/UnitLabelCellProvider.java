package t3.eldanex.gui.intellishell.dialog;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Cell label provider of the script unit viewer;
 * leaves the cells unchanged.
 *
 */
class UnitLabelCellProvider extends CellLabelProvider {
	
	final ScriptUnitViewer viewer;
	
	UnitLabelCellProvider(ScriptUnitViewer viewer) {
		super();
		this.viewer = viewer;
	}
	
	
	/**
	 * Leaves every cell as it is; no text, image or colour is set for any element.
	 */
	public void update(ViewerCell cell) {
	}
}
