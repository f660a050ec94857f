package t3.utils.json.writer;

/**
 * Writes a string as a JSON string literal, quoted and escaped; subclasses write other values' text
 * the same way between their own opening and closing text.
 */
class StringValueWriter extends ValueWriter
{
	StringValueWriter()
	{
		this("\"", "\"");
	}

	StringValueWriter(String open, String close)
	{
		super(open, close);
	}

	@Override
	protected String text(Object o)
	{
		return escape(o.toString());
	}

	static String escape(String s)
	{
		final StringBuilder builder = new StringBuilder(s.length());
		for (char c : s.toCharArray())
		{
			switch (c)
			{
				case '"': builder.append("\\\""); break;
				case '\\': builder.append("\\\\"); break;
				case '\n': builder.append("\\n"); break;
				case '\r': builder.append("\\r"); break;
				case '\t': builder.append("\\t"); break;
				case '\b': builder.append("\\b"); break;
				case '\f': builder.append("\\f"); break;
				default: builder.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
		}
		return builder.toString();
	}
}
