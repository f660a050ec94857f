/*
 * Normalizes either input to a BsonRegularExpression through regex, then copies its source between
 * slashes, escaping the separator, and appends the options. ExtendedPatternWriter shares regex for
 * its own layout.
 */
package t3.utils.json.writer;

import java.util.regex.Pattern;

import org.bson.BsonRegularExpression;

/**
 * Writes a regular expression (a Pattern or a BsonRegularExpression) in the shell form /source/flags,
 * with a / in the source escaped; a Pattern's flags are written as MongoDB's option letters.
 */
class PatternWriter extends ValueWriter
{
	private static final String OPTIONS = "cdimstux";

	/**
	 * Matched by position to OPTIONS, so both must keep the same length and order:
	 * CASE_INSENSITIVE at index 2 gives i, and MULTILINE at index 3 gives m.
	 */
	private static final int[] FLAGS = { Pattern.CANON_EQ, Pattern.UNIX_LINES, Pattern.CASE_INSENSITIVE,
			Pattern.MULTILINE, Pattern.DOTALL, Pattern.LITERAL, Pattern.UNICODE_CASE, Pattern.COMMENTS };

	@Override
	protected String text(Object o)
	{
		final BsonRegularExpression regex = regex(o);
		final String source = regex.getPattern();
		final StringBuilder builder = new StringBuilder("/");
		for (Cursor cursor = new Cursor(this, 0, '/'); cursor.index < source.length(); cursor.index++)
		{
			final char c = source.charAt(cursor.index);
			if (c == cursor.separator)
			{
				builder.append('\\');
			}
			builder.append(c);
			// A backslash is copied with the character after it, so an already escaped slash is
			// not escaped a second time; a trailing backslash is copied alone.
			if (c == '\\' && cursor.index + 1 < source.length())
			{
				builder.append(source.charAt(++cursor.index));
			}
		}
		return builder.append('/').append(regex.getOptions()).toString();
	}

	static BsonRegularExpression regex(Object o)
	{
		if (o instanceof BsonRegularExpression)
		{
			return (BsonRegularExpression) o;
		}
		final StringBuilder options = new StringBuilder();
		for (int i = 0; i < FLAGS.length; i++)
		{
			if ((((Pattern) o).flags() & FLAGS[i]) != 0)
			{
				options.append(OPTIONS.charAt(i));
			}
		}
		return new BsonRegularExpression(((Pattern) o).pattern(), options.toString());
	}
}
