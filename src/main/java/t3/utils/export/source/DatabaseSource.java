package t3.utils.export.source;

import java.util.UUID;

/**
 * One database of a connection as data source.
 */
public class DatabaseSource extends SourceNode {

	public DatabaseSource(UUID connectionId, String connectionName, String databaseName) {
		super(SourceType.DATABASE, connectionId, connectionName, databaseName, null);
	}
}
