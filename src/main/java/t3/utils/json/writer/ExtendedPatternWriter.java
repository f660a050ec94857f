/*
 * Uses PatternWriter.regex to turn a Pattern's flags into option letters; the pattern is
 * JSON-escaped and the options are copied as they are.
 */
package t3.utils.json.writer;

import org.bson.BsonRegularExpression;

/**
 * Writes a regular expression as { "$regularExpression" : { "pattern" : "…", "options" : "…" } }.
 */
class ExtendedPatternWriter extends PatternWriter
{
	@Override
	protected String text(Object o)
	{
		final BsonRegularExpression regex = regex(o);
		return "{ \"$regularExpression\" : { \"pattern\" : \"" + StringValueWriter.escape(regex.getPattern())
				+ "\", \"options\" : \"" + regex.getOptions() + "\" } }";
	}
}
