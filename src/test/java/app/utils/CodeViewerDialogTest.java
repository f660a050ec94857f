/*
 * Tests CodeViewerDialog in two modes and ControlColorizer's drag-and-drop feedback, on a shell of
 * the default display. Dialogs open without blocking, so the test can read their buttons and
 * editor and press buttons through notifyListeners.
 */
package app.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import t3.utils.gui.UiColors;

class CodeViewerDialogTest {

    /**
     * Parent shell for every dialog and control in the class.
     */
    private final Shell shell = new Shell(Display.getDefault());

    /**
     * Collects buttons depth first, so their order follows child order: in mode 2, Close comes
     * before OK.
     */
    private List<Button> buttons(Control control) {
        List<Button> found = new ArrayList<>();
        if (control instanceof Button) {
            found.add((Button) control);
        } else if (control instanceof Composite) {
            Arrays.stream(((Composite) control).getChildren()).forEach(c -> found.addAll(buttons(c)));
        }
        return found;
    }

    /**
     * setBlockOnOpen(false) makes open return at once instead of running the event loop until the
     * dialog closes.
     */
    private CodeViewerDialog open(int mode) {
        CodeViewerDialog dialog = new CodeViewerDialog(shell, null, mode);
        dialog.setText("{\"a\": 1, \"b\": {\"c\": \"x\"}}");
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }

    @Test
    void closeOnlyInModeThreeAndOkReturnsEditedTextInModeTwo() {
        CodeViewerDialog viewer = open(3);
        assertEquals("Code Viewer", viewer.getShell().getText());
        // Mode 3 has only Close and a read-only editor, and shows the one-line JSON indented by
        // two spaces.
        assertEquals(List.of(IDialogConstants.CLOSE_LABEL), buttons(viewer.getShell()).stream().map(Button::getText).collect(Collectors.toList()));
        assertFalse(viewer.editor.getViewer().isEditable());
        assertEquals("{\n  \"a\": 1,\n  \"b\": {\n    \"c\": \"x\"\n  }\n}", viewer.editor.getText());
        buttons(viewer.getShell()).get(0).notifyListeners(SWT.Selection, new Event());
        // Close gives CANCEL.
        assertEquals(Window.CANCEL, viewer.getReturnCode());

        CodeViewerDialog editor = open(2);
        List<Button> both = buttons(editor.getShell());
        assertEquals(List.of(IDialogConstants.CLOSE_LABEL, IDialogConstants.OK_LABEL), both.stream().map(Button::getText).collect(Collectors.toList()));
        assertTrue(editor.editor.getViewer().isEditable());
        // OK returns the edited text exactly as typed.
        editor.editor.setText("{\"a\": 2}");
        both.get(1).notifyListeners(SWT.Selection, new Event());
        assertEquals(Window.OK, editor.getReturnCode());
        assertEquals("{\"a\": 2}", editor.getText());
    }

    @Test
    void colorizerHighlightsWhileTextIsDraggedAndHandsOnTheDrop() throws Exception {
        Composite target = new Composite(shell, SWT.NONE);
        Label label = new Label(target, SWT.NONE);
        List<Object> dropped = new ArrayList<>();
        ControlColorizer colorizer = new ControlColorizer(target, dropped::add);

        // DNDEvent has no public constructor, so reflection builds one to back the
        // DropTargetEvent.
        java.lang.reflect.Constructor<?> make = Class.forName("org.eclipse.swt.dnd.DNDEvent").getDeclaredConstructor();
        make.setAccessible(true);
        Event dnd = (Event) make.newInstance();
        dnd.widget = target;
        DropTargetEvent event = (DropTargetEvent) DropTargetEvent.class.getConstructors()[0].newInstance(dnd);
        // The first text transfer type, so the drop carries text.
        event.currentDataType = TextTransfer.getInstance().getSupportedTypes()[0];
        event.data = "dropped text";

        // Entering colours the target and its child with the drop colours; leaving restores the
        // shell's colours.
        colorizer.dragEnter(event);
        for (Control c : new Control[] { target, label }) {
            assertEquals(UiColors.dropTargetBackground(), c.getBackground());
            assertEquals(UiColors.dropTargetForeground(), c.getForeground());
        }
        colorizer.dragLeave(event);
        for (Control c : new Control[] { target, label }) {
            assertEquals(shell.getBackground(), c.getBackground());
            assertEquals(shell.getForeground(), c.getForeground());
        }
        // The drop passes the event's data to the callback.
        colorizer.drop(event);
        assertEquals(List.of("dropped text"), dropped);
    }
}
