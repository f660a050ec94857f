package t3.utils.export.source;

/**
 * Level of a data source; its name is stored as the "type" of a source map.
 */
public enum SourceType {
	CONNECTION, DATABASE, COLLECTION
}
