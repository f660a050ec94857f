package t3.utils.json.writer;

/**
 * Writes a Symbol in the shell form Symbol("name"), or its escaped name between the given texts.
 */
class SymbolWriter extends StringValueWriter
{
	SymbolWriter()
	{
		this("Symbol(\"", "\")");
	}

	SymbolWriter(String open, String close)
	{
		super(open, close);
	}
}
