package t3.utils.json.writer;

import java.util.Map;

import app.utils.WriteMode;

/**
 * Writes a Map as a document, { "key" : value, … }, laid out as the schema says.
 */
class DocumentWriter extends NestedWriter
{
	DocumentWriter(WriterContext context)
	{
		super(context);
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		block(builder, "{", "}", ((Map<?, ?>) o).entrySet(), e -> {
			context.write(String.valueOf(e.getKey()), builder, WriteMode.NONE);
			append(builder, " : ");
			context.write(e.getValue(), builder, WriteMode.NONE);
		});
	}
}
