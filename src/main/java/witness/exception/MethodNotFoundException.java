/*
 * Checked WitnessException subtype whose optional detail message is passed up to Exception
 * unchanged.
 */
package witness.exception;

public class MethodNotFoundException extends WitnessException {

    /**
     * MethodNotFoundException
     */
    public MethodNotFoundException() {
    }


    /**
     * MethodNotFoundException
     */
    public MethodNotFoundException(String msg) {
	super(msg);
    }
}
