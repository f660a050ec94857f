package t3.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A push button that stays pressed until pressed again; its selection events name it as source.
 */
public class ToggleButton extends Button {

    public ToggleButton(Composite parent, String text) {
        super(parent, SWT.TOGGLE);
        setText(text);
    }

    @Override
    protected void checkSubclass() {
        // a plain toggle button: subclassed only to be told apart from other buttons
    }
}
