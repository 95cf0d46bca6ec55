/*
 * Shows a small modal dialog with one text field for entering a new page-view content name and
 * handing it to the PVCondWindow that opened it. Display() must follow the constructor, which only
 * sets the title and enables window events. Add rejects an empty field, then calls the window's
 * AddContent; a duplicate keeps this dialog open with an error, while success shows a notice and
 * disposes it. Close disposes without adding, and Enter on a button acts like clicking it.
 */
package witness.awt.config;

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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.help.CSH;
import javax.help.CSH.DisplayHelpFromSource;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import witness.awt.WitnessPanel;
import witness.exception.DuplicateException;
import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;

/**
 * Create new PVContent Panel
 *<br> ContentAddPanel
 */
public class PVContAddPanel
	extends JDialog
	implements ActionListener, KeyListener
{
    // logging category
    private static final Logger CAT = Logger.getLogger(PVContAddPanel.class);

    /**
     * Column count for the text field; it sets the preferred width, not a limit on input length.
     */
    static final int L_CONTFIELD = 20;

    // Container
    JFrame frame;
    /**
     * Receives the entered text through AddContent, which checks for duplicates and updates its
     * own table.
     */
    PVCondWindow parent;

    // Container Labels, Fields
    String title;
    JTextField contField;

    // Buttons
    JButton addButton;
    JButton closeButton;
    JButton helpButton;


    // Panel Constructor
    public PVContAddPanel(JFrame frame, PVCondWindow parent) {
	// Modal over the frame, so the caller's Display() resumes only when this dialog closes.
	super(frame, true);
	this.frame = frame;
	this.parent = parent;

	title = AppResourceBundle.getString("Label.Contents.Add");
	setTitle(title);

	// add event listeners
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    // Display Panel
    public void Display() {
	// Set content pain layout
	getContentPane().setLayout(new GridBagLayout());

	// Add title
	JLabel L0 = new JLabel(title);

	GridBagConstraints Const = new GridBagConstraints();
	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.NONE;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 1.0;
	Const.weighty = 0;
	Const.insets = new Insets(10, 0, 0, 0);
	getContentPane().add(L0, Const);

	// Add main panel
	JPanel P1 = new JPanel(new GridBagLayout());

	// Fresh constraints for each component, so no setting carries over between them.
	Const = new GridBagConstraints();
	Const.anchor = GridBagConstraints.WEST;
	Const.fill = GridBagConstraints.NONE;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 0;
	Const.weighty = 0;
	Const.insets = new Insets(10, 5, 5, 5);
	getContentPane().add(P1, Const);

	// TextField
	contField = new JTextField(L_CONTFIELD);
	Const = new GridBagConstraints();
	Const.gridwidth = 1;
	Const.anchor = GridBagConstraints.WEST;
	Const.fill = GridBagConstraints.NONE;
	Const.weightx = 0;
	Const.weighty = 0;
	Const.insets = new Insets(0, 4, 0, 0);
	contField.setBackground(
	    new Color(
	AppResourceBundle.getInt("Editable.BackGround.R"),
	AppResourceBundle.getInt("Editable.BackGround.G"),
	AppResourceBundle.getInt("Editable.BackGround.B")
	    ));
	contField.setEditable(true);
	P1.add(contField, Const);


	// Button panel
	JPanel P2 = new JPanel(new GridBagLayout());

	Const = new GridBagConstraints();
	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.HORIZONTAL;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 1.0;
	Const.weighty = 0;
	Const.insets = new Insets(5, 5, 5, 5);
	getContentPane().add(P2, Const);

	// Help Button
	helpButton = new JButton(AppResourceBundle.getString("Button.Help"));
	helpButton.addKeyListener(this);
	helpButton.addActionListener(
	    new DisplayHelpFromSource(WitnessPanel.mainHB)
	);
	// Same help ID as the list dialog, so both open the same help page.
	CSH.setHelpIDString(helpButton, "configPV");

	Const = new GridBagConstraints();
	Const.gridwidth = 1;
	Const.fill = GridBagConstraints.NONE;
	Const.anchor = GridBagConstraints.WEST;
	// Help takes the spare width at the left, leaving Add and Close to its right.
	Const.weightx = 1.0;
	Const.weighty = 0.0;
	Const.insets = new Insets(0, 0, 0, 0);
	P2.add(helpButton, Const);

	// Add Button
	addButton = new JButton(AppResourceBundle.getString("Label.Add"));
	addButton.addActionListener(this);
	addButton.addKeyListener(this);

	Const = new GridBagConstraints();
	Const.gridwidth = 1;
	Const.anchor = GridBagConstraints.EAST;
	Const.fill = GridBagConstraints.NONE;
	Const.weightx = 0;
	Const.weighty = 0;
	Const.insets = new Insets(0, 0, 0, 0);
	P2.add(addButton, Const);

	// Close Button
	closeButton = new JButton(AppResourceBundle.getString("Button.Close"));
	closeButton.addActionListener(this);
	closeButton.addKeyListener(this);

	Const = new GridBagConstraints();
	Const.gridwidth = 1;
	Const.fill = GridBagConstraints.NONE;
	Const.anchor = GridBagConstraints.EAST;
	Const.weightx = 0;
	Const.weighty = 0;
	Const.insets = new Insets(0, 4, 0, 0);
	P2.add(closeButton, Const);

	// after added all compornents, pack it
	pack();

	// set parent frame location to center origin
	Point p = frame.getLocation();
	Dimension d = frame.getSize();
	// Centred on the frame the same way as the list dialog, using the packed size.
	p.x += (d.width - getSize().width)/2;
	p.y += (d.height - getSize().height)/2;
	setLocation(p);

	// show.
	show();
    }

    // Check if any error and inform user to fix the error
    private boolean HasError() {
	// check no input
	if (contField.getText().length() == 0) {
	    // Only a zero-length entry is rejected; text made of spaces passes and goes on to the
	    // duplicate check.
	    JOptionPane.showMessageDialog(
		this,
		DspLanguage.GetMsgString(94),
		AppResourceBundle.getString("Label.Delete"),
		JOptionPane.ERROR_MESSAGE);
	    // Focus returns to the field so the user can type straight away.
	    contField.requestFocus();
	    return true;
	}

	return false;
    }

    public void actionPerformed(ActionEvent e) {
	DoAction(e);
    }

    // KeyListener, unused
    public void keyPressed(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}

    // KeyListener
    public void keyReleased(KeyEvent e) {
	// Ignore key other than return key
	if (e.getKeyCode() != KeyEvent.VK_ENTER) {
	    return;
	}

	// Help is handled before DoAction, which only knows the Add and Close buttons.
	if (e.getSource() == helpButton) {
	    helpButton.doClick();
	    return;
	}

	// The text field has no key listener, so Enter typed there never reaches this method.
	DoAction(e);
    }

    // Do Actions
    void DoAction(AWTEvent e) {
	// Close Button
	if (e.getSource() == closeButton) {
	    // Close discards the typed text without touching the parent's list.
	    dispose();
	    return;
	}

	// Add Button
	if (e.getSource() == addButton) {
	    if (HasError()) {
		return;
	    }

	    // Add Contents
	    try {
		// AddContent appends to the parent's model and refreshes its table, or throws
		// DuplicateException before changing anything.
		parent.AddContent(contField.getText());
	    }
	    catch (DuplicateException exc) {
		CAT.error("Add", exc);
		JOptionPane.showMessageDialog(
		    this,
		    DspLanguage.GetMsgString(95),
		    AppResourceBundle.getString("Label.Save"),
		    JOptionPane.ERROR_MESSAGE);
		// On a duplicate the dialog stays open with the text intact so it can be edited.
		return;
	    }
	    JOptionPane.showMessageDialog(
		this,
		DspLanguage.GetMsgString(14),
		AppResourceBundle.getString("Label.Save"),
		JOptionPane.INFORMATION_MESSAGE);
	    // One entry is added per opening; the dialog closes after a success.
	    dispose();
	    return;
	}
    }

    // Process Event by Code
    public void processEvent(AWTEvent e) {
	// A window-closing event disposes the dialog and is not passed to the superclass; every other
	// event takes the normal path.
	if (e.getID() == Event.WINDOW_DESTROY) {
	    dispose();
	} else {
	    super.processEvent(e);
	}
    }
}
