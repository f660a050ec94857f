package t3.utils.json.writer;

/**
 * Writes a Decimal128 as { "$numberDecimal" : "1.50" }.
 */
class StrictDecimalWriter extends StringValueWriter
{
	StrictDecimalWriter()
	{
		super("{ \"$numberDecimal\" : \"", "\" }");
	}
}
