package t3.eldanex.gui.menu;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * An entry of a context menu: runs its Runnable when chosen; a group holds the entries of a
 * sub-menu.
 */
public class MenuAction extends Action {
    private final Runnable runnable;
    private final List<MenuAction> children;

    public MenuAction(String text, Runnable runnable) {
        super(text);
        this.runnable = runnable;
        this.children = List.of();
    }

    public MenuAction(String text, MenuAction... children) {
        super(text);
        this.runnable = null;
        this.children = Arrays.asList(children);
    }

    public List<MenuAction> getChildren() {
        return children;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
