/*
 * Signals a failed connection open; conectar throws it with a message only, and every constructor
 * forwards its arguments to DataBaseException.
 */
package lorviNia;

public class OpenConnectionException extends DataBaseException {

	public OpenConnectionException() {
		super();
	}

	public OpenConnectionException(String message){
		super(message);
	}

	public OpenConnectionException(Throwable cause){
		super(cause);
	}

	public OpenConnectionException(String message, Throwable cause){
		super(message, cause);
	}

}
