/*
 * Writes a CompositeField as "{ f1, f2 }". Depending on the mode, it first adds its full path, its
 * name or nothing, then writes each field through the shared context.
 */
package t3.utils.json.writer;

import java.util.List;

import app.utils.WriteMode;
import app.utils.document.CompositeField;
import app.utils.document.DocumentNode;

class FieldDocumentWriter  extends NestedWriter 
{
	FieldDocumentWriter(final WriterContext registry) 
	{
		super(registry);
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		final CompositeField document = (CompositeField) o;

		if (WriteMode.FIELD_WITH_FULL_PATHNAME == mode)
		{
			context.write(document.getPath(), builder, WriteMode.NONE);
			append(builder, " : ");
			mode = WriteMode.NONE;
		}
		else if (WriteMode.FIELD_VALUE_ONLY == mode)
		{
			// FIELD_VALUE_ONLY drops the prefix and passes NONE down to the fields.
			mode = WriteMode.NONE;
		} 
		else if (!document.isInArray())
		{
			context.write(document.getName(), builder, mode);
			append(builder, " : ");
		}

		append(builder, "{ ");
		int cursor = 0;
		for (DocumentNode field : (List<DocumentNode>) document.getFields()) 
		{
			if (cursor > 0)
			{
				append(builder, ", ");
			}
			context.write(field, builder, mode);
			cursor++;
		}
		append(builder, " }");

	}
}
