/*
 * Enumerates kinds of document elements, each with an optional display description and an optional
 * value token. Class initialisation sorts selectableTypes by description and gathers every
 * non-null value into the sorted list fieldTypes. fromString matches descriptions, fromValue
 * matches value tokens, and fromMongoTypeId matches the numbers from getMongoTypeId. toMap exports
 * the constant name.
 */
package app.utils.document;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.utils.MapSerializable;
import t3.utils.gui.controls.choice.combo.model.MapExportable;

/**
 * Enumeration that describes different types of BSON/JSON document elements
 */
public enum FieldType implements MapSerializable, MapExportable
{
    /**
     * Two-argument constants carry a value token. One-argument constants have a null value and are
     * left out of fieldTypes.
     */
    NULL( "Null", "null" ),
    OBJECT_ID( "ObjectId", "ObjectId" ),
    DBREF( "Reference", "DBRef" ),
    OBJECT( "Object" ),
    ARRAY( "Array" ),
    STRING( "String" ),
    NUMBER( "Double" ),
    NUMBER_INT( "Int32", "NumberInt" ),
    NUMBER_LONG( "Int64", "NumberLong" ),
    NUMBER_DECIMAL( "Decimal128", "NumberDecimal" ),
    BOOLEAN( "Bool" ),
    DATE( "Date", "Date" ),
    TIMESTAMP( "Timestamp", "Timestamp" ),
    CODE( "Code" ),
    CODE_WITH_SCOPE( "Code (with scope)" ),
    REGEX( "RegEx" ),
    BINARY( "Binary", "BinData" ),
    HEXADECIMAL( "HexaDecimal", "HexData" ),
    SYMBOL( "Symbol", "Symbol" ),
    MIN_KEY( "Min key", "MinKey" ),
    MAX_KEY( "Max key", "MaxKey" ),
    MIN_KEY_BRACE( "MinKey()", "MinKey()" ),
    MAX_KEY_BRACE( "MaxKey()", "MaxKey()" ),
    UNDEFINED( "Undefined", "undefined" ),
    ISODATE( "ISO Date", "ISODate" ),
    LUUID( "LUUID", "LUUID" ),
    CSUUID( "CSUUID", "CSUUID" ),
    JUUID( "JUUID", "JUUID" ),
    PYUUID( "PYUUID", "PYUUID" ),
    UUID( "UUID", "UUID" ),
    NAN( "nan", "nan" ),
    INFINITY( "infinity", "infinity" ),
    PLUS_INFINITY( "+infinity", "+infinity" ),
    MINUS_INFINITY( "-infinity", "-infinity" ),
    FUNCTION( "function", "function" ),
    CODEWSCOPE( "CodeWScope", "CodeWScope" ),
    TRUE("true", "true"),
    FALSE("false", "false"),
    UNKNOWN( "Unknown" ),
    MIXED( "Mixed" ),
    DOCUMENT( "Document" ),
    COLLECTION( "Collection" ),
    TIMESERIES_COLLECTION( "CollectionTimeseries" ),
    CLUSTERED_COLLECTION( "CollectionClustered" ),
    MULTIPLE( "..." ),
    /**
     * These two have both description and value null, so toString shows "(unknown)",
     * getDescription returns null, and fromString can never return them.
     */
    ARRAY_DOCUMENT,
    ALL_TEXT_FIELDS;

    /**
     * Sorted in place during class initialisation. getSelectableTypes hands out this same array,
     * so any write to it affects every caller.
     */
    private static FieldType[] selectableTypes = new FieldType[]
    {
        STRING, ARRAY, BINARY, BOOLEAN, CODE, CODE_WITH_SCOPE, DATE, DBREF, NULL, NUMBER, NUMBER_INT, NUMBER_LONG,
        NUMBER_DECIMAL, OBJECT, OBJECT_ID, REGEX, SYMBOL, TIMESTAMP, MIN_KEY, MAX_KEY, UNDEFINED
    };
    private static List fieldTypes;

    /**
     * Runs after every constant is constructed, so each description and value is already set.
     */
    static
    {
        Arrays.sort(selectableTypes, Comparator.comparing(FieldType::getDescription));

        fieldTypes = new ArrayList();

        for ( FieldType type : FieldType.values() )
        {
            // Skips one-argument constants such as OBJECT and STRING, whose value is null.
            if ( null != type.value )
            {
                fieldTypes.add(type.value);
            }
        }

        // Uses case-sensitive natural String order. "+infinity" and "-infinity" come first, and
        // "BinData" precedes "nan" because uppercase letters sort before lowercase ones.
        Collections.sort(fieldTypes);
    }

    private final String description;
    private final String value;

    FieldType( String description )
    {
        this.description = description;
        this.value = null;
    }

    FieldType( String description, String value )
    {
        this.description = description;
        this.value = value;
    }

    FieldType()
    {
        this.description = null;
        this.value = null;
    }

    /**
     * Does an exact, case-sensitive match on description, so "Double" gives NUMBER. Null, empty or
     * unmatched input gives UNKNOWN.
     */
    public static FieldType fromString( String description )
    {
        if ( Strings.isNullOrEmpty(description) )
        {
            return UNKNOWN;
        }

        for ( FieldType type : FieldType.values() )
        {
            if ( description.equals( type.description ) )
            {
                return type;
            }
        }

        return UNKNOWN;
    }

    /**
     * Returns null rather than UNKNOWN for null, empty or unmatched input; "NumberInt" gives
     * NUMBER_INT.
     */
    public static FieldType fromValue( String value )
    {
        if ( Strings.isNullOrEmpty(value) )
        {
            return null;
        }

        for ( FieldType type : FieldType.values() )
        {
            if ( value.equals( type.value ) )
            {
                return type;
            }
        }

        return null;
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    public static List fieldTypes()
    {
        return fieldTypes;
    }

    @Override
    public String toString()
    {
        // Gives the description rather than the constant name, so valueOf cannot parse its output;
        // toEnumString gives the name.
        return ( description != null ? description : "(unknown)" );
    }

    public String toEnumString()
    {
        return super.toString();
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Constants without a case, such as HEXADECIMAL, DOCUMENT and UNKNOWN, all return 0.
     */
    public int getMongoTypeId()
    {
        switch ( this )
        {
            case NULL:
                return 10;
            case OBJECT_ID:
                return 7;
            case DBREF:
                return 12;
            case OBJECT:
                return 3;
            case ARRAY:
                return 4;
            case STRING:
                return 2;
            case NUMBER:
                return 1;
            case NUMBER_INT:
                return 16;
            case NUMBER_LONG:
                return 18;
            case NUMBER_DECIMAL:
                return 19;
            case BOOLEAN:
                return 8;
            case DATE:
                return 9;
            case TIMESTAMP:
                return 17;
            case CODE:
                return 13;
            case CODE_WITH_SCOPE:
                return 15;
            case REGEX:
                return 11;
            case BINARY:
                return 5;
            case SYMBOL:
                return 14;
            case MIN_KEY:
                return -1;
            case MAX_KEY:
                return 127;
            case UNDEFINED:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Takes the first match in declaration order. Because the listed ids are distinct, each maps
     * back to its own constant. An id of 0 gives HEXADECIMAL, the first constant that falls to the
     * default, and any other unlisted id gives UNKNOWN.
     */
    public static FieldType fromMongoTypeId( int i )
    {
        for ( FieldType type : FieldType.values() )
        {
            if ( i == type.getMongoTypeId() )
            {
                return type;
            }
        }

        return UNKNOWN;
    }

    public static FieldType[] getSelectableTypes()
    {
        return ( selectableTypes );
    }

    /**
     * A null type throws NullPointerException at the switch.
     */
    public static boolean isInPlaceEditable( FieldType type )
    {
        switch ( type )
        {
            case OBJECT_ID:
            case DBREF:
            case STRING:
            case NUMBER:
            case NUMBER_INT:
            case NUMBER_LONG:
            case NUMBER_DECIMAL:
            case BOOLEAN:
            case DATE:
            case TIMESTAMP:
            case CODE:
            case CODE_WITH_SCOPE:
            case REGEX:
            case BINARY:
            case SYMBOL:
                return true;
            default:
                return false;
        }
    }

    @Override
    public Map toMap()
    {
        // Stores name(), not the description, so NUMBER exports "NUMBER" rather than "Double".
        Map map = new HashMap();

        map.put( "type", "bsonFieldType" );
        map.put( "value", this.name() );

        return map;
    }
}
