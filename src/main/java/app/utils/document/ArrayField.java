package app.utils.document;

import java.util.List;

/**
 * A container field of type ARRAY; its fields are the array's elements in order.
 */
public class ArrayField
        extends CompositeField
{
    public ArrayField( String name )
    {
        super( null, name, FieldType.ARRAY );
    }

    public List getElements()
    {
        return getFields();
    }

    @Override
    public DocumentNode copy()
    {
        ArrayField arrayCopy = new ArrayField( name );

        for ( DocumentNode f : (List<DocumentNode>) getFields() )
        {
            arrayCopy.addField( f.copy() );
        }

        return arrayCopy;
    }
}
