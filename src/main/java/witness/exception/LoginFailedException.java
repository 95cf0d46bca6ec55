package witness.exception;

/**
 * Thrown by RemoteServer with the message "ip:port,id"; the port is blank when none was given.
 */
public class LoginFailedException extends WitnessException {

    /**
     * Login Failed Exception
     */
    public LoginFailedException() {
    }


    /**
     * Login Failed Exception
     */
    public LoginFailedException(String msg) {
	super(msg);
    }
}
