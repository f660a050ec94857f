package app.utils;

import java.util.Map;

/**
 * Something that writes itself as a map of its properties.
 */
public interface MapSerializable {

  Map toMap();
}
