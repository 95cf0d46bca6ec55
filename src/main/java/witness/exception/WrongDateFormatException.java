/*
 * Checked WitnessException subtype carrying an optional detail message that goes straight to the
 * superclass.
 */
package witness.exception;

public class WrongDateFormatException extends WitnessException {
    
    /**
     * WrongDateFormatException
     */
    public WrongDateFormatException() {
    }


    /**
     * WrongDateFormatException
     */
    public WrongDateFormatException(String msg) {
	super(msg);
    }
}
