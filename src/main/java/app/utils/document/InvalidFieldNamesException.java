/*
 * Runtime exception that gathers invalid field names into an insertion-ordered map from name to
 * message, filled from the collision, dollar, dot and array-index collections in that order.
 */
package app.utils.document;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class InvalidFieldNamesException
    extends RuntimeException
{
    protected final Map errors = new LinkedHashMap();

    public InvalidFieldNamesException( Collection dollarNames, Collection dotNames, Collection arrayIndexes,
                                       Collection collisionNames )
    {
        super("invalid field names for MongoDB");

        // A name listed in several collections keeps its first position but the message of the
        // last category applied, since put overwrites; a colliding name that also contains '.'
        // ends with the dot message.
        collisionNames.forEach( s -> errors.put(s, "field name collision : " + s) );
        dollarNames.forEach( s -> errors.put(s,"field names cannot contain '$' : " + s) );
        dotNames.forEach( s -> errors.put(s,"field names cannot contain '.' : " + s) );
        arrayIndexes.forEach( s -> errors.put(s,"invalid array index in dot notation : " + s) );
    }

    public Map getErrors()
    {
        // Read-only view that still reflects the underlying map.
        return Collections.unmodifiableMap( errors );
    }

    @Override
    public String toString()
    {
        return String.format("%s\n\n%s", getMessage(), errors.toString());
    }
}
