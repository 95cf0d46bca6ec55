/*
 * Builds a modal dialog for editing, per access-log format, the record directive and date format
 * kept in a PropertyFile. Display reads the stored values for each entry of FORMATS, falling back
 * to built-in defaults, lays out one tab per format and shows the dialog centered on the parent
 * frame. Button clicks, and Enter on the save and close buttons, funnel into DoAction, which
 * closes, saves the selected tab's fields and writes the property file, or resets one field to its
 * default. The field, button and default arrays are all indexed in FORMATS order, which is also
 * the tab order.
 */
package witness.awt.config;

import java.awt.AWTEvent;
import java.awt.Color;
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
import java.util.Hashtable;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import witness.awt.WitnessPanel;
import witness.awt.util.AccessLogTabbedPane;
import witness.i18n.DspLanguage;
import witness.log.AccessLogFactory;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 * Directive Window
 */
public class DirectiveWindow extends JDialog implements ActionListener, KeyListener
{

	/**
	 * Logs exceptions raised while saving in DoAction.
	 */
	private static final Logger CAT = Logger.getLogger(DirectiveWindow.class);

	// Parent frame
	JFrame frame;
	// for write property and memory buffers
	PropertyFile prop;

	// Title
	String title;

	// TabbedPane
	JTabbedPane tabbedPane;

	/**
	 * Recreated on each Display; DoAction and keyReleased match event sources against these
	 * buttons by identity.
	 */
	JButton saveButton;
	JButton closeButton;
	JButton helpButton;

	/**
	 * Order matters: it fixes the tab order and the index into every per-format array and default
	 * table, and DoAction treats index 0 as the only format whose directive is saved.
	 */
	static final String[] FORMATS = { AccessLogFactory.NCSA_FORMAT,
			AccessLogFactory.IIS_FORMAT };

	// directive attribute
	static final String RECORD_NAME = "_user1";

	// NCSA Text Field
	// Record Directive Text Field
	JTextField[] directives;
	// LogDate Format Text Field
	JTextField[] dateFormats;

	// button
	JButton[] directiveButton;
	JButton[] dateFormatButton;

	// Default Directive (IIS has none)
	static final String[] DEFAULT_DIRECTIVES = { "%h %l %u %t \"%r\" %>s %b", null };

	/**
	 * Parallel to FORMATS: entry i is shown under format i's field as its default, used when
	 * nothing is stored, and restored by that format's default button.
	 */
	static final String[] DEFAULT_DATEFORMATS = { "[DD/MMM/YYYY:hh:mm:ss]",
			"[YY/MM/DD]" };

	// Background Color for editable Item.
	static Color editableBg = new Color(AppResourceBundle
			.getInt("Editable.BackGround.R"), AppResourceBundle
			.getInt("Editable.BackGround.G"), AppResourceBundle
			.getInt("Editable.BackGround.B"));

	/**
	 * Foreground of the default-value labels, read in the constructor from the resource bundle's
	 * title-border RGB entries.
	 */
	Color remarkColor;

	Hashtable formatBG = Convenience.GetFormatBackGroundColorTable();

	// Constructor.
	public DirectiveWindow(JFrame parent, PropertyFile p)
	{
		// Modal, so show() at the end of Display blocks the caller until the dialog is disposed.
		super(parent, true);

		frame = parent;
		prop = p;

		title = AppResourceBundle.getString("Menubar.SetDirective");
		setTitle(title);

		// you can receive event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// Remark Color
		remarkColor = new Color(AppResourceBundle
				.getInt("TitleBorder.Title.Color.R"), AppResourceBundle
				.getInt("TitleBorder.Title.Color.G"), AppResourceBundle
				.getInt("TitleBorder.Title.Color.B"));
	}

	// Display
	public void Display()
	{
		// Clearing first lets Display run again on the same dialog without stacking a second
		// layout; fields and buttons are recreated and refilled from prop.
		getContentPane().removeAll();
		getContentPane().setLayout(new GridBagLayout());

		// Title
		JLabel titleLabel = new JLabel(title);
		GridBagConstraints cons = new GridBagConstraints();
		cons.anchor = cons.CENTER;
		cons.fill = cons.NONE;
		cons.gridwidth = cons.REMAINDER;
		cons.weightx = 1.0;
		cons.weighty = 0.0;
		cons.insets = new Insets(10, 0, 0, 0);
		getContentPane().add(titleLabel, cons);

		// All four arrays share FORMATS' indexes, and index i must be filled before the panel
		// builders below read it.
		directives = new JTextField[FORMATS.length];
		directiveButton = new JButton[FORMATS.length];
		dateFormats = new JTextField[FORMATS.length];
		dateFormatButton = new JButton[FORMATS.length];

		// Tabbed pane.
		tabbedPane = new AccessLogTabbedPane(FORMATS);

		// If an entry matches neither NCSA nor IIS, the else branch returns from Display, leaving
		// the tabbed pane unadded and the dialog unshown.
		for (int i = 0; i < FORMATS.length; i++)
		{

			// Directive Text Field.
			directives[i] = new JTextField(30);
			directives[i].setBackground(editableBg);

			// Date Format Text Field
			dateFormats[i] = new JTextField(30);
			dateFormats[i].setBackground(editableBg);

			// set Default Button
			directiveButton[i] = new JButton(AppResourceBundle
					.getString("Button.SetDefault"));
			directiveButton[i].addActionListener(this);

			// set Default button
			dateFormatButton[i] = new JButton(AppResourceBundle
					.getString("Button.SetDefault"));
			dateFormatButton[i].addActionListener(this);

			// NCSA Panel.
			if (FORMATS[i].equals(AccessLogFactory.NCSA_FORMAT))
			{
				// The field and buttons for index i already exist here, because GetNCSAPanel and
				// GetIISPanel add directives[i], dateFormats[i] and their buttons by index.
				tabbedPane.addTab(AppResourceBundle.getString("Label."
						+ FORMATS[i] + ".Format"), GetNCSAPanel(i));
			}
			else if (FORMATS[i].equals(AccessLogFactory.IIS_FORMAT))
			{
				tabbedPane.addTab(AppResourceBundle.getString("Label."
						+ FORMATS[i] + ".Format"), GetIISPanel(i));
			}
			else
				return;

			// Get Directive Data and set into TextField.
			String directive = prop.GetAccessLogDirective("_" + FORMATS[i],
					FORMATS[i], RECORD_NAME);
			// A null or empty stored value falls back to the default; for IIS the default
			// directive is null, which leaves the field blank.
			if (directive != null && directive.length() > 0)
			{
				directives[i].setText(directive);
			}
			else
			{
				directives[i].setText(DEFAULT_DIRECTIVES[i]);
			}

			// Get Date Format Data and set into TextField.
			String dateformat = prop
					.GetAccessLogDateFormat("_" + FORMATS[i], FORMATS[i],
							RECORD_NAME);
			// Same fallback for the date format; e.g. with nothing stored for NCSA the field shows
			// [DD/MMM/YYYY:hh:mm:ss].
			if (dateformat != null && dateformat.length() > 0)
			{
				dateFormats[i].setText(dateformat);
			}
			else
			{
				dateFormats[i].setText(DEFAULT_DATEFORMATS[i]);
			}
		} // End For( create Item).

		// TabbedPane
		cons = new GridBagConstraints();
		// Stretches the tabs across the dialog's width; weighty 0 keeps them at their preferred
		// height.
		cons.fill = cons.HORIZONTAL;
		cons.anchor = cons.CENTER;
		cons.gridwidth = cons.REMAINDER;
		cons.insets = new Insets(5, 5, 5, 5);
		// Vertical and Horizontal Component Structure rate.
		cons.weightx = 1.0; // Horizontal
		cons.weighty = 0.0; // Vertical
		getContentPane().add(tabbedPane, cons);

		// Button Panel.
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		cons = new GridBagConstraints();
		cons.anchor = cons.CENTER;
		cons.fill = cons.HORIZONTAL;
		cons.gridwidth = cons.REMAINDER;
		// Vertical and Horizontal Component Structure rate.
		cons.weightx = 1.0; // Horizontal
		cons.weighty = 0.0; // Vertical
		cons.insets = new Insets(10, 5, 5, 5);
		// The buttons sit in their own GridBagLayout panel so help, with weightx 1, takes the
		// spare width on the left while save and close stay grouped on the right.
		getContentPane().add(buttonPanel, cons);

		// help button
		helpButton = new JButton(AppResourceBundle.getString("Button.Help"));
		helpButton.addKeyListener(this);
		// Opens the help topic whose ID is set just below, through the main help broker; this
		// button's clicks never go through DoAction.
		helpButton.addActionListener(new CSH.DisplayHelpFromSource(
				WitnessPanel.mainHB));
		CSH.setHelpIDString(helpButton, "configDirective");
		cons = new GridBagConstraints();
		cons.gridwidth = 1;
		// a component.
		cons.fill = cons.NONE; // fill.
		cons.anchor = cons.WEST; // alignment.
		// Vertical and Horizontal Component Structure rate.
		cons.weightx = 1.0; // Horizontal
		cons.weighty = 0.0; // Vertical
		cons.insets = new Insets(0, 0, 0, 0);
		buttonPanel.add(helpButton, cons);

		// save button
		saveButton = new JButton(AppResourceBundle.getString("Label.Save"));
		saveButton.addActionListener(this);
		// Enter on the focused save or close button is routed to DoAction by keyReleased.
		saveButton.addKeyListener(this);
		cons = new GridBagConstraints();
		cons.gridwidth = 1;
		// a component.
		cons.anchor = cons.EAST; // alignment.
		cons.fill = cons.NONE; // fill.
		// Vertical and Horizontal Component Structure rate.
		cons.weightx = 0.0; // Horizontal
		cons.weighty = 0.0; // Vertical
		cons.insets = new Insets(0, 0, 0, 0);
		buttonPanel.add(saveButton, cons);

		// close button
		closeButton = new JButton(AppResourceBundle.getString("Button.Close"));
		closeButton.addActionListener(this);
		closeButton.addKeyListener(this);
		cons = new GridBagConstraints();
		cons.gridwidth = 1;
		// a component.
		cons.fill = cons.NONE; // fill.
		cons.anchor = cons.EAST; // alignment.
		// Vertical and Horizontal Component Structure rate.
		cons.weightx = 0.0; // Horizontal
		cons.weighty = 0.0; // Vertical
		cons.insets = new Insets(0, 4, 0, 0);
		buttonPanel.add(closeButton, cons);

		// pack must come first: the dialog has its real size only after layout, and the centering
		// below uses that size.
		pack();
		Point p = frame.getLocation();
		Dimension d = frame.getSize();
		// Centers over the parent: a frame at x=100 that is 800 wide and a 400-wide dialog give x
		// = 100 + (800 - 400) / 2 = 300; a dialog larger than the frame lands left of or above the
		// frame's corner.
		p.x = p.x + ((d.width - this.getSize().width) / 2);
		p.y = p.y + ((d.height - this.getSize().height) / 2);
		this.setLocation(p);

		// Blocks here until dispose, because the dialog is modal.
		show();
	}

	// Get NCSA Format Panel
	JPanel GetNCSAPanel(final int idx)
	{
		// Three-column grid: row 0 holds the directive label and field, the field spanning columns
		// 1 and 2; row 1 its default text and reset button; rows 2 and 3 repeat this for the date
		// format.
		JPanel panel = new JPanel(new GridBagLayout());

		// Directive
		JLabel directiveLabel = new JLabel(AppResourceBundle
				.getString("Label.Directive"));
		GridBagConstraints cons = new GridBagConstraints();
		cons.anchor = cons.WEST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 0;
		cons.gridy = 0;
		cons.insets = new Insets(15, 5, 0, 0);
		panel.add(directiveLabel, cons);

		// Directive Text Field.
		cons = new GridBagConstraints();
		cons.anchor = cons.WEST;
		cons.fill = cons.NONE;
		cons.gridwidth = 2;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 1;
		cons.gridy = 0;
		cons.insets = new Insets(15, 5, 0, 0);
		panel.add(directives[idx], cons);

		// Directive Default Value
		JLabel defaultLabel = new JLabel(AppResourceBundle
				.getString("Label.DefaultValue"));
		cons = new GridBagConstraints();
		cons.anchor = cons.EAST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 0;
		cons.gridy = 1;
		cons.insets = new Insets(0, 5, 0, 0);
		defaultLabel.setForeground(remarkColor);
		panel.add(defaultLabel, cons);

		// Directive Default Value
		JLabel defaultDirectiveLabel = new JLabel(DEFAULT_DIRECTIVES[idx]);
		cons = new GridBagConstraints();
		cons.anchor = cons.WEST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 1;
		cons.gridy = 1;
		cons.insets = new Insets(0, 5, 0, 0);
		defaultDirectiveLabel.setForeground(remarkColor);
		panel.add(defaultDirectiveLabel, cons);

		// set Default Button
		cons = new GridBagConstraints();
		cons.anchor = cons.EAST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 2;
		cons.gridy = 1;
		cons.insets = new Insets(0, 5, 0, 0);
		panel.add(directiveButton[idx], cons);

		// Date format
		JLabel dateFormatLabel = new JLabel(AppResourceBundle
				.getString("Label.DateFormat"));
		cons = new GridBagConstraints();
		cons.anchor = cons.WEST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 0;
		cons.gridy = 2;
		// The larger top inset separates the date format group from the directive group.
		cons.insets = new Insets(25, 5, 0, 0);
		panel.add(dateFormatLabel, cons);

		// Date format Field
		cons = new GridBagConstraints();
		cons.anchor = cons.WEST;
		cons.fill = cons.NONE;
		cons.gridwidth = 2;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 1;
		cons.gridy = 2;
		cons.insets = new Insets(25, 5, 0, 0);
		panel.add(dateFormats[idx], cons);

		// default dateformat label
		JLabel defaultDateLabel = new JLabel(AppResourceBundle
				.getString("Label.DefaultValue"));
		cons = new GridBagConstraints();
		cons.anchor = cons.EAST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 0;
		cons.gridy = 3;
		cons.insets = new Insets(0, 5, 15, 0);
		defaultDateLabel.setForeground(remarkColor);
		panel.add(defaultDateLabel, cons);

		// Date Format Default Value
		JLabel defaultDateFormatLabel = new JLabel(DEFAULT_DATEFORMATS[idx]);
		cons = new GridBagConstraints();
		cons.anchor = cons.WEST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 1;
		cons.gridy = 3;
		cons.insets = new Insets(0, 5, 15, 0);
		defaultDateFormatLabel.setForeground(remarkColor);
		panel.add(defaultDateFormatLabel, cons);

		// set Default button
		cons = new GridBagConstraints();
		cons.anchor = cons.EAST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 2;
		cons.gridy = 3;
		cons.insets = new Insets(0, 5, 15, 0);
		panel.add(dateFormatButton[idx], cons);

		return panel;
	}

	// Get IIS Format Panel
	JPanel GetIISPanel(final int idx)
	{
		// Shows only the date format; the directives[idx] field made in Display is not placed
		// here, so no IIS directive is shown or saved. Only rows 0 and 2 are used, and
		// GridBagLayout gives the empty row 1 no height.
		JPanel panel = new JPanel(new GridBagLayout());

		// dateformat
		JLabel datepatternLabel = new JLabel(AppResourceBundle
				.getString("Label.DateFormat"));
		GridBagConstraints cons = new GridBagConstraints();
		cons.anchor = cons.WEST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 0;
		cons.gridy = 0;
		cons.insets = new Insets(5, 5, 0, 5);
		panel.add(datepatternLabel, cons);

		// dateformat TextField
		cons = new GridBagConstraints();
		cons.anchor = cons.WEST;
		cons.fill = cons.NONE;
		cons.gridwidth = 2;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 1;
		cons.gridy = 0;
		cons.insets = new Insets(5, 5, 0, 5);
		panel.add(dateFormats[idx], cons);

		// Default Value label
		JLabel defaultLabel = new JLabel(AppResourceBundle
				.getString("Label.DefaultValue"));
		cons = new GridBagConstraints();
		cons.anchor = cons.EAST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 0;
		cons.gridy = 2;
		cons.insets = new Insets(0, 5, 15, 0);
		defaultLabel.setForeground(remarkColor);
		panel.add(defaultLabel, cons);

		// dateformat Default Value
		JLabel defaultDateFormatLabel = new JLabel(DEFAULT_DATEFORMATS[idx]);
		cons = new GridBagConstraints();
		cons.anchor = cons.WEST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 1;
		cons.gridy = 2;
		cons.insets = new Insets(0, 5, 15, 0);
		defaultDateFormatLabel.setForeground(remarkColor);
		panel.add(defaultDateFormatLabel, cons);

		// set Default button
		cons = new GridBagConstraints();
		cons.anchor = cons.EAST;
		cons.fill = cons.NONE;
		cons.gridwidth = 1;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.gridx = 2;
		cons.gridy = 2;
		cons.insets = new Insets(0, 5, 15, 5);
		panel.add(dateFormatButton[idx], cons);

		return panel;
	}

	// Error Check
	private boolean HasError()
	{
		return false;
	}

	// Action
	public void actionPerformed(ActionEvent e)
	{
		// Clicks from save, close and every default button arrive here.
		DoAction(e);
	}

	public void keyPressed(KeyEvent e)
	{

	}

	public void keyTyped(KeyEvent e)
	{

	}

	/**
	 * Acts only on Enter, on release. Help's action listener is the help-display one rather than
	 * this dialog, so help is clicked programmatically; save and close go straight to DoAction
	 * with the key event as source.
	 */
	public void keyReleased(KeyEvent e)
	{
		if (e.getKeyCode() != KeyEvent.VK_ENTER)
		{
			return;
		}

		if (e.getSource() == helpButton)
		{
			helpButton.doClick();
			return;
		}

		DoAction(e);
	}

	// Add Action
	void DoAction(AWTEvent e)
	{

		// Close Button Action
		if (e.getSource() == closeButton)
		{
			// Closes without saving; unsaved edits in the fields are discarded.
			dispose();
			return;
		}

		// Save Button Action
		if (e.getSource() == saveButton)
		{
			// Error Check
			if (HasError())
				return;

			// Saves only the visible tab; its index equals the FORMATS index because tabs were
			// added in FORMATS order.
			int idx = tabbedPane.getSelectedIndex();
			String format = FORMATS[idx];
			try
			{
				// save Directive Only NCSA
				if (idx == 0)
				{
					// Index 0 is NCSA in FORMATS, the only tab that shows a directive field.
					String directive = directives[idx].getText();
					prop.SetAccessLogDirective("_" + format, format,
							RECORD_NAME, directive);
				}

				// save Date Format
				String patternStr = dateFormats[idx].getText();
				// Both setters update prop before Save writes it out; any exception from them or
				// from Save lands in the catch below.
				prop.SetAccessLogDateFormat("_" + format, format, RECORD_NAME,
						patternStr);

				// Save.
				prop.Save();

				// Information dialog on success, with its text from the localized message table.
				JOptionPane.showMessageDialog(this, DspLanguage
						.GetMsgString(71), AppResourceBundle
						.getString("Label.Save"),
						JOptionPane.INFORMATION_MESSAGE);
			}
			catch (Exception ex)
			{
				// The failure is logged with its stack trace and reported in an error dialog; the
				// dialog stays open, so the user can retry.
				CAT.error("Save", ex);
				JOptionPane.showMessageDialog(this, DspLanguage
						.GetMsgString(21), AppResourceBundle
						.getString("Label.Save"), JOptionPane.ERROR_MESSAGE);
			}
			// Returning keeps the save button's event from reaching the default-button loop.
			return;
		}

		// set Default Button Action
		for (int i = 0; i < FORMATS.length; i++)
		{
			// directive default
			if (e.getSource() == directiveButton[i])
			{
				// Each button belongs to exactly one format and one field, so the first match ends
				// the search; an event from any other source changes nothing.
				directives[i].setText(DEFAULT_DIRECTIVES[i]);
				break;
			}
			// date format default
			else if (e.getSource() == dateFormatButton[i])
			{
				dateFormats[i].setText(DEFAULT_DATEFORMATS[i]);
				break;
			}

		}// End For.
	}

	// Dispose the dialog when the window is closing.
	public void processEvent(AWTEvent e)
	{
		// Only WINDOW_CLOSING is handled here. Other events are passed on to the superclass implementation.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			dispose();
		else
			super.processEvent(e);
	}
}
