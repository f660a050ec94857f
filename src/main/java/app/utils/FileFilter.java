/*
 * Describes a named file filter, made of a label plus one or more glob patterns, and holds the
 * shared instances. getDisplayName and getExtensionsString render the patterns in two formats, and
 * equals and hashCode compare filters by name and pattern list.
 */
package app.utils;

import java.util.Arrays;
import java.util.Objects;

public class FileFilter {

    /**
     * Linux uses "*" and other systems use "*.*" to match every file.
     */
    public final static FileFilter ALL_FILES = new FileFilter("All Files", Platform.isLinux() ? "*" : "*.*");

    public final static FileFilter TEXT_FILES = new FileFilter("Text Files", "*.txt");
    public final static FileFilter JAVASCRIPT_FILES = new FileFilter("JavaScript Files", "*.js");
    public final static FileFilter XML_FILES = new FileFilter("XML Files", "*.xml");
    public final static FileFilter SQL_FILES = new FileFilter("SQL Files", "*.sql");
    public final static FileFilter CSV_FILES = new FileFilter("CSV Files", "*.csv");
    public final static FileFilter JSON_FILES = new FileFilter("JSON Text Files", "*.json");
    public final static FileFilter PRIVATE_KEY_FILES = new FileFilter("Private Key Files", "*.pem", "*.ppk");
    public final static FileFilter CERTIFICATE_FILES = new FileFilter("Certificate Files", "*.crt", "*.pem");
    public final static FileFilter PEM_CERTIFICATE_FILES = new FileFilter("PEM Certificate Files", "*.pem");
    public final static FileFilter SCHEMA_EXPLORER_RESULTS = new FileFilter("Schema Explorer Results", "*.3tse");
    public final static FileFilter JAR_FILES = new FileFilter("JAR Files", "*.jar");
    /**
     * Shares "*.xml" with XML_FILES but has a different name, so the two filters are not equal.
     */
    public final static FileFilter KEYMAP_FILES = new FileFilter("Orbitdesk Keymap Files", "*.xml");
    public final static FileFilter CONNECTION_URI_FILES = new FileFilter("Connection URI Files", "*.uri");
    public final static FileFilter GZIP_ARCHIVE_FILE = new FileFilter("GZipped Archive File", "*.agz");
    public final static FileFilter ARCHIVE_FILE = new FileFilter("Archive File", "*.archive");
    public final static FileFilter MIGRATION_MAPPINGS_FILE = new FileFilter("Migration Mappings File", "*.3tmsm");
    /**
     * Has the same name as MIGRATION_MAPPINGS_FILE but a different extension, so the two filters
     * are not equal.
     */
    public final static FileFilter SECOND_MIGRATION_MAPPINGS_FILE = new FileFilter("Migration Mappings File", "*.3tsmm");
    public final static FileFilter LOG_FILES = new FileFilter("LOG Files", "*.log");

    private String name;
    private String[] extensions;
    /**
     * The varargs array is kept as passed, and getExtensions returns that same array.
     */
    public FileFilter(String name, String... extensions) {
        this.name = name;
        this.extensions = extensions;
    }
    public String getName() {
        return name;
    }
    public String[] getExtensions() {
        return extensions;
    }
    /**
     * Joins the patterns with commas for display; PRIVATE_KEY_FILES, for example, gives "Private
     * Key Files (*.pem, *.ppk)".
     */
    public String getDisplayName() {
        return name + " (" + String.join(", ", extensions) + ')';
    }
    /**
     * Joins the patterns with semicolons and no spaces, so PRIVATE_KEY_FILES gives "*.pem;*.ppk".
     */
    public String getExtensionsString() {
        return String.join(";", extensions);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileFilter)) return false;

        FileFilter e = (FileFilter) o;
        if (!Objects.equals(name, e.name)) return false;
        // Extension order matters: a filter with "*.x", "*.y" differs from one with "*.y", "*.x"
        // under the same name.
        return Arrays.equals(extensions, e.extensions);

    }

    @Override
    public int hashCode() {
        // Uses the same two parts as equals, so equal filters get equal hashes.
        return 31 * (name != null ? name.hashCode() : 0) + Arrays.hashCode(extensions);
    }
}
