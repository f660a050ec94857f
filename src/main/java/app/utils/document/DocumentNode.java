package app.utils.document;

import com.google.common.collect.Lists;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.pmw.tinylog.Logger;

import app.utils.NodeVisitor;
import t3.utils.text.TextRenderer;
import t3.utils.validation.Validator;

/**
 * Base class for any node in a document or schema tree.
 *
 * <p>A tree is made of documents, fields with child fields, and scalar fields,
 * so it is implemented as a composite pattern. Any node can be visited with a
 * {@link NodeVisitor}.</p>
 */
public class DocumentNode {
    // Field names below are looked up by name in registerConverters.

    // Path segment that stands for the root
    public static final String ROOT_SEGMENT = "$";

    // Arbitrary attributes keyed by class
    private Map attributes = null;

    // Field type
    protected FieldType type;

    // The field name
    protected String name;

    // Field value. This is mutable.
    protected Object value;

    // Links to parent structures
    protected DocumentField document = null;
    protected DocumentNode parent = null;

    // Item selection
    protected boolean selected = false;

    // Read-only flag
    protected boolean readOnly = false;

    // Text label
    protected String label = "";

    // Structural metadata for the node.
    protected Schema schema = null;

    // Flag to indicate comparison mode for this node
    private FieldVisitor comparison = FieldVisitor.IDENTICAL;

    // The validator of the node
    private Validator validator;

    // Flag to indicate some special criteria
    private boolean flagged;

    // Linked node
    private DocumentNode linkedNode;


    public static DocumentNode fromMap(Map map) {
        // Reads the keys type, name and value, as toMap writes them. The node is created without a
        // parent.
        FieldType fieldType = FieldType.fromString((String)map.get("type"));
        String fieldName = (String)map.get("name");
        Object fieldValue = map.get("value");
        // Instantiates a new Field without parent
        return new DocumentNode(fieldName, fieldType, fieldValue);
    }

    public Map toMap() {
        // LinkedHashMap keeps the key order type, name, value. The type must be set, since its
        // description is read.
        Map map = new LinkedHashMap();
        map.put("type", type.getDescription());
        map.put("name", name);
        map.put("value", value);
        return map;
    }

    /**
     * Creates a standalone field without parent reference.
     *
     * @param name field name
     * @param type {@link FieldType} instance
     */
    public DocumentNode(String name, FieldType type) {
        // Created with no parent, no document root and a null value. The comparison mode starts as
        // IDENTICAL.
        this.name = name;
        this.type = type;
    }

    public DocumentNode(String name, FieldType type, Object value) {
        this(name, type);
        this.value = value;
    }

    /**
     * Constructor to create a new field with a parent dependency.
     *
     * @param parent Parent node
     * @param name field name to create
     * @param fieldType {@link FieldType} instance
     */
    public DocumentNode(DocumentNode parent, String name, FieldType fieldType) {
        // Only the parent link is set here; the document root stays null.
        this.parent = parent;
        this.name = name;
        this.type = fieldType;
    }


    public DocumentNode(DocumentNode parent, String name, FieldType fieldType, Object value) {
        this.parent = parent;
        this.name = name;
        this.type = fieldType;
        this.value = value;
    }


    public void setParent(DocumentNode parent) {
        this.parent = parent;
    }

    /**
     * Returns the value of an arbitrary attribute assigned to this field.
     *
     * @param cls The class of the attribute to return
     *
     * @return an empty value if there's no attribute of the requested type, the instance if present
     */
    public Optional findAttribute(Class cls) {
        // Lookup is by exact Class key, so an attribute stored under a superclass or interface is
        // not found by a subclass key. Empty until some attribute has been stored.
        return Optional.ofNullable(attributes != null ? attributes.get(cls) : null);
    }

    /**
     * Returns an arbitrary attribute from the current node or its ancestors. This
     * method will dynamically look up the parent tree until it finds an attribute
     * of a certain type.
     *
     * @param cls The type of the attribute to retrieve
     *
     * @return The instance of the attribute, wrapped in an {@code Optional} or an empty value if not found.
     */
    public Optional findAttributeInChain(Class cls) {
        // The nearest node wins: an attribute on this node hides one of the same class on any
        // ancestor.
        DocumentNode node = this;
        while (node != null) {
            Optional attribute = node.findAttribute(cls);
            if (attribute.isPresent()) {
                return attribute;
            }

            node = node.getParent();
        }
        return Optional.empty();
    }

    /**
     * Returns an arbitrary attribute associated with this node, computing and storing it
     * if it is not present yet.
     *
     * @param cls the attribute class
     * @param compute a supplier that will provide the instance to associate, if not present
     *
     * @return the value of the attribute that has been assigned
     */
    public Object getOrComputeAttribute(Class cls, Supplier compute) {
        ensureAttributes();
        // The key is the exact Class object. ConcurrentHashMap stores no nulls, so if compute
        // yields null nothing is stored, null is returned, and the supplier runs again on the next
        // call.
        return attributes.computeIfAbsent(cls, k -> compute.get());

    }

    /**
     * Stores an attribute instance of a certain type to this node.
     *
     * @param cls the class by which the attribute is to be referenced
     * @param attribute the instance of the attribute
     */
    public void putAttribute(Class cls, Object attribute) {
        ensureAttributes();
        // ConcurrentHashMap rejects null keys and values, so a null cls or attribute throws
        // NullPointerException.
        attributes.put(cls, attribute);
    }

    /**
     * Creates the attributes map
     */
    private synchronized void ensureAttributes() {
        // Synchronized so that threads racing on the first write create a single map and no entry
        // is lost to a replaced map.
        if (attributes == null) {
            attributes = new ConcurrentHashMap<>();
        }
    }

    public FieldType getType() {
        return type;
    }

    public void setType(FieldType fieldType) {
        this.type = fieldType;
    }

    public Object getValue() {
        return value;
    }

    public Object accept(NodeVisitor visitor) {
        return visitor.visit(this);
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DocumentNode getParent() {
        return this.parent;
    }

    public DocumentNode getRoot() {
        DocumentNode f = this;
        while(f != null && f.getParent() != null) {
            // Climbs by parent links until it reaches a node with no parent. A parentless node
            // returns itself.
            f = f.getParent();
        }
        return f;
    }

    /**
     * Tells if the field is terminal or not.
     */
    public boolean isTerminal() {
        return false;
    }

    /**
     * Tells if this node is a descendant of the given one, BUT not the node itself.
     */
    public boolean isDescendantOf(DocumentNode node) {
        // Starts from the parent, so a node is never its own descendant. A null argument always
        // gives false.
        DocumentNode aux = this.parent;
        while (aux != null) {
            if (aux == node) {
                return true;
            }
            aux = aux.parent;
        }
        return false;
    }

    public int childCount() {
        // The base node has no children, so its count is 0 and getChild always returns null.
        return 0;
    }

    public DocumentNode getChild(String name) {
        return null;
    }


    public Collection getSiblings() {
        // Requires a parent. Children are compared to this node by identity, so an equal but
        // distinct child stays in the list.
        Collection siblings = new ArrayList();
        for (DocumentNode child : (List<DocumentNode>) parent.getChildren()) {
            if (child instanceof DocumentNode) {
                if (child != this) {
                    siblings.add(child);
                }
            }
        }
        return siblings;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public DocumentField getDocumentRoot() {
        return document;
    }

    public Object getDocumentSource() {
        // Null when the node has no document root. getDocumentTarget and resolveWith follow the
        // same rule.
        if (this.document != null) {
            return this.document.findRef();
        }
        return null;
    }

    public Object getDocumentTarget() {
        if (this.document != null) {
            return this.document.getRefValue();
        }
        return null;
    }

    /**
     * Attempts to resolve the field with the provided resolver through the document root.
     *
     * @param resolver the external resolver to use
     */
    public Object resolveWith(NodeVisitor resolver) {
        DocumentField document = this.document;
        if (document != null) {
            return document.getRefValueIn(resolver);
        }
        return null;
    }


    /**
     * Builds the dot-separated path of this node up to the enclosing document.
     */
    public String getPath() {
        // The path stops below the nearest DocumentField ancestor and leaves out its name. With no
        // such ancestor it runs up to the top node. Example: c under b under a under a
        // DocumentField gives "a.b.c".
        StringBuilder path = new StringBuilder(name);
        DocumentNode aux = this.parent;
        while (aux != null) {
            if (aux instanceof DocumentField) { break; }
            path.insert(0, '.');
            path.insert(0, aux.name);
            aux = aux.parent;
        }
        return path.toString();
    }

    /**
     * Gets the field names in path
     */
    public List getPathNames() {
        // Same stopping rule as getPath. Ancestors are inserted at index 0, so the list runs
        // outermost first and ends with this node's name.
        List path = new ArrayList();
        path.add(name);
        DocumentNode aux = this.parent;
        while (aux != null) {
            if (aux instanceof DocumentField) { break; }
            path.add(0, aux.name);
            aux = aux.parent;
        }
        return path;
    }

    /**
     * Gets the nodes that conforms the path for this one
     */
    public List getPathNodes() {
        // Same order and stopping rule as getPathNames, holding the nodes instead of their names.
        List path = new ArrayList();
        path.add(this);
        DocumentNode aux = this.parent;
        while (aux != null) {
            if (aux instanceof DocumentField) { break; }
            path.add(0, aux);
            aux = aux.parent;
        }
        return path;
    }


    /**
     * Tells if this is a field of the document
     *
     * @return TRUE if it is direct child of the document, FALSE otherwise
     */
    public boolean isChildOfDocument() {
        return (parent != null && parent.getType() == FieldType.DOCUMENT);
    }

    /**
     * Tells if this path matches the document ref
     *
     * @return TRUE of it matches the document source address
     */
    public boolean isDocumentPath() {
        // False when there is no document root. Otherwise the path from getPath, which omits the
        // DocumentField, must equal the root's ref name exactly.
        String path = getPath();
        if (getDocumentRoot() == null) { return false; }
        return path.equals(getDocumentRoot().getRefName());
    }


    /**
     * Tells if this is a top-level field of the document
     *
     * @return TRUE if it is a top-level field of the document
     */
    public boolean isTopLevelField() {
        // Parent is null, so it is not linked to any Document or Schema
        if (getParent() == null) {
            // A detached node is never top-level.
            return false;
        }
        // Parent has no parent, so it is the entry point
        else if (getParent().getParent() == null) {
            // The node directly below a parentless node decides for its whole subtree. Every
            // deeper node recurses up to it and returns that node's isDocumentPath result.
            return isDocumentPath();
        }
        else {
            return getParent().isTopLevelField();
        }
    }


    /**
     * Tells if the direct parent of this field is an array
     *
     * @return true if this is in an array
     */
    public boolean isInArray() {
        return (parent != null && parent.getType() == FieldType.ARRAY);
    }

    /**
     * Finds the nearest node, starting with this one, whose parent is an array.
     *
     * @return The array element {@link DocumentNode}, or null if there is none.
     */
    public DocumentNode getEnclosingArray() {
        // The search starts at this node and returns the element whose parent is the ARRAY, not
        // the array node itself.
        DocumentNode aux = this;
        while (aux != null) {
            if (aux.isInArray()) {
                return aux;
            }
            aux = aux.parent;
        }
        return null;
    }


    public FieldVisitor getComparison() {
        return comparison;
    }


    public void setComparison(FieldVisitor comparison) {
        this.comparison = comparison;
    }

    public Schema getSchema() {
        return schema;
    }

    public Validator getValidator() {
        return this.validator;
    }

    public void setValidator(Validator newValue) {
        this.validator = newValue;
    }

    public void setComparisonMode(FieldVisitor newValue) {
        this.comparison = newValue;
    }

    /**
     * Applies a comparison status to this node; containers pass it on to their subtree.
     */
    public void visit(FieldVisitor fc) {
        this.comparison = fc;
    }


    public DocumentNode getLinkedNode() {
        return linkedNode;
    }

    public void setLinkedNode(DocumentNode linkedNode) {
        this.linkedNode = linkedNode;
    }


    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean value) {
        this.flagged = value;
    }

    /**
     * Traverses the tree from the current node and returns the corresponding references for each
     * of the provided {@link Schema} nodes. This method requires that the type of the node
     * match exactly the type at the same level in the schema, returning null it doesn't match.
     *
     * @param currentSegments Node segments from the {@link Schema} to match.
     * @param currentIndex Index in the list of segments.
     */
    public DocumentNode resolveFrom(List currentSegments, int currentIndex) {
        return resolvePath(currentSegments, currentIndex, currentSegments.size());
    }

    /**
     * Traverses the tree from the current node and returns the corresponding references for each
     * of the provided {@link Schema} nodes. This method requires that the type of the node
     * match exactly the type at the same level in the schema, returning null it doesn't match.
     */
    public DocumentNode resolvePath(List currentSegments, int currentIndex, int endIndex) {

        // empty path
        if (currentSegments == null) {
            return this;
        }

        // matched all path so far;
        DocumentNode current = this;
        // endIndex is clamped to the list size. If currentIndex is at or past the limit, the loop
        // never runs and this node is returned. Example: segments [a, b, c] with currentIndex 1
        // and endIndex 2 resolve only b.
        int limit = Math.min(currentSegments.size(), endIndex);
        for (int i = currentIndex; i < limit; i++) {
            // Segments are schema nodes. Each step must match the child's name and also its
            // FieldType exactly, so a child with the right name but another type ends the walk
            // with null.
            DocumentNode nextField = (DocumentNode) currentSegments.get(i);
            if (current instanceof CompositeField) {
                current = current.getChild(nextField.name);
            }
            else if (current instanceof Schema) {
                current = ((Schema) current).findChild(nextField.name);
            }
            else {
                // Only CompositeField and Schema nodes are walked into. Reaching any other node
                // before the last segment fails the lookup.
                current = null;
            }

            if (current == null || current.getType() != nextField.type) {
                return null;
            }
        }
        return current;
    }


    /**
     * Resolves the field matching the segments from the current node.
     *
     * @param segments Path to resolve
     * @return The corresponding node or NULL if cannot be resolved
     */
    public DocumentNode resolveSegments(List segments) {
        // An empty list resolves to this node. Every segment must be a String.
        if (segments.isEmpty()) { return this; }
        else {
            DocumentNode current = this;
            for (int i = 0; i < segments.size(); i++) {
                String nextSegment = (String) segments.get(i);
                // The root marker is skipped wherever it appears, so "$.a.b" resolves from this
                // node exactly like "a.b", not from the tree root.
                if (nextSegment.equals(ROOT_SEGMENT)) {  continue; }
                if (current instanceof CompositeField) {
                    current = current.getChild(nextSegment);
                }
                else if (current instanceof Schema) {
                    current = ((Schema)current).findChild(nextSegment);
                }
                else {
                    current = null;
                }

                if (current == null) { return null; }
            }
            return current;
        }
    }

    /**
     * Resolves a node from this one
     *
     * @param path the path to retrieve
     *
     * @return The corresponding node or NULL if not resolved.
     */
    public DocumentNode resolve(String path) {
        if (path == null) {
            return null;
        }

        // String.split drops trailing empty strings, so "a.b." splits into [a, b].
        List segments = Arrays.asList(path.split("\\."));
        return resolveSegments(segments);
    }

    public Object getValueAt(String path) {
        if (path == null) {
            return null;
        }

        List segments = Arrays.asList(path.split("\\."));
        DocumentNode node = resolveSegments(segments);

        // Null here covers a null path, an unresolved path and a node whose value is null alike.
        return node == null ? null : node.getValue();
    }


    /**
     * Returns the top-most comparison root if the comparison is for one side only (either source or target)
     * @return a node or null if it's not in an one-side comparison.
     */
    public DocumentNode getComparisonRoot() {
        // Only one-side comparison modes have a root. The walk climbs while the parent carries an
        // equal mode and stops below the first ancestor whose mode differs.
        if (comparison != null && FieldVisitor.ONE_SIDE_ONLY.contains(comparison)) {
            DocumentNode root = this;
            while (root.parent != null && comparison.equals(root.parent.comparison)) {
                root = root.parent;
            }
            return root;
        }
        return null;
    }

    /**
     * Compares the value of two nodes.
     *
     * @param other The node to compare this one
     *
     * @return TRUE if the values are equal
     */
    public boolean valueEquals(DocumentNode other) {
        if (other == null) {
            return false;
        }
        else {
            // Pattern does not override equals, so two patterns compiled from the same source
            // would differ by identity. They are compared by flags and source text instead.
            if (this.value instanceof Pattern) {
                if (!(other.value instanceof Pattern)) {
                    return false;
                }
                else {
                    Pattern patternA = (Pattern) this.value;
                    Pattern patternB = (Pattern) other.value;
                    return patternA.flags() == patternB.flags() && patternA.pattern().equals(patternB.pattern());
                }
            }
            else if (this.value instanceof byte[]) {
                if (!(other.value instanceof byte[])) {
                    return false;
                }
                else {
                    return Arrays.equals((byte[]) this.value, (byte[]) other.value);
                }
            }
            else {
                // Two null values count as equal. A non-Pattern value compared against a Pattern
                // also ends up here.
                return Objects.equals(this.value, other.value);
            }
        }
    }

    /**
     * Determines if this node's current value can be considered empty for purposes of nullness/emptiness tests. This means
     * that the value is either {@code null}, an empty string, an empty array or an empty collection.
     *
     * @return true if this node's value can be considered {@code null}, or it's an empty String/array/Collection.
     */
    public boolean isEmpty() {
        // The value is null, so it's null or empty...
        if (value == null) return true;

        // The value is a string and it's empty...
        if (value instanceof String) return ((String)value).isEmpty();

        // The value is an array or a collection, and it's empty...
        if (value instanceof Object[]) return ((Object[])value).length == 0;
        // Primitive arrays such as byte[] are not Object[]. An empty one reaches the default and
        // counts as non-empty, as does any Map.
        if (value instanceof Collection) return ((Collection)value).isEmpty();

        // Default behavior
        return false;
    }

    /**
     * Negation of {@link #isEmpty()}
     */
    public final boolean hasValue() {
        return !isEmpty();
    }


    @Override
    public String toString() {
        return value == null ? "null" : value.toString();
    }


    public List getChildren() {
        // A fresh empty list on every call, so adding to it changes no node.
        return Lists.newArrayList();
    }


    public List getDescendants() {
        return Lists.newArrayList(new TreeTraverser(this).preOrderTraversal(this));
    }


    /**
     * Gets a list with all the leaf (scalar) fields belonging to this node using a depth-first search (DFS)
     * starting from this node.
     */
    public List getLeaves() {
        // A scalar node returns just itself. A non-scalar node with no children returns an empty
        // list.
        List leaves = new ArrayList();

        if (!isScalar()) {
            for (DocumentNode child : (List<DocumentNode>) getChildren()) {
                leaves.addAll(child.getLeaves());
            }
        }
        else {
            leaves.add(this);
        }
        return leaves;
    }


    /**
     * Tells if this instances is a document type field
     */
    public boolean isDocument() {
        // True only when the document root reference points back at this very node.
        return getDocumentRoot() == this;
    }


    /**
     * Tells if it is a leaf or terminal field (scalar)
     */
    public boolean isScalar() {
        // Every type other than DOCUMENT, ARRAY and OBJECT counts as scalar. The type must not be
        // null.
        return !getType().equals(FieldType.DOCUMENT) && !getType().equals(FieldType.ARRAY) && !getType().equals(FieldType.OBJECT);
    }


    /**
     * Tells if this document contains the given text in their fields' values
     * @param text Text to search
     * @return BOOL
     */
    public boolean containsText(String text, boolean caseSensitive) {
        String searchText = text;
        // Case folding lower-cases both sides with the default locale.
        if (!caseSensitive) {
            searchText = searchText.toLowerCase();
        }

        TextRenderer textRender = new TextRenderer();

        try {
            String mangledText = textRender.render(this);
            if (!caseSensitive) {
                mangledText = mangledText.toLowerCase();
            }
            return mangledText.contains(searchText);
        }
        catch (Exception e) {
            // Any rendering failure is reported as no match, so false does not tell a miss from an
            // error.
            return false;
        }
    }


    /**
     * Tells if this document matches the given regular expression in any of their values.
     *
     * @param text Text to search
     * @return BOOL
     */
    public boolean matchesPattern(String text, boolean caseSensitive) {
        Pattern pattern;
        // Compilation sits outside the try, so an invalid expression throws PatternSyntaxException
        // to the caller, while rendering failures give false.
        if (caseSensitive) {
            pattern = Pattern.compile(text);
        }
        else {
            pattern = Pattern.compile(text, Pattern.CASE_INSENSITIVE);
        }

        TextRenderer textRender = new TextRenderer();

        try {
            String mangledText = textRender.render(this);
            // find matches anywhere in the rendered text, not the whole text.
            return pattern.matcher(mangledText).find();
        }
        catch (Exception e) {
            return false;
        }
    }


    public DocumentNode copy() {
        // Shallow copy: only name, type and value carry over, with the value shared by reference.
        // Parent, document root, attributes, flags, label, validator and linked node start at
        // their defaults.
        DocumentNode copy = new DocumentNode(name, type);
        copy.value = value;
        return copy;
    }



    /**
     * Registers aliases for De/Serializing with XStream
     * @param xstream The XStream instance to register
     */
    public static void registerConverters(XStream xstream) {
        // Register aliases
        xstream.alias("t3.utils.document.h", DocumentNode.class);
        try {
            // Each alias names its field through getDeclaredField, so renaming a field throws
            // NoSuchFieldException here. The catch only logs it, and every alias after the failing
            // line stays unregistered. Each field is aliased three times, once per block of twelve
            // lines.
            xstream.aliasField("bgh", DocumentNode.class, DocumentNode.class.getDeclaredField("ROOT_SEGMENT").getName());
            xstream.aliasField("bgi", DocumentNode.class, DocumentNode.class.getDeclaredField("attributes").getName());
            xstream.aliasField("bgj", DocumentNode.class, DocumentNode.class.getDeclaredField("document").getName());
            xstream.aliasField("bgk", DocumentNode.class, DocumentNode.class.getDeclaredField("parent").getName());
            xstream.aliasField("bgl", DocumentNode.class, DocumentNode.class.getDeclaredField("selected").getName());
            xstream.aliasField("wB", DocumentNode.class, DocumentNode.class.getDeclaredField("readOnly").getName());
            xstream.aliasField("bgm", DocumentNode.class, DocumentNode.class.getDeclaredField("label").getName());
            xstream.aliasField("bgn", DocumentNode.class, DocumentNode.class.getDeclaredField("schema").getName());
            xstream.aliasField("bgo", DocumentNode.class, DocumentNode.class.getDeclaredField("comparison").getName());
            xstream.aliasField("bgp", DocumentNode.class, DocumentNode.class.getDeclaredField("validator").getName());
            xstream.aliasField("bgq", DocumentNode.class, DocumentNode.class.getDeclaredField("flagged").getName());
            xstream.aliasField("bgr", DocumentNode.class, DocumentNode.class.getDeclaredField("linkedNode").getName());
            xstream.aliasField("bhj", DocumentNode.class, DocumentNode.class.getDeclaredField("ROOT_SEGMENT").getName());
            xstream.aliasField("bhk", DocumentNode.class, DocumentNode.class.getDeclaredField("attributes").getName());
            xstream.aliasField("bhl", DocumentNode.class, DocumentNode.class.getDeclaredField("document").getName());
            xstream.aliasField("bhm", DocumentNode.class, DocumentNode.class.getDeclaredField("parent").getName());
            xstream.aliasField("bhn", DocumentNode.class, DocumentNode.class.getDeclaredField("selected").getName());
            xstream.aliasField("wQ", DocumentNode.class, DocumentNode.class.getDeclaredField("readOnly").getName());
            xstream.aliasField("bho", DocumentNode.class, DocumentNode.class.getDeclaredField("label").getName());
            xstream.aliasField("bhp", DocumentNode.class, DocumentNode.class.getDeclaredField("schema").getName());
            xstream.aliasField("bhq", DocumentNode.class, DocumentNode.class.getDeclaredField("comparison").getName());
            xstream.aliasField("bhr", DocumentNode.class, DocumentNode.class.getDeclaredField("validator").getName());
            xstream.aliasField("bhs", DocumentNode.class, DocumentNode.class.getDeclaredField("flagged").getName());
            xstream.aliasField("bht", DocumentNode.class, DocumentNode.class.getDeclaredField("linkedNode").getName());
            xstream.aliasField("bhL", DocumentNode.class, DocumentNode.class.getDeclaredField("ROOT_SEGMENT").getName());
            xstream.aliasField("bhM", DocumentNode.class, DocumentNode.class.getDeclaredField("attributes").getName());
            xstream.aliasField("bhN", DocumentNode.class, DocumentNode.class.getDeclaredField("document").getName());
            xstream.aliasField("bhO", DocumentNode.class, DocumentNode.class.getDeclaredField("parent").getName());
            xstream.aliasField("bhP", DocumentNode.class, DocumentNode.class.getDeclaredField("selected").getName());
            xstream.aliasField("wR", DocumentNode.class, DocumentNode.class.getDeclaredField("readOnly").getName());
            xstream.aliasField("bhQ", DocumentNode.class, DocumentNode.class.getDeclaredField("label").getName());
            xstream.aliasField("bhR", DocumentNode.class, DocumentNode.class.getDeclaredField("schema").getName());
            xstream.aliasField("bhS", DocumentNode.class, DocumentNode.class.getDeclaredField("comparison").getName());
            xstream.aliasField("bhT", DocumentNode.class, DocumentNode.class.getDeclaredField("validator").getName());
            xstream.aliasField("bhU", DocumentNode.class, DocumentNode.class.getDeclaredField("flagged").getName());
            xstream.aliasField("bhV", DocumentNode.class, DocumentNode.class.getDeclaredField("linkedNode").getName());
        }
        catch (NoSuchFieldException e) {
            Logger.error(e, "Field not found");
        }
    }

}
