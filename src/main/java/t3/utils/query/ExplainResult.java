package t3.utils.query;

import org.bson.Document;
import org.bson.json.JsonWriterSettings;

/**
 * The server's answer to an explain command.
 */
public class ExplainResult {
    private final Document document;

    public ExplainResult(Document document) {
        this.document = document;
    }

    /** The answer as indented JSON. */
    public String toJson() {
        return document.toJson(JsonWriterSettings.builder().indent(true).build());
    }
}
