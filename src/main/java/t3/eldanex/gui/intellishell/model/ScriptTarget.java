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
	private final ValidationState validationState;
	
	
	/**
	 * Container backing up the target
	 */
	private TargetContainer container;
	
	
	/**
	 * @param container
	 */
	public ScriptTarget(TargetContainer container) {		
		// Every target starts valid with no message. Validity is not part of equals or hashCode.
		this.validationState = ValidationState.createValid();		
		this.container = container;		
	}


	
	/**
	 * Returns the container 
	 * backing up the target
	 * @return
	 */
	public TargetContainer getContainer() {
		return container;
	}

	
	/**
	 * Return type name of the 
	 * container backing up the target
	 * 
	 * @return
	 */
	public String getContainerType() {
		return container.getType();
	}
		

	/**
	 * Validity is not written as its own entry; the presence of invalidPath marks an invalid
	 * target. An invalid target without a message writes "" and still loads as invalid.
	 */
	public Map toMap() {
		
		Map map = new HashMap();
		
		map.put("container", container.toMap());
		
		// the invalid path is only stored for an invalid target
		if (!isValid()) {
			map.put("invalidPath", getInvalidPath());
		}

		return map;
	}

	
	public static ScriptTarget fromMap(Map map) {
		
		final ScriptTarget target = new ScriptTarget(TargetContainer.fromMap((Map) map.get("container")));
		
		// A map without invalidPath loads as a valid target.
		if (null != map.get("invalidPath")) {
			target.setInvalidPath((String) map.get("invalidPath"));
			
			target.setValid(false);
		}
		
		
		return target;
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
		
	
		return Objects.equals(container, other.container);
	}


	@Override
	public int hashCode() {		
		return Objects.hash(container);
	}

	/**
	 * Return a readable descriptive string of the path
	 * 
	 * @return
	 */
	public String describe() {	
		// The container's toString; the container must not be null.
		return container.toString();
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
		validationState.setValid(newValidity);					
	}
	
	/**
	 * Set the error message of the invalid path
	 * 
	 * @param msg
	 */
	public void setInvalidPath(final String msg) {		
		validationState.setErrorMessage(msg);		
	}
	

	
	/**
	 * Test whether the path is valid
	 * 
	 * @return
	 */
	public boolean isValid() {
		return validationState.isValid();
	}
	

	/**
	 * Return the invalid path message.
	 * 
	 * @return
	 */
	public String getInvalidPath() {		
		// Empty string when no message was set.
		return validationState.getErrorMessage();
	}
}
