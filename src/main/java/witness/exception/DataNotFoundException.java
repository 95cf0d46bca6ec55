/*
 * Checked exception in the WitnessException family, created bare or with a detail message passed
 * to the superclass.
 */
package witness.exception;

public class DataNotFoundException extends WitnessException {

    /**
     * DataNotFoundException
     */
    public DataNotFoundException() {
    }


    /**
     * DataNotFoundException
     */
    public DataNotFoundException(String msg) {
	super(msg);
    }
}
