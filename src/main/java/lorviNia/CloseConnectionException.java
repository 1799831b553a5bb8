/*
 * Carries a failure to close the connection as a checked DataBaseException. Each of its four
 * constructors passes the message and cause straight to the superclass.
 */
package lorviNia;

/**
 * Raised when closing the connection to the database fails.
 */
public class CloseConnectionException extends DataBaseException {

	public CloseConnectionException() {
		super();
	}

	public CloseConnectionException(String message){
		super(message);
	}

	public CloseConnectionException(Throwable cause){
		super(cause);
	}

	public CloseConnectionException(String message, Throwable cause){
		super(message, cause);
	}

}
