/*
 * Builds a small document tree: a root doc with reference field _id, an object a holding string b,
 * and an array arr holding one int. The tests check how the tree types navigate, search, copy and
 * serialize it. JUnit makes a new instance for each test method, so the constructor rebuilds the
 * tree every time and tests that change it, such as insertReplaceRemove, leave the others
 * unaffected. Paths are dotted names below the document root, and resolve, getValueAt and
 * resolvePath all walk those names down from the root.
 */
package app.utils.document;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.utils.XStreamProvider;

class DocumentTreeTest {

    /**
     * The second argument names the field whose value becomes the document's reference value;
     * copiesAndMaps reads it back as k1 through getRefValue.
     */
    DocumentField doc = new DocumentField("doc", "_id");
    DocumentNode id = new DocumentNode("_id", FieldType.STRING, "k1");
    CompositeField a = new CompositeField("a");
    DocumentNode b = new DocumentNode("b", FieldType.STRING, "Hello");
    ArrayField arr = new ArrayField("arr");
    DocumentNode e0 = new DocumentNode("0", FieldType.NUMBER_INT, 7);

    /**
     * Children are added in this order, and the leaf, descendant and type listings below expect
     * that order.
     */
    DocumentTreeTest() {
        doc.addField(id);
        doc.addField(a);
        a.addField(b);
        doc.addField(arr);
        arr.addField(e0);
    }

    @Test
    void pathsAndResolve() {
        // The path leaves out the document root's own name, so b's path is a.b, not doc.a.b.
        assertEquals("a.b", b.getPath());
        assertEquals(Arrays.asList("a", "b"), b.getPathNames());
        // Only direct children of the document root count as document paths and top-level fields;
        // a node without a parent is not top-level.
        assertTrue(id.isDocumentPath());
        assertFalse(b.isDocumentPath());
        assertTrue(id.isTopLevelField());
        assertFalse(new DocumentNode("x", FieldType.STRING).isTopLevelField());
        // getRoot also works outside a document: the three-level chain built with parent
        // constructors reports its topmost node.
        assertSame(doc, b.getDocumentRoot());
        assertSame(doc, b.getRoot());
        DocumentNode top = new DocumentNode("t", FieldType.OBJECT);
        assertSame(top, new DocumentNode(new DocumentNode(top, "m", FieldType.OBJECT), "n", FieldType.STRING).getRoot());
        assertSame(b, doc.resolve("a.b"));
        // A leading $ segment stands for the root, and descending into a leaf (_id.x) yields null
        // rather than failing.
        assertSame(b, doc.resolve("$.a.b"));
        assertSame(e0, doc.resolve("arr.0"));
        assertNull(doc.resolve("_id.x"));
        assertEquals("Hello", doc.getValueAt("a.b"));
        assertNull(doc.getValueAt("a.x"));
        DocumentNode sa = new DocumentNode("a", FieldType.OBJECT);
        // resolvePath matches a list of probe nodes by name and type: a probe b typed NUMBER fails
        // against the STRING field, while using only the first probe returns a without checking b.
        assertSame(b, doc.resolvePath(Arrays.asList(sa, new DocumentNode("b", FieldType.STRING)), 0, 2));
        assertNull(doc.resolvePath(Arrays.asList(sa, new DocumentNode("b", FieldType.NUMBER)), 0, 2));
        assertSame(a, doc.resolvePath(Arrays.asList(sa, new DocumentNode("b", FieldType.NUMBER)), 0, 1));
    }

    @Test
    void leavesDescendantsAndTypes() {
        // Leaves come in depth-first order, and the descendants list starts with the node itself,
        // then follows pre-order.
        assertEquals(Arrays.asList(id, b, e0), doc.getLeaves());
        assertEquals(Arrays.asList(doc, id, a, b, arr, e0), doc.getDescendants());
        // The boolean makes the type search recursive; without it only direct children such as _id
        // are returned.
        assertEquals(Arrays.asList(id), doc.getFieldsOfType(FieldType.STRING, false));
        assertEquals(Arrays.asList(id, b), doc.getFieldsOfType(FieldType.STRING, true));
        assertEquals(Arrays.asList(e0), doc.getFieldsOfType(FieldType.NUMBER_INT, true));
    }

    @Test
    void sortedAndNextFields() {
        DocumentField d = new DocumentField("d", "id");
        DocumentNode[] f = {new DocumentNode("id", FieldType.STRING), new DocumentNode("c", FieldType.STRING),
            new DocumentNode("a", FieldType.STRING), new DocumentNode("B", FieldType.STRING)};
        for (DocumentNode n : f) { d.addField(n); }
        // The reference field sorts first and the others sort case-insensitively (a, B, c); once
        // id is removed and re-added it no longer leads and sorts alphabetically after c.
        assertArrayEquals(new DocumentNode[] {f[0], f[2], f[3], f[1]}, d.getSortedFields());
        // nextField gives the following field in insertion order, or the preceding one for the
        // last field: c is followed by a, and B, added last, falls back to a; nextSortedField
        // follows the sorted order instead.
        assertSame(f[2], d.nextField(f[1]));
        assertSame(f[2], d.nextField(f[3]));
        assertSame(f[3], d.nextSortedField(f[2]));
        d.removeField(f[0]);
        d.addField(f[0]);
        assertArrayEquals(new DocumentNode[] {f[2], f[3], f[1], f[0]}, d.getSortedFields());
    }

    @Test
    void insertReplaceRemove() {
        DocumentNode x = new DocumentNode("x", FieldType.STRING, "1");
        // Inserting sets the parent, makes the document root reachable, and index 0 puts x before
        // b.
        a.insertField(0, x);
        assertSame(a, x.getParent());
        assertSame(doc, x.getDocumentRoot());
        assertEquals(Arrays.asList(x, b), a.getChildren());
        DocumentNode y = new DocumentNode("y", FieldType.STRING);
        // A copy of x is not taken for x, so nothing is replaced and false is returned.
        assertFalse(a.replaceField(x.copy(), y));
        assertTrue(a.replaceField(x, y));
        assertSame(a, y.getParent());
        assertEquals(Arrays.asList(y, b), a.getFields());
        // Removal by node or by name reports whether anything was removed.
        assertFalse(a.removeField(x));
        assertTrue(a.removeField(y));
        assertFalse(a.removeFieldByName("nope"));
        assertTrue(a.removeFieldByName("b"));
        assertEquals(0, a.childCount());
    }

    @Test
    void attributesComparisonAndSearch() {
        doc.putAttribute(String.class, "top");
        // findAttribute looks only at the node itself, while findAttributeInChain climbs through
        // the parents and returns the nearest value, so a's value hides the root's once it is set.
        assertFalse(b.findAttribute(String.class).isPresent());
        assertEquals("top", b.findAttributeInChain(String.class).get());
        a.putAttribute(String.class, "mid");
        assertEquals("mid", b.findAttributeInChain(String.class).get());

        // A node without its own comparison state inherits its parent's (e0 reports DIFFERING from
        // doc). The comparison root is the nearest ancestor-or-self marked
        // SOURCE_ONLY_SOURCE_SIDE, so doc does not count and e0, outside a, has none.
        doc.visit(FieldVisitor.DIFFERING);
        a.visit(FieldVisitor.SOURCE_ONLY_SOURCE_SIDE);
        assertSame(a, b.getComparisonRoot());
        assertSame(a, a.getComparisonRoot());
        assertNull(e0.getComparisonRoot());
        assertEquals(FieldVisitor.DIFFERING, e0.getComparison());

        // The boolean is case sensitivity: hello matches Hello only when it is off. The search
        // covers the node's subtree, so a, which lacks _id, finds no k1.
        assertTrue(doc.containsText("hello", false));
        assertFalse(doc.containsText("hello", true));
        assertTrue(doc.containsText("k1", true));
        assertFalse(a.containsText("k1", true));
        // matchesPattern applies a regular expression with the same flag; ^K1 matches k1 only
        // case-insensitively.
        assertTrue(doc.matchesPattern("H.l+o", true));
        assertFalse(doc.matchesPattern("^K1", true));
        assertTrue(doc.matchesPattern("^K1", false));
    }

    @Test
    void copiesAndMaps() {
        doc.setDepth(3);
        // The deep copy is dirty and starts at depth 0 whatever the source's depth, while a copy
        // of a freshly made empty document is not dirty.
        DocumentField c = doc.deepCopy();
        assertTrue(c.isDirty());
        assertEquals(0, c.getDepth());
        assertFalse(new DocumentField("e", "_id").deepCopy().isDirty());
        DocumentNode cb = c.resolve("a.b");
        // Copied nodes are new objects linked to the copy's root, and array fields keep their
        // ArrayField type.
        assertNotSame(b, cb);
        assertEquals("Hello", cb.getValue());
        assertSame(c, cb.getParent().getParent());
        assertSame(c, c.getChild("a").getDocumentRoot());
        assertTrue(c.getChild("arr") instanceof ArrayField);
        assertEquals("k1", c.getRefValue());

        // toMap keeps the key order type, name, value and writes the type as its description,
        // String; fromMap rebuilds a node with the same name, type and value.
        Map m = b.toMap();
        assertEquals(Arrays.asList("type", "name", "value"), List.copyOf(m.keySet()));
        assertEquals("String", m.get("type"));
        DocumentNode back = DocumentNode.fromMap(m);
        assertEquals(FieldType.STRING, back.getType());
        assertEquals("b", back.getName());
        assertTrue(back.valueEquals(b));
    }

    @Test
    void fieldTypes() {
        // fromString matches descriptions case-sensitively and maps unknown or null input to
        // UNKNOWN, whereas fromValue returns null for an unknown name; BSON type number 16 is the
        // 32-bit integer.
        assertEquals(FieldType.NUMBER_INT, FieldType.fromString("Int32"));
        assertEquals(FieldType.UNKNOWN, FieldType.fromString("int32"));
        assertEquals(FieldType.UNKNOWN, FieldType.fromString(null));
        assertEquals(FieldType.NUMBER_LONG, FieldType.fromValue("NumberLong"));
        assertNull(FieldType.fromValue("Long"));
        assertEquals(FieldType.NUMBER_INT, FieldType.fromMongoTypeId(16));
        assertEquals(FieldType.UNKNOWN, FieldType.fromMongoTypeId(99));
        // Selectable types are sorted by description, strictly ascending, with ARRAY first and
        // UNDEFINED last.
        FieldType[] sel = FieldType.getSelectableTypes();
        assertEquals(FieldType.ARRAY, sel[0]);
        assertEquals(FieldType.UNDEFINED, sel[sel.length - 1]);
        for (int i = 1; i < sel.length; i++) {
            assertTrue(sel[i - 1].getDescription().compareTo(sel[i].getDescription()) < 0);
        }
        // In map form a type is stored by its enum constant name.
        assertEquals("NUMBER_INT", FieldType.NUMBER_INT.toMap().get("value"));
    }

    @Test
    void xmlRoundTrip() {
        // Depth and the expanded flag must survive XML, whereas deepCopy resets depth.
        doc.setDepth(2);
        doc.expanded = true;
        String xml = XStreamProvider.get().toXML(doc);
        // The element names the shared XStream instance writes are pinned here, so changing any of
        // them changes the stored XML and fails this test; ArrayField appears under its full class
        // name.
        assertTrue(xml.startsWith("<t3.utils.document.g"), xml);
        assertTrue(xml.contains("<t3.utils.document.t>") && xml.contains("<app.utils.document.ArrayField>"), xml);
        DocumentField read = (DocumentField) XStreamProvider.get().fromXML(xml);
        assertEquals(2, read.getDepth());
        assertTrue(read.expanded);
        assertEquals("_id", read.getRefName());
        DocumentNode rb = read.resolve("a.b");
        assertEquals("Hello", rb.getValue());
        // Parent links are rebuilt on reading, so a leaf reaches its root, and the int comes back
        // as an Integer equal to 7.
        assertSame(read, rb.getDocumentRoot());
        assertEquals(7, read.getValueAt("arr.0"));
        assertTrue(read.getChild("arr") instanceof ArrayField);
    }

    @Test
    void arrayMatchConfigsAndFieldNameErrors() {
        // Each array mode is paired with the sub-document flag true and then false, so EXACT's two
        // entries come first and SQUASH's follow.
        List<ArrayMatchConfig> all = ArrayMatchConfig.allCombinations();
        assertEquals(2 * ArrayMatchMode.values().length, all.size());
        assertEquals("(Array:EXACT) (Subs:true)", all.get(0).toString());
        assertEquals("(Array:EXACT) (Subs:false)", all.get(1).toString());
        assertEquals(ArrayMatchMode.SQUASH, all.get(2).getArrayMode());

        // A name given in several lists appears once. The keys start with the last list's names
        // (c1, d.$), followed by the names left in the first and third lists, d.$ carries the dot
        // message, and the map cannot be changed.
        InvalidFieldNamesException e = new InvalidFieldNamesException(Arrays.asList("d.$", "$x"),
            Arrays.asList("d.$"), Arrays.asList("arr.x"), Arrays.asList("c1", "d.$"));
        assertEquals(Arrays.asList("c1", "d.$", "$x", "arr.x"), List.copyOf(e.getErrors().keySet()));
        assertEquals("field names cannot contain '.' : d.$", e.getErrors().get("d.$"));
        assertThrows(UnsupportedOperationException.class, () -> e.getErrors().clear());
    }
}
