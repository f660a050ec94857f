package t3.utils.json.writer;

/**
 * Writes JavaScript code as { "$code" : "…" }, as the strict writer does.
 */
class ExtendedCodeWriter extends StrictCodeWriter
{
}
