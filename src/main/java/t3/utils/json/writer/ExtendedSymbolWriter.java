package t3.utils.json.writer;

/**
 * Writes a Symbol as { "$symbol" : "name" }.
 */
class ExtendedSymbolWriter extends SymbolWriter
{
	ExtendedSymbolWriter()
	{
		super("{ \"$symbol\" : \"", "\" }");
	}
}
