package t3.eldanex.gui.intellishell.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The button of a script task that adds a unit: selecting it asks the owner to handle the
 * selection, which opens the source dialog.
 */
class SourceSelectionPart {
	
	final ScriptTaskView owner;
	final Button button;
	
	SourceSelectionPart(ScriptTaskView owner, Composite parent) {
		this.owner = owner;
		button = new Button(parent, SWT.PUSH);
		button.setText("Add source...");
		button.addSelectionListener(new SourceSelectionListener(this));
	}
}
