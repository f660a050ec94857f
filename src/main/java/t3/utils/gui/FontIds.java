package t3.utils.gui;

import org.eclipse.swt.SWT;

/**
 * The program's named fonts, each derived from the system font by a height change and a style.
 */
public enum FontIds {
    DIALOG_TITLE_MAIN_FONT(2, SWT.BOLD),
    DIALOG_TITLE_DESCRIPTION_FONT(0, SWT.NORMAL);

    final int heightDelta;
    final int style;

    FontIds(int heightDelta, int style) {
        this.heightDelta = heightDelta;
        this.style = style;
    }
}
