package app.utils.document;

/**
 * Methods for generating a human readable description of ref'ed object.
 */
@FunctionalInterface
public interface HumanReadable
{
    /**
     * get human readable display string
     * @return The display string
     */
    String getHumanReadableDisplayString();
}
