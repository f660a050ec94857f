/*
 * Sorts document nodes by name, so "Age" and "age" tie at zero and "b" follows "A".
 */
package app.utils.document;

import java.util.Comparator;

/**
 * Orders fields by name, ignoring case.
 */
public class FieldNameComparator
        implements Comparator<DocumentNode>
{
    @Override
    public int compare( DocumentNode a, DocumentNode b )
    {
        return String.CASE_INSENSITIVE_ORDER.compare( a.getName(), b.getName() );
    }
}
