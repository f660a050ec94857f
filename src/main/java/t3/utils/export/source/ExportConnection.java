package t3.utils.export.source;

import java.util.UUID;

/**
 * A whole connection as data source.
 */
public class ExportConnection extends SourceNode {

	public ExportConnection(UUID connectionId, String connectionName) {
		super(SourceType.CONNECTION, connectionId, connectionName, null, null);
	}
}
