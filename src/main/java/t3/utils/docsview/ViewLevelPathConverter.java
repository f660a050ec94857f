/*
 * Converts a ViewLevelPath for XStream into a node that carries its root type as the "type"
 * attribute and has one "element" child per path element, with that element's name and, when set,
 * its type. Reading starts a path of the root type and extends it with childOfType once for each
 * child, in document order, so the children must run from the root side outward.
 */
package t3.utils.docsview;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.List;

import app.utils.document.FieldType;

/**
 * Writes a {@link ViewLevelPath} as its root type and its elements, and reads it back interned.
 */
public class ViewLevelPathConverter implements Converter {

    @Override
    public boolean canConvert(final Class type) {
        return type == ViewLevelPath.class;
    }

    @Override
    public void marshal(final Object source, final HierarchicalStreamWriter writer, final MarshallingContext context) {
        final ViewLevelPath path = (ViewLevelPath) source;
        writer.addAttribute("type", path.getRootType().name());
        for (final PathElement element : (List<PathElement>) path.getElements()) {
            writer.startNode("element");
            writer.addAttribute("name", element.name);
            // An element without a type writes no type attribute, and unmarshal reads that absence
            // back as a null type.
            if (element.type != null) {
                writer.addAttribute("type", element.type.name());
            }
            writer.endNode();
        }
    }

    @Override
    public Object unmarshal(final HierarchicalStreamReader reader, final UnmarshallingContext context) {
        // FieldType.valueOf throws when the attribute is missing or names no constant.
        ViewLevelPath path = ViewLevelPath.ofType(FieldType.valueOf(reader.getAttribute("type")));
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            final String type = reader.getAttribute("type");
            path = ViewLevelPath.childOfType(path, reader.getAttribute("name"), type == null ? null : FieldType.valueOf(type));
            reader.moveUp();
        }
        return path;
    }
}
