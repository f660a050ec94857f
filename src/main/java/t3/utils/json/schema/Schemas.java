package t3.utils.json.schema;

/**
 * The two layouts of the writers: the shell's, one item a line indented by tabs, and the compact
 * one, everything on one line.
 */
public final class Schemas
{
	private Schemas()
	{
	}

	public static Schema defaultSchema()
	{
		return new Schema("\n", "\t");
	}

	public static Schema extendedSchema()
	{
		return new Schema(" ", "");
	}
}
