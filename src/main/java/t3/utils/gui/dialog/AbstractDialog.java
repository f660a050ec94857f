package t3.utils.gui.dialog;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of the program's dialogs: a dialog opens in the size its subclass sets, and while the
 * program runs, reopens in the size it was last closed with under its settings prefix.
 */
public abstract class AbstractDialog extends Dialog {

    private static final Map<String, Point> LAST_SIZES = new HashMap<>();

    private final String settingsPrefix;
    private final boolean resizable;
    private Point dialogSize;

    protected AbstractDialog(Shell parentShell, String settingsPrefix, boolean resizable) {
        super(parentShell);
        this.settingsPrefix = settingsPrefix;
        this.resizable = resizable;
    }

    protected void setDialogSize(int width, int height) {
        dialogSize = new Point(width, height);
    }

    @Override
    protected boolean isResizable() {
        return resizable;
    }

    @Override
    protected Point getInitialSize() {
        Point last = LAST_SIZES.get(settingsPrefix);
        if (last != null) {
            return last;
        }
        return dialogSize != null ? dialogSize : super.getInitialSize();
    }

    @Override
    public boolean close() {
        if (getShell() != null && !getShell().isDisposed()) {
            LAST_SIZES.put(settingsPrefix, getShell().getSize());
        }
        return super.close();
    }
}
