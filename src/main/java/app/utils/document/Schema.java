package app.utils.document;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a schema tree: a field name and type with the child nodes found below it.
 */
public class Schema
        extends DocumentNode
{
    /**
     * Creates a schema node and adds it to its parent's children when the parent is a schema node.
     */
    public Schema( DocumentNode parent, String name, FieldType type )
    {
        super( parent, name, type, new ArrayList() );

        if ( parent instanceof Schema )
        {
            ((List) parent.value).add( this );
        }
    }

    @Override
    public List getChildren()
    {
        return new ArrayList( (List) value );
    }

    public DocumentNode findChild( String name )
    {
        for ( DocumentNode child : (List<DocumentNode>) value )
        {
            if ( child.getName().equals( name ) )
            {
                return child;
            }
        }

        return null;
    }
}
