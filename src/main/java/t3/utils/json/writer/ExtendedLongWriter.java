package t3.utils.json.writer;

/**
 * Writes 42L as { "$numberLong" : "42" }, as the strict writer does.
 */
class ExtendedLongWriter extends StrictLongWriter
{
}
