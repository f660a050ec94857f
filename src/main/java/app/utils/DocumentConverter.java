package app.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.types.Binary;
import org.bson.types.ObjectId;

import app.utils.document.DocumentNode;
import t3.utils.export.ExportFormat;
import t3.utils.json.writer.WriterContext;
import t3.utils.json.writer.WriterFactory;

/**
 * The program's document converter: writes a document in the WriterFactory style that fits an
 * export format (the shell's for JSON_MONGO_SHELL, mongoexport's one-line extended JSON for
 * JSON_MONGOEXPORT, plain JSON for JSON_PURE_MULTILINE) and finds each ObjectId value's hex text in
 * it. As a visitor it gives a node's shell text.
 */
public class DocumentConverter implements NodeVisitor {
    /** Bytes a cut-off binary value keeps. */
    static final int BLOB_CUT_OFF = 32;

    @Override
    public Object visit(DocumentNode node) {
        return write(node, WriterFactory.createDefaultWriter());
    }

    @Override
    public Converter getConverter(ExportFormat format) {
        return (document, option) -> convert(document, format, option);
    }

    private static String write(DocumentNode node, WriterContext writer) {
        final StringBuilder text = new StringBuilder();
        writer.write(node, text, WriteMode.NONE);
        return text.toString();
    }

    private static WriterContext writerFor(ExportFormat format) {
        switch (format) {
        case JSON_MONGOEXPORT:
            return WriterFactory.createCompactWriter(false);
        case JSON_PURE_MULTILINE:
            return WriterFactory.createQuotedWriter();
        default:
            return WriterFactory.createDefaultWriter();
        }
    }

    private static ConversionResult convert(DocumentNode document, ExportFormat format, ConversionOption option) {
        final List<DocumentNode> nodes = document.getDescendants();
        DocumentNode written = document;
        if (option == ConversionOption.CUT_OFF_BINARY_BLOBS) {
            // A copy has the same tree, so its nodes stand at the same places as the document's.
            written = document.copy();
            for (DocumentNode node : (List<DocumentNode>) written.getDescendants()) {
                if (node.getValue() instanceof Binary && ((Binary) node.getValue()).length() > BLOB_CUT_OFF) {
                    final Binary binary = (Binary) node.getValue();
                    node.setValue(new Binary(binary.getType(), Arrays.copyOf(binary.getData(), BLOB_CUT_OFF)));
                }
            }
        }
        final String text = write(written, writerFor(format));
        final Map<DocumentNode, Integer> starts = new HashMap<>();
        final Map<DocumentNode, Integer> ends = new HashMap<>();
        final Set<Integer> taken = new HashSet<>();
        for (DocumentNode node : nodes) {
            if (node.getValue() instanceof ObjectId) {
                // The first place of the hex text no other ObjectId of the same value took.
                final String hex = ((ObjectId) node.getValue()).toHexString();
                int at = text.indexOf(hex);
                while (at >= 0 && !taken.add(at)) {
                    at = text.indexOf(hex, at + 1);
                }
                if (at >= 0) {
                    starts.put(node, at);
                    ends.put(node, at + hex.length());
                }
            }
        }
        return new ConversionResult(text, starts, ends);
    }
}
