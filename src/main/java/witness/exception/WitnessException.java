/*
 * Checked base exception; each exception class in this package extends it.
 */
package witness.exception;

public class WitnessException extends Exception {

    /**
     * WitnessException
     */
    public WitnessException() {
    }


    /**
     * WitnessException
     */
    public WitnessException(String msg) {
	super(msg);
    }
}
