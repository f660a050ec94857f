package t3.utils.gui;

/**
 * Marks a control that draws itself and keeps its own colours when the parent is recoloured.
 */
public interface CustomWidget {
}
