package t3.utils.layout;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.layout.GridData;

/**
 * Grid layout data for the program's controls, built with JFace's GridDataFactory.
 */
public final class LayoutDataFactory {

    private LayoutDataFactory() {
    }

    /**
     * Data that fills its cell in both directions, without hints.
     */
    public static GridDataFactory fillDefaults() {
        return GridDataFactory.fillDefaults();
    }

    /**
     * SWT's default data: aligned to the start and centred vertically.
     */
    public static GridDataFactory defaults() {
        return GridDataFactory.swtDefaults();
    }

    /**
     * A builder over {@link #fillDefaults()} that also takes margins, ended by build().
     */
    public static Builder create() {
        return new Builder();
    }

    /**
     * Fills its cell; margins indent the control from the left and top of the cell.
     */
    public static final class Builder {
        private final GridDataFactory factory = GridDataFactory.fillDefaults();

        public Builder margins(int horizontal, int vertical) {
            factory.indent(horizontal, vertical);
            return this;
        }

        public Builder grab(boolean horizontal, boolean vertical) {
            factory.grab(horizontal, vertical);
            return this;
        }

        public Builder hint(int width, int height) {
            factory.hint(width, height);
            return this;
        }

        public GridData build() {
            return factory.create();
        }
    }
}
