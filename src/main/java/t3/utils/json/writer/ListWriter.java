package t3.utils.json.writer;

import java.util.List;

import app.utils.WriteMode;

/**
 * Writes a List as an array, [ value, … ], laid out as the schema says.
 */
class ListWriter extends NestedWriter
{
	ListWriter(WriterContext context)
	{
		super(context);
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		block(builder, "[", "]", (List<?>) o, e -> context.write(e, builder, WriteMode.NONE));
	}
}
