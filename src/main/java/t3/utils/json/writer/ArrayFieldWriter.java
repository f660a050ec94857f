package t3.utils.json.writer;

import java.util.List;

import app.utils.WriteMode;
import app.utils.document.ArrayField;
import app.utils.document.DocumentNode;

/**
 * Writes an array field as its key (see WriteMode) and [ element, … ], laid out as the schema says.
 */
class ArrayFieldWriter extends NestedWriter
{
	ArrayFieldWriter(WriterContext context)
	{
		super(context);
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		final ArrayField field = (ArrayField) o;
		final WriteMode childMode = key(field, builder, mode);
		block(builder, "[", "]", (List<DocumentNode>) field.getElements(), e -> context.write(e, builder, childMode));
	}
}
