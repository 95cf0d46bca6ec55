/*
 * Builds and shows a modal dialog with a logo, the version string from the resource bundle and the
 * product code read from the AdmFile, followed by a close button. The constructor only stores its
 * arguments. Display lays out three stacked panels in a GridBagLayout, packs, centers the dialog
 * over the frame and shows it, blocking until the dialog is disposed. The close button, releasing
 * Enter on that button, or the window's close control each dispose it.
 */
package witness.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import witness.AdmFile;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/**
 * About dialog showing the version and product code
 */
public class AboutPanel extends JDialog implements ActionListener, KeyListener {
	/**
	 * Owner frame; Display reads its location and size to center the dialog, so it must be
	 * non-null by then.
	 */
	JFrame frame;
	Component parent;
	PropertyFile prop;
	AdmFile adm;
	JButton closeButton;
	/**
	 * Constructor
	 * @param frame <code>JFrame</code> object
	 * @param parent <code>Component</code> object
	 * @param prop <code>PropertyFile</code> object
	 * @param adm <code>AdmFile</code> object
	 */
	public AboutPanel(JFrame frame, Component parent, PropertyFile prop, AdmFile adm) {
		// Passing true makes the dialog modal, so show() in Display blocks the caller until
		// dispose runs.
		super(frame, true);
		this.frame = frame;
		this.parent = parent;
		this.prop = prop;
		this.adm = adm;
	}
	/**
	 * Display panel
	 */
	public void Display(){
		getContentPane().setLayout( new GridBagLayout() );
		setTitle(AppResourceBundle.getString("Menubar.About"));
		// Shared background for both read-only text fields, so they match the color configured
		// under these three keys.
		Color bgColor = new Color(
				AppResourceBundle.getInt("Witness.Initial.BackGround.R"),
				AppResourceBundle.getInt("Witness.Initial.BackGround.G"),
				AppResourceBundle.getInt("Witness.Initial.BackGround.B"));
		
		//Logo
		JPanel P1 = new JPanel(new GridBagLayout()); 
		GridBagConstraints Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL ;
		// REMAINDER ends the row, so each top-level panel sits on its own row: logo, then the
		// version line, then the button.
		Const.gridwidth = GridBagConstraints.REMAINDER ;
		Const.weightx = 1.0d;
		Const.weighty = 0.0d;
		Const.insets = new Insets(15, 10, 0, 10) ;
		getContentPane().add( P1, Const ) ;

		Const = new GridBagConstraints() ;
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1 ;
		Const.weightx = 1.0d;
		Const.weighty = 0.0d;
		Const.insets = new Insets(0, 0, 0, 0);
		P1.add( new Logo(), Const) ;
		
		//Version
		JPanel P2 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL ;
		Const.gridwidth = GridBagConstraints.REMAINDER ;
		Const.weightx = 1.0d;
		Const.weighty = 0.0d;
		Const.insets = new Insets(10, 10, 10, 10) ;
		getContentPane().add( P2, Const ) ;

		JLabel LVer1 = new JLabel(AppResourceBundle.getString("Label.Version"));
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0.0d;
		Const.weighty = 0.0d;
		Const.insets = new Insets(0, 0, 0, 0);
		P2.add(LVer1, Const);
		
		JTextField LVer2 = new JTextField(AppResourceBundle.getString("Witness.Version"));
		LVer2.setBackground(bgColor);
		LVer2.setEditable(false);
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0.0d;
		Const.weighty = 0.0d;
		Const.insets = new Insets(0, 10, 0, 0);
		P2.add(LVer2, Const);

		//Product Code
		JLabel LPropCd1 = new JLabel(AppResourceBundle.getString("Menubar.ProductCode"));
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0.0d;
		Const.weighty = 0.0d;
		// The left inset of 40 separates the product code pair from the version pair on the same
		// row.
		Const.insets = new Insets(0, 40, 0, 0);
		P2.add(LPropCd1, Const);
		
		// Read-only text field, so the code can be selected and copied but not edited.
		JTextField LPropCd2 = new JTextField(String.valueOf(adm.GetProductCode()));
		LPropCd2.setBackground(bgColor);
		LPropCd2.setEditable(false);
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0.0d;
		Const.weighty = 0.0d;
		Const.insets = new Insets(0, 10, 0, 0);
		P2.add(LPropCd2, Const);
		
		//Close Button
		JPanel P3 = new JPanel(new GridBagLayout());
		// Const still holds the product code field's constraints; every field set earlier is
		// overwritten here, so nothing carries over.
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL ;
		Const.gridwidth = GridBagConstraints.REMAINDER ;
		Const.weightx = 1.0d;
		Const.weighty = 0.0d;
		Const.insets = new Insets(10, 10, 10, 10) ;
		getContentPane().add( P3, Const ) ;

		closeButton = new JButton(AppResourceBundle.getString("Button.Close"));
		closeButton.addActionListener(this);
		closeButton.addKeyListener(this);
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0.0d;
		Const.weighty = 0.0d;
		Const.insets = new Insets(0, 0, 0, 0);
		P3.add( closeButton, Const ) ;

		// pack must run first so that getSize below returns the laid-out dialog size used for
		// centering.
		pack();
		
		Point p = frame.getLocation();
		Dimension d = frame.getSize();
		// Example: a frame at (100,100) sized 800x600 with a 300x200 dialog gives x = 100 + 250 =
		// 350 and y = 100 + 200 = 300. A dialog larger than the frame gets a negative offset and
		// extends past the frame's top-left corner.
		p.x += (d.width - getSize().width) / 2;
		p.y += (d.height - getSize().height) / 2;
		setLocation(p);
		// Because the dialog is modal, this call returns only after one of the handlers below
		// disposes it.
		show();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeButton)
			dispose();
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		// The listener is registered only on closeButton, so Enter closes the dialog only while
		// the button has focus.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			dispose();
		}
	}

	public void keyTyped(KeyEvent e) {
	}
	/**
	 * Process Window Events
	 * @param e <code>AWTEvent</code> object
	 */
	public void processEvent(AWTEvent e) {
		// Only WINDOW_CLOSING is handled here. Other events are passed on to super.processEvent.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// The closing event is handled here and not forwarded, so window listeners never
			// receive WINDOW_CLOSING from this dialog.
			dispose();
		} else {
			super.processEvent(e);
		}
	}
}
