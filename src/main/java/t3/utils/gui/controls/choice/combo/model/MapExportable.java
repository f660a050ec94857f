package t3.utils.gui.controls.choice.combo.model;

/**
 * A choice that a combo shows by its description.
 */
public interface MapExportable {

  String getDescription();
}
