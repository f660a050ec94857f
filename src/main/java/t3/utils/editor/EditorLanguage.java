package t3.utils.editor;

/**
 * The language of an editor's text.
 */
public enum EditorLanguage {
    JAVA_JSON
}
