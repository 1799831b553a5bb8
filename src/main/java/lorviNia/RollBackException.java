/*
 * Subtype of DataBaseException that adds no state. Callers can tell it apart from the other
 * failures only by its type and message.
 */
package lorviNia;

/**
 * Raised when rolling back after a failed statement fails.
 */
public class RollBackException extends DataBaseException {

	public RollBackException() {
		super();
	}

	public RollBackException(String message){
		super(message);
	}

	public RollBackException(Throwable cause){
		super(cause);
	}

	public RollBackException(String message, Throwable cause){
		super(message, cause);
	}

}
