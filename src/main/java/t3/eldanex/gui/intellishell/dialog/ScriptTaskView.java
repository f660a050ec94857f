package t3.eldanex.gui.intellishell.dialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import t3.eldanex.gui.intellishell.model.NumberedUnitRow;
import t3.eldanex.gui.intellishell.model.ScriptJob;
import t3.eldanex.gui.intellishell.model.ScriptTarget;
import t3.eldanex.gui.intellishell.model.ScriptUnit;
import t3.utils.export.TargetContainer;
import t3.utils.export.source.DataSource;
import t3.utils.layout.LayoutDataFactory;
import t3.utils.layout.LayoutFactory;

/**
 * An IntelliShell script task: the units of a script job in a ScriptUnitViewer, a part that adds a
 * unit on the source chosen in IntelliShellSourceDialog, and the selected unit's script text and
 * target file.
 */
public class ScriptTaskView {
	
	final ScriptJob job;
	
	/**
	 * Preselects its connection in the source dialog; may be null.
	 */
	final DataSource initialSource;
	
	final List<NumberedUnitRow> rows = new ArrayList<>();
	
	final SourceSelectionPart sourcePart;
	final ScriptUnitViewer unitViewer;
	final Text scriptText;
	final Text targetText;
	
	/**
	 * Null while no row is selected or while the fields are loaded from the selected row.
	 */
	NumberedUnitRow selectedRow;
	
	public ScriptTaskView(Composite parent, ScriptJob job, DataSource initialSource) {
		this.job = job;
		this.initialSource = initialSource;
		
		parent.setLayout(LayoutFactory.fillDefaults().numColumns(2).margins(8, 8).create());
		
		sourcePart = new SourceSelectionPart(this, parent);
		sourcePart.button.setLayoutData(LayoutDataFactory.fillDefaults().span(2, 1).align(SWT.BEGINNING, SWT.CENTER).create());
		
		unitViewer = new ScriptUnitViewer(parent);
		unitViewer.getTable().setLayoutData(LayoutDataFactory.fillDefaults().span(2, 1).grab(true, true).create());
		unitViewer.setInput(rows);
		unitViewer.addSelectionChangedListener(e -> select((NumberedUnitRow) e.getStructuredSelection().getFirstElement()));
		
		Label scriptLabel = new Label(parent, SWT.NONE);
		scriptLabel.setText("Script:");
		scriptLabel.setLayoutData(LayoutDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.BEGINNING).create());
		scriptText = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
		scriptText.setLayoutData(LayoutDataFactory.fillDefaults().grab(true, false).hint(SWT.DEFAULT, 120).create());
		scriptText.addModifyListener(e -> {
			if (null != selectedRow) {
				selectedRow.getUnit().setScript(scriptText.getText());
			}
		});
		
		new Label(parent, SWT.NONE).setText("Target file:");
		targetText = new Text(parent, SWT.BORDER);
		targetText.setLayoutData(LayoutDataFactory.fillDefaults().grab(true, false).create());
		// The unit resolves the path and its listener sets the target, so the row follows.
		targetText.addModifyListener(e -> {
			if (null != selectedRow && StringUtils.isNotBlank(targetText.getText())) {
				selectedRow.getUnit().resolvePath(Paths.get(targetText.getText()));
			}
		});
		
		for (Object unit : job.getUnits()) {
			addRow((ScriptUnit) unit);
		}
		select(null);
	}
	
	/**
	 * Opens the source dialog; the chosen source becomes a new unit, which is selected.
	 */
	void handleSelection() {
		IntelliShellSourceDialog dialog = new IntelliShellSourceDialog(unitViewer.getControl().getShell(), initialSource);
		
		if (Window.OK == dialog.open() && null != dialog.getSelectedSource()) {
			ScriptUnit unit = ScriptUnit.create(null, dialog.getSelectedSource());
			job.getUnits().add(unit);
			unitViewer.setSelection(new StructuredSelection(addRow(unit)), true);
		}
	}
	
	private NumberedUnitRow addRow(ScriptUnit unit) {
		NumberedUnitRow row = new NumberedUnitRow(rows.size() + 1, unit);
		unit.setUnitNumber(row.getIndex());
		unit.addListener(path -> {
			unit.setTarget(new ScriptTarget(new TargetContainer("file", (String) path)));
			unitViewer.update(row, null);
		});
		rows.add(row);
		unitViewer.refresh();
		return row;
	}
	
	private void select(NumberedUnitRow row) {
		selectedRow = null;
		scriptText.setText(null == row ? "" : StringUtils.defaultString(row.getUnit().getScript()));
		targetText.setText(null == row ? "" : StringUtils.defaultString(row.getUnit().getTargetFilePath()));
		scriptText.setEnabled(null != row);
		targetText.setEnabled(null != row);
		selectedRow = row;
	}
}
