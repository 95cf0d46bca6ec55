/*
 * Checked WitnessException subtype, built bare or with a detail message forwarded to Exception.
 */
package witness.exception;

public class WrongDatePeriodException extends WitnessException {
    
    /**
     * WrongDatePeriodException
     */
    public WrongDatePeriodException() {
    }


    /**
     * WrongDatePeriodException
     */
    public WrongDatePeriodException(String msg) {
	super(msg);
    }
}
