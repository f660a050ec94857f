package app.eldanex.gui;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import t3.utils.connman.ConnectionInfo;
import t3.utils.connman.ConnectionProfile;
import t3.utils.connman.ConnectionRegistry;

/**
 * The program's open connections, each under the ID of its registered profile.
 */
public final class ConnectionContext {

    private static final ConnectionContext INSTANCE = new ConnectionContext();

    private final ConnectionManager connectionManager = new ConnectionManager();

    private ConnectionContext() {
    }

    public static ConnectionContext getInstance() {
        return INSTANCE;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    /**
     * Opens the registered connections and finds the open ones, in the order they were opened.
     */
    public static final class ConnectionManager {

        private final Map<UUID, ConnectionInfo> connections = new LinkedHashMap<>();

        /**
         * @param open whether a registered connection that is not open yet is opened
         * @return the open connection with this ID, or null
         */
        public synchronized ConnectionInfo findConnection(UUID id, boolean open) {
            ConnectionInfo info = connections.get(id);
            ConnectionProfile profile = ConnectionRegistry.getInstance().getConnection(id);
            if (info == null && open && profile != null) {
                info = new ConnectionInfo(profile.getConnectionString());
                connections.put(id, info);
            }
            return info;
        }

        public synchronized Map<UUID, ConnectionInfo> getConnections() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(connections));
        }
    }
}
