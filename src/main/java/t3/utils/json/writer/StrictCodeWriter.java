package t3.utils.json.writer;

/**
 * Writes JavaScript code as { "$code" : "…" }.
 */
class StrictCodeWriter extends CodeWriter
{
	StrictCodeWriter()
	{
		super("{ \"$code\" : \"", "\" }");
	}
}
