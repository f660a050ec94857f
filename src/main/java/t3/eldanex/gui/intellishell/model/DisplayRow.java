package t3.eldanex.gui.intellishell.model;

import org.eclipse.jface.viewers.StyledString;

/**
 * Rows a viewer can show: plain and styled label, description and tooltip.
 */
public interface DisplayRow {
	
	String getLabel();
	
	StyledString getStyledLabel();

	String getDescription();

	String getTooltip();
}
