/*
 * Drives the main window against a MongoStandIn server holding one document in shop.items. It
 * checks the connection tree, opens the collection by a simulated double-click, switches tabs
 * through the connections button and the tree menu, and closes a tab. Events go straight to
 * widgets through notifyListeners, so no real input is needed; window and server are closed in
 * finally.
 */
package app.eldanex.gui;

import static org.junit.jupiter.api.Assertions.*;

import org.bson.Document;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import stubs.MongoStandIn;

class AppWindowTest {

    @Test
    void opensCollectionFromConnectionTree() {
        MongoServer server = MongoStandIn.start(0);
        String uri = MongoStandIn.uri(server);
        AppWindow window = null;
        try (MongoClient client = MongoClients.create(uri)) {
            // Inserted before the window starts, so the tree and the results view can find it.
            client.getDatabase("shop").getCollection("items").insertOne(new Document("name", "lamp"));
            window = Main.start(uri);

            // The tree lists the connection given (the last one opened) with its databases and collections.
            TreeViewHolder holder = window.navigation.treeHolder;
            TreeItem connection = holder.treeView.getItem(holder.treeView.getItemCount() - 1);
            assertEquals(uri.substring("mongodb://".length()), connection.getText());
            // The JFace viewer creates child items only when expanded, so two levels are opened
            // before reading them.
            holder.connectionTree.getViewer().expandToLevel(connection.getData(), 2);
            TreeItem shop = connection.getItem(0);
            TreeItem items = shop.getItem(0);
            assertEquals("shop", shop.getText());
            assertEquals("items", items.getText());

            // A double-click on the collection opens its results view on the page.
            holder.connectionTree.getViewer().setSelection(new StructuredSelection(items.getData()));
            Event doubleClick = new Event();
            doubleClick.item = items;
            // DefaultSelection is the SWT event a double-click sends, with the collection item
            // attached.
            holder.treeView.notifyListeners(SWT.DefaultSelection, doubleClick);
            CTabFolder folder = window.getWorkspace().getActivePage().folder;
            // Two tabs: the connection tree at index 0 and the new results view.
            assertEquals(2, folder.getItemCount());
            assertEquals("shop.items", folder.getSelection().getText());
            // The document's value appears, quoted, in some StyledText inside the view.
            assertTrue(text(folder.getSelection().getControl()).contains("\"lamp\""));

            // The connections button shows the tree again; the menu opens the same view, then a script task.
            window.connectionsButton.notifyListeners(SWT.Selection, new Event());
            assertEquals(0, folder.getSelectionIndex());
            holder.menu.getItem(0).notifyListeners(SWT.Selection, new Event());
            assertEquals(1, folder.getSelectionIndex());
            holder.menu.getItem(1).notifyListeners(SWT.Selection, new Event());
            assertEquals("IntelliShell script", folder.getSelection().getText());

            // Closing a tab disposes its view.
            Control view = folder.getItem(1).getControl();
            folder.getItem(1).dispose();
            assertTrue(view.isDisposed());
        } finally {
            if (null != window) {
                window.close();
            }
            server.shutdownNow();
        }
    }

    /**
     * Joins the text of every StyledText under the control, depth first; other controls add
     * nothing.
     */
    private static String text(Control control) {
        if (control instanceof StyledText) {
            return ((StyledText) control).getText();
        }
        StringBuilder sb = new StringBuilder();
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                sb.append(text(child));
            }
        }
        return sb.toString();
    }
}
