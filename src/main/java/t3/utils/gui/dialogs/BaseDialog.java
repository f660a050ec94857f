package t3.utils.gui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of the program's simple resizable dialogs. Its buttons use their own ids: 0 closes the
 * dialog with CANCEL, 1 confirms it with OK.
 */
public class BaseDialog extends Dialog {

    public static final int CLOSE_ID = 0;
    public static final int OK_ID = 1;

    public BaseDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        if (buttonId == OK_ID) {
            okPressed();
        } else if (buttonId == CLOSE_ID) {
            cancelPressed();
        }
    }

    /**
     * Shows the title in the dialog's shell.
     */
    protected void setDialogTitle(String title) {
        getShell().setText(title);
    }
}
