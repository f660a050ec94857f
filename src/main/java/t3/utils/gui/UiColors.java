package t3.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * The program's colours, taken from the system so they follow its theme; none needs disposing.
 */
public final class UiColors {

    private UiColors() {
    }

    /** Background of a control while text is dragged over it. */
    public static Color dropTargetBackground() {
        return Display.getDefault().getSystemColor(SWT.COLOR_LIST_SELECTION);
    }

    /** Foreground of a control while text is dragged over it. */
    public static Color dropTargetForeground() {
        return Display.getDefault().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);
    }
}
