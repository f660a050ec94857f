/*
 * Keeps an ordered list of child nodes in the inherited value field, with a lazily built copy
 * sorted by name in sortedFields. Insert and replace stamp each child with this node as parent and
 * with this node's document and schema. Every structural change clears the sorted cache, so
 * getSortedFields and nextSortedField rebuild it on demand. Name lookups scan the list and return
 * the first match, visit walks this node and then its children depth-first, and copy builds a
 * recursive copy.
 */
package app.utils.document;

import com.thoughtworks.xstream.XStream;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.pmw.tinylog.Logger;

/**
 * CompositeField is a container DocumentNode with a list of DocumentNode fields (which could also be
 * container fields).
 *
 */
public class CompositeField
        extends ContainerField
{
    // field names are looked up by name for the serialization aliases
    protected DocumentNode[]  sortedFields   = null;
    /**
     * sortedFields caches the sorted children. Every structural change sets it to null, and it is rebuilt
     * lazily in getSortedFields() and nextSortedField().
     */
    protected FieldNameComparator fieldNameComparator = new FieldNameComparator();

    // ------ ctor

    public CompositeField( String name )
    {
        // Every method casts value to ArrayList or List, so each constructor must set it before
        // any other call.
        super( name, FieldType.OBJECT );

        value = new ArrayList();
    }

    public CompositeField( DocumentNode parent, String name )
    {
        super( parent, name, FieldType.OBJECT );

        value = new ArrayList();
    }

    public CompositeField( DocumentNode parent, String name, FieldType type )
    {
        super( parent, name, type );

        value = new ArrayList();
    }

    // ------ public methods

    /**
     * Add a field to this container.
     *
     * @param field DocumentNode to add
     */
    public void addField( DocumentNode field )
    {
        // Appending is insertion at the current size, so the child gets the same parent, document
        // and schema stamping.
        insertField( ((ArrayList) value).size(), field );
    }

    /**
     * Insert a field at the specified position
     *
     * @param index position at which to insert document field
     * @param field DocumentNode to insert
     */
    public void insertField( int index, DocumentNode field )
    {
        // The child takes this node's document and schema references, and nothing here removes it
        // from a previous parent's list. ArrayList.add throws IndexOutOfBoundsException when index
        // is below 0 or above the size.
        field.parent = this;
        field.document = document;
        field.schema = schema;

        ((ArrayList) value).add( index, field );

        // Clears the cache so the next sorted read includes the new child.
        sortedFields = null;
    }

    /**
     * Replace oldField with newField.  DocumentField contained in oldField isn't changed in any way.
     *
     * @param oldField DocumentField to replace
     * @param newField field to take oldField's place
     * @return true if oldField is replaced
     */
    public boolean replaceField( DocumentNode oldField, DocumentNode newField )
    {
        // Matches by identity (==), not equals, so an equal but distinct node is not replaced, and
        // only the first occurrence is swapped.
        ArrayList al = ((ArrayList) value);
        int       al_size = al.size();

        for ( int idx = 0; idx < al_size; idx++ )
        {
            if ( al.get( idx ) == oldField )
            {
                newField.parent = this;
                newField.document = document;
                newField.schema = schema;
                sortedFields = null;
                al.set( idx, newField );

                return true;
            }
        }

        return false;
    }

    /**
     * Remove a field from this container.
     *
     * @param field DocumentField to remove
     * @return true if field successfully removed
     */
    public boolean removeField( DocumentNode field )
    {
        // The cache is cleared even when field is absent. ArrayList.remove matches by equals and
        // drops only the first occurrence.
        sortedFields = null;

        return (( ArrayList )value).remove( field );
    }

    /**
     * Removes only the first child whose name equals name, and returns false when none matches.
     */
    public boolean removeFieldByName( String name )
    {
        ArrayList al = ((ArrayList) value);
        int len = al.size();

        for ( int idx = 0; idx < len; idx++ )
        {
            DocumentNode fld = (DocumentNode)al.get( idx );

            if ( fld.getName().equals( name ) )
            {
                sortedFields = null;
                al.remove( idx );
                return true;
            }
        }

        return false;
    }

    public Object getFieldValue( String fieldName )
    {
        // Returns null both when the field is absent and when its value is null; hasField tells
        // these apart.
        DocumentNode doc = findField( fieldName );

        if ( doc == null )
        {
            return null;
        }
        else
        {
            return doc.getValue();
        }
    }

    public Optional getOptionalValue( String fieldName )
    {
        DocumentNode doc = findField( fieldName );

        if ( doc == null )
        {
            return Optional.empty();
        }
        else
        {
            // ofNullable gives empty for a null value, the same result as an absent field.
            return Optional.ofNullable( doc.getValue() );
        }
    }

    public Optional getOptionalString( String fieldName )
    {
        DocumentNode doc = findField( fieldName );

        if ( doc == null )
        {
            return Optional.empty();
        }
        else
        {
            // Optional.of throws NullPointerException when the field exists with a null value, and
            // the cast throws ClassCastException when the value is not a String.
            return Optional.of( String.class.cast( doc.getValue() ) );
        }
    }

    @Override
    public void appendField( DocumentNode field )
    {
        addField( field );
    }

    @Override
    public List getFields()
    {
        // Returns the live backing list, so changes made through it skip parent stamping and leave
        // sortedFields stale.
        return (List) value;
    }

    public DocumentNode[] getSortedFields()
    {
        if ( sortedFields == null )
        {
            sortFields();
        }

        return sortedFields;
    }

    protected void sortFields()
    {
        // The zero-length array only fixes toArray's element type, and toArray allocates a
        // correctly sized array. Arrays.sort on objects is stable, so children with equal names
        // keep their list order.
        sortedFields = new DocumentNode[0];

        sortedFields = (DocumentNode[]) (( ArrayList )value).toArray( sortedFields );

        Arrays.sort( sortedFields, fieldNameComparator );
    }

    @Override
    public boolean hasChildren()
    {
        return !((ArrayList) value).isEmpty();
    }

    @Override
    public int getFieldCount()
    {
        return ((ArrayList) value).size();
    }

    @Override
    public DocumentNode findField( String name )
    {
        // Reads the name field directly and returns the first child whose name matches, or null.
        for (DocumentNode f : (ArrayList<DocumentNode>)value)
        {
            if ( f.name.equals( name ) )
            {
                return f;
            }
        }

        return null;
    }

    /**
     * Returns the child after field in list order. For [a, b, c]: nextField(b) gives c,
     * nextField(c) gives b because next still holds the last non-matching child, an absent field
     * gives c, and an empty list gives this.
     */
    public DocumentNode nextField( DocumentNode field )
    {
        DocumentNode       next  = this;
        boolean found = false;

        for (DocumentNode f : (ArrayList<DocumentNode>)value)
        {
            if ( found )
            {
                next = f;
                break;
            }
            else if ( f == field )
            {
                found = true;
            }
            else
            {
                next = f;
            }
        }

        return next;
    }

    /**
     * Uses the same rules as nextField but walks the sorted array, rebuilding it first if the
     * cache was cleared.
     */
    public DocumentNode nextSortedField( DocumentNode field )
    {
        if ( sortedFields == null )
        {
            sortFields();
        }

        DocumentNode next = this;
        boolean      found = false;

        for ( DocumentNode f : sortedFields )
        {
            if ( found )
            {
                next = f;
                break;
            }
            else if ( f == field )
            {
                found = true;
            }
            else
            {
                next = f;
            }
        }

        return next;
    }

    public boolean hasField( String name )
    {
        return ( findField( name ) != null );
    }

    @Override
    public void visit( FieldVisitor fc )
    {
        // Visits this node before its children, and each child's visit recurses, which gives a
        // pre-order walk of the subtree.
        super.visit( fc );

        for ( DocumentNode f : (List<DocumentNode>)value )
        {
            f.visit( fc );
        }
    }

    @Override
    public String toString()
    {
        // Counts only unflagged children, so three children with one flagged print "{ 2 fields }".
        int idx = 0;

        for ( DocumentNode f : (List<DocumentNode>)value )
        {
            if ( !f.isFlagged() )
            {
                idx++;
            }
        }

        return "{ " + idx + " fields }";
    }

    @Override
    public DocumentNode copy()
    {
        // Each child copy goes through addField, so it is parented to the new node. The copy's own
        // parent is not set here.
        CompositeField compCopy = new CompositeField( name );

        compCopy.setType( getType() );

        for ( DocumentNode f : (List<DocumentNode>)getFields() )
        {
            compCopy.addField( f.copy() );
        }

        return compCopy;
    }

    /**
     * Field aliases are looked up by name string, so renaming sortedFields or fieldNameComparator
     * throws NoSuchFieldException. That exception is only logged, and the aliases after the
     * failing lookup in the try block are not registered.
     */
    public static void registerConverters( XStream stream )
    {
        Field field;

        stream.alias("t3.utils.document.t", CompositeField.class);

        try
        {
            field = CompositeField.class.getDeclaredField( "sortedFields" );
            stream.aliasField( "bgC", CompositeField.class, field.getName() );

            field = CompositeField.class.getDeclaredField( "fieldNameComparator" );
            stream.aliasField( "bgD", CompositeField.class, field.getName() );

            field = CompositeField.class.getDeclaredField( "sortedFields" );
            stream.aliasField( "bhE", CompositeField.class, field.getName() );

            field = CompositeField.class.getDeclaredField( "fieldNameComparator" );
            stream.aliasField( "bhF", CompositeField.class, field.getName() );

            field = CompositeField.class.getDeclaredField( "sortedFields" );
            stream.aliasField( "big", CompositeField.class, field.getName() );

            field = CompositeField.class.getDeclaredField( "fieldNameComparator" );
            stream.aliasField( "bih", CompositeField.class, field.getName() );
        }
        catch ( NoSuchFieldException ex )
        {
            Logger.error(ex, "Field not found");
        }
    }
}
