package t3.utils.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Applies the program's looks to groups of widgets.
 */
public final class WidgetStyler {

    private WidgetStyler() {
    }

    /**
     * Gives the controls inside a dialog header the list background and foreground, so the
     * title band stands out; the header composite itself, with its bottom margin, keeps the
     * dialog's colours.
     */
    public static void applyHeaderStyle(Composite header) {
        Color bg = header.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
        Color fg = header.getDisplay().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
        for (Control child : header.getChildren()) {
            paint(child, bg, fg);
        }
    }

    private static void paint(Control control, Color bg, Color fg) {
        control.setBackground(bg);
        control.setForeground(fg);
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                paint(child, bg, fg);
            }
        }
    }
}
