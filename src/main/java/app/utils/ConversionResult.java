package app.utils;

import java.util.Map;

import app.utils.document.DocumentNode;

/**
 * A document written as text, with the start and (exclusive) end offset of each ObjectId value in
 * that text, keyed by the ObjectId's node.
 */
public class ConversionResult {
    public final String text;
    public final Map<DocumentNode, Integer> objectIdStartOffsets;
    public final Map<DocumentNode, Integer> objectIdEndOffsets;

    public ConversionResult(String text, Map<DocumentNode, Integer> objectIdStartOffsets, Map<DocumentNode, Integer> objectIdEndOffsets) {
        this.text = text;
        this.objectIdStartOffsets = objectIdStartOffsets;
        this.objectIdEndOffsets = objectIdEndOffsets;
    }
}
