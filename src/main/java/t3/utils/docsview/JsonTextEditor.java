/*
 * Adds two decorations to the code editor's text widget: a horizontal rule drawn on every paint at
 * the top of the line of each stored document start offset, and underlined, link-coloured style
 * ranges over the regions it is given as ObjectId spans. setDocumentStartOffsets replaces the
 * stored offsets and forces a repaint, while setObjectIdRegions replaces the widget's style ranges
 * in one call.
 */
package t3.utils.docsview;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.text.Region;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;

import t3.utils.editor.EditorLanguage;
import t3.utils.editor.code.CodeEditor;

/**
 * The JSON view's editor: draws a line above each document start it is given and shows the
 * ObjectId values as links.
 */
public class JsonTextEditor extends CodeEditor {
    /**
     * Read by the paint listener on each paint, and replaced as a whole rather than changed in
     * place.
     */
    private Set<Integer> documentStartOffsets = new HashSet<>();

    public JsonTextEditor(Composite parent, JsonDocumentView view, int style, EditorLanguage language, int mode) {
        super(parent, style, null, mode);
        final StyledText text = viewer.getTextWidget();
        text.addPaintListener(event -> {
            event.gc.setForeground(event.display.getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
            for (int offset : documentStartOffsets) {
                // Offsets taken from an earlier, longer text can lie past the current end; those
                // are skipped rather than passed to getLineAtOffset.
                if (offset < text.getCharCount()) {
                    // getLinePixel gives the line's top relative to the client area, so the rule
                    // moves with the text as it scrolls.
                    final int y = text.getLinePixel(text.getLineAtOffset(offset));
                    event.gc.drawLine(0, y, text.getClientArea().width, y);
                }
            }
        });
    }

    @Override
    public void setDocumentStartOffsets(Set offsets) {
        // Copied, so that later changes to the caller's set do not reach the painter.
        documentStartOffsets = new HashSet<>(offsets);
        viewer.getTextWidget().redraw();
    }

    @Override
    public void setObjectIdRegions(Map regions) {
        final List<StyleRange> ranges = new ArrayList<>();
        // Only the map's keys are used here; its values are not read.
        for (Region region : (Set<Region>) regions.keySet()) {
            final StyleRange range = new StyleRange(region.getOffset(), region.getLength(),
                    getDisplay().getSystemColor(SWT.COLOR_LINK_FOREGROUND), null);
            range.underline = true;
            ranges.add(range);
        }
        // StyledText takes style ranges ordered by start, and a map's key order gives no such
        // order.
        ranges.sort(Comparator.comparingInt(range -> range.start));
        viewer.getTextWidget().setStyleRanges(ranges.toArray(new StyleRange[0]));
    }
}
