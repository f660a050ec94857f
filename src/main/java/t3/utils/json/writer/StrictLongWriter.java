package t3.utils.json.writer;

/**
 * Writes 42L as { "$numberLong" : "42" }.
 */
class StrictLongWriter extends StringValueWriter
{
	StrictLongWriter()
	{
		super("{ \"$numberLong\" : \"", "\" }");
	}
}
