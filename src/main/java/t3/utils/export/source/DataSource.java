package t3.utils.export.source;

import java.util.Map;
import java.util.UUID;

import org.eclipse.jface.viewers.StyledString;

/**
 * What a script or export runs on: a connection, optionally narrowed to a database and a
 * collection.
 */
public interface DataSource {

	UUID getConnectionId();

	String getConnectionLabel();

	/**
	 * @return null above the database level
	 */
	String getDatabaseName();

	/**
	 * @return null above the collection level
	 */
	String getCollectionName();

	/**
	 * Styles of the labels, as StyleUtil.styled takes them
	 */
	String getDatabaseStyle();

	String getCollectionStyle();

	/**
	 * True when the connection and every name the source's level needs are set.
	 */
	boolean isComplete();

	/**
	 * The source as a map; its "type" names the SourceType, see SourceNode.fromMap.
	 */
	Map toMap();

	/**
	 * The path connection > database > collection, with the names in their styles.
	 */
	StyledString toStyledString();
}
