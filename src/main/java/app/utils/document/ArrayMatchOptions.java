/*
 * Read-only array-match settings whose defaults are SQUASH mode with subs included.
 */
package app.utils.document;

public interface ArrayMatchOptions
{
    default ArrayMatchMode getArrayMode()
    {
        return ArrayMatchMode.SQUASH;
    }

    default boolean isIncludeSubs()
    {
      return true;
    }
}
