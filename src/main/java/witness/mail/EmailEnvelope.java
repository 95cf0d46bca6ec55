/*
 * Holds the recipient addresses, subject and an enabled flag for one mail; AddTo adds to the
 * recipient list, and GetTos returns that same Vector.
 */
package witness.mail;

import java.util.Vector;

/**
 * Recipients and subject of a mail.
 */
public class EmailEnvelope {
    Vector to = new Vector();
    String subject;
    boolean enabled;
    public Vector GetTos() {
        return to;
    }
    public void AddTo(String to) {
        this.to.add(to);
    }
    public String GetSubject() {
        return subject;
    }
    public void SetSubject(String subject) {
        this.subject = subject;
    }
    public boolean IsEnabled() {
        return enabled;
    }
    public void SetEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
