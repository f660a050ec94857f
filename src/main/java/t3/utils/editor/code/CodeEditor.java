package t3.utils.editor.code;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

import t3.utils.export.source.DataSource;

/**
 * The program's code editor: a JFace source viewer over a document, in a composite of its own.
 * Bit 0 of the mode makes it read only. The data source is the connection or database the code
 * belongs to, kept for subclasses.
 */
public class CodeEditor extends Composite {

    public static final int READ_ONLY = 1;

    protected final DataSource dataSource;
    protected final SourceViewer viewer;
    private final IDocument document = new Document();

    public CodeEditor(Composite parent, int style, DataSource dataSource, int mode) {
        super(parent, style);
        this.dataSource = dataSource;
        setLayout(new FillLayout());
        viewer = new SourceViewer(this, null, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        viewer.setDocument(document);
        viewer.setEditable((mode & READ_ONLY) == 0);
        viewer.getTextWidget().setFont(JFaceResources.getTextFont());
    }

    public SourceViewer getViewer() {
        return viewer;
    }

    /**
     * The document's text; it stays readable after the widget is disposed.
     */
    public String getText() {
        return document.get();
    }

    public void setText(String text) {
        document.set(text);
    }
}
