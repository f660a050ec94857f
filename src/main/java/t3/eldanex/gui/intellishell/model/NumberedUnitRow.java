/*
 * Wraps a ScriptUnit with its display index and an optional tab item. Its description and tooltip
 * both come from the unit's source path info, and its styled label from the source.
 */
package t3.eldanex.gui.intellishell.model;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.custom.CTabItem;

/**
 * Row object to display a numbered script unit.
 * 
 * 
 *
 */
public class NumberedUnitRow implements DisplayRow {	
	
	private int index;
	private ScriptUnit unit;
	
	/**
	 * The tab item that this row refers to.
	 */
	private CTabItem tabItem;
	
	
	public NumberedUnitRow(int index, ScriptUnit unit) {
		this.index = index;
		this.unit = unit;
	}

	/**
	 * Source path info description
	 */
	@Override
	public String getDescription() {
		return unit.getPathInfo()
				   .describe();				   
	}
	
	@Override
	public StyledString getStyledLabel() {
		return unit.getSource()
				   .toStyledString();				 
	}

	
	/**
	 * An empty string when no target is set, the error message when the target is invalid,
	 * otherwise the target's description.
	 */
	@Override
	public String getLabel() {
		if (unit.getTarget() == null) {
			return "";
		}
		
		if (!unit.getTarget().isValid()) {
			return unit.getTarget()
					   .getInvalidPath();
		}
		
		return unit.getTarget()
				   .describe();
	}
	
	@Override
	public String getTooltip() {		
		return unit.getPathInfo().describe();
	}
	
	
	
	
	public int getIndex() {		
		return index;
	}
	
	public CTabItem getTabItem() {
		return tabItem;
	}
	
	
	/**
	 * The index is mutable, so rows can be renumbered in place without rebuilding them.
	 */
	public void setIndex(int newIndex) {
		this.index = newIndex;
	}

	public void setTabItem(CTabItem newTabItem) {
		this.tabItem = newTabItem;
	}


	public ScriptUnit getUnit() {
		return unit;
	}
}
