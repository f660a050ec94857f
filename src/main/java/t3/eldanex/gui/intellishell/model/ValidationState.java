package t3.eldanex.gui.intellishell.model;

import java.util.Optional;

/**
 * Class encapsulating the validity state
 * 
 *
 */
public class ValidationState {	
	
	/**
	 * Error message of why  path invalid, if any
	 */
	public Optional errorMessage;	
	
	/**
	 * Volatile so every thread reads the latest validity; the error message has no such guarantee.
	 */
	private volatile boolean valid; 
	
	/**
	 * Creates a valid state without error message.
	 */
	public static ValidationState createValid() {
		return new ValidationState(true, Optional.empty());
	}
	
	/**
	 * The Boolean is unboxed, so a null validity throws NullPointerException.
	 */
	public ValidationState(Boolean valid, Optional errorMessage) {
		this.valid = valid;
		this.errorMessage = errorMessage;
	}

	
	
	public boolean isValid() {
		return valid;
	}
	
	public void setValid(Boolean valid) {
		this.valid = valid;
	}
	

	
	public void setErrorMessage(String errorMessage) {
		
		// A null message clears it.
		this.errorMessage = Optional.ofNullable(errorMessage);
	}
	
	/**
	 * @return empty string if there is no error message
	 */
	public String getErrorMessage() {
		return (String) errorMessage.orElse("");
	}
}
