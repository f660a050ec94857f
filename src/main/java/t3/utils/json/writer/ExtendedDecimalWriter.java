package t3.utils.json.writer;

/**
 * Writes a Decimal128 as { "$numberDecimal" : "1.50" }, as the strict writer does.
 */
class ExtendedDecimalWriter extends StrictDecimalWriter
{
}
