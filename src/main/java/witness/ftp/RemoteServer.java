package witness.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

import witness.exception.LoginFailedException;
import witness.util.AppResourceBundle;

/**
 * FTP connection to the remote server holding the access log files.
 */
public class RemoteServer {
    //Cat
    private static final Logger CAT = Logger.getLogger(RemoteServer.class);

	// <dt><b>Variables:</b>

    FTPClient ftpclient=null;
    String ip;
    int port;
    String id;
    String pw;

    // <dt><b>Constructor:</b>
    public RemoteServer(){
        ftpclient = new FTPClient();
        // Set before any connect() so that the connection attempt itself is bounded.
        ftpclient.setDefaultTimeout(AppResourceBundle.getInt("Socket.Connection.Timeout"));
    }

    // <dt><b>Functions:</b>

    /**
     * To login the connect to a remote Server.
     * @param ip Ip Address.
     * @param id Login Id.
     * @param pw Login password.
     * @return int reply.
     * @see #Login(String, int, String, String)
     * @see #Logout()
     */
	public int Login(String ip, String id, String pw)
					throws IOException, LoginFailedException, SocketTimeoutException {
		ftpclient.connect(ip);
        // A socket timeout needs an open socket, so this must follow connect(); it bounds each
        // later read.
        ftpclient.setSoTimeout(AppResourceBundle.getInt("Socket.Session.Timeout"));
		// -1 means "no explicit port" and leaves the port blank in a login failure message.
		return ActualLogin(ip, -1, id, pw);
	}

    /**
     * To login the connect to a remote Server.
     * @param ip Ip Address.
     * @param port Port number.
     * @param id Login Id.
     * @param pw Login password.
     * @return int reply.
     * @see #Login(String, String, String)
     * @see #Logout()
     */
	public int Login(String ip, int port, String id, String pw)
					throws IOException, LoginFailedException, SocketTimeoutException {
		ftpclient.connect(ip, port);
        ftpclient.setSoTimeout(AppResourceBundle.getInt("Socket.Session.Timeout"));
		return ActualLogin(ip, port, id, pw);
	}

	int ActualLogin(String ip, int port, String id, String pw)
					throws IOException, LoginFailedException{
		CAT.debug("Login()");

        this.ip = ip;
        this.port = port;
        this.id = id;
        this.pw = pw;
		// A refused greeting is returned as its reply code rather than thrown, and the connection
		// stays open for Logout().
		int reply = ftpclient.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply)) {
			return reply;
		}

		if (!ftpclient.login(id, pw)) {
			String portString = "";
			if (port != -1) {
				portString = String.valueOf(port);
			}
			// For example "host:21,user", or "host:,user" when no port was given.
			throw new LoginFailedException(ip + ":" + portString + "," + id);
		}
        // ASCII mode converts line endings during transfer, which suits text log files.
        ftpclient.setFileType(FTP.ASCII_FILE_TYPE);
        return reply;
	}

    public String GetIpAddress(){
        if( ftpclient == null ){ return null; }
        return ftpclient.getRemoteAddress().getHostAddress();
    }

    public Vector GetFiles(String path) throws SocketTimeoutException, IOException {
		FTPFile[] f = (FTPFile[])null;
        // A null listing gives null, so callers can tell it apart from an empty directory, which
        // gives an empty Vector.
        f = ftpclient.listFiles(path);
        if( f == null ){
            return null;
        }

		Vector v = new Vector(f.length);

        for( int i=0; i < f.length; i++ ){
            v.addElement(f[i]);
        }
		return v;
    }

    public boolean ChangeToParentDirectory() throws IOException {
        return ftpclient.changeToParentDirectory();
    }
    public String PrintWorkingDirectory() throws IOException {
        return ftpclient.printWorkingDirectory();
    }
    public boolean ChangeWorkingDirectory(String pathname) throws IOException {
        return ftpclient.changeWorkingDirectory(pathname);
    }

    public void Logout() throws IOException {
		CAT.debug("Logout()");
		// Only closes the sockets; an I/O error is printed and not passed on to the caller.
		if (ftpclient.isConnected()) {
			try {
				ftpclient.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
            }
        }
    }

    public InputStream RetrieveFileStream(String path) throws IOException {
        // Returns null when the server refuses the transfer; close the stream before sending
        // another command.
        return ftpclient.retrieveFileStream(path);
    }
}
