/*
 * Lets the user pick a connection, database or collection from the connections the connection
 * manager holds. populate hands the manager to the content provider, which makes one
 * ExportConnection root per open connection. A connection or database node is queried on the
 * server only when the viewer asks for its children, and each query looks the live connection up
 * again by its id. The label provider shows each element's most specific name.
 */
package t3.eldanex.gui.intellishell.dialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bson.Document;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;
import org.pmw.tinylog.Logger;

import com.mongodb.MongoException;

import app.eldanex.gui.ConnectionContext;
import app.eldanex.gui.TreeSelectorBase;
import t3.utils.connman.ConnectionInfo;
import t3.utils.connman.ConnectionProfile;
import t3.utils.connman.ConnectionRegistry;
import t3.utils.export.source.DataSource;
import t3.utils.export.source.DatabaseSource;
import t3.utils.export.source.ExportConnection;
import t3.utils.export.source.SourceNode;
import t3.utils.export.source.SourceType;

/**
 * Tree of the program's open connections with their databases and collections, read from the
 * server when a node is expanded. Its items are the sources they stand for: ExportConnection,
 * DatabaseSource and collection SourceNodes.
 */
public class ConnectionTreeViewer extends TreeSelectorBase {

	private final Window owner;
	/**
	 * Matched by reference against the ConnectionInfo the manager returns for each root's id, not
	 * by equals.
	 */
	private final ConnectionInfo selectedInfo;

	/**
	 * @param selectedInfo connection selected once the tree is populated, may be null
	 */
	public ConnectionTreeViewer(Window owner, Composite parent, boolean multi, int visibleRows,
			Consumer<IStructuredSelection> consumer, ConnectionInfo selectedInfo) {
		super(parent, multi, visibleRows, consumer);
		this.owner = owner;
		this.selectedInfo = selectedInfo;
		viewer.setContentProvider(new SourceContentProvider());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// A collection shows its collection name, a database its database name, a
				// connection root its connection label.
				DataSource source = (DataSource) element;
				return source.getCollectionName() != null ? source.getCollectionName()
						: source.getDatabaseName() != null ? source.getDatabaseName() : source.getConnectionLabel();
			}
		});
	}

	@Override
	public void populate() {
		// Setting the input calls getElements, so each populate builds fresh root elements from
		// the current connections.
		viewer.setInput(ConnectionContext.getInstance().getConnectionManager());
		for (TreeItem item : viewer.getTree().getItems()) {
			// Roots are not matched by element, because each populate creates new ExportConnection
			// objects.
			if (null != selectedInfo && selectedInfo == connection((DataSource) item.getData())) {
				viewer.setSelection(new StructuredSelection(item.getData()), true);
			}
		}
	}

	private static ConnectionInfo connection(DataSource source) {
		return ConnectionContext.getInstance().getConnectionManager().findConnection(source.getConnectionId(), false);
	}

	private class SourceContentProvider implements ITreeContentProvider {

		@Override
		public Object[] getElements(Object input) {
			List<DataSource> roots = new ArrayList<>();
			for (Map.Entry<UUID, ConnectionInfo> entry : ((ConnectionContext.ConnectionManager) input).getConnections().entrySet()) {
				ConnectionProfile profile = ConnectionRegistry.getInstance().getConnection(entry.getKey());
				// A connection with no registry profile is labelled with its UUID string.
				roots.add(new ExportConnection(entry.getKey(), null != profile ? profile.getDisplayName() : entry.getKey().toString()));
			}
			return roots.toArray();
		}

		@Override
		public Object[] getChildren(Object parent) {
			DataSource source = (DataSource) parent;
			boolean connection = source instanceof ExportConnection;
			List<String> names = new ArrayList<>();
			try {
				if (connection) {
					Document result = connection(source).getDatabase("admin")
							.runCommand(new Document("listDatabases", 1).append("nameOnly", true));
					result.getList("databases", Document.class).forEach(db -> names.add(db.getString("name")));
				} else if (source instanceof DatabaseSource) {
					connection(source).getDatabase(source.getDatabaseName()).listCollectionNames().into(names);
				}
			} catch (MongoException e) {
				Logger.error(e, "Could not read from connection {}", source.getConnectionLabel());
				MessageDialog.openError(owner.getShell(), "Connection", e.getMessage());
			}
			// Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
			Collections.sort(names);
			// Children of a connection become DatabaseSources; children of a database become
			// collection SourceNodes that carry the connection id, label and database name.
			return names.stream().map(name -> connection
					? new DatabaseSource(source.getConnectionId(), source.getConnectionLabel(), name)
					: new SourceNode(SourceType.COLLECTION, source.getConnectionId(), source.getConnectionLabel(), source.getDatabaseName(), name))
					.toArray();
		}

		@Override
		public Object getParent(Object element) {
			// Elements keep no link to their parent, so none is given.
			return null;
		}

		@Override
		public boolean hasChildren(Object element) {
			// Only collection nodes are leaves. Connection and database nodes always show an
			// expand arrow, since their children are read only when expanded.
			return ((DataSource) element).getCollectionName() == null;
		}
	}
}
