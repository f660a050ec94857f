/*
 * Gives drag-and-drop feedback by recoloring a control. When text is dragged over it, the control
 * and its direct children take the drop-target colors; when the drag leaves, they take the
 * parent's colors again.
 */
package app.utils;

import java.util.function.Consumer;

import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import t3.utils.gui.CustomWidget;
import t3.utils.gui.UiColors;
import t3.utils.gui.theming.ThemeManager;

public class ControlColorizer extends ConsumerTarget {
	protected Control control;

	public ControlColorizer(Control control, Consumer consumer) {
		super(consumer);
		this.control = control;
	}

	public void dragEnter(DropTargetEvent event) {
		if (TextTransfer.getInstance().isSupportedType(event.currentDataType)) {
			if (!control.isDisposed()) {
				Color bg = UiColors.dropTargetBackground();
				Color fg = UiColors.dropTargetForeground();
				applyColors(control, bg, fg, true);
			}
		}
	}
	/**
	 * Runs for any data type and restores the parent's current colors, not the control's own
	 * earlier ones.
	 */
	public void dragLeave(DropTargetEvent event) {
		if (!control.isDisposed()) {
			Color bg = control.getParent().getBackground();
			Color fg = control.getParent().getForeground();
			applyColors(control, bg, fg, true);
		}
	}

	/**
	 * Only Composite and Label controls get new colors. Recursion goes one level deep: children
	 * are called with recurse false, so grandchildren keep their colors. On macOS with theming on,
	 * CustomWidget children are skipped, and disposed children are always skipped.
	 */
	protected void applyColors(Control t, Color bg, Color fg, boolean recurse) {
		if (t instanceof Composite || t instanceof Label) {
			t.setBackground(bg);
			t.setForeground(fg);
		}

		if (recurse && t instanceof Composite) {
			for (Control tt : ((Composite)t).getChildren()) {
				if (!tt.isDisposed() && (!Platform.isMac() || !ThemeManager.INSTANCE.isThemingEnabled() || !(tt instanceof CustomWidget)))
					applyColors(tt, bg, fg, false);
			}
		}
	}
}
