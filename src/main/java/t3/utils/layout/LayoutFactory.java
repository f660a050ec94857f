package t3.utils.layout;

import org.eclipse.jface.layout.GridLayoutFactory;

/**
 * Grid layouts for the program's composites, built with JFace's GridLayoutFactory.
 */
public final class LayoutFactory {

    private LayoutFactory() {
    }

    /**
     * A one-column grid layout without margins or spacing, to be refined by the chained calls.
     */
    public static GridLayoutFactory fillDefaults() {
        return GridLayoutFactory.fillDefaults();
    }
}
