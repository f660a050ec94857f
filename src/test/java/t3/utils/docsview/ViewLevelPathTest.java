/*
 * Checks that ViewLevelPath instances are interned: building the same path through of, child,
 * concat, suffixFrom, withType or withoutTypes gives the identical object, so assertSame stands
 * for equality. It also covers prefix tests that take types into account, name-only comparison,
 * the dotted string forms and an XML round trip that returns the same instance.
 */
package t3.utils.docsview;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.utils.document.FieldType;

class ViewLevelPathTest {

    /**
     * The untyped path a.b.c, shared by all three tests.
     */
    ViewLevelPath abc = ViewLevelPath.child(ViewLevelPath.child(ViewLevelPath.of("a", null), "b"), "c");

    @Test
    void internedBuilding() {
        assertSame(ViewLevelPath.of("a", FieldType.STRING), ViewLevelPath.of("a", FieldType.STRING));
        assertSame(abc, ViewLevelPath.concat(ViewLevelPath.of("a", null),
            ViewLevelPath.child(ViewLevelPath.of("b", null), "c")));
        assertEquals(3, abc.size());
        // suffixFrom drops the first n elements: 1 leaves b.c, −1 keeps the whole path, and 5,
        // past the size of 3, leaves the root.
        assertSame(ViewLevelPath.child(ViewLevelPath.of("b", null), "c"), ViewLevelPath.suffixFrom(abc, 1));
        assertSame(abc, ViewLevelPath.suffixFrom(abc, -1));
        assertSame(ViewLevelPath.root(), ViewLevelPath.suffixFrom(abc, 5));
        // Only the last element, c, takes the type; abc itself stays UNKNOWN.
        ViewLevelPath typed = abc.withType(FieldType.STRING);
        assertEquals(FieldType.STRING, typed.getType());
        assertEquals(FieldType.UNKNOWN, abc.getType());
        assertEquals("c", typed.getName());
        assertNotEquals(abc, typed);
        // Removing the types maps the typed path back onto the untyped instance.
        assertSame(abc, typed.withoutTypes());
        assertSame(ViewLevelPath.ofType(FieldType.DOCUMENT), ViewLevelPath.root().withType(FieldType.DOCUMENT));
        assertEquals("b", abc.getElementAt(1).name);
    }

    @Test
    void comparingAndStrings() {
        ViewLevelPath ab = abc.getParent();
        assertTrue(abc.startsWith(ab));
        assertTrue(abc.startsWith(ViewLevelPath.root()));
        assertFalse(ab.startsWith(abc));
        // A prefix typed OBJECT does not match the untyped a, so startsWith compares types as well
        // as names.
        assertFalse(abc.startsWith(ViewLevelPath.of("a", FieldType.OBJECT)));
        assertTrue(abc.withType(FieldType.STRING).hasSameNames(abc));
        assertFalse(abc.hasSameNames(ab));
        assertEquals("{a.b.c}", abc.toString());
        assertEquals("c", abc.toRelativeString(ab));
        assertEquals("b.c", abc.toRelativeString(ViewLevelPath.of("a", null)));
        // A null base gives the whole path as the relative string.
        assertEquals("_id", ViewLevelPath.idPath().toRelativeString(null));
    }

    @Test
    void xmlRoundTrip() {
        ViewLevelPath p = ViewLevelPath.childOfType(
            ViewLevelPath.childOfType(ViewLevelPath.ofType(FieldType.DOCUMENT), "a", FieldType.OBJECT), "b", null);
        String xml = p.toXml();
        assertTrue(xml.startsWith("<ViewLevelPath"), xml);
        // Parsing returns the interned instance, not just an equal one.
        assertSame(p, ViewLevelPath.fromXml(xml));
        assertSame(ViewLevelPath.root(), ViewLevelPath.fromXml(ViewLevelPath.root().toXml()));
    }
}
