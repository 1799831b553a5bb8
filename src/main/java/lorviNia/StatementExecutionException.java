/*
 * Subtype of DataBaseException that adds no state. The tests expect the messages BrivaRel gives it
 * to begin with one fixed Spanish text.
 */
package lorviNia;

/**
 * Raised when a statement fails and its transaction has been rolled back.
 */
public class StatementExecutionException extends DataBaseException {

	public StatementExecutionException() {
		super();
	}

	public StatementExecutionException(String message){
		super(message);
	}

	public StatementExecutionException(Throwable cause){
		super(cause);
	}

	public StatementExecutionException(String message, Throwable cause){
		super(message, cause);
	}

}
