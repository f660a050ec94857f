/*
 * Drives the script task view end to end. A MongoDB server with a shop database is registered, the
 * view's source button opens the modal source dialog, and a timer picks the database and presses
 * OK. The test then checks that one unit was added to the job with one row in the table. It also
 * checks that typing a script and a target path updates the selected unit and its row.
 */
package t3.eldanex.gui.intellishell.dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Paths;
import java.util.UUID;

import org.bson.Document;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

import app.eldanex.gui.ConnectionContext;
import de.bwaldvogel.mongo.MongoServer;
import stubs.MongoStandIn;
import t3.eldanex.gui.intellishell.model.ScriptJob;
import t3.eldanex.gui.intellishell.model.ScriptUnit;
import t3.utils.connman.ConnectionProfile;
import t3.utils.connman.ConnectionRegistry;

class ScriptTaskViewTest {

	@Test
	void addsUnitFromSourceDialog() {
		MongoServer server = MongoStandIn.start(0);
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			UUID id = UUID.randomUUID();
			ConnectionRegistry.getInstance().register(new ConnectionProfile(id, "standin", MongoStandIn.uri(server)));
			// Inserting a document makes the shop database exist so the dialog can list it.
			ConnectionContext.getInstance().getConnectionManager().findConnection(id, true)
					.getDatabase("shop").getCollection("items").insertOne(new Document("a", 1));
			
			shell.setLayout(new FillLayout());
			// The view works on the job passed here and exposes it as view.job.
			ScriptTaskView view = new ScriptTaskView(shell, new ScriptJob(UUID.randomUUID()), null);
			shell.setSize(800, 500);
			shell.open();
			
			// The dialog is modal: choose the database and press OK from inside its event loop.
			display.timerExec(300, () -> {
				for (Shell s : display.getShells()) {
					if (s.getData() instanceof IntelliShellSourceDialog) {
						IntelliShellSourceDialog dialog = (IntelliShellSourceDialog) s.getData();
						TreeViewer viewer = dialog.connectionTree.getViewer();
						TreeItem connection = viewer.getTree().getItem(viewer.getTree().getItemCount() - 1);
						viewer.expandToLevel(connection.getData(), 1);
						viewer.setSelection(new StructuredSelection(connection.getItem(0).getData()));
						dialog.okButton.notifyListeners(SWT.Selection, new Event());
					}
				}
			});
			// This call returns only after the dialog has closed, so the assertions below see the
			// added unit.
			view.sourcePart.button.notifyListeners(SWT.Selection, new Event());
			
			assertEquals(1, view.job.getUnits().size());
			ScriptUnit unit = (ScriptUnit) view.job.getUnits().get(0);
			assertEquals("shop", unit.getSource().getDatabaseName());
			Table table = view.unitViewer.getTable();
			assertEquals(1, table.getItemCount());
			// Column 0 holds the 1-based row number, and column 2 the connection and database
			// joined by " > ", which also serves as the tooltip.
			assertEquals("1", table.getItem(0).getText(0));
			assertEquals("standin > shop", table.getItem(0).getText(2));
			assertEquals("standin > shop", ((CellLabelProvider) view.unitViewer.getLabelProvider(2)).getToolTipText(view.rows.get(0)));
			
			// The selected unit takes the script and the resolved target file; its row follows.
			view.scriptText.setText("db.items.find()");
			view.targetText.setText("out/result.txt");
			assertEquals("db.items.find()", unit.getScript());
			// The target path is resolved against the working directory, and column 1 shows the
			// resolved absolute path.
			String path = Paths.get("out/result.txt").toAbsolutePath().toString();
			assertEquals(path, unit.getTarget().describe());
			assertEquals(path, table.getItem(0).getText(1));
		} finally {
			// The shell is disposed and the server stopped even if an assertion fails.
			shell.dispose();
			server.shutdownNow();
		}
	}
}
