package t3.utils.json.writer;

/**
 * Writes MinKey as { "$minKey" : 1 }.
 */
class StrictMinKeyWriter extends StrictMaxKeyWriter
{
}
