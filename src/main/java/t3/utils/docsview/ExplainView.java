package t3.utils.docsview;

import org.bson.Document;
import org.eclipse.swt.widgets.Shell;

import com.mongodb.client.MongoDatabase;

import app.utils.CodeViewerDialog;
import t3.utils.mongo.explain.Explainer;
import t3.utils.query.ExplainResult;
import t3.utils.query.Query;

/**
 * Explains the results view's query: runs an ExplainTask in the background against the database
 * and shows the answer's JSON in a code viewer with Close only.
 */
public class ExplainView {
    private final Shell shell;
    private final MongoDatabase database;
    private final String collection;
    CodeViewerDialog dialog;

    public ExplainView(Shell shell, MongoDatabase database, String collection) {
        this.shell = shell;
        this.database = database;
        this.collection = collection;
    }

    public void explain() {
        final ExplainResult[] results = new ExplainResult[1];
        final ExplainTask task = new ExplainTask(this, new Query(collection, new Document()), new Explainer(database), results);
        task.start(shell.getDisplay(), () -> show(results[0] != null ? results[0].toJson() : "Explain failed: " + task.getError()));
    }

    private void show(String text) {
        if (shell.isDisposed()) {
            return;
        }
        dialog = new CodeViewerDialog(shell, null, 3);
        dialog.setText(text);
        dialog.setBlockOnOpen(false);
        dialog.open();
    }
}
