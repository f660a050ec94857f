package t3.utils.json.writer;

/**
 * Writes a timestamp as { "$timestamp" : { "t" : seconds, "i" : increment } }, as the strict writer does.
 */
class ExtendedTimestampWriter extends StrictTimestampWriter
{
}
