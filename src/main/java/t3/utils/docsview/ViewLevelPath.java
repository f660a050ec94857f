/*
 * Models a path of field names, each with an optional type, hanging from a root that carries only
 * a type. Every path is built through intern, which checks a size-bounded, time-expiring Guava
 * cache using a reused per-thread lookup key and returns the cached equal instance when one
 * exists. equals and hashCode still compare by value, so paths match even after an entry has
 * expired. Each node stores its parent, depth, root and a hash derived from its parent's, so walks
 * and comparisons run from leaf to root. String forms, the untyped form and the XML form are
 * derived from the element list.
 */
package t3.utils.docsview;

import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.utils.XStreamProvider;
import app.utils.document.FieldType;

public class ViewLevelPath {

    /**
     * Interning store whose key and value are the path itself. Each entry weighs its name length
     * plus 20, the total is capped at 64,000,000, and entries expire ten minutes after being
     * written.
     */
    private final static Cache weightCache;
    /**
     * One scratch path per thread, reinitialised on every intern call and used only as the lookup
     * key, so a lookup for a cached path builds no new object.
     */
    private final static ThreadLocal reusableLookup;
    /**
     * Root of type UNKNOWN; root(), of, suffixFrom and withoutTypes all build on it.
     */
    public final static ViewLevelPath ROOT;

    /**
     * Single-element paths "_id" and "{Document id}" under ROOT, neither with a type of its own.
     */
    public final static ViewLevelPath ID_PATH;
    public final static ViewLevelPath DOCUMENT_ID_PATH;

    /**
     * Number of named elements, which is 0 for a root.
     */
    private int size;
    /**
     * Root node of this chain, used for the root type and in equals.
     */
    private ViewLevelPath rootPath;
    private String name;
    private FieldType type;
    private ViewLevelPath parent;
    /**
     * Combined from the parent's hash, the name and the type in init, so equal paths get equal
     * hashes.
     */
    private int hash;

    /**
     * Lazy caches for toRelativeString with an offset (per offset), without one (rootString), and
     * for withoutTypes; each is filled on first use.
     */
    private Map stringCache;
    private String rootString;
    private ViewLevelPath untypedPath;

    private ViewLevelPath(final ViewLevelPath parent, final String name, final FieldType type) {
        this.init(parent, name, type);
    }

    /**
     * A child needs a name and may have a null type, while a root needs a type and must have no
     * name. Breaking either rule throws NullPointerException from Preconditions or
     * IllegalArgumentException. This is kept apart from the constructor so the per-thread lookup
     * key can be reset.
     */
    private void init(final ViewLevelPath parent, final String name, final FieldType type) {
        if (parent != null) {
            Preconditions.checkNotNull(name);
            
            this.size = parent.size + 1;
            this.rootPath = parent.rootPath;
            this.hash = Objects.hash(parent.hash, name, type);
        } else {
            Preconditions.checkNotNull(type);
            
            if (name != null) {
                throw new IllegalArgumentException("Element name can not be specified for the root element.");
            }
            
            this.size = 0;
            this.rootPath = this;
            this.hash = Objects.hash(type);
        }
        
        this.name = name;
        this.type = type;
        this.parent = parent;
    }

    /**
     * Loads the arguments into this thread's lookup key and returns the cached equal path if there
     * is one. Otherwise a new path is built and stored as its own key and value. The lookup key
     * itself is never stored, since the next call overwrites it.
     */
    private static ViewLevelPath intern(final ViewLevelPath parent, final String name, final FieldType type) {
        ViewLevelPath lookupKey = (ViewLevelPath) reusableLookup.get();

        if (lookupKey == null) {
            lookupKey = new ViewLevelPath(parent, name, type);
            reusableLookup.set(lookupKey);
        } else {
            lookupKey.init(parent, name, type);
        }
        
        final ViewLevelPath internedKey = (ViewLevelPath) weightCache.getIfPresent(lookupKey);
        
        if (internedKey != null) {
            return internedKey;
        }
        
        final ViewLevelPath newKey = new ViewLevelPath(parent, name, type);
        weightCache.put(newKey, newKey);
        return newKey;
    }

    /**
     * A root of the given type, which must be non-null.
     */
    public static ViewLevelPath ofType(final FieldType type) {
        return intern(null, null, type);
    }

    public static ViewLevelPath root() {
        return ViewLevelPath.ROOT;
    }

    /**
     * A null type means the element reports the root's type through getType.
     */
    public static ViewLevelPath child(final ViewLevelPath parent, final String name) {
        return childOfType(parent, name, null);
    }

    public static ViewLevelPath childOfType(final ViewLevelPath parent, final String name, final FieldType type) {
        return intern(parent, name, type);
    }

    /**
     * Null for a root.
     */
    public static ViewLevelPath parentOf(final ViewLevelPath path) {
        return path.parent;
    }

    /**
     * Rebuilds the elements from fromIndex onward under ROOT, so the original root type becomes
     * UNKNOWN. Example: a.b.c with fromIndex 1 gives b.c. An index at or past the size gives ROOT,
     * and a negative one returns the path unchanged.
     */
    public static ViewLevelPath suffixFrom(final ViewLevelPath path, final int fromIndex) {
        if (fromIndex < 0) {
            return path;
        }
        
        final List elementNames = path.getElements();
        ViewLevelPath suffix = root();
        
        for (int i = fromIndex; i < elementNames.size(); ++i) {
            suffix = intern(suffix, ((PathElement) elementNames.get(i)).name, ((PathElement) elementNames.get(i)).type);
        }
        
        return suffix;
    }

    @Override
    public String toString() {
        return "{" + toRelativeString(null) + "}";
    }

    /**
     * Joins element names with dots, leaving out any name equal to the offset's name at the same
     * index. Example: a.b.c relative to a.x gives "b.c", and with a null offset gives "a.b.c".
     * Results are cached per offset, or in rootString for a null offset.
     */
    public String toRelativeString(final ViewLevelPath offset) {
        if (offset == null) {
            if (rootString != null) {
                return rootString;
            }
        } else {
            if (stringCache == null) {
                stringCache = new ConcurrentHashMap();
            }
            
            final String cachedString = (String) stringCache.get(offset);
            if (cachedString != null) {
                return cachedString;
            }
        }
        
        final StringBuilder dbPath = new StringBuilder();
        final List elements = getElements();
        final List offsetElementNames = (offset != null) ? offset.getElements() : null;
        
        for (int i = 0; i < elements.size(); ++i) {
            if (offsetElementNames == null || offsetElementNames.size() <= i
                    || !Objects.equals(((PathElement) elements.get(i)).name, ((PathElement) offsetElementNames.get(i)).name)) {
                dbPath.append(((PathElement) elements.get(i)).name);
                if (i < elements.size() - 1) {
                    dbPath.append(".");
                }
            }
        }
        
        final String result = dbPath.toString();
        if (offset == null) {
            this.rootString = result;
            return result;
        }
        
        this.stringCache.put(offset, result);
        return result;
    }

    public boolean hasParent() {
        return this.parent != null;
    }

    public FieldType getRootType() {
        return this.rootPath.type;
    }

    /**
     * An element with no type of its own falls back to the root's type.
     */
    public FieldType getType() {
        return (this.type == null) ? this.getRootType() : this.type;
    }

    /**
     * Empty for a root.
     */
    public String getName() {
        return (this.name == null) ? "" : this.name;
    }

    public ViewLevelPath getParent() {
        return this.hasParent() ? parentOf(this) : null;
    }

    public int size() {
        return this.size;
    }

    /**
     * Single-element path under ROOT.
     */
    public static ViewLevelPath of(final String name, final FieldType type) {
        return childOfType(root(), name, type);
    }

    /**
     * Replaces the type of the last element only. On a root it yields a root of that type, which
     * then needs a non-null type.
     */
    public ViewLevelPath withType(final FieldType type) {
        return this.hasParent() ? childOfType(this.getParent(), this.getName(), type) : ofType(type);
    }

    /**
     * Appends right's names and types onto left, dropping right's root type. Example: a with b.c
     * gives a.b.c.
     */
    public static ViewLevelPath concat(final ViewLevelPath left, final ViewLevelPath right) {
        ViewLevelPath concatenated = left;
        
        for (final PathElement element : (List<PathElement>) right.getElements()) {
            concatenated = intern(concatenated, element.name, element.type);
        }
        
        return concatenated;
    }

    public boolean isEmpty() {
        return !this.hasParent();
    }

    /**
     * Rebuilds under ROOT with every type set to null, so the root type also becomes UNKNOWN; the
     * result is computed once and cached.
     */
    public ViewLevelPath withoutTypes() {
        if (this.untypedPath != null) {
            return this.untypedPath;
        }
        
        ViewLevelPath untyped = root();
        
        for (final PathElement element : (List<PathElement>) this.getElements()) {
            untyped = intern(untyped, element.name, null);
        }
        
        this.untypedPath = untyped;
        return untyped;
    }

    /**
     * Registers the path's own XStream converter and the "ViewLevelPath" alias on the given
     * instance.
     */
    public static void registerConverters(final XStream xs) {
        xs.registerConverter(new ViewLevelPathConverter());
        xs.aliasType("ViewLevelPath", ViewLevelPath.class);
    }

    /**
     * Index 0 is the element nearest the root. The index is turned into a depth from the leaf and
     * clamped to the valid range. For a.b.c, index 0 gives depth 2 and so a, while index 5 clamps
     * to depth 0 and gives c.
     */
    public PathElement getElementAt(final int index) {
        return this.getElementAtDepth(Math.max(0, Math.min(this.size() - 1, this.size() - index - 1)));
    }

    private PathElement getElementAtDepth(final int depth) {
        if (depth == 0) {
            return new PathElement(this.name, this.type);
        }
        
        return this.parent.getElementAtDepth(depth - 1);
    }

    /**
     * Builds a fresh list on each call, ordered from the root side to the leaf, with the root
     * itself excluded.
     */
    public List getElements() {
        final List elements = new ArrayList();
        ViewLevelPath curr = this;
        
        while (curr.parent != null) {
            elements.add(new PathElement(curr.name, curr.type));
            curr = curr.parent;
        }
        
        Collections.reverse(elements);
        return elements;
    }

    /**
     * Compares depth and names only; element types and root types are ignored.
     */
    public boolean hasSameNames(final ViewLevelPath other) {
        if (this == other) {
            return true;
        }
        
        if (null == other || this.getClass() != other.getClass()) {
            return false;
        }
        
        if (this.size != other.size) {
            return false;
        }
        
        ViewLevelPath curr1 = this;
        ViewLevelPath curr2 = other;
        
        while (curr1.parent != null) {
            if (!Objects.equals(curr1.name, curr2.name)) {
                return false;
            }
            
            curr1 = curr1.parent;
            curr2 = curr2.parent;
        }
        
        return true;
    }

    /**
     * Cheap checks come first (hash, root type, depth), then names and types are compared pairwise
     * up to the root. Because the comparison is by value, paths built separately or after a cache
     * entry expired still match.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (null == obj || this.getClass() != obj.getClass()) {
            return false;
        }
        
        final ViewLevelPath other = (ViewLevelPath) obj;
        
        if (this.hash != other.hash) {
            return false;
        }
        
        if (this.rootPath.type != other.rootPath.type) {
            return false;
        }
        
        if (this.size != other.size) {
            return false;
        }
        
        ViewLevelPath curr1 = this;
        ViewLevelPath curr2 = other;
        
        while (curr1.parent != null) {
            if (!Objects.equals(curr1.name, curr2.name) || !Objects.equals(curr1.type, curr2.type)) {
                return false;
            }
            
            curr1 = curr1.parent;
            curr2 = curr2.parent;
        }
        
        return true;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    public static ViewLevelPath idPath() {
        return ViewLevelPath.ID_PATH;
    }

    /**
     * Walks this path up to the other's depth, then compares names and types element by element.
     * Two roots always match, so root types are not compared. Example: a.b.c starts with a.b but
     * not with a.x.
     */
    public boolean startsWith(final ViewLevelPath other) {
        if (other.size() > this.size()) {
            return false;
        }
        
        if (other.size() < this.size()) {
            return this.parent.startsWith(other);
        }
        
        if (this.isEmpty()) {
            return true;
        }
        
        return Objects.equals(this.name, other.name) && Objects.equals(this.type, other.type)
                && this.parent.startsWith(other.parent);
    }

    static {
        // The cache and thread-local must be assigned before ROOT is interned, and ROOT must exist
        // before ID_PATH and DOCUMENT_ID_PATH, which of builds on it.
        weightCache = CacheBuilder.newBuilder().maximumWeight(64000000L)
                .weigher((keyObj, valueObj) -> (((ViewLevelPath) keyObj).name == null ? 0
                        : ((ViewLevelPath) keyObj).name.length()) + 20)
                .expireAfterWrite(10L, TimeUnit.MINUTES).build();
        reusableLookup = new ThreadLocal();
        ROOT = intern(null, null, FieldType.UNKNOWN);
        ID_PATH = of("_id", null);
        DOCUMENT_ID_PATH = of("{Document id}", null);
    }

    public static ViewLevelPath documentIdPath() {
        return DOCUMENT_ID_PATH;
    }

    /**
     * Reads through the shared XStream, which needs the converter and alias from
     * registerConverters.
     */
    public static ViewLevelPath fromXml(final String xml) {
        return (ViewLevelPath) XStreamProvider.get().fromXML(xml);
    }

    public String toXml() {
        return XStreamProvider.get().toXML(this);
    }

}
