/*
 * Shows text in a code editor inside a dialog. The caller stores the text with setText; when the
 * dialog area is built, that text is formatted with the application's format options and placed in
 * a CodeEditor created with the given data source and mode. A mode that carries the read-only flag
 * gets a Close button only; otherwise an OK button wired to OkSelectionListener is added as well.
 */
package app.utils;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import t3.utils.app.AppContext;
import t3.utils.export.source.DataSource;
import t3.utils.editor.code.CodeEditor;
import t3.utils.editor.code.TextFormatter;
import t3.utils.gui.dialogs.BaseDialog;
import t3.utils.layout.LayoutDataFactory;

public class CodeViewerDialog extends BaseDialog {

    CodeEditor editor;
    private DataSource dataSource;
    private boolean showOkButton;
    private int mode;

    /**
     * Read once in createDialogArea, so it must be set before the dialog area is created; a later
     * setText does not reach the editor. getText returns this field, not what the editor currently
     * shows.
     */
    String text = "";

    public CodeViewerDialog(Shell parentShell, DataSource dataSource, int mode) {
        super(parentShell);
        this.mode = mode;
        this.dataSource = dataSource;
        // True unless every bit of CodeEditor.READ_ONLY is set in mode.
        showOkButton = (mode & CodeEditor.READ_ONLY) != CodeEditor.READ_ONLY;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        setDialogTitle("Code Viewer");
        // The same mode flags passed to the constructor go to the editor, so its behaviour and the
        // button choice come from one value.
        editor = new CodeEditor(area, SWT.NONE,dataSource,mode);
        editor.setLayoutData(
                LayoutDataFactory.create().margins(4, 4).grab(true, true).hint(600, 400).build()
        );
        TextFormatter formatter = new TextFormatter(AppContext.get().getFormatOptions());
        editor.setText(formatter.format(this.text));
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Close button always; OK button only when the low mode bit is not set
        createButton(parent, 0, IDialogConstants.CLOSE_LABEL, false);
        if (showOkButton) {
            // Button ids 0 and 1 distinguish Close from OK; OK is made the default button.
            Button ok = createButton(parent, 1, IDialogConstants.OK_LABEL, true);
            ok.addSelectionListener(new OkSelectionListener(this));
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
