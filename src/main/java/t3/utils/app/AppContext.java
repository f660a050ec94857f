package t3.utils.app;

import org.bson.json.JsonMode;
import org.bson.json.JsonWriterSettings;

/**
 * Settings the whole program shares.
 */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    /** Documents are shown as indented mongo shell JSON. */
    private final JsonWriterSettings formatOptions = JsonWriterSettings.builder()
            .outputMode(JsonMode.SHELL).indent(true).build();

    private AppContext() {
    }

    public static AppContext get() {
        return INSTANCE;
    }

    public JsonWriterSettings getFormatOptions() {
        return formatOptions;
    }
}
