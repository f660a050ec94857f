/*
 * Shows a script job's units as table rows, one column per unit detail, each drawn by its own cell
 * label provider.
 */
package t3.eldanex.gui.intellishell.dialog;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import t3.eldanex.gui.intellishell.dialog.label.UnitIndexLabelProvider;
import t3.eldanex.gui.intellishell.dialog.label.UnitNameLabelProvider;
import t3.eldanex.gui.intellishell.dialog.label.UnitTooltipLabelProvider;

/**
 * Table of a script job's units, one NumberedUnitRow each: the unit's index, its target file and
 * its source path, which is also the source cell's tooltip.
 */
public class ScriptUnitViewer extends TableViewer {

	public ScriptUnitViewer(Composite parent) {
		// SINGLE allows one selected row; FULL_SELECTION highlights the whole row rather than the
		// first cell.
		super(parent, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		getTable().setHeaderVisible(true);
		// The input list is shown as is, one row per element.
		setContentProvider(ArrayContentProvider.getInstance());
		setLabelProvider(new UnitLabelCellProvider(this));
		
		addColumn("#", 40, new UnitIndexLabelProvider());
		addColumn("Target file", 320, new UnitNameLabelProvider());
		// The source column's provider is wrapped so its text can be styled.
		addColumn("Source", 320, new DelegatingStyledCellLabelProvider(new UnitTooltipLabelProvider()));
		// Without this, the tooltip text the source column's provider returns is never shown.
		ColumnViewerToolTipSupport.enableFor(this);
	}

	private void addColumn(String title, int width, CellLabelProvider labelProvider) {
		TableViewerColumn column = new TableViewerColumn(this, SWT.NONE);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(labelProvider);
	}
}
