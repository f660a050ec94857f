package t3.eldanex.gui.intellishell.model;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import t3.utils.connman.ConnectionProfile;
import t3.utils.connman.ConnectionRegistry;
import t3.utils.export.source.DataSource;
import t3.utils.export.source.SourceNode;
import t3.utils.export.source.SourceType;
import t3.utils.io.path.PathUtil;

/**
 * Script unit corresponds to one data source,
 * the script run on it and its target.
 * 
 * It can be converted to and from a map.
 *
 */
public class ScriptUnit {
	
	
	/**
	 * Identifier of the script unit
	 */
	UUID unitId;
	
	/**
	 * Connection ID of the source
	 */
	UUID connectionId;
	
	/**
	 * Actual script text 
	 */
	String script;
	
	/**
	 * Description of the target, updated when the target is set
	 */
	String targetFilePath;
	
	SourcePathInfo pathInfo;
	
	
	/**
	 * Source of the extraction
	 */
	DataSource source;
	
	/**
	 * Target of the extraction
	 */
	ScriptTarget target;
	
	/**
	 * Listeners receive the resolved path as a String. They are not written by toMap, so they are
	 * lost in a copy.
	 */
	private List listeners = new ArrayList();
	
	/**
	 * unit number
	 */
	private Integer unitNumber;
	
	
	/**
	 * @param unitId Unique identifier for the script unit.
	 * @param script
	 * @param targetFilePath
	 * @param source 
	 */
	private ScriptUnit(UUID unitId, String script, String targetFilePath, DataSource source, Integer unitNumber, final ScriptTarget target) {
		// The source must not be null; the connection ID and path info are taken from it here.
		this.unitId = unitId;
		this.connectionId = source.getConnectionId();
		this.script = script;
		this.targetFilePath = targetFilePath;
		this.source = source;
		this.unitNumber = unitNumber;
		this.target = target;
		
		setPathInfo(new SourcePathInfo(source));
	}
	
	
	/**
	 * @param unitId   Unique identifier for the script unit.
	 * @param source 
	 */
	private ScriptUnit(UUID unitId, DataSource source) {
		// Script, target, target path and unit number stay null; toMap needs a target to be set
		// first.
		this.unitId = unitId;
		this.connectionId = source.getConnectionId();
		this.source = source;
	
		setPathInfo(new SourcePathInfo(source));
	}
	
	/**
	 * 
	 * Factory method.
	 * 
	 * @param unitId	Unique identifier for the script unit. This can be given externally, or be <code>null</code> and will be assigned an ID, generated from UUID.
	 * @param source 
	 * @return
	 */
	public static ScriptUnit create(UUID unitId, DataSource source) {
		// A null ID is replaced by a random UUID.
		return new ScriptUnit(null != unitId ? unitId : UUID.randomUUID(), source);
	}
	
	public UUID getUnitId() {
		return unitId;
	}
	
	public void setPathInfo(SourcePathInfo pathInfo) {
		this.pathInfo = pathInfo;
	}


	public Integer getUnitNumber() {
		return unitNumber;
	}
	
	public void setUnitNumber(Integer unitNumber) {
		this.unitNumber = unitNumber;
	}

	public SourcePathInfo getPathInfo() {
		return pathInfo;
	}
	

	public UUID getConnectionId() {
		return connectionId;
	}
	
	/**
	 * Changes only the stored connection ID; the source and its path info are left as they are.
	 */
	public void setConnectionId(UUID connectionId) {		
		this.connectionId = connectionId;
	}
	
	
	public String getScript() {
		return script;
	}
	
	public void setScript(String script) {
		this.script = script;
	}
	
	public DataSource getSource() {
		return source;
	}
	
	
	public String getTargetFilePath() {
		return targetFilePath;
	}
	
	public void setTargetFilePath(String targetFilePath) {
		this.targetFilePath = targetFilePath;
	}
	
	/**
	 * Keeps connection ID and path info in step with the new source; a null source throws
	 * NullPointerException.
	 */
	public void setSource(DataSource source) {
		this.source = source;
		this.connectionId = source.getConnectionId();
		setPathInfo(new SourcePathInfo(source));
	}
	
	/**
	 * False for a missing source as well as for one that is not complete.
	 */
	public boolean hasSource() {
		return (null != source) && source.isComplete();
	}
	
	
	public ScriptTarget getTarget() {
		return target;
	}
	
	/**
	 * The target's description is cached as the target path; it is only refreshed when a target is
	 * set again. The target must not be null.
	 */
	public void setTarget(ScriptTarget target) {
		this.target = target;
		this.targetFilePath = target.describe();		
	}
	
	
	/**
	 * The connection is looked up by ID on each call; an unknown ID shows a placeholder. A target
	 * must be set.
	 */
	public String describe() {

		
		final ConnectionRegistry registry = ConnectionRegistry.getInstance();
		final ConnectionProfile connection = (ConnectionProfile) registry.getConnection(getConnectionId());
		
		StringBuilder sb = new StringBuilder();
		sb.append("Source connection (MongoDB):\n\t")
			.append(connection != null ? connection.getDisplayName() : 
				                        "<Connection not found>");
		
		sb.append("\nTarget File path:\n\t ").append(getTarget()
																.describe());
		
		return sb.toString();
	}

	
	/**
	 * File extension of the script unit
	 * 
	 * @return
	 */
    public String getFileExtension() {
    	return ".txt";
	}
	
	/**
	 * Assigns a new random unit ID.
	 */
	public void regenerateId() {
		// Only the unit ID changes; connection, script, target and unit number are kept.
		unitId = UUID.randomUUID();
	}
	
	
	public void addListener(Consumer listener) {
		listeners.add(listener);
	}
	
	
	
	/**
	 * Resolves the path and notifies the listeners
	 * with the resolved path.
	 * 
	 * @param treePath
	 * @return
	 */
	public Path resolvePath(Path treePath) {
		// Listeners are notified on every call, even when the resolved path has not changed.
		Path path = PathUtil.resolve(treePath);
		notifyListeners(path);	
		return path;
	}
	
	public void notifyListeners(Path path) {
		listeners.forEach((Consumer<Consumer>) listener -> listener.accept(path.toString()));		
	}
	
	
	/**
	 * Version 2 format: unit ID as a string and the source as its own map. Path info is not
	 * stored; it is rebuilt from the source on load.
	 */
	public Map toMap() {
		Map map = new HashMap();
		
		map.put("version", 2);
		map.put("unitId", unitId.toString());
		map.put("script", script);
		map.put("targetFilePath", targetFilePath);
		map.put("source", source.toMap());
		map.put("unitNumber", unitNumber);
		map.put("intelliShellScriptTarget", target.toMap());	
		
		return map;
	}
	
	
	/**
	 * Version 2 and above holds a UUID string and a source map whose "type" names a SourceType
	 * constant. Without a version, or at version 1, the entries are already UUID and DataSource
	 * objects. The version must be an Integer, and the target entry must be present.
	 */
	public static ScriptUnit fromMap(Map map) {
		
		UUID loadedId;
		
		if (null != map.get("version")
			&& 
			  ((Integer) map.get("version")) > 1) {
		
			loadedId = UUID.fromString((String) map.get("unitId"));
		}
		else {
			loadedId = (UUID) map.get("unitId");
		}
		
		
		final String script = (String) map.get("script");
		final String targetFilePath = (String) map.get("targetFilePath");
		
		final DataSource source;
		
		if (null != map.get("version") && ((Integer) map.get("version")) > 1) {
			Map sourceMap = (Map) map.get("source");
			// An unknown type name throws IllegalArgumentException from valueOf.
			source = SourceNode.fromMap(SourceType.valueOf((String) sourceMap.get("type")), sourceMap);
		}
		else {
			source = (DataSource) map.get("source");
		}
		
		final Integer unitNumber = (Integer) map.get("unitNumber");		
		
		final ScriptTarget target = ScriptTarget.fromMap((Map) map.get("intelliShellScriptTarget"));
		
		return new ScriptUnit(loadedId, script, targetFilePath, source, unitNumber, target);
		
	}
	
		
}
