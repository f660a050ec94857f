/*
 * Writes an ArrayField as "[ a, b ]", first adding its full path or its name and " : " when the
 * mode calls for it, and writes each element back through the shared writer context.
 */
package t3.utils.json.writer;

import java.util.List;

import app.utils.WriteMode;
import app.utils.document.ArrayField;
import app.utils.document.DocumentNode;

class ArrayWriter  extends NestedWriter 
{
	ArrayWriter(final WriterContext typeRegistry) 
	{
		super(typeRegistry);
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode) 
	{
		final ArrayField document = (ArrayField) o;

		if (WriteMode.FIELD_WITH_FULL_PATHNAME == mode)
		{
			context.write(document.getPath(), builder, WriteMode.NONE);
			append(builder, " : ");
			// Only the array itself carries the path. Its elements are written with NONE.
			mode = WriteMode.NONE;
		}
		else if (WriteMode.FIELD_VALUE_ONLY == mode)
		{
			mode = WriteMode.NONE;
		}
		else if (!document.isInArray())
		{
			context.write(document.getName(), builder, mode);
			append(builder, " : ");
		}
		append(builder, "[ ");
		int cursor = 0;
		
		for (DocumentNode value : (List<DocumentNode>) document.getElements()) 
		{
			if (cursor > 0)
			{
				append(builder, ", ");
			}
			context.write(value, builder, mode);
			cursor++;
		}
		// An empty array gives "[  ]", with two spaces between the brackets.
		append(builder, " ]");
	}
}
