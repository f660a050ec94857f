package t3.utils.gui.theming;

import org.eclipse.swt.widgets.Display;

/**
 * The program's theme: theming is on while the system shows a dark theme.
 */
public enum ThemeManager {
    INSTANCE;

    public boolean isThemingEnabled() {
        return Display.isSystemDarkTheme();
    }
}
