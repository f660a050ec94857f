/*
 * Holds one data source as its level, connection id and names in final fields, and converts it to
 * a map and back. toMap stores every field under fixed keys, with the level's name as "type".
 * fromMap reads those keys but takes the level as an argument, so callers decode "type"
 * themselves. isComplete checks that the names the level needs are present, and the styled path
 * comes from SourcePathInfo.
 */
package t3.utils.export.source;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.preference.JFacePreferences;
import org.eclipse.jface.viewers.StyledString;

import t3.eldanex.gui.intellishell.model.SourcePathInfo;

/**
 * A data source at one level of the connection tree: a connection, a database or a collection.
 * 
 * It can be converted to and from a map.
 */
public class SourceNode implements DataSource {

	private final SourceType type;
	private final UUID connectionId;
	private final String connectionName;
	private final String databaseName;
	private final String collectionName;

	public SourceNode(SourceType type, UUID connectionId, String connectionName, String databaseName, String collectionName) {
		this.type = type;
		this.connectionId = connectionId;
		this.connectionName = connectionName;
		this.databaseName = databaseName;
		this.collectionName = collectionName;
	}

	/**
	 * Builds the source of the given type from its map (see toMap).
	 */
	public static SourceNode fromMap(SourceType type, Map map) {
		// UUID.fromString throws when connectionId is absent or not a UUID string.
		final UUID id = UUID.fromString((String) map.get("connectionId"));
		final String connection = (String) map.get("connectionName");
		final String database = (String) map.get("databaseName");

		// The connection and database levels become their subclasses, which pass null for the
		// names below their level; for example, a DATABASE map that carries a collectionName loses
		// it.
		switch (type) {
		case CONNECTION:
			return new ExportConnection(id, connection);
		case DATABASE:
			return new DatabaseSource(id, connection, database);
		default:
			return new SourceNode(type, id, connection, database, (String) map.get("collectionName"));
		}
	}

	@Override
	public UUID getConnectionId() {
		return connectionId;
	}

	@Override
	public String getConnectionLabel() {
		return connectionName;
	}

	@Override
	public String getDatabaseName() {
		return databaseName;
	}

	@Override
	public String getCollectionName() {
		return collectionName;
	}

	@Override
	public String getDatabaseStyle() {
		return JFacePreferences.QUALIFIER_COLOR;
	}

	@Override
	public String getCollectionStyle() {
		return JFacePreferences.COUNTER_COLOR;
	}

	@Override
	public boolean isComplete() {
		// For example, a DATABASE source with databaseName " " is incomplete because isNotBlank
		// rejects whitespace, while a CONNECTION source needs only its id.
		return null != connectionId
			&& (type == SourceType.CONNECTION || StringUtils.isNotBlank(databaseName))
			&& (type != SourceType.COLLECTION || StringUtils.isNotBlank(collectionName));
	}

	@Override
	public Map toMap() {
		Map map = new HashMap();
		map.put("type", type.name());
		map.put("connectionId", connectionId.toString());
		map.put("connectionName", connectionName);
		map.put("databaseName", databaseName);
		map.put("collectionName", collectionName);
		return map;
	}

	@Override
	public StyledString toStyledString() {
		return new SourcePathInfo(this).describeStyled();
	}
}
