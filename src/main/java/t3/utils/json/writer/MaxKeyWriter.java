package t3.utils.json.writer;

/**
 * Writes MaxKey (or MinKey, whose text it is) in the shell form MaxKey().
 */
class MaxKeyWriter extends ValueWriter
{
	MaxKeyWriter()
	{
		super("", "()");
	}
}
