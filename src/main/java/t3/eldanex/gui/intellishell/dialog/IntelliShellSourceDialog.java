/*
 * Modal source picker that shows a header and a connection tree, tracks what the user selects in
 * the tree, and returns it through getSelectedSource. When an initial source is given, its
 * connection is looked up by ID and handed to the tree for preselection. The tree reports each
 * change to onSelectionChanged, which converts the chosen element with SourceRegistry and enables
 * OK only for a database or export connection source. The OK button and selectedSource are shared
 * by button-bar creation and the selection callback, and each checks whether the other has run
 * yet.
 */
package t3.eldanex.gui.intellishell.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import app.eldanex.gui.ConnectionContext;
import app.eldanex.gui.TreeSelectorBase;
import t3.utils.connman.ConnectionInfo;
import t3.utils.export.source.DataSource;
import t3.utils.export.source.DatabaseSource;
import t3.utils.export.source.ExportConnection;
import t3.utils.export.source.SourceRegistry;
import t3.utils.gui.FontIds;
import t3.utils.gui.FontUtil;
import t3.utils.gui.dialog.AbstractDialog;
import t3.utils.layout.LayoutDataFactory;
import t3.utils.layout.LayoutFactory;
import t3.utils.layout.WidgetStyler;

/**
 * Dialog to select a connection/database source
 * 
 * for IntelliShell scripting unit.
 */
public class IntelliShellSourceDialog extends AbstractDialog {
	
	TreeSelectorBase connectionTree;
	
	/**
	 * Used only to pick the connection to preselect in createDialogArea; it is never returned as
	 * the result.
	 */
	DataSource initialSource;
	DataSource selectedSource;
	
	Button okButton;
	Button cancelButton;
	
	public IntelliShellSourceDialog(Shell parentShell, DataSource source) {
		super(parentShell, "ConnTreeSelection_", true);
		
			this.initialSource = source;
		
			setDialogSize(600, 516);
		}	

		
		protected void createButtonsForButtonBar(Composite parent) {
	
			okButton = createButton(parent, IDialogConstants.OK_ID, "OK", true);
			cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, "Cancel", false);
			
			// OK starts disabled while nothing has been selected; a selection reported later
			// enables it through onSelectionChanged.
			if (null == selectedSource) {
				okButton.setEnabled(false);
			}
		}
		
		@Override
		protected void configureShell(Shell shell) {	
			super.configureShell(shell);
			shell.setText("IntelliShell Script");
		}
		
		
		@Override
		protected Control createDialogArea(Composite parent) {
			// Both the shell and the dialog area get zero margins, so spacing around the content
			// comes only from the header's and the filter area's own margins.
			getShell().setLayout(LayoutFactory.fillDefaults().margins(0, 0).create());
			
			parent.setLayout(LayoutFactory.fillDefaults()
											 .margins(0, 0)
											 .create());
	
			configureShell(parent.getShell());
	
			createHeader(parent, "Choose the source connection or database", 
									 "Select a connection or database that you would like the IntelliShell script to run on.");
	
			
			// Takes all remaining space in both directions, with 15 pixels at the sides and 6 at
			// the bottom, and hosts the connection tree.
			Composite filterArea = new Composite(parent, SWT.NONE);
			filterArea.setLayout(LayoutFactory.fillDefaults()
										      .extendedMargins(15, 15, 0, 6)
										      .spacing(-1, 15)
										      .create());
			
			filterArea.setLayoutData(LayoutDataFactory.fillDefaults()
													  .align(SWT.FILL, SWT.FILL)
													  .grab(true, true)
													  .create());
			
			// Stays null when there is no initial source, so the tree starts without a preselected
			// connection.
			ConnectionInfo selectedInfo = null;
			
			// preselect the connection of the initial source, if any
			if (null != initialSource) {
				selectedInfo = ConnectionContext.getInstance().getConnectionManager().findConnection(initialSource.getConnectionId(), false);
			}
			
			connectionTree = new ConnectionTreeViewer(this, filterArea, true, 16, this::onSelectionChanged, selectedInfo);
			connectionTree.populate();
		
			
			// The parent itself serves as the dialog area; no separate wrapping composite is
			// created.
			return parent;
		}
	
		private void onSelectionChanged(IStructuredSelection selection) {
			
			// Only a single-element selection can yield a source; an empty or multiple selection
			// disables OK but leaves selectedSource at its last value.
			if (selection.size() == 1) {
				
				selectedSource = SourceRegistry.toSource(selection.iterator().next());
				
				// okButton is still null if the tree reports a selection before the button bar is
				// built.
				if (null != okButton) {
					
					// Any other converted type, or a null result from toSource, keeps OK disabled,
					// since instanceof is false for null.
					if (selectedSource instanceof DatabaseSource || selectedSource instanceof ExportConnection) {
						okButton.setEnabled(true);
					}
					else {
						okButton.setEnabled(false);
					}												
				}																	
				
			}
			else {
				if (null != okButton) {
					okButton.setEnabled(false);
				}
			}
			
		}		
		
		
		/**
		 * Builds two nested composites: the outer one leaves a 9-pixel gap below, and the inner
		 * one has margins of 14 left and right, 16 above and 15 below. It holds the title label
		 * and the subtitle CLabel 3 pixels apart, each with its font from FontUtil. The header
		 * style is applied to the outer composite, which is returned.
		 */
		protected Control createHeader(Composite parent, String title, String subtitle) {
			
			Composite headerComposite = new Composite(parent, SWT.NONE);
			headerComposite.setLayout(LayoutFactory.fillDefaults()
													.numColumns(1)
													.margins(0, 0)
													.extendedMargins(0, 0, 0, 9)
													.spacing(0, 0)
													.create());
			
			headerComposite.setLayoutData(LayoutDataFactory.defaults()
															.align(SWT.FILL, SWT.FILL)
															.grab(true, false)
															.create());							
	
			
			Composite titleComposite = new Composite(headerComposite, SWT.NONE);
			titleComposite.setLayout(LayoutFactory.fillDefaults()
												  .numColumns(1)
												  .extendedMargins(14, 14, 16, 15)
												  .spacing(0, 3)
												  .create());
			
			titleComposite.setLayoutData(LayoutDataFactory.defaults()
														  .align(SWT.FILL, SWT.FILL)
														  .grab(true, false)
														  .create());
			
	
			Label titleLabel = new Label(titleComposite, SWT.LEFT);
			titleLabel.setFont(FontUtil.getFont(FontIds.DIALOG_TITLE_MAIN_FONT, Display.getDefault()));
			titleLabel.setText(title);
			titleLabel.setLayoutData(LayoutDataFactory.defaults()
													  .grab(true, false)
													  .create());
	
			
			CLabel subtitleLabel = new CLabel(titleComposite, SWT.NONE);
			subtitleLabel.setFont(FontUtil.getFont(FontIds.DIALOG_TITLE_DESCRIPTION_FONT, Display.getDefault()));
			subtitleLabel.setText(subtitle);
			subtitleLabel.setLayoutData(LayoutDataFactory.defaults()
														 .grab(true, false)
														 .create());
	
			
			WidgetStyler.applyHeaderStyle(headerComposite);
			
			return headerComposite;		
		}
	
	
	/**
	 * Returns the last single-element selection converted by SourceRegistry, or null if none was
	 * made; it is not cleared when the selection later becomes empty or multiple.
	 */
	public DataSource getSelectedSource() {
		return selectedSource;
	}
}
