package t3.utils.actions;

import org.eclipse.jface.action.LegacyActionTools;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import t3.utils.actions.ActionBindings.Binding;

/**
 * Puts a view's actions on a control: a key pressed in it runs the enabled action bound to that
 * key, and its context menu lists the bound actions, enabled as their conditions say when it opens.
 */
public final class KeyBindings {

    private KeyBindings() {
    }

    public static void install(Control control, ActionBindings bindings) {
        control.addListener(SWT.KeyDown, event -> {
            final int key = (event.stateMask & SWT.MODIFIER_MASK) | Character.toLowerCase(event.keyCode);
            if (bindings.runKey(key)) {
                event.doit = false;
            }
        });
        final Menu menu = new Menu(control);
        for (Binding binding : bindings.getBindings()) {
            final MenuItem item = new MenuItem(menu, SWT.PUSH);
            item.setText(binding.id.getLabel() + '\t' + LegacyActionTools.convertAccelerator(binding.id.getKey()));
            item.setData(binding);
            item.addListener(SWT.Selection, event -> binding.run());
        }
        menu.addListener(SWT.Show, event -> {
            for (MenuItem item : menu.getItems()) {
                if (item.getData() instanceof Binding) {
                    item.setEnabled(((Binding) item.getData()).isEnabled());
                }
            }
        });
        control.setMenu(menu);
    }
}
