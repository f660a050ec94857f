package t3.utils.json.writer;

/**
 * Writes MinKey in the shell form MinKey().
 */
class MinKeyWriter extends MaxKeyWriter
{
}
