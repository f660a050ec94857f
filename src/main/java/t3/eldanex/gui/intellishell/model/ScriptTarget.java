package t3.eldanex.gui.intellishell.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import t3.utils.export.TargetContainer;

/**
 * Script target backed by a container
 * to which the extraction is done.
 * 
 * A validity state of the target can be optionally declared
 * 
 * 
 * It can be converted to and from a map.
 *
 */
public class ScriptTarget {
	
	/**
	 * Validity state object (always created)
	 * 
	 * Initialized in constructor.
	 */
	private final ValidationState VO;
	
	
	/**
	 * Container backing up the target
	 */
	private TargetContainer VP;
	
	
	/**
	 * @param container
	 */
	public ScriptTarget(TargetContainer container) {		
		// Every target starts valid with no message. Validity is not part of equals or hashCode.
		this.VO = ValidationState.createValid();		
		this.VP = container;		
	}


	
	/**
	 * Returns the container 
	 * backing up the target
	 * @return
	 */
	public TargetContainer getContainer() {
		return VP;
	}

	
	/**
	 * Return type name of the 
	 * container backing up the target
	 * 
	 * @return
	 */
	public String getContainerType() {
		return VP.getType();
	}
		

	/**
	 * Validity is not written as its own entry; the presence of invalidPath marks an invalid
	 * target. An invalid target without a message writes "" and still loads as invalid.
	 */
	public Map toMap() {
		
		Map map = new HashMap();
		
		map.put("container", VP.toMap());
		
		// the invalid path is only stored for an invalid target
		if (!isValid()) {
			map.put("invalidPath", getInvalidPath());
		}

		return map;
	}

	
	public static ScriptTarget fromMap(Map map) {
		
		final ScriptTarget retview = new ScriptTarget(TargetContainer.fromMap((Map) map.get("container")));
		
		// A map without invalidPath loads as a valid target.
		if (null != map.get("invalidPath")) {
			retview.setInvalidPath((String) map.get("invalidPath"));
			
			retview.setValid(false);
		}
		
		
		return retview;
	}

	
	/**
	 * Targets are equal when their containers are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		// Only the containers are compared, so a valid and an invalid target on the same container
		// are equal.
		if (this == obj)
			return true;
	
		if (obj == null)
			return false;
	
		if (getClass() != obj.getClass())
			return false;
	
		ScriptTarget other = (ScriptTarget) obj;
		
	
		return Objects.equals(VP, other.VP);
	}


	@Override
	public int hashCode() {		
		return Objects.hash(VP);
	}

	/**
	 * Return a readable descriptive string of the path
	 * 
	 * @return
	 */
	public String describe() {	
		// The container's toString; the container must not be null.
		return VP.toString();
	}
	
	
	/* 
	 * Validity stuff
	 */
	
	/**
	 * Explicitly set path valid/invalid
	 * 
	 * @param newValidity
	 */
	public void setValid(boolean newValidity) {
		VO.setValid(newValidity);					
	}
	
	/**
	 * Set the error message of the invalid path
	 * 
	 * @param msg
	 */
	public void setInvalidPath(final String msg) {		
		VO.setErrorMessage(msg);		
	}
	

	
	/**
	 * Test whether the path is valid
	 * 
	 * @return
	 */
	public boolean isValid() {
		return VO.isValid();
	}
	

	/**
	 * Return the invalid path message.
	 * 
	 * @return
	 */
	public String getInvalidPath() {		
		// Empty string when no message was set.
		return VO.getErrorMessage();
	}
}
