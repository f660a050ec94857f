package t3.utils.json.writer;

/**
 * Writes 42 as the plain number 42, as strict JSON has it.
 */
class StrictIntegerWriter extends ToStringWriter
{
}
