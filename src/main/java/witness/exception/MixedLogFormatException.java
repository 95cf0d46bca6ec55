package witness.exception;

/**
 * Thrown by AccessLogFactory with a message such as "NCSA and IIS" naming both formats.
 */
public class MixedLogFormatException extends WitnessException {
    
    /**
     * Mixed Log Format Exception
     */
    public MixedLogFormatException() {
    }


    /**
     * Mixed Log Format Exception
     */
    public MixedLogFormatException(String msg) {
	super(msg);
    }
}
