package t3.utils.json.writer;

import org.bson.types.Code;
import org.bson.types.CodeWScope;
import org.bson.types.CodeWithScope;

import app.utils.WriteMode;

/**
 * Writes code with its scope (either driver type) in the shell form Code("…", { scope });
 * subclasses give the three texts around the parts.
 */
class CodeWithScopeWriter extends NestedWriter
{
	private final String[] texts;

	CodeWithScopeWriter(WriterContext context)
	{
		this(context, "Code(", ", ", ")");
	}

	protected CodeWithScopeWriter(WriterContext context, String... texts)
	{
		super(context);
		this.texts = texts;
	}

	@Override
	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		append(builder, texts[0]);
		context.write(((Code) o).getCode(), builder, WriteMode.NONE);
		append(builder, texts[1]);
		context.write(o instanceof CodeWScope ? ((CodeWScope) o).getScope() : ((CodeWithScope) o).getScope(), builder, WriteMode.NONE);
		append(builder, texts[2]);
	}
}
