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
	 * Written into every job map; version 1 maps hold raw UUID objects instead of strings.
	 */
	private static final int VERSION = 2;


	/**
	 * Identifier of the job
	 */
	UUID VD;
	
	
	
	/**
	 * A number of script-related units,
	 * executed within the same job 
	 */
	private List VE = new ArrayList();
	
	
	public ScriptJob(UUID jobId) {
		this.VD = jobId;
	}

	/**
	 * When jobId is present, version must be present too, or unboxing throws NullPointerException.
	 * A missing jobId, or an unknown version, gives a fresh random ID. The units list must be
	 * present; each unit map carries its own version.
	 */
	public ScriptJob(Map map) {
		VE = new ArrayList();
		
		if (map.containsKey("jobId") && ((Integer) map.get("version")) > 1) {
			VD = UUID.fromString((String) map.get("jobId"));
		}
		else if (map.containsKey("jobId") && ((Integer) map.get("version")) == 1) {
			VD = (UUID) map.get("jobId");
		}
		else {
			VD = UUID.randomUUID();
		}

		
		for (Map unitMap : (List<Map>) map.get("intelliShellScriptJobUnits")) {
			VE.add(ScriptUnit.fromMap(unitMap));
		}
	}

	public UUID getJobId() {
		return VD;
	}
	
	/**
	 * @param units
	 */
	public void setUnits(final List units) {
		// The list is stored as given and getUnits returns it directly, so callers share one list.
		this.VE = units;				
	}		

	
	/**
	 * returns the list of units
	 * 
	 * @return
	 */
	public List getUnits() {
		return VE;
	}
	
	
	public Map toMap() {

		Map map = new HashMap();

		map.put("version", VERSION);
		map.put("jobId", VD.toString());
		// Units are written in list order, each through its own toMap.
		map.put("intelliShellScriptJobUnits", ((List<ScriptUnit>) VE).stream().map(ScriptUnit::toMap).collect(Collectors.toList()));

		return map;
	}

	public ScriptJob copy() {
		
		// Copies through a map round trip: IDs are kept, while listeners and anything not in the
		// map are dropped.
		return new ScriptJob(toMap());
	}
	
	
	/**
	 * Copy of this job with newly generated IDs
	 * 
	 * @return
	 */
	public ScriptJob duplicate() {
		
		final ScriptJob newJob = copy();
		newJob.regenerateIds();
		
		return newJob;
	}
	
	/**
	 * Assigns new random IDs to the job and its units.
	 */
	public void regenerateIds() {
		
		VD = UUID.randomUUID();
		
		// Only IDs change; connections, scripts, targets and unit numbers are kept.
		for(final ScriptUnit unit : (List<ScriptUnit>) VE) {	
			unit.regenerateId();
		}
	}
	
	
	/**
	 * Register XStream field and type aliases.
	 * 
	 * @param xstream
	 */
	public static void registerConverters(XStream xstream) {
		
		// Maps current field and class names to the short names used in stored XStream data. These
		// aliases must stay the same for existing files to load. A missing field stops
		// registration at that point and is only logged.
		try {
			xstream.aliasField("IZ", ScriptJob.class, ScriptJob.class.getDeclaredField("VD").getName());
			xstream.aliasField("Ja", ScriptJob.class, ScriptJob.class.getDeclaredField("VE").getName());
			
			
			xstream.aliasField("Jb", ScriptUnit.class, ScriptUnit.class.getDeclaredField("VF").getName());
			xstream.aliasField("fJ", ScriptUnit.class, ScriptUnit.class.getDeclaredField("Gk").getName());
			
			xstream.aliasField("Jc", ScriptUnit.class, ScriptUnit.class.getDeclaredField("VG").getName());
			xstream.aliasField("Jd", ScriptUnit.class, ScriptUnit.class.getDeclaredField("VH").getName());
			xstream.aliasField("Je", ScriptUnit.class, ScriptUnit.class.getDeclaredField("VI").getName());
			
			xstream.aliasField("IA", ScriptUnit.class, ScriptUnit.class.getDeclaredField("Vj").getName());
			xstream.aliasField("Jf", ScriptUnit.class, ScriptUnit.class.getDeclaredField("VJ").getName());
			xstream.aliasField("Jg", ScriptUnit.class, ScriptUnit.class.getDeclaredField("VK").getName());
			xstream.aliasField("Jh",ScriptUnit.class, ScriptUnit.class.getDeclaredField("VL").getName());
			
			
			// The same alias as the source field of ScriptUnit; aliases are per class, so the two
			// do not clash.
			xstream.aliasField("IA", SourcePathInfo.class, SourcePathInfo.class.getDeclaredField("Vj").getName());
			
			
			xstream.aliasField("Ji", NumberedUnitRow.class, NumberedUnitRow.class.getDeclaredField("VM").getName());
			xstream.aliasField("Gb", NumberedUnitRow.class, NumberedUnitRow.class.getDeclaredField("SA").getName());
			xstream.aliasField("Jj", NumberedUnitRow.class, NumberedUnitRow.class.getDeclaredField("VN").getName());
			
			
			xstream.aliasField("Jk", ScriptTarget.class, ScriptTarget.class.getDeclaredField("VO").getName());
			xstream.aliasField("Jl", ScriptTarget.class, ScriptTarget.class.getDeclaredField("VP").getName());
			
			
			xstream.aliasField("Jm", ValidationState.class, ValidationState.class.getDeclaredField("VQ").getName());
			xstream.aliasField("Jn", ValidationState.class, ValidationState.class.getDeclaredField("VR").getName());
			
			
			xstream.aliasField("bsa", ExportAliases.class, ExportAliases.class.getDeclaredField("bPv").getName());
			xstream.aliasField("boa", ExportAliases.class, ExportAliases.class.getDeclaredField("bLg").getName());
			
			
			
			// Stored type names are mapped to the current classes.
			xstream.aliasType("t3.eldanex.gui.h.a.b.a", ScriptJob.class);
			xstream.aliasType("t3.eldanex.gui.h.a.b.b", ScriptUnit.class);
			xstream.aliasType("t3.eldanex.gui.h.a.b.d", NumberedUnitRow.class);
			xstream.aliasType("t3.eldanex.gui.h.a.b.e", ScriptTarget.class);
			xstream.aliasType("t3.eldanex.gui.h.a.b.f", ValidationState.class);
			xstream.aliasType("t3.utils.export.u", TargetContainer.class);
			xstream.aliasType("t3.utils.export.w", ExportAliases.class);
		} 
		catch (NoSuchFieldException e) {			
			Logger.error(e, "Field not found");
		}
		
	}	
	
}
