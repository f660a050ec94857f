package t3.utils.export;

import org.eclipse.jface.viewers.StyledString;

/**
 * A path of connection, database and collection that can be described as plain or styled text.
 */
public interface PathDescribable {

	String describe();

	StyledString describeStyled();

	String getConnectionLabel();

	String getDatabaseLabel();

	String getCollectionLabel();

	/**
	 * Style of the database part, see StyleUtil.styled
	 */
	String getDatabaseStyle();

	String getCollectionStyle();
}
