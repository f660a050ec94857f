package t3.utils.json.writer;

import app.utils.WriteMode;

/**
 * Base of the writers: writes one value's text, by default its toString, between an opening and a
 * closing text.
 */
public abstract class ValueWriter
{
	private final String open;

	private final String close;

	protected ValueWriter()
	{
		this("", "");
	}

	protected ValueWriter(String open, String close)
	{
		this.open = open;
		this.close = close;
	}

	public void write(Object o, StringBuilder builder, WriteMode mode)
	{
		append(builder, open);
		append(builder, text(o));
		append(builder, close);
	}

	protected String text(Object o)
	{
		return o.toString();
	}

	protected void append(StringBuilder builder, String text)
	{
		builder.append(text);
	}
}
