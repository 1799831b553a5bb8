/*
 * A DataBaseException subtype with no state of its own; each constructor passes its message, its
 * cause, both or neither straight to the parent.
 */
package lorviNia;

public class StatementCreationException extends DataBaseException {

	public StatementCreationException() {
		super();
	}
	
	public StatementCreationException(String message){
		super(message);
	}
	
	public StatementCreationException(Throwable cause){
		super(cause);
	}
	
	public StatementCreationException(String message, Throwable cause){
		super(message, cause);
	}

}
