/*
 * Checked root shared by the close, rollback and statement exceptions. Its constructors forward
 * the message and cause unchanged to Exception.
 */
package lorviNia;

/**
 * Base of the exceptions BrivaRel raises when working with the database.
 */
public class DataBaseException extends Exception {

	public DataBaseException() {
		super();
	}

	public DataBaseException(String message){
		super(message);
	}

	public DataBaseException(Throwable cause){
		super(cause);
	}

	public DataBaseException(String message, Throwable cause){
		super(message, cause);
	}

}
