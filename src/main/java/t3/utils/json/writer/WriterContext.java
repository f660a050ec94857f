package t3.utils.json.writer;

import app.utils.WriteMode;
import t3.utils.json.schema.Schema;

/**
 * Writes any value as JSON text in one style; what the WriterFactory styles give and what nested
 * writers write their parts with.
 */
public interface WriterContext
{
	void write(Object o, StringBuilder builder, WriteMode mode);

	Schema getSchema();
}
