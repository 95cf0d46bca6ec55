package witness.awt;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import witness.DomainDictionary;
import witness.DomainJPNICFile;
import witness.util.AppResourceBundle;

/**

	Obtain the domain name from the JPNIC database.

 */
public class DomainJPNICPanel extends JDialog implements ActionListener, Runnable, DomainDictionaryPanel {
	
	JFrame		Frame;
	/**
	 * Worker running run(); cleared when loading is aborted.
	 */
	Thread		ExecutingThread;
	private		DomainJPNICFile Domain;
	JLabel		L1;
	JButton		AbendButton;
	
	/**

		Constructor

	 */
	public DomainJPNICPanel(JFrame frame) {
		// Modal, so show() in LoadByThread blocks until run() or the abort button calls dispose().
		super(frame, true);
		Frame = frame;

		// This constructor owns a new file, while the other shares the caller's object, which may
		// be null.
		Domain = new DomainJPNICFile();
	}

	/**

		Constructor

		@param frame Frame object
		@param domain Dictionary file object

	 */
	public DomainJPNICPanel(JFrame frame, DomainJPNICFile domain) {
		super(frame, true);
		Frame = frame;

		Domain = domain;
	}

	/**

		Load in a different thread

	 */
	public void run() {

		//  Load the file
		try {
			Domain.Load();
		} finally {
			//  Erase
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dispose();
				}
			});
		}

	}

	/**

		Get the dictionary file

		@return Dictionary file

	 */
	public DomainDictionary GetFile() {
		return Domain;
	}

	/**

		Is the dictionary from memory IsLoaded?

		@return true	It has been loaded
				false	It has not been loaded

	 */
	public boolean IsLoaded() {
		// A null file reads as not loaded instead of throwing.
		if (Domain == null)
			return false;
		return Domain.IsLoaded();
	}

	/**

		Load in different threads

		@return Status

	 */
	public int LoadByThread() {

		//  Remove other objects
		getContentPane().removeAll();

		//  Create a dialog
		setTitle(AppResourceBundle.getString("Label.Loading"));
		getContentPane().setLayout(new GridBagLayout());

		//  Panel (Center)
		L1 = new JLabel(AppResourceBundle.getString("Label.LoadDomain"));
		GridBagConstraints Constraints = new GridBagConstraints();
		Constraints.anchor = GridBagConstraints.WEST;
		Constraints.fill = GridBagConstraints.NONE;
		Constraints.gridwidth = GridBagConstraints.RELATIVE;
		Constraints.weightx = 0.0;
		Constraints.weighty = 0.0;
		Constraints.insets = new Insets(10, 5, 10, 0);
		getContentPane().add(L1, Constraints);

		//  Cancel button
		AbendButton = new JButton(AppResourceBundle.getString("Button.Abend"));
		// Abort is wired to a mouse press and the Enter key rather than an action listener, so it
		// fires on press, not on release.
		AbendButton.addMouseListener(new GetMouseEvent(this));
		AbendButton.addKeyListener(new GetKeyEvent(this));
		Constraints = new GridBagConstraints();
		Constraints.anchor = GridBagConstraints.WEST;
		Constraints.fill = GridBagConstraints.NONE;
		Constraints.gridwidth = GridBagConstraints.REMAINDER;
		Constraints.weightx = 0.0;
		Constraints.weighty = 0.0;
		Constraints.insets = new Insets(10, 5, 10, 5);
		getContentPane().add(AbendButton, Constraints);

		//  Display the dialog
		pack();

		//  Center
		Point p = Frame.getLocation();
		// Centred over the parent frame: a frame at (100,100) sized 800x600 with a 300x100 dialog
		// gives (350, 350).
		Dimension d = Frame.getSize();
		p.x += (d.width - getSize().width)/2;
		p.y += (d.height - getSize().height)/2;
		setLocation(p);

		//  Start processing threads
		ExecutingThread = new Thread(this);
		// The thread must start before show(), because show() blocks on this modal dialog. Started
		// afterwards, loading would begin only once the dialog had closed.
		ExecutingThread.start();

		//  Display
		show();

		// Always 0; callers learn the result through IsLoaded.
		return 0;
	}

	/**

		Get the full name of the domain

		@param hostname DNS host name
		@return Host name in full path
	 */
	public String Get(String hostname) {
		if (Domain == null)
			return null;
		return Domain.Get(hostname);
	}

	/**

		Button or Cancel key is pressed

		@param e Event Action
	 */
	public void actionPerformed(ActionEvent e) {
		ClickedAction(e);
	}

	/**

			Override

			@param e Event
		 */
		public void processEvent(AWTEvent e) {

			if (e.getID() == Event.WINDOW_DESTROY) {
				dispose();
			} else {
				super.processEvent(e);
			}
		}
	/**

		Close button

		@param obj Click button
	 */
	void ClickedAction(Object obj) {

		//  Termination
		if (obj == AbendButton) {
			// Dropping the reference does not stop the thread; the data is cleared and dispose()
			// returns control from show() in LoadByThread.
			ExecutingThread = null;
			Domain.Clear();
			dispose();
		}

	}

	/**

		Keyboard

	 */
	static class GetKeyEvent extends KeyAdapter {

		//  Scope
		final
		DomainJPNICPanel	panel;

		/**

			Keyboard

		 */
		GetKeyEvent(DomainJPNICPanel panel) {

			this.panel = panel;

		}

		/**

			Keyboard

			@param e Event
		 */
		public void keyPressed(KeyEvent e) {

			// Only Enter aborts from the keyboard; all other keys are ignored.
			if(e.getKeyCode() != KeyEvent.VK_ENTER)
				return;

			panel.ClickedAction(e.getSource());
		}
	}

	/**

		Mouse

	 */
	static class GetMouseEvent extends MouseAdapter {

		//  Scope
		final
		DomainJPNICPanel	panel;

		/**

			Mouse

		 */
		GetMouseEvent(DomainJPNICPanel panel) {

			this.panel = panel;

		}

		/**

			Mouse

			@param e Event
		 */
		public void mousePressed(MouseEvent e) {

			panel.ClickedAction(e.getSource());

		}
	}
}
