package t3.utils.swt;

import org.eclipse.swt.widgets.Widget;

/**
 * Small checks on SWT widgets.
 */
public final class WidgetUtil {

    private WidgetUtil() {
    }

    /** True for a missing or disposed widget. */
    public static boolean isDisposed(Widget widget) {
        return widget == null || widget.isDisposed();
    }
}
