package t3.utils.json.writer;

/**
 * Writes MaxKey as { "$maxKey" : 1 }, as the strict writer does.
 */
class ExtendedMaxKeyWriter extends StrictMaxKeyWriter
{
}
