package t3.utils.json.writer;

import java.time.ZoneOffset;
import java.util.Date;

import t3.utils.time.DateFormats;

/**
 * Writes a Date in UTC in the shell form ISODate("2020-01-31T12:00:00.000Z"), or its ISO text
 * between the given texts.
 */
class DefaultDateWriter extends ValueWriter
{
	DefaultDateWriter()
	{
		this("ISODate(\"", "\")");
	}

	DefaultDateWriter(String open, String close)
	{
		super(open, close);
	}

	@Override
	protected String text(Object o)
	{
		return DateFormats.dateTimeFormatter().format(((Date) o).toInstant().atOffset(ZoneOffset.UTC));
	}
}
