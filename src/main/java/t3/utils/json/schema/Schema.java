package t3.utils.json.schema;

/**
 * The layout a writer lays documents and arrays out in: the text between two items and the indent
 * each nesting level adds.
 */
public class Schema
{
	private final String lineBreak;

	private final String indent;

	public Schema(String lineBreak, String indent)
	{
		this.lineBreak = lineBreak;
		this.indent = indent;
	}

	public String getLineBreak()
	{
		return lineBreak;
	}

	public String getIndent()
	{
		return indent;
	}
}
