package t3.utils.json.writer;

import org.bson.types.Code;

/**
 * Writes JavaScript code in the shell form Code("…"), or its escaped text between the given texts.
 */
class CodeWriter extends StringValueWriter
{
	CodeWriter()
	{
		this("Code(\"", "\")");
	}

	CodeWriter(String open, String close)
	{
		super(open, close);
	}

	@Override
	protected String text(Object o)
	{
		return super.text(((Code) o).getCode());
	}
}
