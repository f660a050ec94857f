/*
 * Opens the source dialog for scripts against two in-process MongoDB servers, one empty and one
 * holding databases shop and zoo. It checks the title, the header texts, the tree contents, and
 * when OK is enabled. Each connection is registered in the process-wide ConnectionRegistry and
 * opened through the shared ConnectionContext before the dialog is built, because the tree lists
 * registered connections. The dialog opens without blocking, so the test reads and drives its
 * widgets directly on the UI thread.
 */
package t3.eldanex.gui.intellishell.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.bson.Document;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import app.eldanex.gui.ConnectionContext;
import de.bwaldvogel.mongo.MongoServer;
import stubs.MongoStandIn;
import t3.utils.connman.ConnectionProfile;
import t3.utils.connman.ConnectionRegistry;
import t3.utils.export.source.DatabaseSource;
import t3.utils.export.source.ExportConnection;

class IntelliShellSourceDialogTest {

    /**
     * Registers a profile under a new id that points at the given server and opens it through the
     * connection manager; the returned id lets a source refer to that connection.
     */
    private static UUID open(MongoServer server, String name) {
        UUID id = UUID.randomUUID();
        ConnectionRegistry.getInstance().register(new ConnectionProfile(id, name, MongoStandIn.uri(server)));
        ConnectionContext.getInstance().getConnectionManager().findConnection(id, true);
        return id;
    }

    @Test
    void picksExactlyOneConnectionOrDatabase() {
        MongoServer empty = MongoStandIn.start(0);
        MongoServer full = MongoStandIn.start(0);
        try (MongoClient client = MongoClients.create(MongoStandIn.uri(full))) {
            // Inserting one document is what creates each database and collection on the server,
            // so the tree has something to list.
            client.getDatabase("shop").getCollection("orders").insertOne(new Document("n", 1));
            client.getDatabase("shop").getCollection("clients").insertOne(new Document("n", 2));
            client.getDatabase("zoo").getCollection("animals").insertOne(new Document("n", 3));
            open(empty, "empty server");
            UUID fullId = open(full, "full server");

            // The initial source is database zoo on the full server.
            IntelliShellSourceDialog dialog = new IntelliShellSourceDialog(new Shell(Display.getDefault()),
                    new DatabaseSource(fullId, "full server", "zoo"));
            dialog.setBlockOnOpen(false);
            dialog.open();
            assertEquals("IntelliShell Script", dialog.getShell().getText());
            // The header is reached by child index (the shell's first child, its first child, then
            // that one's first child as the text band), so a change of layout breaks these casts.
            Composite header = (Composite) ((Composite) dialog.getShell().getChildren()[0]).getChildren()[0];
            Composite band = (Composite) header.getChildren()[0];
            assertEquals("Choose the source connection or database", ((Label) band.getChildren()[0]).getText());
            assertTrue(((CLabel) band.getChildren()[1]).getText().startsWith("Select a connection or database"));

            TreeViewer viewer = dialog.connectionTree.getViewer();
            TreeItem[] roots = viewer.getTree().getItems();
            // At least two roots, since other tests in the same process may have registered more
            // connections with the shared registry.
            assertTrue(roots.length >= 2);
            // the given source's connection is preselected and may be taken
            assertEquals(fullId, ((ExportConnection) dialog.getSelectedSource()).getConnectionId());
            assertTrue(dialog.okButton.isEnabled());

            Object fullRoot = viewer.getStructuredSelection().getFirstElement();
            // Expanding two levels loads the databases and their collections so their items can be
            // read; both lists come back in alphabetical order, clients before orders although
            // orders was inserted first.
            viewer.expandToLevel(fullRoot, 2);
            TreeItem fullItem = viewer.getTree().getSelection()[0];
            assertEquals("full server", fullItem.getText());
            assertEquals(List.of("shop", "zoo"), List.of(fullItem.getItem(0).getText(), fullItem.getItem(1).getText()));
            TreeItem shop = fullItem.getItem(0);
            assertEquals(List.of("clients", "orders"), List.of(shop.getItem(0).getText(), shop.getItem(1).getText()));

            // A single database is a valid choice, a single collection is not, and selecting two
            // items disables OK.
            viewer.setSelection(new StructuredSelection(shop.getData()));
            assertTrue(dialog.okButton.isEnabled());
            assertEquals("shop", ((DatabaseSource) dialog.getSelectedSource()).getDatabaseName());
            viewer.setSelection(new StructuredSelection(shop.getItem(0).getData()));
            assertFalse(dialog.okButton.isEnabled());
            viewer.setSelection(new StructuredSelection(new Object[] { fullRoot, shop.getData() }));
            assertFalse(dialog.okButton.isEnabled());
            dialog.close();

            // Without an initial source nothing is selected and OK starts disabled.
            IntelliShellSourceDialog fresh = new IntelliShellSourceDialog(new Shell(Display.getDefault()), null);
            fresh.setBlockOnOpen(false);
            fresh.open();
            assertTrue(fresh.connectionTree.getViewer().getStructuredSelection().isEmpty());
            assertFalse(fresh.okButton.isEnabled());
            fresh.close();
        } finally {
            // Both servers are stopped even when an assertion fails.
            empty.shutdownNow();
            full.shutdownNow();
        }
    }
}
