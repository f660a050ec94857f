package t3.utils.json.writer;

import java.util.List;
import java.util.stream.Collectors;

import app.utils.WriteMode;
import app.utils.document.CompositeField;
import app.utils.document.DocumentNode;

/**
 * Writes a composite field as its key (see WriteMode) and { field, … }, laid out as the schema
 * says. With defFields only the fields with a defined (non-null) value are written.
 */
class CompositeFieldWriter extends NestedWriter
{
	private final boolean defFields;

	CompositeFieldWriter(WriterContext context)
	{
		this(context, false);
	}

	CompositeFieldWriter(WriterContext context, boolean defFields)
	{
		super(context);
		this.defFields = defFields;
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		final CompositeField field = (CompositeField) o;
		final WriteMode childMode = key(field, builder, mode);
		final List<DocumentNode> fields = ((List<DocumentNode>) field.getFields()).stream()
				.filter(f -> !defFields || f.getValue() != null).collect(Collectors.toList());
		block(builder, "{", "}", fields, f -> context.write(f, builder, childMode));
	}
}
