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
	
	/**
	 * Display number of the row, shown by the index column.
	 */
	private int VM;
	private ScriptUnit SA;
	
	/**
	 * The tab item that this row refers to.
	 */
	private CTabItem VN;
	
	
	public NumberedUnitRow(int index, ScriptUnit unit) {
		this.VM = index;
		this.SA = unit;
	}

	/**
	 * Source path info description
	 */
	@Override
	public String getDescription() {
		// Description and tooltip are the same text: the source path of the unit.
		return SA.getPathInfo()
				   .describe();				   
	}
	
	@Override
	public StyledString getStyledLabel() {
		// The unit must have a source, or this throws NullPointerException.
		return SA.getSource()
				   .toStyledString();				 
	}

	
	@Override
	public String getLabel() {
		// The label falls back in order: empty with no target, the stored error message for an
		// invalid target, otherwise the target's description.
		if (SA.getTarget() == null) {
			return "";
		}
		
		if (!SA.getTarget().isValid()) {
			return SA.getTarget()
					   .getInvalidPath();
		}
		
		return SA.getTarget()
				   .describe();
	}
	
	@Override
	public String getTooltip() {		
		return SA.getPathInfo().describe();
	}
	
	
	
	
	public int getIndex() {		
		return VM;
	}
	
	public CTabItem getTabItem() {
		return VN;
	}
	
	
	public void setIndex(int newIndex) {
		this.VM = newIndex;
	}

	public void setTabItem(CTabItem newTabItem) {
		this.VN = newTabItem;
	}


	public ScriptUnit getUnit() {
		return SA;
	}
}
