package t3.utils.connman;

import java.util.UUID;

/**
 * A saved connection: its ID, the name shown for it and its MongoDB connection string.
 */
public class ConnectionProfile {

	private final UUID id;
	private final String displayName;
	private final String connectionString;

	public ConnectionProfile(UUID id, String displayName, String connectionString) {
		this.id = id;
		this.displayName = displayName;
		this.connectionString = connectionString;
	}

	public UUID getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getConnectionString() {
		return connectionString;
	}
}
