package app.utils.document;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A node that holds child fields. Its children, child lookup and count come from its fields.
 */
public abstract class ContainerField
        extends DocumentNode
{
    public ContainerField( String name, FieldType type )
    {
        super( name, type );
    }

    public ContainerField( DocumentNode parent, String name, FieldType type )
    {
        super( parent, name, type );
    }

    public abstract void appendField( DocumentNode field );

    public abstract List getFields();

    public abstract boolean hasChildren();

    public abstract int getFieldCount();

    public abstract DocumentNode findField( String name );

    public String getDisplayName()
    {
        return name;
    }

    @Override
    public List getChildren()
    {
        return Lists.newArrayList( getFields() );
    }

    @Override
    public DocumentNode getChild( String name )
    {
        return findField( name );
    }

    @Override
    public int childCount()
    {
        return getFieldCount();
    }

    /**
     * Finds the fields of the given type below this container, at any depth, in pre-order.
     */
    public List findFieldsOfType( FieldType type )
    {
        // getDescendants() starts with this container itself.
        return (List) ((List<DocumentNode>) getDescendants()).stream()
                                              .skip( 1 )
                                              .filter( f -> f.getType() == type )
                                              .collect( Collectors.toList() );
    }
}
