/*
 * Modal dialog that takes a numeric authorization code and records registration through an AdmFile
 * that each instance creates in its constructor. The constructor only builds the AdmFile; Display
 * must then be called to lay out the three panels and show the dialog. actionPerformed handles the
 * register button by parsing the field, checking the code with admFile.IsAuthorized(int) and
 * writing the file with CreateAdm. The later button marks the AdmFile authorized when it is at
 * start or in progress. After the dialog closes, callers read the result through IsAuthorized,
 * InEvaluation and GetFile on this same instance.
 */
package witness.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import witness.AdmFile;
import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**

	Enter Authorization Code

 */
public class AuthorizationPanel extends JDialog implements ActionListener {
	
	JFrame		Frame;

	AdmFile		admFile;

	/**
	 * The buttons are assigned only in Display; actionPerformed identifies the clicked button by
	 * comparing the event source against these references.
	 */
	JButton		GoButton;
	JButton		CancelButton;
	JButton		RemittanceButton;

	/**
	 * Created in Display and read by actionPerformed, so Display must run before any button event
	 * arrives.
	 */
	JTextField	TAuthorizationCode;
	
	/**
	 * Built once when the class loads, from three integers in the resource bundle for red, green
	 * and blue.
	 */
	static Color	editableBg = 
		new Color(AppResourceBundle.getInt("Editable.BackGround.R"),
				  AppResourceBundle.getInt("Editable.BackGround.G"),
				  AppResourceBundle.getInt("Editable.BackGround.B"));

	/**

		Constructor

	 */
	public AuthorizationPanel(JFrame parent) {
		// Passing true makes the dialog modal, so show() in Display blocks the caller until
		// dispose() runs.
		super(parent, true);

		Frame = parent;
		// The AdmFile belongs to this dialog, so state set by the buttons is visible only through
		// this instance's accessors.
		admFile = new AdmFile();
	}

	/**

		IsAuthorized

		@return true	Registered
				false	Not yet registered
	 */
	public boolean IsAuthorized() {
		// Calls the no-argument IsAuthorized, which differs from IsAuthorized(int), the check
		// actionPerformed uses for a typed code.
		return admFile.IsAuthorized();
	}

	/**

		Get the Adm file

		@return Adm file
	 */
	public AdmFile GetFile() {
		return admFile;
	}

	/**

		Check if you are evaluating

		@return true	Under evaluation
				false	Not under evaluation
	 */
	public boolean InEvaluation() {
		return admFile.InEvaluation();
	}
	
	/**

		Registration panel

	 */
	void Display() {

		//  Create a dialog
		getContentPane().setLayout(new GridBagLayout());
		setTitle(AppResourceBundle.getString("Menubar.EnterAuthorizationCode"));

		//  Panel (Top)
		JPanel	P1 = new JPanel(new GridBagLayout());
		// REMAINDER with horizontal fill makes the top panel take a whole row and stretch across
		// it, so the two title labels stay centered.
		GridBagConstraints Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(P1, Const);

		JLabel	LTitle = new JLabel(DspLanguage.GetMsgString(29));
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0);
		P1.add(LTitle, Const);

		JLabel	LTitle2 = new JLabel(DspLanguage.GetMsgString(40, "100"));
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(5, 0, 0, 0);
		P1.add(LTitle2, Const);

		//  Panel (Center)
		JPanel	P2 = new JPanel();
		P2.setLayout(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(P2, Const);

		JLabel	LProductCode1 = new JLabel(AppResourceBundle.getString("Menubar.ProductCode"));
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		// RELATIVE makes each label second to last in its row and the field after it uses
		// REMAINDER, which gives a two-column label and value grid.
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0);
		P2.add(LProductCode1, Const);

		// The product code is shown in a read-only yellow field, so it can be selected but not
		// changed.
		JTextField	LProductCode2 = new JTextField(Convenience.IntToStr(9, admFile.GetProductCode()));
		LProductCode2.setEditable(false);
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 5,  0, 0);
		LProductCode2.setBackground(Color.YELLOW);
		P2.add(LProductCode2, Const);

		JLabel	LAuthorizationCode = new JLabel(AppResourceBundle.getString("Menubar.AuthorizationCode"));
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(5, 0, 0, 0);
		P2.add(LAuthorizationCode, Const);

		// The 9 only sets the preferred width in columns; it does not limit how many characters
		// can be typed.
		TAuthorizationCode = new JTextField(9);
		TAuthorizationCode.setBackground(editableBg);
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 5,  0, 0);
		P2.add(TAuthorizationCode, Const);

		//  Panel (Bottom)
		JPanel	P3 = new JPanel();
		P3.setLayout(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.EAST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(10, 10, 10, 10);
		getContentPane().add(P3, Const);

		//  Register buttons
		GoButton = 
			new JButton(AppResourceBundle.getString("Button.Register"));
		GoButton.addActionListener(this);
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0);
		P3.add(GoButton, Const);

		CancelButton = 
			new JButton(AppResourceBundle.getString("Button.RegistrationLater"));
		CancelButton.addActionListener(this);
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 10,  0, 0);
		P3.add(CancelButton, Const);

		//  Get Authorization Code
		RemittanceButton = 
			new JButton(AppResourceBundle.getString("Button.ToGetAuthorizationCode"));
		RemittanceButton.addActionListener(this);
		// The button has two listeners: this dialog, where it matches neither branch of
		// actionPerformed, and a CSH listener that opens the "purchase" help topic from
		// WitnessPanel.mainHB.
		RemittanceButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
		CSH.setHelpIDString(RemittanceButton, "purchase");
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 10,  0, 0);
		P3.add(RemittanceButton, Const);

		//  Display the dialog
		pack();

		//  Center
		Dimension d = getToolkit().getScreenSize();
		// Centers the packed dialog on the screen; a 1920 by 1080 screen and a 400 by 200 dialog
		// give the point (760, 440).
		setLocation(new Point((d.width - getSize().width)/2, (d.height - getSize().height)/2));
		// Because the dialog is modal this call blocks, so pack and setLocation have to come
		// before it.
		show();
	}
	
	/**

		Invoked when an action occurs.

		@param e Event
	 */
	public void actionPerformed(ActionEvent e) {

		//  Register
		int	auth_cd = 0;

		if (e.getSource() == GoButton) {

			//  Authorization code
			if (TAuthorizationCode.getText().trim().length() == 0) {
				JOptionPane.showMessageDialog(this,
											  DspLanguage.GetMsgString(51),
											  AppResourceBundle.getString("Menubar.AuthorizationCode"),
											  JOptionPane.ERROR_MESSAGE);
				TAuthorizationCode.requestFocus();
				return;
			}
			try {
				// The text is parsed without trimming, so " 123" or a value outside the int range
				// throws and shows message 30, the same message as a wrong code.
				auth_cd = Integer.parseInt(TAuthorizationCode.getText());
			}
			catch (Exception ex) {
				JOptionPane.showMessageDialog(this,
											  DspLanguage.GetMsgString(30),
											  AppResourceBundle.getString("Menubar.AuthorizationCode"),
											  JOptionPane.ERROR_MESSAGE);
				TAuthorizationCode.requestFocus();
				return;
			}

			//  Authentication
			if (admFile.IsAuthorized(auth_cd)) {

				//  Create
				try {
					// The file is written only after the code is accepted, and the dialog closes
					// only if CreateAdm and the message both complete; if CreateAdm throws,
					// message 21 is shown and the dialog stays open.
					admFile.CreateAdm();

					JOptionPane.showMessageDialog(this,
												  DspLanguage.GetMsgString(31),
												  AppResourceBundle.getString("Menubar.AuthorizationCode"),
												  JOptionPane.INFORMATION_MESSAGE);
					dispose();
				}
				catch (Exception ex) {
					JOptionPane.showMessageDialog(this,
												  DspLanguage.GetMsgString(21),
												  AppResourceBundle.getString("Menubar.AuthorizationCode"),
												  JOptionPane.ERROR_MESSAGE);
				}
			}
			else {
				// A parsed but rejected code leaves the dialog open and returns focus to the field
				// for another try.
				JOptionPane.showMessageDialog(this,
											  DspLanguage.GetMsgString(30),
											  AppResourceBundle.getString("Menubar.AuthorizationCode"),
											  JOptionPane.ERROR_MESSAGE);
				TAuthorizationCode.requestFocus();
			}
		}

		//  Next time
		else if (e.getSource() == CancelButton) {
			// At start, the file is created and the flag is set; SetAuthorized runs whether or not
			// CreateAdm threw.
			if (admFile.IsStart()) {
				try {
					admFile.CreateAdm();
				}
				catch (Exception ex) {
					JOptionPane.showMessageDialog(this,
												  DspLanguage.GetMsgString(21),
												  AppResourceBundle.getString("Menubar.AuthorizationCode"),
												  JOptionPane.ERROR_MESSAGE);
				}
				admFile.SetAuthorized(true);
			}
			else if (admFile.IsInProgress()) {
				// In progress, only the in-memory flag is set and no file is written.
				admFile.SetAuthorized(true);
			}
			// The dialog closes in every case, including when the AdmFile is neither at start nor
			// in progress and nothing is changed.
			dispose();
		}
	}

	/**

		Override

		@param e Event
	 */
	public void processEvent(AWTEvent e) {
		
		// Closing the window only disposes the dialog and leaves the AdmFile as it is; events with
		// other IDs are not passed on to super.processEvent here.
		if (e.getID() == Event.WINDOW_DESTROY) {
			dispose();
		}
	}
	
}
