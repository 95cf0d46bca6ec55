/*
 * Checked WitnessException subtype, created bare or with a detail message handed to the
 * superclass.
 */
package witness.exception;

public class DuplicateException extends WitnessException {

    /**
     * DuplicateException
     */
    public DuplicateException() {
    }


    /**
     * DuplicateException
     */
    public DuplicateException(String msg) {
	super(msg);
    }
}
