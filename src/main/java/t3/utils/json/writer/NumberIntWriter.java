package t3.utils.json.writer;

/**
 * Writes 42 in the shell form NumberInt(42).
 */
class NumberIntWriter extends ValueWriter
{
	NumberIntWriter()
	{
		super("NumberInt(", ")");
	}
}
