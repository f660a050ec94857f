package t3.utils.editor.code;

import org.bson.BsonDocument;
import org.bson.json.JsonWriterSettings;

/**
 * Formats a document's JSON text by the given format options.
 */
public class TextFormatter {

    private final JsonWriterSettings options;

    public TextFormatter(JsonWriterSettings options) {
        this.options = options;
    }

    /**
     * Text that is no JSON document comes back unchanged.
     */
    public String format(String text) {
        try {
            return BsonDocument.parse(text).toJson(options);
        } catch (RuntimeException e) {
            return text;
        }
    }
}
