/*
 * Describes a data source as a path of connection, database and collection labels, as plain text
 * or as styled text. Every value is read from the wrapped source on each call. The database part
 * is added only when its label is not blank, and the collection part only after a database part.
 * Example: connection "local", database "shop", collection "orders" gives "local > shop > orders",
 * while a blank database gives just "local" even when a collection is set.
 */
package t3.eldanex.gui.intellishell.model;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.viewers.StyledString;

import app.utils.StyleUtil;
import t3.utils.export.PathDescribable;
import t3.utils.export.source.DataSource;

public class SourcePathInfo implements PathDescribable {
	
	private final DataSource source;
	
	public SourcePathInfo(DataSource source) {
		this.source = source;
	}


	@Override
	public String describe() {
		
		StringBuilder sb = new StringBuilder(getConnectionLabel());
		
		if (StringUtils.isNotBlank(getDatabaseLabel())) {
			sb.append(" > ").append(getDatabaseLabel());
			
			if (StringUtils.isNotBlank(getCollectionLabel())) {
				sb.append(" > ").append(getCollectionLabel());
			}
		}
		
		return sb.toString();
	}
	
	
	@Override
	public StyledString describeStyled() {
		// The same structure as describe, but only the database and collection segments get
		// styles; the connection label and separators stay plain.
		StyledString styledSb = new StyledString(getConnectionLabel());
		
		if (StringUtils.isNotBlank(getDatabaseLabel())) {
			styledSb.append(" > ").append(StyleUtil.styled(getDatabaseLabel(), getDatabaseStyle()));
			
			if (StringUtils.isNotBlank(getCollectionLabel())) {
				styledSb.append(" > ").append(StyleUtil.styled(getCollectionLabel(), getCollectionStyle()));
			}
		}
		return styledSb;
	}
	
	@Override
	public String getDatabaseLabel() {		
		return source.getDatabaseName();
	}
	
	@Override
	public String getCollectionLabel() {
		return source.getCollectionName();
	}
	
	@Override
	public String getDatabaseStyle() {
		return source.getDatabaseStyle();
	}
	
	@Override
	public String getCollectionStyle() {
		return source.getCollectionStyle();
	}
	
		
	@Override
	public String getConnectionLabel() {
		return source.getConnectionLabel();
	}
}
