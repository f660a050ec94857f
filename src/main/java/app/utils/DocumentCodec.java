package app.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bson.Document;

/**
 * Reads and writes documents as JSON text through bson's JSON reader and writer.
 */
public final class DocumentCodec {

  private DocumentCodec() {
  }

  /** Reads one JSON document from the stream; it comes back as a Map. */
  public static Object decode(InputStream in) {
    try {
      return Document.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static String toJson(Map map) {
    return new Document(map).toJson();
  }
}
