/*
 * Holds a job ID and a list of ScriptUnit objects and converts them to and from plain maps. The
 * same conversion drives copying: copy rebuilds the job from its own map, and duplicate then gives
 * the copy and each of its units fresh random IDs. The stored version number decides how the job
 * ID is read back: version 2 stores it as a string, and version 1 as a UUID object.
 * registerConverters separately sets up XStream with short field aliases and fixed type names for
 * the job, its units, rows, targets, validation state and export types.
 */
package t3.eldanex.gui.intellishell.model;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;

import t3.utils.export.ExportAliases;
import t3.utils.export.TargetContainer;

/**
 * Script job groups a number of scripting units
 * (data sources, targets and scripts) into a single job.
 * 
 * It can be converted to and from a map.
 *
 */
public class ScriptJob {

	
	/**
	 * Written into every map by toMap, so maps built here always take the string-ID branch when
	 * read back.
	 */
	private static final int VERSION = 2;


	/**
	 * Identifier of the job
	 */
	UUID jobId;
	
	
	
	/**
	 * A number of script-related units,
	 * executed within the same job 
	 */
	private List units = new ArrayList();
	
	
	public ScriptJob(UUID jobId) {
		this.jobId = jobId;
	}

	/**
	 * The job ID is parsed from a string when the version is above 1, cast directly when it is 1,
	 * and generated at random when the map has no jobId key. Example: a map from toMap has version
	 * 2 and a string ID, so the first branch runs and the ID comes back unchanged.
	 */
	public ScriptJob(Map map) {
		units = new ArrayList();
		
		if (map.containsKey("jobId") && ((Integer) map.get("version")) > 1) {
			jobId = UUID.fromString((String) map.get("jobId"));
		}
		else if (map.containsKey("jobId") && ((Integer) map.get("version")) == 1) {
			jobId = (UUID) map.get("jobId");
		}
		else {
			jobId = UUID.randomUUID();
		}

		
		// The units key must be present, because the loop iterates it directly. Each entry is a
		// nested map handed to ScriptUnit.fromMap.
		for (Map unitMap : (List<Map>) map.get("intelliShellScriptJobUnits")) {
			units.add(ScriptUnit.fromMap(unitMap));
		}
	}

	public UUID getJobId() {
		return jobId;
	}
	
	/**
	 * @param units
	 */
	public void setUnits(final List units) {
		// Stores the given list itself, so later changes made through the caller's reference show
		// up in this job and in toMap.
		this.units = units;				
	}		

	
	/**
	 * returns the list of units
	 * 
	 * @return
	 */
	public List getUnits() {
		return units;
	}
	
	
	public Map toMap() {

		Map map = new HashMap();

		map.put("version", VERSION);
		map.put("jobId", jobId.toString());
		// Each element of the raw list is treated as a ScriptUnit and becomes a nested map through
		// ScriptUnit.toMap.
		map.put("intelliShellScriptJobUnits", ((List<ScriptUnit>) units).stream().map(ScriptUnit::toMap).collect(Collectors.toList()));

		return map;
	}

	public ScriptJob copy() {
		
		// The copy is deep because it goes through a map round trip: the new job keeps the same
		// job and unit IDs, but its units are rebuilt rather than shared.
		return new ScriptJob(toMap());
	}
	
	
	/**
	 * Copy of this job with newly generated IDs
	 * 
	 * @return
	 */
	public ScriptJob duplicate() {
		
		final ScriptJob newJob = copy();
		// IDs are regenerated only on the copy, so the original job keeps its IDs.
		newJob.regenerateIds();
		
		return newJob;
	}
	
	/**
	 * Assigns new random IDs to the job and its units.
	 */
	public void regenerateIds() {
		
		// Only the job ID and each unit's ID change; every other unit field stays as copied.
		jobId = UUID.randomUUID();
		
		for(final ScriptUnit unit : (List<ScriptUnit>) units) {	
			unit.regenerateId();
		}
	}
	
	
	/**
	 * Register XStream field and type aliases.
	 * 
	 * @param xstream
	 */
	public static void registerConverters(XStream xstream) {
		
		try {
			// Each getDeclaredField call confirms the field exists before its alias is registered.
			// A missing field throws NoSuchFieldException, which keeps the aliases already
			// registered and skips all later ones.
			xstream.aliasField("IZ", ScriptJob.class, ScriptJob.class.getDeclaredField("jobId").getName());
			xstream.aliasField("Ja", ScriptJob.class, ScriptJob.class.getDeclaredField("units").getName());
			
			
			xstream.aliasField("Jb", ScriptUnit.class, ScriptUnit.class.getDeclaredField("unitId").getName());
			xstream.aliasField("fJ", ScriptUnit.class, ScriptUnit.class.getDeclaredField("connectionId").getName());
			
			xstream.aliasField("Jc", ScriptUnit.class, ScriptUnit.class.getDeclaredField("script").getName());
			xstream.aliasField("Jd", ScriptUnit.class, ScriptUnit.class.getDeclaredField("targetFilePath").getName());
			xstream.aliasField("Je", ScriptUnit.class, ScriptUnit.class.getDeclaredField("pathInfo").getName());
			
			xstream.aliasField("IA", ScriptUnit.class, ScriptUnit.class.getDeclaredField("source").getName());
			xstream.aliasField("Jf", ScriptUnit.class, ScriptUnit.class.getDeclaredField("target").getName());
			xstream.aliasField("Jg", ScriptUnit.class, ScriptUnit.class.getDeclaredField("listeners").getName());
			xstream.aliasField("Jh",ScriptUnit.class, ScriptUnit.class.getDeclaredField("unitNumber").getName());
			
			
			// Field aliases are per class, so IA can name source in both ScriptUnit and
			// SourcePathInfo.
			xstream.aliasField("IA", SourcePathInfo.class, SourcePathInfo.class.getDeclaredField("source").getName());
			
			
			xstream.aliasField("Ji", NumberedUnitRow.class, NumberedUnitRow.class.getDeclaredField("index").getName());
			xstream.aliasField("Gb", NumberedUnitRow.class, NumberedUnitRow.class.getDeclaredField("unit").getName());
			xstream.aliasField("Jj", NumberedUnitRow.class, NumberedUnitRow.class.getDeclaredField("tabItem").getName());
			
			
			xstream.aliasField("Jk", ScriptTarget.class, ScriptTarget.class.getDeclaredField("validationState").getName());
			xstream.aliasField("Jl", ScriptTarget.class, ScriptTarget.class.getDeclaredField("container").getName());
			
			
			xstream.aliasField("Jm", ValidationState.class, ValidationState.class.getDeclaredField("errorMessage").getName());
			xstream.aliasField("Jn", ValidationState.class, ValidationState.class.getDeclaredField("valid").getName());
			
			
			xstream.aliasField("bsa", ExportAliases.class, ExportAliases.class.getDeclaredField("type").getName());
			xstream.aliasField("boa", ExportAliases.class, ExportAliases.class.getDeclaredField("path").getName());
			
			
			
			// XStream writes and reads these fixed type names in place of the Java class names, so
			// stored data does not depend on the current class names.
			xstream.aliasType("t3.eldanex.gui.h.a.b.a", ScriptJob.class);
			xstream.aliasType("t3.eldanex.gui.h.a.b.b", ScriptUnit.class);
			xstream.aliasType("t3.eldanex.gui.h.a.b.d", NumberedUnitRow.class);
			xstream.aliasType("t3.eldanex.gui.h.a.b.e", ScriptTarget.class);
			xstream.aliasType("t3.eldanex.gui.h.a.b.f", ValidationState.class);
			xstream.aliasType("t3.utils.export.u", TargetContainer.class);
			xstream.aliasType("t3.utils.export.w", ExportAliases.class);
		} 
		catch (NoSuchFieldException e) {			
			// The failure is only logged and the method returns normally.
			Logger.error(e, "Field not found");
		}
		
	}	
	
}
