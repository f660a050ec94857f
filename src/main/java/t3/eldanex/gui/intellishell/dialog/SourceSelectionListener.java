/*
 * Forwards every widget selection event to the handleSelection method of the owner of the given
 * part.
 */
package t3.eldanex.gui.intellishell.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SourceSelectionListener extends SelectionAdapter {
	final SourceSelectionPart source;
	
	SourceSelectionListener(SourceSelectionPart source) {
		this.source = source;
	}
	
	@Override
	public void widgetSelected(SelectionEvent se) {
		source.owner.handleSelection();
	}
}
