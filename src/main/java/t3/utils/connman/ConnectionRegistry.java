package t3.utils.connman;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The program's saved connections, looked up by ID.
 */
public class ConnectionRegistry {

	private static final ConnectionRegistry INSTANCE = new ConnectionRegistry();

	private final Map<UUID, ConnectionProfile> connections = new ConcurrentHashMap<>();

	public static ConnectionRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * Adds the profile, replacing any with the same ID.
	 */
	public void register(ConnectionProfile profile) {
		connections.put(profile.getId(), profile);
	}

	/**
	 * @return the profile with this ID, or null when none is registered
	 */
	public ConnectionProfile getConnection(UUID id) {
		return null == id ? null : connections.get(id);
	}
}
