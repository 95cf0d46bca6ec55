/*
 * Checked WitnessException subtype, thrown bare or with a message forwarded to the superclass.
 */
package witness.exception;

public class TagNotFoundException extends WitnessException {

    /**
     * TagNotFoundException
     */
    public TagNotFoundException() {
    }


    /**
     * TagNotFoundException
     */
    public TagNotFoundException(String msg) {
	super(msg);
    }
}
