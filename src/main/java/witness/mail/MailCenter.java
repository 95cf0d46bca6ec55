/*
 * Builds plain-text mails with optional file attachments and sends them through an SMTP server
 * with authentication, using JavaMail. The single-recipient SendMail wraps its addresses in
 * one-element arrays and delegates to the array form. The array form opens a session with SMTP
 * auth on and picks the charset from the locale. It then assembles a multipart message with the
 * body first and the attachments after it, and passes it to Send, which retries failed sends after
 * a one-second pause.
 */
package witness.mail;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class MailCenter {

	private static final Logger CAT =
			Logger.getLogger(MailCenter.class);

	/**
	 * Index 0 is used for Japanese locales and index 1 for all others.
	 */
	private final String[] CHARSET = {
			"ISO-2022-JP"
			,"us-ascii"
	};

	 /**
	 * Sends a mail to a single recipient each for to, cc and bcc.
	 */
	public InputStream SendMail(
			String a_smtp,
			String a_id,
			String a_pw,
			Locale a_locale,
			String a_from,
			String a_to,
			String a_cc,
			String a_bcc,
			String a_subject,
			String a_body,
			String[] a_attachments)
	throws SendFailedException, MessagingException, IOException{
		String[] to = new String[1];
		String[] cc = new String[1];
		String[] bcc = new String[1];
		to[0] = a_to;
		if (a_cc != null) {
			cc[0] = a_cc;
		} else {
			// A null cc or bcc becomes a null array, which the loops in the array form skip.
			cc = null;
		}
		if (a_bcc != null) {
			bcc[0] = a_bcc;
		} else {
			bcc = null;
		}

		return SendMail(
				a_smtp,
				a_id,
				a_pw,
				a_locale,
				a_from,
				to,
				cc,
				bcc,
				a_subject,
				a_body,
				a_attachments
				);
	}

	 /**
	 * Sends a mail with optional file attachments.
	 * The charset depends on the locale.
	 */
	public InputStream SendMail(
	    	String a_smtp,
	        String a_id,
	        String a_pw,
	        Locale a_locale,
	        String a_from,
	        String[] a_to,
	        String[] a_cc,
	        String[] a_bcc,
	        String a_subject,
	        String a_body,
	        String[] a_attachments)
	throws SendFailedException, MessagingException, IOException
	{

	  boolean debug = false;
	  String charSet;

	    Properties props = new Properties();
	    props.put("mail.smtp.host", a_smtp);
	    props.put("mail.smtp.auth", "true");
	    // The authenticator supplies a_id and a_pw whenever the server asks for credentials.
	    Session session = Session.getInstance(
	    		props,
	    		new myAuth(this, a_id,a_pw));

	    session.setDebug(debug);

	    // a_locale must not be null; only the language "ja" selects ISO-2022-JP, and both subject
	    // and body use the chosen charset.
	    if (a_locale.getLanguage().equals("ja")) {
	    	charSet = CHARSET[0];
	    }
	    else {
	    	charSet = CHARSET[1];
	    }

	    MimeMessage msg = new MimeMessage(session);

	    msg.setFrom(new InternetAddress(a_from));

	    // recipients
	    for(int i=0;i<a_to.length;i++){
	      msg.addRecipient(
	          Message.RecipientType.TO,
	          new InternetAddress(a_to[i]));
	    }
	    // The loop condition checks for null, so a null cc or bcc array adds no recipients.
	    for(int i=0;a_cc!=null&&i<a_cc.length;i++){
	      if(a_cc != null)
	        msg.addRecipient(
	            Message.RecipientType.CC,
	            new InternetAddress(a_cc[i]));
	    }
	    for(int i=0;a_bcc!=null&&i<a_bcc.length;i++){
	      if(a_bcc != null)
	        msg.addRecipient(
	            Message.RecipientType.BCC,new InternetAddress(a_bcc[i]));
	    }
		msg.setSubject(a_subject, charSet);

	    // body part
	    MimeBodyPart mbp1 = new MimeBodyPart();
	    // The body part is added before any attachment, so it stays the first part of the message.
	    Multipart mp = new MimeMultipart();
	    mp.addBodyPart(mbp1);

	    // attachments
	    if(a_attachments!=null&&a_attachments.length > 0){
	      for(int i=0;i<a_attachments.length;i++){
	        // Each entry is a file path; the attachment is named after the file's last path
	        // element.
	        FileDataSource source = new FileDataSource(a_attachments[i]);
	        MimeBodyPart mbp2 = new MimeBodyPart();
	        mbp2.setDataHandler(new DataHandler(source));
	        mbp2.setFileName(source.getFile().getName());
	        mp.addBodyPart(mbp2);
	      }
	    }

	    mbp1.setContent(a_body, "text/plain; charset=" + charSet);

	    msg.setContent(mp);

	    // A retry count of 5 allows up to six attempts in total.
	    Send(msg, 5);
	    // Returns the content stream of the message that was just sent.
	    return msg.getInputStream();
	  }

	/**
	 * Sends the message, retrying after a second on failure.
	 */
	private void Send(MimeMessage a_msg, int a_retry)
		throws SendFailedException, MessagingException {
		// SendFailedException is a subclass of MessagingException, so it is caught first, but both
		// branches handle the failure the same way.
		try {
			Transport.send(a_msg);
		}
		catch (SendFailedException e) {
			if (a_retry <= 0) {
				throw e;
			}
			try {
				Thread.sleep(1000);
			}
			catch (InterruptedException e1) {
				// The interrupt flag is restored, and the original send failure is rethrown
				// instead of the interruption.
				Thread.currentThread().interrupt();
				throw e;
			}

			a_retry--;
			// Each retry is a recursive call, so stack depth grows with the retry count.
			Send(a_msg, a_retry);
		}
		catch (MessagingException e) {
			if (a_retry <= 0) {
				throw e;
			}
			try {
				Thread.sleep(1000);
			}
			catch (InterruptedException e1) {
				Thread.currentThread().interrupt();
				throw e;
			}

			a_retry--;
			Send(a_msg, a_retry);
		}
	}

  /**
   * Returns the stored id and password for every authentication request in the session.
   */
  static class myAuth extends Authenticator{
    String id;
    String pw;
    myAuth(MailCenter m,String a_id,String a_pw){
      id = a_id;
      pw = a_pw;
    }
    protected PasswordAuthentication getPasswordAuthentication(){
      return new PasswordAuthentication(id,pw);
    }
  }
}
