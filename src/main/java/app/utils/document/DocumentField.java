package app.utils.document;

import com.thoughtworks.xstream.XStream;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;

import app.utils.NodeVisitor;

/**
 * DocumentField represents a bson document as a compositefield container with a reference path that
 * names a field in the document that defines the primary key/index field
 *
 */
public class DocumentField
        extends CompositeField
{
    //------ instance variables

    // field names are looked up by name for the serialization aliases
    private String refName;
    /**
     * refName, depth, dirty and expanded are looked up by name in registerConverters(), so renaming one needs
     * the matching string changed there.
     */
    private int    depth;
    protected volatile boolean dirty    = false;
    public boolean expanded = false;

    // ------ ctor

    public DocumentField()
    {
        // Empty name and reference name. findRef() then matches only a field whose name equals "".
        this( "", "" );
    }

    public DocumentField( String name, String refName )
    {
        super( name );

        this.refName = refName;
        // A DocumentField is its own document. Fields added to it take this reference through
        // insertField().
        this.document = this;
        this.type = FieldType.DOCUMENT;
        this.depth = 0;
    }

    // ------ methods

    public DocumentNode findRef()
    {
        return findField(refName);
    }

    public Object getRefValue()
    {
        DocumentNode refLeaf = findRef();

        if ( refLeaf == null )
        {
            return null;
        }
        else
        {
            return refLeaf.getValue();
        }
    }

    public Object getRefValueIn( NodeVisitor visitor )
    {
        DocumentNode refLeaf = findRef();

        if ( refLeaf == null )
        {
            return null;
        }
        else
        {
            return refLeaf.accept(visitor);
        }
    }

    public String getRefName()
    {
        return refName;
    }

    /**
     * Without inSubDocuments, only direct children whose type is exactly the given type are
     * returned. With it, the list also gets whatever each direct ContainerField child's
     * findFieldsOfType() returns.
     */
    public List getFieldsOfType( FieldType type, boolean inSubDocuments )
    {
        List list = (List) ((List<DocumentNode>) getFields()).stream()
                                      .filter(f -> f.getType() == type)
                                      .collect( Collectors.toList() );
        if ( inSubDocuments )
        {
            List containerFields = (List) getFields().stream()
                                                     .filter(f -> f instanceof ContainerField)
                                                     .collect(Collectors.toList());

            containerFields.forEach( f -> list.addAll( ((ContainerField)f).findFieldsOfType(type) ));
        }

        return list;
    }

    /**
     * sort the fields of this object, keeping the reference name field first when it leads the list
     */
    @Override
    protected void sortFields()
    {
        // The reference field stays first only if it is already at index 0. It is not moved there
        // from anywhere else.
        ArrayList arrayList = (ArrayList) value;

        sortedFields = new DocumentNode[0];

        sortedFields = (DocumentNode[]) arrayList.toArray( sortedFields );

        int len = arrayList.size();
        int idx = 0;

        if ( !arrayList.isEmpty() && ((DocumentNode) arrayList.get( 0 )).name
                                              .equals( refName ) )
        {
            // Example: [id, c, a] with refName "id" sorts to [id, a, c]. [c, id, a] sorts all three.
            idx = 1;
        }

        Arrays.sort( sortedFields, idx, len, fieldNameComparator );
    }

    @Override
    public void addField( DocumentNode field )
    {
        // Every add marks the document dirty, including the adds done by deepCopy().
        dirty = true;
        super.addField( field );
    }

    // ------ properties

    public void setRefName( String refName )
    {
        this.refName = refName;
    }

    public int getDepth()
    {
        return depth;
    }

    public void setDepth( int depth )
    {
        this.depth = depth;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    /** Sets this document's counterpart in the other tree of a comparison. */
    public void linkTo( DocumentField other )
    {
        setLinkedNode( other );
    }

    public FieldVisitor getStatus()
    {
        return getComparison();
    }

    /** Gives the whole document the comparison status. */
    public void setStatus( FieldVisitor status )
    {
        visit( status );
    }

    /** The text shown for the document, such as its _id. */
    public void setDisplayValue( String displayValue )
    {
        setLabel( displayValue );
    }

    @Override
    public String getDisplayName()
    {
        return "";
    }

    /**
     * clone the DocumentField.  document refers to the copy itself.
     *
     * @return copy of document with its fields copied
     */
    public DocumentField deepCopy()
    {
        // Depth is not copied, so the copy reports 0. A copy with any fields reports dirty,
        // because the copy loop goes through addField().
        DocumentField doc = new DocumentField();

        doc.refName = refName;
        doc.document = doc;
        doc.name = name;

        for ( DocumentNode field : (List<DocumentNode>) getFields() )
        {
            doc.addField(field.copy());
        }

        return doc;
    }

    /**
     * Each field is registered under several aliases. If any getDeclaredField() lookup fails, the
     * error is only logged and the aliases after it are skipped.
     */
    public static void registerConverters( XStream stream )
    {
        Field field;

        stream.alias("t3.utils.document.g", DocumentField.class);

        try
        {
            field = DocumentField.class.getDeclaredField("refName");
            stream.aliasField("aWq", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("depth");
            stream.aliasField("bge", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("dirty");
            stream.aliasField("bgf", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("expanded");
            stream.aliasField("bgg", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("refName");
            stream.aliasField("aXs", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("depth");
            stream.aliasField("bhg", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("dirty");
            stream.aliasField("bhh", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("expanded");
            stream.aliasField("bhi", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("refName");
            stream.aliasField("aXO", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("depth");
            stream.aliasField("bhI", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("dirty");
            stream.aliasField("bhJ", DocumentField.class, field.getName());

            field = DocumentField.class.getDeclaredField("expanded");
            stream.aliasField("bhK", DocumentField.class, field.getName());
        }
        catch ( NoSuchFieldException ex )
        {
            Logger.error(ex, "Field not found");
        }
    }

    @Override
    public DocumentNode copy()
    {
        return deepCopy();
    }
}
