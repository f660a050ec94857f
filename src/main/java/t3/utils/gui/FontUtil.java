/*
 * Caches one font per FontIds constant, built from the display's system font.
 */
package t3.utils.gui;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Creates each font named by {@link FontIds} once; it is disposed with its display.
 */
public final class FontUtil {

    private static final Map<FontIds, Font> FONTS = new EnumMap<>(FontIds.class);

    private FontUtil() {
    }

    public static synchronized Font getFont(FontIds id, Display display) {
        Font font = FONTS.get(id);
        // A font that was disposed along with an earlier display is rebuilt and cached again.
        if (font == null || font.isDisposed()) {
            // For example, with a 9 point system font, DIALOG_TITLE_MAIN_FONT becomes 11 point
            // bold.
            font = FontDescriptor.createFrom(display.getSystemFont())
                    .increaseHeight(id.heightDelta).setStyle(id.style).createFont(display);
            FONTS.put(id, font);
            display.disposeExec(font::dispose);
        }
        return font;
    }
}
