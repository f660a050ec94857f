package app.utils;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * On the code viewer's OK button: the edited text becomes the dialog's text. The button's id
 * already closes the dialog with OK; the editor's text outlives its widget.
 */
class OkSelectionListener extends SelectionAdapter {
	final CodeViewerDialog dialog;

	OkSelectionListener(CodeViewerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.setText(dialog.editor.getText());
	}
}
