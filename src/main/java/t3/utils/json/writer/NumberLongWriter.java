package t3.utils.json.writer;

/**
 * Writes 42L in the shell form NumberLong(42).
 */
class NumberLongWriter extends ValueWriter
{
	NumberLongWriter()
	{
		super("NumberLong(", ")");
	}
}
