package t3.utils.export;

/**
 * The text formats a document can be written in; value() is the name shown to the user.
 */
public enum ExportFormat {
    JSON_MONGO_SHELL("JSON (mongo shell)"),
    JSON_MONGOEXPORT("JSON (mongoexport)"),
    JSON_PURE_MULTILINE("JSON (pure)");

    private final String value;

    ExportFormat(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
