package t3.utils.json.writer;

/**
 * Writes a Decimal128 in the shell form NumberDecimal("1.50"), all its digits kept.
 */
class NumberDecimalWriter extends StringValueWriter
{
	NumberDecimalWriter()
	{
		super("NumberDecimal(\"", "\")");
	}
}
