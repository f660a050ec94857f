/*
 * Checks the texts the unit table's label providers give for one numbered row: its number, its
 * target file path, and a tooltip naming connection and database, in plain and styled form.
 */
package t3.eldanex.gui.intellishell.dialog.label;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import t3.eldanex.gui.intellishell.model.NumberedUnitRow;
import t3.eldanex.gui.intellishell.model.ScriptTarget;
import t3.eldanex.gui.intellishell.model.ScriptUnit;
import t3.utils.export.TargetContainer;
import t3.utils.export.source.DatabaseSource;

class UnitLabelProvidersTest {

	@Test
	void columnTexts() {
		// The default Display is created before any styled text is built.
		Display.getDefault();
		ScriptUnit unit = ScriptUnit.create(null, new DatabaseSource(UUID.randomUUID(), "local", "shop"));
		unit.setTarget(new ScriptTarget(new TargetContainer("file", "/tmp/out.txt")));
		// Row number 3 is shown as given; it does not come from the unit.
		NumberedUnitRow row = new NumberedUnitRow(3, unit);

		assertEquals("3", new UnitIndexLabelProvider().getText(row));
		assertEquals("/tmp/out.txt", new UnitNameLabelProvider().getText(row));
		UnitTooltipLabelProvider tooltip = new UnitTooltipLabelProvider();
		assertEquals("local > shop", tooltip.getToolTipText(row));
		assertEquals("local > shop", tooltip.getStyledText(row).getString());
		// A connection-and-database path carries a single style range.
		assertEquals(1, tooltip.getStyledText(row).getStyleRanges().length);
	}
}
