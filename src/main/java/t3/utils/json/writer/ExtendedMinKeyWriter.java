package t3.utils.json.writer;

/**
 * Writes MinKey as { "$minKey" : 1 }, as the strict writer does.
 */
class ExtendedMinKeyWriter extends StrictMaxKeyWriter
{
}
